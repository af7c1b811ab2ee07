package zaltevo.shared;

/**
 * The management application of a device, opened by the Enterprise window.
 */
public interface ManagementApp
{
    void start(int p_X, int p_Y);
}
