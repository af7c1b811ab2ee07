package zaltevo.v0702api03.sam.jal;

/**
  Clients which must be notified when certain parts of a SAInfo change
  can implement this interface. 
 */
public interface StorageArrayListener 
{
    /**
        Notify the listener of the change to the SAInfo.
        
        @param storageArrayEvent The information about the event.
     */
    public void notify(StorageArrayEvent storageArrayEvent);
}
