package zaltevo.v0702api03.sam.main;

import java.util.EventListener;

/**
 * This defines an interface for responding to selection events of controllers or drives.
 */
public interface SelectionListener extends EventListener
{
    /**
     * Act on a selection event.
     * @param e The selection event object
     */
    public void actionPerformed(SelectionEvent e);
}
