package zaltevo.v0702api03.sam.main;

/**
 * Interface for containing primitive debug information
 */
interface Debug
{
    /**
     * Debug flag.
     */
    public static final boolean DEBUG = true;
}
