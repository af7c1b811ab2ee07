/*
 * Edits the storage array's media scan period and each volume's media scan settings, then sends
 * the changes to the array. The constructor reads one StorageArrayInfo snapshot into a checkbox
 * and spinner for the period, and into m_Params, whose entries sit at the same index as the
 * matching volume in m_Volumes. The table model reads and writes m_Params by row index. On OK, a
 * background task sends the period and each volume's settings, but only where they differ from
 * what the array reported.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.symbol.VolumeMediaScanParams;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

/**
 * The Media Scan Settings dialog: the storage array's media scan duration
 * (days; off when media scan is disabled) and, per volume, media scan and
 * media scan with redundancy check.
 */
public class MediaScanSettings extends ArrayChangeDialog
    implements ActionListener
{
    JCheckBox m_ScanEnableCheckBox;
    SpinBox m_PeriodSpinner = new SpinBox();
    /**
     * The period read at construction, where 0 means media scan is off; okButtonPressed compares
     * against it so an unchanged period is not sent.
     */
    int m_InitialPeriod;
    VolumeInfo[] m_Volumes;
    /**
     * Same length and order as m_Volumes, so row i of the table, m_Volumes[i] and m_Params[i] all
     * describe one volume.
     */
    VolumeMediaScanParams[] m_Params;

    /**
     * @param parent the main window.
     * @param facade the storage array.
     * @param helpBroker the help broker, may be null.
     */
    public MediaScanSettings(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent, facade, helpBroker, "media_scan_settings");
        StorageArrayInfo saInfo = facade.getStorageArrayInfo();
        setTitle(Resource.getString("MEDIA_SCAN_TITLE"));

        //
        //  the storage array's duration
        //
        m_InitialPeriod = saInfo.getMediaScanPeriod();
        JPanel periodPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
        periodPanel.setBorder(new EmptyBorder(12, 6, 6, 12));
        m_ScanEnableCheckBox = new JCheckBox(Resource.getString("MEDIA_SCAN_ENABLE"), m_InitialPeriod != 0);
        m_ScanEnableCheckBox.addActionListener(this);
        periodPanel.add(m_ScanEnableCheckBox);
        m_PeriodSpinner.setMinimum(saInfo.getFeatureParameters().getMinMediaScanPeriod());
        m_PeriodSpinner.setMaximum(saInfo.getFeatureParameters().getMaxMediaScanPeriod());
        // When media scan is off, the spinner starts at the maximum rather than at 0, so checking
        // the box offers a period inside the allowed range.
        m_PeriodSpinner.setPosition(m_InitialPeriod != 0 ? m_InitialPeriod : saInfo.getFeatureParameters().getMaxMediaScanPeriod());
        m_PeriodSpinner.setMaximumLength(3);
        m_PeriodSpinner.setPreferredSize(new Dimension(60, 28));
        // The spinner is usable only while the box is checked; actionPerformed keeps the two in
        // step after each click.
        m_PeriodSpinner.setEnabled(m_InitialPeriod != 0);
        periodPanel.add(m_PeriodSpinner);
        periodPanel.add(new JLabel(Resource.getString("MEDIA_SCAN_DURATION")));
        getContentPane().add("North", periodPanel);

        //
        //  the volumes
        //
        m_Volumes = saInfo.getVolumeInfos();
        m_Params = new VolumeMediaScanParams[m_Volumes.length];
        for (int i = 0; i < m_Volumes.length; i++)
        {
            // Table edits go into this new object, which performOp later compares with what
            // getMediaScan returns for the same volume.
            m_Params[i] = new VolumeMediaScanParams(m_Volumes[i].getMediaScan());
        }
        JTable table = new JTable(new VolumeScanTableModel());
        table.setPreferredScrollableViewportSize(new Dimension(420, 120));
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(new EmptyBorder(0, 12, 0, 12));
        getContentPane().add("Center", scrollPane);

        setSize(getPreferredSize());
        super.setInitialFocusTo(m_ScanEnableCheckBox);
    }

    public void actionPerformed(ActionEvent event)
    {
        m_PeriodSpinner.setEnabled(m_ScanEnableCheckBox.isSelected());
    }

    public void okButtonPressed()
    {
        // Read on the event thread before the task starts. A cleared box sends 0: for example, an
        // initial period of 30 with the box unchecked sends 0, and a checked box left at 30 sends
        // nothing.
        final int period = m_ScanEnableCheckBox.isSelected() ? m_PeriodSpinner.getValue() : 0;

        startChange(new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                if (period != m_InitialPeriod)
                {
                    m_Facade.setSAMediaScanPeriod(period);
                }
                for (int i = 0; i < m_Volumes.length; i++)
                {
                    // Each volume is compared field by field, and a call is made only when its
                    // enable flag or parity validation flag differs from the edited value.
                    VolumeMediaScanParams current = m_Volumes[i].getMediaScan();
                    if (current.getEnable() != m_Params[i].getEnable()
                        || current.getParityValidationEnable() != m_Params[i].getParityValidationEnable())
                    {
                        m_Facade.setVolumeMediaScanParams(m_Volumes[i], m_Params[i]);
                    }
                }
            }
        });
    }

    /**
     * One row per volume: its name, media scan, media scan with redundancy check.
     */
    class VolumeScanTableModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return m_Volumes.length;
        }

        public int getColumnCount()
        {
            return 3;
        }

        public String getColumnName(int column)
        {
            // Column names come from resource keys MEDIA_SCAN_COLUMN_0 to MEDIA_SCAN_COLUMN_2.
            return Resource.getString("MEDIA_SCAN_COLUMN_" + column);
        }

        public Class getColumnClass(int column)
        {
            // Declaring Boolean makes JTable draw and edit columns 1 and 2 as check boxes.
            return column == 0 ? String.class : Boolean.class;
        }

        public boolean isCellEditable(int row, int column)
        {
            // The name column (0) is read-only, so setValueAt only ever receives column 1 or 2.
            return column > 0;
        }

        public Object getValueAt(int row, int column)
        {
            if (column == 0)
                return m_Volumes[row].getUserAssignedLabel();
            return Boolean.valueOf(column == 1 ? m_Params[row].getEnable() : m_Params[row].getParityValidationEnable());
        }

        public void setValueAt(Object value, int row, int column)
        {
            // Since column 0 is never editable, the else branch handles column 2, the redundancy
            // check flag.
            if (column == 1)
                m_Params[row].setEnable(((Boolean)value).booleanValue());
            else
                m_Params[row].setParityValidationEnable(((Boolean)value).booleanValue());
        }
    }
}
