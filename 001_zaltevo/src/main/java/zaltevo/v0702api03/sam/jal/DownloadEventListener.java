/*
 * Callback receiving DownloadEvent objects describing transfer progress or controller reboot
 * waits.
 */
package zaltevo.v0702api03.sam.jal;

public interface DownloadEventListener
    {
    void downloadUpdate(DownloadEvent event);
    }
