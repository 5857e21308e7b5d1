package com.dortador.gurobi;

/**
 *  Gurobi callback class. Used to specify a callback, which is a
 *  routine that is called periodically during model optimization.
 *  Callbacks are specified by calling the
 *  {@link GRBModel#setCallback(GRBCallback)} method.
 */

public abstract class GRBCallback
{
  /**
   * model, cols and cbdata are valid only during the current setandcall(). cols bounds every
   * column index used below.
   */
  private long model;
  private int cols;
  private long cbdata;

  /**
   * x and relx cache the solver's vectors for one callback invocation, and a failed fetch leaves
   * them null, to be fetched again. newx holds a solution waiting to be submitted.
   */
  private double[] x;
  private double[] newx;
  private double[] relx;
  /** where callback was made from. See {@link GRB.Callback} */
  protected int where;

  /**
   * The user callback routine.
   */

  protected abstract void callback();

  /**
   * The native side calls this once per callback event. State must be set before callback() so
   * that the user code reads the current event.
   */
  void setandcall(long xmodel, int xcols, long xcbdata, int xwhere)
    throws GRBException
  {
    model        = xmodel;
    cols         = xcols;
    cbdata       = xcbdata;
    where        = xwhere;

    callback();

    // A solution built with setSolution but not submitted by the user is submitted automatically
    // after callback() returns.
    if (newx != null)
      useSolution();

    // The caches are dropped so the next event fetches fresh vectors instead of reusing this
    // event's values.
    x = null;
    relx = null;
  }

  /**
   * Cleanup routine.
   */

  protected void finalize() { }

  /**
   * Get double-valued information at the current callback location.
   */

  protected double getDoubleInfo(int what) throws GRBException
  {
    double[] val = new double[1];
    
    // Only the error code is reported. No message is attached.
    int error = GurobiJni.cbgetdblinfo(cbdata, where, what, val);
    if (error != 0)
      throw new GRBException(error);

    return val[0];
  }

  /**
   * Get progress information at the current callback location
   */

  protected int getIntInfo(int what) throws GRBException
  {
    int[] val = new int[1];
    
    int error = GurobiJni.cbgetintinfo(cbdata, where, what, val);
    if (error != 0)
      throw new GRBException(error);

    return val[0];
  }

  /**
   * Get message-related information at the current callback location
   */

  protected String getStringInfo(int what) throws GRBException
  {
    // This is checked only when assertions are enabled with -ea. It is meant only for MESSAGE with
    // MSG_STRING.
    assert(where == GRB.Callback.MESSAGE &&
	   what == GRB.Callback.MSG_STRING);
    
    return GurobiJni.cbgetstrinfo(cbdata, where, what);
  }

  /**
   * Retrieve the value of current solution for a single variable. Used
   * in {@link GRB.Callback#MIPSOL} and {@link GRB.Callback#MULTIOBJ}
   * callbacks.
   */

  protected double getSolution(GRBVar v) throws GRBException
  {
    if (where != GRB.Callback.MIPSOL && where != GRB.Callback.MULTIOBJ)
      throw new GRBException("where != GRB.CB_MIPSOL", GRB.ERROR_CALLBACK);

    // The full vector of cols values is fetched once and then reused by every getSolution call in
    // the same event.
    if (x == null)
    {
      int error;

      x = new double[cols];

      // MIPSOL reads MIPSOL_SOL, and MULTIOBJ, the only other allowed location, reads
      // MULTIOBJ_SOL.
      if (where == GRB.Callback.MIPSOL)
        error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                       GRB.Callback.MIPSOL_SOL, x);
      else
        error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                       GRB.Callback.MULTIOBJ_SOL, x);
        
