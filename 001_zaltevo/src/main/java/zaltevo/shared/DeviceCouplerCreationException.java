package zaltevo.shared;

/**
 * Thrown when a device coupler cannot reach the device it is created for.
 */
public class DeviceCouplerCreationException extends Exception
{
    public DeviceCouplerCreationException(String p_Message)
    {
        super(p_Message);
    }
}
