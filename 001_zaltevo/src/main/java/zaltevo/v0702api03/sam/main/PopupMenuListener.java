package zaltevo.v0702api03.sam.main;

import java.util.EventListener;

/**
 * Listener for popup menu requests on drives and controllers
 */
interface PopupMenuListener 
extends EventListener 
{
    /**
     * The event holds either a drive or a controller, never both.
     */
    public void actionPerformed(PopupMenuEvent pme);
}
