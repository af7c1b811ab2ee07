/*
 * Describes a controller at a tray and slot, together with an identifier, a reference to this
 * controller and a list of references to all controllers, and converts it to and from XDR. Nested
 * values are coded by their own xdrDecode and xdrEncode, called in the same order in both
 * directions. The controller list is a counted array: a length word comes first, then each
 * element.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class AccessibleController implements XDRType, SYMbolAPIConstants
{

    private int trayId;

    private int slot;

    /**
     * saId and thisController start as fresh objects because xdrDecode fills them in place rather
     * than replacing them. If either is set to null, decode and encode throw NullPointerException.
     */
    private SAIdentifier saId = new SAIdentifier();

    private ControllerRef thisController = new ControllerRef();

    private ControllerRef[] allControllers;

    public AccessibleController()
    {
    }

    /**
     * Copies references only, so both objects share saId, thisController and the allControllers
     * array.
     */
    public AccessibleController(AccessibleController other)
    {
        this.trayId = other.trayId;
        this.slot = other.slot;
        this.saId = other.saId;
        this.thisController = other.thisController;
        this.allControllers = other.allControllers;
    }

    public ControllerRef[] getAllControllers()
    {
        return allControllers;
    }

    public SAIdentifier getSaId()
    {
        return saId;
    }

    public int getSlot()
    {
        return slot;
    }

    public ControllerRef getThisController()
    {
        return thisController;
    }

    public int getTrayId()
    {
        return trayId;
    }

    public void setAllControllers(ControllerRef[] allControllers)
    {
        this.allControllers = allControllers;
    }

    public void setSaId(SAIdentifier saId)
    {
        this.saId = saId;
    }

    public void setSlot(int slot)
    {
        this.slot = slot;
    }

    public void setThisController(ControllerRef thisController)
    {
        this.thisController = thisController;
    }

    public void setTrayId(int trayId)
    {
        this.trayId = trayId;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.trayId = inputStream.getInt();
        this.slot = inputStream.getInt();
        this.saId.xdrDecode(inputStream);
        this.thisController.xdrDecode(inputStream);
        // Reading array length for allControllers
        int allControllersLength = inputStream.getInt();
        // Each decode builds a fresh array, so an array handed out earlier by getAllControllers is
        // left untouched. A count of zero gives an empty array, and a negative count from the
        // stream throws NegativeArraySizeException here.
        this.allControllers = new ControllerRef[allControllersLength];
        for (int allControllersIndex = 0;
             allControllersIndex < allControllersLength;
             allControllersIndex++) {
            allControllers[allControllersIndex] = new ControllerRef();
            allControllers[allControllersIndex].xdrDecode(inputStream);
        }
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(this.trayId);
        outputStream.putInt(this.slot);
        this.saId.xdrEncode(outputStream);
        this.thisController.xdrEncode(outputStream);
        // Writing out array length for allControllers
        int allControllersLength = (allControllers == null) ? 0 : allControllers.length;
        outputStream.putInt(allControllersLength);
        for (int allControllersIndex = 0;
             allControllersIndex < allControllersLength;
             allControllersIndex++) {
            allControllers[allControllersIndex].xdrEncode(outputStream);
        }
    }

}

//  End of AccessibleController
