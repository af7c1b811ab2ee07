/*
 * Swing component that paints a 4-pixel-tall etched horizontal line. Row 1 is a darker shade of
 * the background and row 2 a brighter one, each inset one pixel at both ends.
 */
package zaltevo.v0702api03.sam.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class EtchedSeparator extends JComponent 
{

    public EtchedSeparator() 
    {
        setMinimumSize(new Dimension(15, 4));
        setMaximumSize(new Dimension(32767, 4));
    }

    public void paint(Graphics g) 
    {
        Dimension size = getSize();
        Color c;

        c = getBackground();
        c = c.darker();
        g.setColor(c);
        g.drawLine(1, 1, size.width - 2, 1);
        c = getBackground();
        c = c.brighter();
        g.setColor(c);
        g.drawLine(1, 2, size.width - 2, 2);
    }
}
