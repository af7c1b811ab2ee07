/*
 * Lays out OK, Cancel and Help buttons left to right in a flow layout and forwards each click to
 * the matching method of the ButtonInterface owner given at construction. The inner listener reads
 * the panel's button fields, so it tells the buttons apart by reference. Keyboard focus after Help
 * wraps back to OK unless a caller redirects it.
 */
package zaltevo.v0702api03.sam;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Provides a JPanel with a row of OK, Cancel and Help buttons.
 *
 *
 */
public class ButtonJPanel extends JPanel {
    
/**
 * Handles pressing any one of the three buttons.
 */
    private class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // The source is matched by identity against the three button fields; a source that is
            // none of them is ignored.
            Object source = event.getSource();
            
            if (source == m_OkButton) {
                m_Owner.okButtonPressed();
                return;
            }
            
            if (source == m_CancelButton) {
                m_Owner.cancelButtonPressed();
                return;
            }
            
            if (source == m_HelpButton) {
                m_Owner.helpButtonPressed();
                return;
            }
        }
    }

    // UI Resources
    private ButtonListener m_Listener;
    private ButtonInterface m_Owner;
    private JButton m_OkButton;
    private JButton m_HelpButton;
    private JButton m_CancelButton;
    
    /**
     * Creates an instance of the ButtonJPanel.  The OK, Cancel and Help
     * buttons are added.
     */
    public ButtonJPanel(ButtonInterface newOwner) {
        
        m_Owner = newOwner;
        
        FlowLayout flow = new FlowLayout();
        this.setLayout(flow);
        flow.setHgap(20);
        flow.setVgap(20);
        
        m_OkButton = new JButton(SamResource.getGlobalString("OK"));
        m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
        m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
        
        this.add(m_OkButton);
        this.add(m_CancelButton);
        this.add(m_HelpButton);
        // Help is added last, so its focus successor is pointed back at OK to keep Tab traversal
        // cycling within the row.
        m_HelpButton.setNextFocusableComponent(m_OkButton);
        
        m_Listener = new ButtonListener();
        
        m_OkButton.addActionListener(m_Listener);
        m_CancelButton.addActionListener(m_Listener);
        m_HelpButton.addActionListener(m_Listener);
     }
     
     /**
      * Replaces the wrap-around set in the constructor, letting focus leave the panel after Help
      * and go to the given component.
      */
     public void setNextFocusableComponent(Component component) {
        m_HelpButton.setNextFocusableComponent(component);
     }
}
