/*
 * Callback whose single method returns a password string, given a retry flag.
 */
package zaltevo.v0702api03.sam.jal;

public interface PasswordEntry   {

    public String   enterPassword( boolean retry );
}
