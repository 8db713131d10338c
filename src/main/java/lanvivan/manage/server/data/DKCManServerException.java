/*
 * Carries a server-side failure across RMI as a RemoteException tagged with a function ID, a
 * module ID and an error code, which toString prints ahead of the message. Both tagging
 * constructors first chain to the message-and-cause constructor and then overwrite the tags; the
 * shorter one passes an empty message.
 */
package lanvivan.manage.server.data;

import java.rmi.RemoteException;

public class DKCManServerException extends RemoteException {

    private static final long serialVersionUID = 1L;

    private String functionID;

    private String moduleID;

    /**
     * Default code that stays only when the message-and-cause constructor is used; the tagging
     * constructors overwrite it, even with null.
     */
    private String errCode = DKCManServerErrorDef.ERR_FAILED_TO_EXECUTE;

    @Override
    public String toString()
    {
        return "(" + functionID + "," + moduleID + "," + errCode + ") : " + super.toString();
    }

    public DKCManServerException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DKCManServerException(String message, String functionID, String moduleID, String errCode, Throwable cause)
    {
        this(message, cause);
        this.functionID = functionID;
        this.moduleID = moduleID;
        this.errCode = errCode;
    }

    public DKCManServerException(String functionID, String moduleID, String errCode, Throwable cause)
    {
        this("", cause);
        this.functionID = functionID;
        this.moduleID = moduleID;
        this.errCode = errCode;
    }

    public String getErrCode()
    {
        return errCode;
    }

    public String getFunctionID()
    {
        return functionID;
    }

    public String getModuleID()
    {
        return moduleID;
    }

}
