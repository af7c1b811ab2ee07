package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryResponse implements XDRType, SYMbolAPIConstants
{
  private boolean responseFromAgent;
  private byte[] agentId;
  private AccessibleController[] controllers;

  /**
   * Constructs a new initialized Discovery Response.
   */
  public DiscoveryResponse()
  {
    // Nothing is created here, because xdrDecode assigns every field directly. Until decoded or
    // set, agentId and controllers are null.
    super();
  }

  /**
   * Constructs a new initialized Discovery Response from another Discovery Response.
   *
   * @param response the original Discovery Response
   */
  public DiscoveryResponse(DiscoveryResponse response)
  {
    super();
    // This is a shallow copy. The agentId bytes and the controller array are shared with the
    // source.
    this.responseFromAgent = response.responseFromAgent;
    this.agentId           = response.agentId;
    this.controllers       = response.controllers;
  }

  /**
   * Returns the agentId.
   *
   * @return the agentId
   */
  public byte[] getAgentId()
  {
    return agentId;
  }

  /**
   * Returns the controllers.
   *
   * @return the controllers
   */
  public AccessibleController[] getControllers()
  {
    return controllers;
  }

  /**
   * Returns the responseFromAgent.
   *
   * @return the responseFromAgent
   */
  public boolean getResponseFromAgent()
  {
    return responseFromAgent;
  }

  /**
   * Sets the agentId.
   *
   * @param agentId the agentId to set
   */
  public void setAgentId(byte[] agentId)
  {
    this.agentId = agentId;
  }

  /**
   * Sets the controllers.
   *
   * @param controllers the controllers to set
   */
  public void setControllers(AccessibleController[] controllers)
  {
    this.controllers = controllers;
  }

  /**
   * Sets the responseFromAgent.
   *
   * @param responseFromAgent the responseFromAgent to set
   */
  public void setResponseFromAgent(boolean responseFromAgent)
  {
    this.responseFromAgent = responseFromAgent;
  }


  /**
   * DECODE: Extract a Discovery Response data object from the XDR byte stream.
   *
   * @param in the XDR byte stream
   * @throws RPCError on decode failure
   */
  public void xdrDecode(XDRInputStream in) throws RPCError
  {
    // Order on the wire: flag, length-prefixed agentId, controller count, then each controller.
    // xdrEncode must write in the same order.
    responseFromAgent = in.getBoolean();
    agentId           = in.getVariableOpaque();
    // A count of zero or less gives an empty array, so controllers is never null after decoding.
    int controllerLength = in.getInt();
    List<AccessibleController> controllerList = new ArrayList<AccessibleController>();
    for (int i = 0 ; i < controllerLength ; i++)
    {
      AccessibleController controller = new AccessibleController();
      controller.xdrDecode(in);
      controllerList.add(controller);
    }
    controllers = controllerList.toArray(new AccessibleController[controllerList.size()]);
  }

  /**
   * ENCODE: Encode a Discovery Response data object into a XDR byte stream.
   * @param out the XDR byte output stream
   *
   * @throws RPCError on encode failure
   */
  public void xdrEncode(XDROutputStream out) throws RPCError
  {
    out.putBoolean(responseFromAgent);
    out.putVariableOpaque(agentId);
    // A null array is sent as count 0 and comes back from xdrDecode as an empty array. A null
    // element throws NullPointerException.
    int controllersLength = (controllers == null ? 0 : controllers.length);
    out.putInt(controllersLength);
    for (int i = 0 ; i < controllersLength ; i++)
    {
      controllers[i].xdrEncode(out);
    }
  }

}
