package com.dortador.gurobi;

import java.util.function.Consumer;

/**
 * Class for managing Gurobi environments and parameter values.
 */
public class GRBEnv implements AutoCloseable
{
  /** Pointer to Gurobi environment */

  private long env;
  /**
   * Read and written only inside synchronized(this) blocks below. It counts the models that use
   * this environment, and dispose() does nothing while it is nonzero.
   */
  private volatile int modcnt;
  /**
   * True only when this object created the native environment. It is cleared before freeenv, so a
   * second dispose(), close() or finalize() frees nothing.
   */
  private boolean needfree;

  /**
   * The class constructor initializes the Gurobi environment.
   * 
   * @throws GRBException An error occurred
   * @see #GRBEnv(String)
   * @see #start()
   */

  public GRBEnv() throws GRBException {
    // The cast selects the String overload, which passes a null log file name through to loadenv.
    this((String)null);
  }

  /**
   * The class constructor initializes the Gurobi environment with the
   * given log file.
   * 
   * @param logFileName Name of the log file
   * @throws GRBException An error occurred
   * @see #GRBEnv()
   * @see #start()
   */

  public GRBEnv(String logFileName) throws GRBException {
    env = 0;
    modcnt = 0;
    needfree = true;

    // One-element array used as an out-parameter for the native pointer.
    long jenv[] = new long[1];
    int  error  = GurobiJni.loadenv(jenv, logFileName, GRB.VERSION_MAJOR, GRB.VERSION_MINOR,
                                    GRB.VERSION_TECHNICAL, -1);

    // Stored before the error check so geterrormsg reads the message from whatever pointer loadenv
    // produced.
    env = jenv[0];

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * The class constructor initializes the Gurobi environment; an empty
   * environment is created but not started.
   * 
   * @param empty True to create empty environment
   * @throws GRBException An error occurred
   * @see #start()
   */

  public GRBEnv(boolean empty) throws GRBException {
    env = 0;
    modcnt = 0;
    needfree = true;

    int error;
    long[] jenv = new long[1];

    // With empty set, the environment is only created, and start() must be called before use.
    // Otherwise it is loaded at once, as in GRBEnv(String).
    if (empty)
      error = GurobiJni.createenv(jenv, GRB.VERSION_MAJOR, GRB.VERSION_MINOR, GRB.VERSION_TECHNICAL);
    else
      error = GurobiJni.loadenv(jenv, "", GRB.VERSION_MAJOR, GRB.VERSION_MINOR, GRB.VERSION_TECHNICAL, -1);

    env = jenv[0];

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Class constructor for advanced uses.
   * Creates a Java environment from an existing native Gurobi environment.
   * @param cenv A pointer to a native Gurobi environment
   */

  GRBEnv(long cenv) {
    // Wraps a native environment owned elsewhere. needfree is false, so dispose(), close() and
    // finalize() never free it.
    env = cenv;
    modcnt = 0;
    needfree = false; 
  }

  /**
   * Starts working with the current environment.
   * 
   * @throws GRBException An error occurred
   * @see #abortStart()
   */

  public void start() throws GRBException {
    // Needed after GRBEnv(true). On failure it throws with the environment's own error message.
    int error = GurobiJni.startenv(env);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Aborts a started environment.
   * 
   * @see #start()
   */

  public void abortStart() {
    GurobiJni.abortstartenv(env);
  }

  /**
   * Release WLS license.
   * 
   * @see #dispose()
   */

  public void release() {
    GurobiJni.releaselicense(env);
  }

  /**
   * Free environment.
   */

  public void dispose() throws GRBException {
    // Frees only an owned environment with no counted models. If models remain, nothing happens
    // and needfree stays true, so a later call can still free it.
    if (needfree && modelCntZero()) {
      needfree = false;
      GurobiJni.freeenv(env);
    }
  }

  /**
   * Dispose of the Gurobi environment associated with the GRBEnv.
   */

  @Override protected void finalize() throws GRBException {
    // Takes the same path as close(). After an explicit close needfree is false, so this frees
    // nothing further.
    dispose();
  }

  /**
   * Lets the environment be used in try-with-resources.
   */
  @Override public void close() throws GRBException {
    dispose();
  }

  /**
   * Get the underlying native Gurobi environment pointer.
   * 
   * @return Native Gurobi environment pointer
   */

  long get() {
    return env;
  }

  /**
   * Query the lifespan of WLS new tokens.
   *
   * @return the lifespan of WLS new tokens
   * @throws GRBException An error occurred
   */

  public int getWLSTokenLifespan() throws GRBException {
    int wlsTokenLifespan[] = new int[1];
    int error = GurobiJni.getwlstokenlifespan(env, wlsTokenLifespan);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    return wlsTokenLifespan[0];
  }

  //////////////
  // Callback //
  //////////////
 
  /** Java callback for log information. */
  private Consumer<String> logCB = null;

  /** Log message. */
  private String logmsg = null;

  /** Log message callback. */
  private void jniPrintLog() {
    // Passes the current logmsg to the consumer and does nothing when no callback is set.
    if (logCB != null) logCB.accept(logmsg);
  }

  /** Enables (1) or disables (0) the native log callback. */
  private native int jniSetLogCB(long cenv, int enable);

  /**
   * Sets a callback that receives the log messages of the environment.
   *
   * @param logCallback New log callback consumer, null to remove it
   */

  public void setLogCallback(Consumer<String> logCallback) {
    // The consumer is stored before the native callback is switched on, so messages delivered
    // right after enabling find it. A null consumer switches the native callback off.
    logCB = logCallback;
    if (logCallback == null)
      jniSetLogCB(env, 0);
    else
      jniSetLogCB(env, 1);
  }

  ///////////////////////////////////////
  // Basic Environment Query/Set Methods
  ///////////////////////////////////////

  /**
   * Print a message using the Gurobi message callback function.
   * 
   * @param message Message string
   * @throws GRBException An error occurred
   */

  public void message(String message) throws GRBException {
    int error = GurobiJni.message(env, message);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Query the value of an integer parameter in the environment.
   * 
   * @see GRB.IntParam
   * @param param Parameter
   * @return The value of the integer parameter
   * @throws GRBException An error occurred
   */

  public int get(GRB.IntParam param) throws GRBException {
    int z[] = new int[1];
    // The parameter is named by its toString() value, and z receives the result.
    int error = GurobiJni.getintparam(env, param.toString(), z);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    return z[0];
  }

  /**
   * Query the value of a double parameter in the environment.
   * 
   * @see GRB.DoubleParam
   * @param param Parameter
   * @return The value of the double parameter
   * @throws GRBException An error occurred
   */

  public double get(GRB.DoubleParam param) throws GRBException {
    double z[] = new double[1];
    int error = GurobiJni.getdblparam(env, param.toString(), z);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    return z[0];
  }

  /**
   * Query the value of a string parameter in the environment.
   * 
   * @see GRB.StringParam
   * @param param Parameter
   * @return The value of the string parameter
   * @throws GRBException An error occurred
   */

  public String get(GRB.StringParam param) throws GRBException {
    String z[] = new String[1];
    int error = GurobiJni.getstrparam(env, param.toString(), z);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    return z[0];
  }

  /**
   * Modify the value of an integer parameter in the environment.
   * 
   * @see GRB.IntParam
   * @param param Parameter
   * @param newval New value for the integer parameter
   * @throws GRBException An error occurred
   */

  public void set(GRB.IntParam param, int newval) throws GRBException {
    int error = GurobiJni.setintparam(env, param.toString(), newval);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of a double parameter in the environment.
   * 
   * @see GRB.DoubleParam
   * @param param Parameter
   * @param newval New value for the double parameter
   * @throws GRBException An error occurred
   */

  public void set(GRB.DoubleParam param, double newval) throws GRBException {
    int error = GurobiJni.setdblparam(env, param.toString(), newval);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of a string parameter in the environment.
   * 
   * @see GRB.StringParam
   * @param param Parameter
   * @param newval New value for the string parameter
   * @throws GRBException An error occurred
   */

  public void set(GRB.StringParam param, String newval) throws GRBException {
    int error = GurobiJni.setstrparam(env, param.toString(), newval);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of a parameter in the environment using the name of the 
   * parameter.
   * 
   * @see GRB.StringParam
   * @see GRB.IntParam
   * @see GRB.DoubleParam
   * @param param Name of the parameter
   * @param newval New value for the parameter, represented as a string
   * @throws GRBException An error occurred
   */

  public void set(String param, String newval) throws GRBException {
    // Takes the parameter by name and the value as text, so one method covers integer, double and
    // string parameters.
    int error = GurobiJni.setparam(env, param, newval);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Query information about an integer parameter.
   * 
   * @see GRB.IntParam
   * @param param Parameter
   * @param info Receives the parameter information
   * @throws GRBException An error occurred
   */

  public void getParamInfo(GRB.IntParam param, int[] info) throws GRBException {
    // The caller sizes info, and its length is not checked here.
    int error = GurobiJni.getintparaminfo(env, param.toString(), info);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Query information about a double parameter.
   * 
   * @see GRB.DoubleParam
   * @param param Parameter
   * @param info Receives the parameter information
   * @throws GRBException An error occurred
   */

  public void getParamInfo(GRB.DoubleParam param, double[] info) throws GRBException {
    int error = GurobiJni.getdblparaminfo(env, param.toString(), info);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Query information about a string parameter.
   * 
   * @see GRB.StringParam
   * @param param Parameter
   * @param info Receives the parameter information
   * @throws GRBException An error occurred
   */

  public void getParamInfo(GRB.StringParam param, String[] info) throws GRBException {
    int error = GurobiJni.getstrparaminfo(env, param.toString(), info);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Reset all parameters to default values.
   * 
   * @throws GRBException An error occurred
   */

  public void resetParams() throws GRBException {
    int error = GurobiJni.resetparams(env);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Write out all non-default parameter settings.  
   * The output file can later be read back into the environment using 
   * <code>readParams()</code>.
   * 
   * @see #readParams(String)
   * @param paramFile File to write parameter settings to
   * @throws GRBException An error occurred
   */

  public void writeParams(String paramFile) throws GRBException {
    int error = GurobiJni.writeparams(env, paramFile);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Read parameter settings from the specified file.
   * 
   * @see #writeParams(String)
   * @param paramFile File to read parameter settings from
   * @throws GRBException An error occurred
   */

  public void readParams(String paramFile) throws GRBException {
    int error = GurobiJni.readparams(env, paramFile);

    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Retrieve the most recent error message.
   * 
   * @return The most recent error message
   */

  public String getErrorMsg() {
    // Never throws; it returns the last message recorded for this environment.
    return GurobiJni.geterrormsg(env);
  }

  /**
   * Update the number of active models in a given environment.
   */

  protected void modelCntIncrease() {
    // modcnt++ is a read-modify-write that volatile alone does not make atomic. The lock keeps
    // concurrent model creation and disposal from losing updates.
    synchronized (this) {
      modcnt++;
    }
  }

  /**
   * Update the number of active models in a given environment.
   */

  protected void modelCntDecrease() {
    synchronized (this) {
      // Must pair with one modelCntIncrease, because the count is not clamped at zero.
      modcnt--;
    }
  }

  /**
   * Check whether the number of active models in the environment is zero.
   */

  protected boolean modelCntZero() {
    // Locked so the check sees the latest count; dispose() frees only when this returns true.
    synchronized (this) {
      if (modcnt != 0)
        return false;
      else
        return true;
    }
  }

}