      if (error != 0)
      {
        x = null;
        throw new GRBException("Error in callback", error);
      }
    }

    int col = v.getcolno();
    // Any column index outside [0, cols) throws 20001.
    if (col >= 0 && col < cols)
      return x[col];
    else
    {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
  }

  /**
   * Retrieve the value of current solution for a vector of variables.
   * Used in {@link GRB.Callback#MIPSOL} and {@link GRB.Callback#MULTIOBJ}
   * callbacks.
   */

  protected double[] getSolution(GRBVar[] xvars) throws GRBException
  {
    if (where != GRB.Callback.MIPSOL && where != GRB.Callback.MULTIOBJ)
      throw new GRBException("where != GRB.CB_MIPSOL", GRB.ERROR_CALLBACK);

    // Null or empty input returns null, not an empty array.
    if (xvars == null || xvars.length == 0)
      return null;

    if (x == null)
    {
      int error;

      x = new double[cols];

      if (where == GRB.Callback.MIPSOL)
        error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                       GRB.Callback.MIPSOL_SOL, x);
      else
        error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                       GRB.Callback.MULTIOBJ_SOL, x);
      if (error != 0)
      {
        x = null;
        throw new GRBException("Error in callback", error);
      }
    }

    double[] sol = new double[xvars.length];

    for (int i = 0; i < xvars.length; i++)
    {
      int col = xvars[i].getcolno();
      if (col < 0 || col >= cols)
      {
        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
      }
      sol[i] = x[col];
    }

    return sol;
  }

  /**
   * Retrieve the value of current solution for a matrix of variables.
   * Used in {@link GRB.Callback#MIPSOL} and {@link GRB.Callback#MULTIOBJ}
   * callbacks.
   */

  protected double[][] getSolution(GRBVar[][] xvars) throws GRBException
  {
    if (where != GRB.Callback.MIPSOL && where != GRB.Callback.MULTIOBJ)
      throw new GRBException("where != GRB.CB_MIPSOL", GRB.ERROR_CALLBACK);

    if (xvars == null || xvars.length == 0)
      return null;

    if (x == null)
    {
      x = new double[cols];
      
      int error;
      
      if (where == GRB.Callback.MIPSOL)
        error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                       GRB.Callback.MIPSOL_SOL, x);
      else
        error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                       GRB.Callback.MULTIOBJ_SOL, x);
      
      if (error != 0)
      {
        x = null;
        throw new GRBException("Error in callback", error);
      }
    }

    // The result shape comes from the first row. Every row must have at least xvars[0].length
    // entries, and any extra entries are ignored.
    double[][] sol = new double[xvars.length][xvars[0].length];

    for (int i=0; i < xvars.length; i++)
    {
      for (int j=0; j < xvars[0].length; j++)
      {
        int col = xvars[i][j].getcolno(); 
        if (col < 0 || col >= cols)
        {
          throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }
        sol[i][j] = x[col];
      }
    }

    return sol;
  }

  /**
   * Retrieve the value of node relaxation solution for a single
   * variable. Used in {@link GRB.Callback#MIPNODE} callbacks.
   */

  protected double getNodeRel(GRBVar v) throws GRBException
  {
    if (where != GRB.Callback.MIPNODE)
      throw new GRBException("where != GRB.CB_MIPNODE", GRB.ERROR_CALLBACK);

    // The relaxation vector is cached separately from x, so it is fetched at most once per MIPNODE
    // event.
    if (relx == null)
    {
      relx = new double[cols];
      
      int error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                         GRB.Callback.MIPNODE_REL, relx);
      if (error != 0)
      {
        relx = null;
        throw new GRBException("Error in callback", error);
      }
    }

    int col = v.getcolno();
    if (col >= 0 && col < cols)
      return relx[col];
    else
    {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
  }

  /**
   * Retrieve the value of node relaxation solution for a vector of
   * variables. Used in {@link GRB.Callback#MIPNODE} callbacks.
   */

  protected double[] getNodeRel(GRBVar[] xvars) throws GRBException
  {
    if (where != GRB.Callback.MIPNODE)
      throw new GRBException("where != GRB.CB_MIPNODE", GRB.ERROR_CALLBACK);

    if (xvars == null || xvars.length == 0)
      return null;

    if (relx == null)
    {
      relx = new double[cols];
      
      int error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                         GRB.Callback.MIPNODE_REL, relx);
      if (error != 0)
      {
        relx = null;
        throw new GRBException("Error in callback", error);
      }
    }

    double[] sol = new double[xvars.length];

    for (int i = 0; i < xvars.length; i++)
    {
      int col = xvars[i].getcolno();
      if (col < 0 || col >= cols)
      {
        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
      }
      sol[i] = relx[col];
    }

    return sol;
  }

  /**
   * Retrieve the value of node relaxation solution for a matrix of
   * variables. Used in {@link GRB.Callback#MIPNODE} callbacks.
   */

  protected double[][] getNodeRel(GRBVar[][] xvars) throws GRBException
  {
    if (where != GRB.Callback.MIPNODE)
      throw new GRBException("where != GRB.CB_MIPNODE", GRB.ERROR_CALLBACK);

    if (xvars == null || xvars.length == 0)
      return null;

    if (relx == null)
    {
      relx = new double[cols];
      int error = GurobiJni.cbgetdblinfo(cbdata, where, 
                                         GRB.Callback.MIPNODE_REL, relx);
      if (error != 0)
      {
        relx = null;
        throw new GRBException("Error in callback", error);
      }
    }

    double[][] sol = new double[xvars.length][xvars[0].length];

    for (int i=0; i < xvars.length; i++)
    {
      for (int j=0; j < xvars[0].length; j++)
      {
        int col = xvars[i][j].getcolno(); 
        if (col < 0 || col >= cols)
        {
          throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }
        sol[i][j] = relx[col];
      }
    }

    return sol;
  }

  /**
   * Set the value of a specific  solution for a single variable.
   * Used in {@link GRB.Callback#MIP}, {@link GRB.Callback#MIPNODE}, and
   * {@link GRB.Callback#MIPSOL} callbacks.
   */

  protected void setSolution(GRBVar v, double val)
    throws GRBException
  {
    if (where != GRB.Callback.MIP && where != GRB.Callback.MIPNODE &&
        where != GRB.Callback.MIPSOL)
      throw new GRBException("where != GRB.CB_MIP && where != GRB.CB_MIPNODE && where != GRB.CB_MIPSOL",
                             GRB.ERROR_CALLBACK);

    // Entries that are never set stay GRB.UNDEFINED, so a partial assignment can be built up
    // across several calls.
    if (newx == null)
    {
      newx = new double[cols];
      for (int j = 0; j < cols; j++)
        newx[j] = GRB.UNDEFINED;
    }

    int col = v.getcolno();
    if (col >= 0 && col < cols)
      newx[col] = val;
    else
    {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
  }

  /**
   * Set the value of a specific solution for a vector of variables. Used
   * in {@link GRB.Callback#MIP}, {@link GRB.Callback#MIPNODE}, and
   * {@link GRB.Callback#MIPSOL} callbacks.
   */

  protected void setSolution(GRBVar[] xvars, double[] sol) throws GRBException
  {
    if (where != GRB.Callback.MIP && where != GRB.Callback.MIPNODE &&
        where != GRB.Callback.MIPSOL)
      throw new GRBException("where != GRB.CB_MIP && where != GRB.CB_MIPNODE && where != GRB.CB_MIPSOL",
                             GRB.ERROR_CALLBACK);

    if (xvars == null || xvars.length == 0)
      return;

    int len = xvars.length;

    // Only the shorter of the two lengths is used. For example, 5 variables with 3 values set the
    // first 3 variables.
    if (sol.length < len)
      len = sol.length;

    if (newx == null)
    {
      newx = new double[cols];
      for (int j = 0; j < cols; j++)
        newx[j] = GRB.UNDEFINED;
    }

    // If a later variable is out of range, the entries already written stay in newx.
    for (int i=0; i < len; i++)
    {
      int col = xvars[i].getcolno();
      if (col < 0 || col >= cols)
      {
        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
      }
      newx[col] = sol[i];
    }
  }

  /**
   * Ask Gurobi to try the solution previously specified by calls to
   * {@link #setSolution(GRBVar, double)}.  Used in
   * {@link GRB.Callback#MIP}, {@link GRB.Callback#MIPNODE}, and
   * {@link GRB.Callback#MIPSOL} callbacks.
   */

  protected double useSolution() throws GRBException
  {
    if (where != GRB.Callback.MIP && where != GRB.Callback.MIPNODE &&
        where != GRB.Callback.MIPSOL)
      throw new GRBException("where != GRB.CB_MIP && where != GRB.CB_MIPNODE && where != GRB.CB_MIPSOL",
                             GRB.ERROR_CALLBACK);
    
    double[] obj = new double[1];

    // If no solution is pending, GRB.INFINITY is returned without a native call.
    obj[0] = GRB.INFINITY;

    if (newx != null)
    {
      // newx is cleared before the native call, so a failed submission is not retried by
      // setandcall().
      double[] tmpx = newx;
      newx = null;
      int error = GurobiJni.cbsolution(cbdata, tmpx, obj);
      if (error != 0)
        throw new GRBException("Error in Callback", error);
    }

    return obj[0];
  }

  /**
   * Add a new cutting plane to the MIP model. Only valid in
   * {@link GRB.Callback#MIPNODE} and {@link GRB.Callback#MIPSOL} callbacks.
   */

  protected void addCut(GRBLinExpr expr, char sense, double rhs)
    throws GRBException
  {
    addCutOrLazy(expr, sense, rhs, 1);
  }

  /**
   * Add a new lazy constraint to the MIP model. Only valid in
   * {@link GRB.Callback#MIPNODE} and {@link GRB.Callback#MIPSOL} callbacks.
   */

  protected void addLazy(GRBLinExpr expr, char sense, double rhs)
    throws GRBException
  {
    addCutOrLazy(expr, sense, rhs, 0);
  }

  // Used by addCut() and addLazy().

  private void addCutOrLazy(GRBLinExpr expr, char sense, double rhs,
                                  int iscut)
    throws GRBException
  {
    if (where != GRB.Callback.MIPNODE && where != GRB.Callback.MIPSOL)
      throw new GRBException("where != GRB.CB_MIPNODE && where != GRB.CB_MIPSOL",
                             GRB.ERROR_CALLBACK);

    int nz = expr.size();
    // The expression constant moves to the right-hand side. For example, 2x + 3 <= 10 is sent as
    // 2x <= 7.
    double xrhs = rhs - expr.getConstant();

    int[] ind = new int[nz];
    double[] val = new double[nz];
    
    int i;

    // All columns are validated before the arrays are filled, so an invalid variable throws before
    // anything is sent.
    for (i = 0; i < nz; i++)
    {
      GRBVar v = expr.getVar(i);
      int k = v.getcolno();
      if (k < 0 || k >= cols)
        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
    
    nz = 0;
    
    for (i = 0; i < expr.size(); i++)
    {
      GRBVar v = expr.getVar(i);
      int k = v.getcolno();
      
      ind[nz] = k;
      val[nz] = expr.getCoeff(i);
      nz++;
    }

    int[] tmp = new int[1];
    tmp[0] = nz;
    // clean2 may reduce the term count through tmp[0]. Only the first nz entries are passed on.
    GurobiJni.clean2(tmp, ind, val);
    nz = tmp[0];

    // iscut is 1 for a cut and 0 for a lazy constraint. The same value picks the error text below.
    int error = GurobiJni.cbcutorlazy(cbdata, nz, xrhs, ind, val, sense, iscut);

    if (error != 0)
    {
      if (iscut == 1)
      {
        throw new GRBException("In addCut", error);
      }
      else
      {
        throw new GRBException("In addLazy", error);
      }
    }
  }

  /**
   * Abort the current Gurobi optimization run. It causes the GRBModel.optimize()
   * call to return to the calling program.
   */

  protected void abort()
  {
    GurobiJni.terminate(model);
  }

  /**
   * Ask the optimizer to proceed from the current callback.
   */

  public void proceed() throws GRBException
  {
    // The native error code is replaced by GRB.ERROR_CALLBACK.
    int error = GurobiJni.proceed(cbdata);
    if (error != 0)
      throw new GRBException("Error calling proceed", GRB.ERROR_CALLBACK);
  }

  protected void stopOneMultiObj(int objnum) throws GRBException
  {
    int error = GurobiJni.stoponemultiobj(model, cbdata, objnum);
    // The native error code is replaced by GRB.ERROR_CALLBACK.
    if (error != 0)
      throw new GRBException("Error calling stopOneMultiObj", GRB.ERROR_CALLBACK);
  }

  /**
   * Set an int parameter from within a callback function.
   */

  protected void set(GRB.IntParam param, int newvalue) throws
GRBException
  {
    // The parameter is passed by its name from toString().
    int error = GurobiJni.cbsetintparam(cbdata, param.toString(), 
					newvalue);
    if (error != 0)
      throw new GRBException("Error calling callback.set(int)", 
			     GRB.ERROR_CALLBACK);

  }

  /**
   * Set a double parameter from within a callback function.
   */

  protected void set(GRB.DoubleParam param, double newvalue) throws
GRBException
  {
    int error = GurobiJni.cbsetdblparam(cbdata, param.toString(), 
					newvalue);
    if (error != 0)
      throw new GRBException("Error calling callback.set(double)", 
			     GRB.ERROR_CALLBACK);

  }

  /**
   * Set a string parameter from within a callback function.
   */

  protected void set(GRB.StringParam param, String newvalue) throws
GRBException
  {
    int error = GurobiJni.cbsetstrparam(cbdata, param.toString(), 
					newvalue);
    if (error != 0)
      throw new GRBException("Error calling callback.set(String)", 
			     GRB.ERROR_CALLBACK);

  }
}
