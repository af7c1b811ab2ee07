/*
 * Contract for an object that is initialized with link paths, which may fail with a creation
 * exception, and can accept more paths later. It produces management app, monitor and script
 * engine objects and is shut down through shutdown.
 */
package zaltevo.shared;

import java.io.Reader;
import java.io.Writer;

public interface DeviceCoupler
{
  public abstract void addLinkPathList(SALinkPath[] p_SALinkPaths);

  public abstract ManagementApp createManagementApp();

  public abstract MonitorControl createMonitor();

  public abstract ScriptEngineControl createScriptEngine(Reader p_Reader, Writer p_Writer);

  public abstract void initialization(SALinkPath[] p_SALinkPaths) throws DeviceCouplerCreationException;

  boolean isManagementAppRunning();

  public abstract void shutdown();
}
