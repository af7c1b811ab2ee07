/*
 * Checked exception that carries a JALReturnCode reporting why a management operation failed. The
 * one-argument constructor uses a fixed message text.
 */
package zaltevo.v0702api03.sam.jal;

public class ManagementOperationFailedException extends Exception   {
    private JALReturnCode   m_JalReturnCode;

    public ManagementOperationFailedException( JALReturnCode jalReturnCode )   {
        super( "ManagementOperationFailedException" );

        m_JalReturnCode = jalReturnCode;
    }

    public ManagementOperationFailedException( JALReturnCode jalReturnCode, String message ) {
        super( message );

        m_JalReturnCode = jalReturnCode;
    }

    public JALReturnCode getJALReturnCode() {

        return m_JalReturnCode;
    }
};
