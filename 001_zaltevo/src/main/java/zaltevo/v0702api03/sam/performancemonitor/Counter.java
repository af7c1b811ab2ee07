package zaltevo.v0702api03.sam.performancemonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Label that displays an elapsed time as
 * hours, minutes and seconds.
 */
public class Counter extends JLabel implements ActionListener
{
    // Constructors
    //************
    /**
     * Constructs a Counter that updates every updateInterval seconds.
     */
    public Counter(int updateInterval)
    {
        // initialize reusable DecimalFormats
        m_DecimalFormatHours = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
        m_DecimalFormatMinutes = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
        m_DecimalFormatSeconds = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
        // reset runs before m_Timer exists. It touches only the time fields and the label.
        reset();
        // create the timer, but do not start it yet.
        m_Timer = new Timer((1000 * updateInterval), this);
        // The delay is in milliseconds, so an updateInterval of 5 ticks every 5000 ms. A new Timer
        // is not running, so counting begins only with start().
        m_Timer.stop();
    }
    //************
    // ActionListener Interface method.
    //************
    /**
     * Handler for m_Timer.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only the timer's events advance the count.
        if(e.getSource() == m_Timer)
        {
            updateCounter();
            setText(buildDisplayString());
        }
    }
    // Methods
    //************
    /**
     * Builds the text string for display on the JLabel
     */
    private String buildDisplayString()
    {
        return new StringBuffer(String.valueOf(m_DecimalFormatHours.format(m_Hours)))
           .append(Resource.getString("COUNTER_DISPLAY_SEPARATOR"))
           .append(m_DecimalFormatMinutes.format(m_Minutes))
           .append(Resource.getString("COUNTER_DISPLAY_SEPARATOR"))
           .append(m_DecimalFormatSeconds.format(m_Seconds)).toString();
    }
    /**
     * Resets the count to zero
     */
    public void reset()
    {
        // The time stamp is left alone, so a reset while running still adds the time since the
        // last update on the next tick.
        m_Hours = (float)0.0;
        m_Minutes = (float)0.0;
        m_Seconds = (float)0.0;
        setText(buildDisplayString());
    }
    /**
     * Starts the count without resetting it
     */
    public void start()
    {
        // The stamp is set only when the timer actually starts. Time spent stopped is never added,
        // and a second start() call does not move it.
        if(m_Timer.isRunning() == false)
        {
            // timer has started
            m_Timer.start();
            // set the initial time stamp
            m_TimeStamp = System.currentTimeMillis();
        }
    }
    /**
     * Stops the count without resetting it
     */
    public void stop()
    {
        if(m_Timer.isRunning())
        {
            m_Timer.stop();
            // This captures the time since the last tick, so stopping does not lose the partial
            // interval.
            updateCounter();
            setText(buildDisplayString());
        }
    }
    /**
     * Method updateCounter
     */
    private void updateCounter()
    {
        // For example, 125.5 accumulated seconds become 2 more minutes and 5.5 seconds, and 61
        // minutes become 1 hour and 1 minute. Float % keeps the fraction of a second.
        long currentTimeStamp = System.currentTimeMillis();
        // convert time stamps to sec from msec
        float elapsedSeconds = (float)(currentTimeStamp - m_TimeStamp) / 1000;
        // add elapsedSeconds to time
        m_Seconds += elapsedSeconds;
        // save the timestamp in the private class variable
        m_TimeStamp = currentTimeStamp;
        // normalize time encode minutes and hours as necessary
        if(m_Seconds >= 60.0)
        {
            m_Minutes += Math.floor(m_Seconds / 60.0);
            // the % operator yields remainder from fraction
            m_Seconds %= 60.0;
        }
        // carry whole hours out of the minutes
        if(m_Minutes >= 60.0)
        {
            m_Hours += Math.floor(m_Minutes / 60.0);
            m_Minutes %= 60.0;
        }
    }
    // Member data
    //************
    /**
     * Keep a time stamp around in msec, from System.currentTimeMillis
     */
    private long m_TimeStamp;
    /**
     * Track the elapsed seconds
     */
    private float m_Seconds;
    /**
     * Track the combined minutes for the period
     */
    private float m_Minutes;
    /**
     * Track the combined hours for the period
     */
    private float m_Hours;
    /**
     * DecimalFormats for the display fields.
     */
    private DecimalFormat m_DecimalFormatHours;
    private DecimalFormat m_DecimalFormatMinutes;
    private DecimalFormat m_DecimalFormatSeconds;
    /**
     * timer runs and stops the counter at given frequency.
     */
    private Timer m_Timer;
}
