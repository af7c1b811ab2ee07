/*
 * Read-only view of an alert: code, profile, timestamp, and ASCII and Unicode descriptions.
 */
package zaltevo.shared;

public interface AlertInfo
{
    String getASCIIDescription() ;

    int getErrorCode() ;

    String getProfile() ;

    long getTimeStamp() ;

    String getUnicodeDescription() ;
}
