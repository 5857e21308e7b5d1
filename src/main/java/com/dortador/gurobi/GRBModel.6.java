package com.dortador.gurobi;

import java.util.ArrayList;

public class GRBModel implements AutoCloseable {
  private long   env;
  private long   model;
  private ArrayList<GRBVar> vars;
  
  /**
   * Query the parameters of a general constraint.
   *
   * @param genc General constraint whose parameters will be queried.
   * @param xvar Array of Var objects that are arguments to the constraint.
   * @param yvar Array of Var objects that are results for the constraint.
   * @see GRBGenConstr.
   * */

  @Deprecated
  public void getGenConstrExp(GRBGenConstr genc,
                              GRBVar[] xvar,
                              GRBVar[] yvar) throws GRBException {
    // A negative index covers both a constraint never added and one marked by remove(), so both
    // are rejected before any native call.
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    // The native call writes one column index into each of these single-slot arrays.
    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrexp(model, genci, xind, yind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    // xvar and yvar are optional output slots. A null array skips the lookup, and a non-null one
    // must have length of at least 1 because slot 0 is written.
    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrExpA(GRBGenConstr genc,
                               GRBVar[] xvar,
                               GRBVar[] yvar,
                               double[] a) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    // The caller's array a is passed straight to the native call, and its length is not checked
    // here.
    error = GurobiJni.getgenconstrexpa(model, genci, xind, yind, a);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrLog(GRBGenConstr genc,
                              GRBVar[] xvar,
                              GRBVar[] yvar) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrlog(model, genci, xind, yind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrLogA(GRBGenConstr genc,
                               GRBVar[] xvar,
                               GRBVar[] yvar,
                               double[] a) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrloga(model, genci, xind, yind, a);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrPow(GRBGenConstr genc,
                              GRBVar[] xvar,
                              GRBVar[] yvar,
                              double[] a) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrpow(model, genci, xind, yind, a);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrSin(GRBGenConstr genc,
                              GRBVar[] xvar,
                              GRBVar[] yvar) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrsin(model, genci, xind, yind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrCos(GRBGenConstr genc,
                              GRBVar[] xvar,
                              GRBVar[] yvar) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrcos(model, genci, xind, yind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated 
  public void getGenConstrTan(GRBGenConstr genc,
                              GRBVar[] xvar,
                              GRBVar[] yvar) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrtan(model, genci, xind, yind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrLogistic(GRBGenConstr genc,
                                   GRBVar[] xvar,
                                   GRBVar[] yvar) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int xind[] = new int[1];
    int yind[] = new int[1];
    error = GurobiJni.getgenconstrlogistic(model, genci, xind, yind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xvar != null) {
      xvar[0] = vars.get(xind[0]);
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  @Deprecated
  public void getGenConstrNL(GRBGenConstr genc,
                             GRBVar[] yvar,
                             int[] nnodes,
                             int[] opcode,
                             double[] data,
                             int[] parent) throws GRBException {
    int     genci = genc.getindex();
    int     error = 0;

    if (genci < 0) {
      throw new GRBException("Not in the model", 20001);
    }

    int yind[] = new int[1];
    int len[] = new int[1];
    
    // len receives the node count of the expression tree. opcode, data and parent are passed as
    // given, and any of them may be null.
    error = GurobiJni.getgenconstrnl(model, genci, yind, len, opcode, data, parent);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    // Each non-null output array must hold at least len[0] entries, otherwise error 10003 is
    // raised.
    if (opcode != null && opcode.length < len[0]) {
      throw new GRBException("Opcode array too short", 10003);
    }
    if (data != null && data.length < len[0]) {
      throw new GRBException("Data array too short", 10003);
    }
    if (parent != null && parent.length < len[0]) {
      throw new GRBException("Parent array too short", 10003);
    }

    // nnodes is optional, and a null array skips reporting the count.
    if (nnodes != null) {
      nnodes[0] = len[0];
    }

    if (yvar != null) {
      yvar[0] = vars.get(yind[0]);
    }
  }

  /**
   * Retrieve a quadratic row from a model.
   * 
   * @param qc A quadratic constraint.
   * @throws GRBException when failed.
  */

  public GRBQuadExpr getQCRow(GRBQConstr qc) throws GRBException {
    int         error= 0;
    int         qconstr = qc.getindex();
    if (qconstr < 0) {
      throw new GRBException("Not in the model", 20001);
    }
    int[]      lnz = new int[1]; 
    int[]      qnz = new int[1]; 
    qnz[0] = 0;
    lnz[0] = 0;
    // The first pass passes null arrays, so only the linear and quadratic term counts come back.
    // This lets the second pass allocate arrays of exactly that size.
    error = GurobiJni.getqconstr(model, qconstr, lnz, null, null, qnz, null, null, null);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    // A count of zero gives empty arrays, and the loops below then add no terms. An empty
    // constraint therefore yields an empty GRBQuadExpr rather than null.
    int[] lind = new int[lnz[0]];
    double[] lval = new double[lnz[0]]; 
    int[] qrow = new int[qnz[0]];
    int[] qcol = new int[qnz[0]];
    double[] qval = new double[qnz[0]];
    // The second pass overwrites lnz and qnz, and the loops use these returned counts.
    error = GurobiJni.getqconstr(model, qconstr, lnz, lind, lval, 
                                    qnz, qrow, qcol, qval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    GRBQuadExpr qe = new GRBQuadExpr();
    for(int i = 0; i < lnz[0]; i++) {
      // This maps a native column index to its GRBVar through vars, which relies on vars holding
      // the variables in column order.
      qe.addTerm(lval[i], vars.get(lind[i]));
    }    
    for(int i = 0; i < qnz[0]; i++) {
      // Each quadratic term pairs qrow[i] with qcol[i], and both are mapped through vars in the
      // same way as the linear terms.
      qe.addTerm(qval[i], vars.get(qrow[i]), vars.get(qcol[i]));
    }
    return qe;
  }

  /**
   * Removal only re-encodes the index held by the object, and no native call is made here.
   */
  public void remove(GRBSOS sos) throws GRBException {
    int sosi = sos.getindex();
    if (sosi >= 0) {
      // A constraint still in the model has a non-negative index, and this re-encodes it as -3
      // minus that index, so index 0 becomes -3 and index 4 becomes -7. The result is always -3 or
      // lower, so every query that rejects negative indices also rejects a constraint pending
      // removal.
      sosi = -3 - sosi;
    } else if (sosi == -1) {
      throw new GRBException("Not in the model for removing", 20001);
    }
    sos.setindex(sosi);
  }

  public void remove(GRBQConstr qconstr) throws GRBException {
    int qconstri = qconstr.getindex();
    if (qconstri >= 0) {
      // This is the same re-encoding as for SOS: index 2 becomes -5.
      qconstri = -3 - qconstri;
    } else if (qconstri == -1) {
      throw new GRBException("Not in the model for removing", 20001);
    }
    qconstr.setindex(qconstri);
  }
  
  /**
   * Remove a general constraint from the model.
   *
   * @param genconstr The general constraint to remove.
   * */
  public void remove(GRBGenConstr genconstr) throws GRBException {
    int genconstri = genconstr.getindex();
    if (genconstri >= 0) {
      // This is the same re-encoding as for SOS: index 7 becomes -10.
      genconstri = -3 - genconstri;
    } else if (genconstri == -1) {
      throw new GRBException("Not in the model for removing", 20001);
    }
    genconstr.setindex(genconstri);
  }
  
  /**
   * Remove a nonlinear constraint from the model.
   *
   * @param nlconstr The nonlinear constraint to remove.
   * */
  public void remove(GRBNLConstr nlconstr) throws GRBException {
    int nlconstri = nlconstr.getindex();
    if (nlconstri >= 0) {
      // This is the same re-encoding as for SOS: index 0 becomes -3.
      nlconstri = -3 - nlconstri;
    } else if (nlconstri == -1) {
      throw new GRBException("Not in the model for removing", 20001);
    }
    nlconstr.setindex(nlconstri);
  }

  /**
   * Retrieve the environment of this model.
   * 
   * @throws GRBException when failed.
   */
  public GRBEnv getEnv() throws GRBException {
    // A model handle of 0 means no model is loaded. Every accessor below makes this check before
    // touching the native side, except resetParams.
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    // The returned GRBEnv wraps this model's env handle, so parameter changes made through it
    // reach the same handle that get and set use here.
    return new GRBEnv(env);
  }
  
  /**
   * Retrieve a concurrent environment for the optimized model.
   *
   * Don't forget to call discardConcurrentEnvs after all concurrent environments are no longer needed.
   */
  public GRBEnv getConcurrentEnv(int num) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    
    // A zero handle is the only failure signal here, so the message is fixed text rather than one
    // read from env.
    long cenv = GurobiJni.getconcurrentenv(model, num);
    
    if (cenv == 0) {
      throw new GRBException("Failed to create concurrent env", 10003);
    }
    
    return new GRBEnv(cenv);
  }
  
  /**
   * Discard the concurrent environments created by getConcurrentEnv.
   */
  public void discardConcurrentEnvs() throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    
    GurobiJni.discardconcurrentenvs(model);
  }
  
  /**
   * Retrieve the JSON representation of the optimized model's current solution.
   * 
   * @throws GRBException when failed.
   */
  public String getJSONSolution() throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }

    // The native call fills slot 0, and the value is returned as received.
    String value[] = new String[1];
    int error = GurobiJni.getJSONSolution(model, value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return value[0];
  }

  /**
   * Retrieve a multiobj environment for the model.
   *
   * Don't forget to call discardMultiobjEnvs after all multiobj environments are no longer needed
   * 
   */
  public GRBEnv getMultiobjEnv(int index) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    
    // As with concurrent environments, a zero handle means creation failed.
    long cenv = GurobiJni.getmultiobjenv(model, index);
    
    if (cenv == 0) {
      throw new GRBException("Failed to create multiobj env", 10003);
    }
    
    return new GRBEnv(cenv);
  }

  /**
   * Discard the multiobj environments created by getMultiobjEnv.
   * 
   */
  public void discardMultiobjEnvs() throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    
    GurobiJni.discardmultiobjenvs(model);
  }
  
  /**
   * Query the value of an integer model parameter.
   *
   * @throws GRBException when failed.
   */
  public int get(GRB.IntParam param) throws GRBException   {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int value[] = new int[1];
    // Parameters are read and written through env, not model. The model check still runs first, so
    // a model that is not loaded raises error 20003 even though env is used.
    int error = GurobiJni.getintparam(env, param.toString(), value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return value[0];
  }

  /**
   * Query the value of an floating-point model parameter.
   *
   * @throws GRBException when failed.
   */
  public double get(GRB.DoubleParam param) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    double value[] = new double[1];
    int error = GurobiJni.getdblparam(env, param.toString(), value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return value[0];
  }

  /**
   * Query the value of an string model parameter.
   *
   * @throws GRBException when failed.
   */
  public String get(GRB.StringParam param) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    String value[] = new String[1];
    int error = GurobiJni.getstrparam(env, param.toString(), value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return value[0];
  }

  /**
   * Modify the value of an integer model parameter.
   *
   * @throws GRBException when failed.
   */
  public void set(GRB.IntParam param, int newval) throws GRBException   {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int error = GurobiJni.setintparam(env, param.toString(), newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of an floating-point model parameter.
   *
   * @throws GRBException when failed.
   */
  public void set(GRB.DoubleParam param, double newval) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int error = GurobiJni.setdblparam(env, param.toString(), newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of an string model parameter.
   *
   * @throws GRBException when failed.
   */
  public void set(GRB.StringParam param, String newval) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int error = GurobiJni.setstrparam(env, param.toString(), newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of a parameter via the string API.
   *
   * @throws GRBException when failed.
   */
  public void set(String param, String newval) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    // Both the name and the value are passed as strings, and the native side parses and validates
    // them.
    int error = GurobiJni.setparam(env, param, newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }
  
  /**
   * Reset the values of all modified parameters back to their default values.
   *
   * @throws GRBException if an error is encountered.
   */
  public void resetParams() throws GRBException {
    // Unlike the other parameter methods, this one makes no loaded-model check and goes straight
    // to env.
    int error = GurobiJni.resetparams(env);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Query the value of an integer model attribute.
   *
   * @throws GRBException when failed.
   */
  public int get(GRB.IntAttr attr) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int ind[] = new int[1];
    int val[] = new int[1];
    // This is a model-level scalar read. The value comes back in val[0], and ind is only a buffer
    // the native call requires.
    int error = GurobiJni.getintattrlist(model, attr.toString(), 0, -1,
                                      ind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return val[0];
  }

  /**
   * Query the value of a floating-point model attribute.
   *
   * @throws GRBException when failed.
   */
  public double get(GRB.DoubleAttr attr) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int ind[] = new int[1];
    double val[] = new double[1];
    int error = GurobiJni.getdblattrlist(model, attr.toString(), 0, -1,
                                      ind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return val[0];
  }

  /**
   * Query the value of a string model attribute.
   *
   * @throws GRBException when failed.
   */
  public String get(GRB.StringAttr attr) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int ind[] = new int[1];
    String val[] = new String[1];
    int error = GurobiJni.getstrattrlist(model, attr.toString(), 0, -1,
                                      ind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return val[0];
  }


  /**
   * Modify the value of an integer model attribute.
   *
   * @throws GRBException when failed.
   */
  public void set(GRB.IntAttr attr, int newval) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int ind[] = new int[1];
    int val[] = new int[1];
    // The new value travels in a one-slot array because the native list setter takes arrays.
    val[0] = newval;
    int error = GurobiJni.setintattrlist(model, attr.toString(), 0, -1,
                                      ind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of an floating-point model attribute.
   *
   * @throws GRBException when failed.
   */
  public void set(GRB.DoubleAttr attr, double newval) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int ind[] = new int[1];
    double val[] = new double[1];
    val[0] = newval;
    int error = GurobiJni.setdblattrlist(model, attr.toString(), 0, -1,
                                      ind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Modify the value of an string model attribute.
   *
   * @throws GRBException when failed.
   */
  public void set(GRB.StringAttr attr, String newval) throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", 20003);
    }
    int ind[] = new int[1];
    String val[] = new String[1];
    val[0] = newval;
    int error = GurobiJni.setstrattrlist(model, attr.toString(), 0, -1,
                                      ind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  /**
   * Query variable attribute values (in array form).
   *
   * @throws GRBException when failed.
   */
  public int[] get(GRB.IntAttr attr, GRBVar[] vars) throws GRBException {
    // The result has one entry per element of vars, in the same order. In getattr, the fourth
    // argument is the array depth (1, 2 or 3) and the last is the value type: 0 int, 1 char, 2
    // double, 3 String.
    int values[] = new int[vars.length];
    getattr(attr.toString(), (Object) vars, values, 1, 0, 0);
    return values;
  }
  public char[] get(GRB.CharAttr attr, GRBVar[] vars) throws GRBException {
    char values[] = new char[vars.length];
    // Type code 1 selects char values.
    getattr(attr.toString(), (Object) vars, values, 1, 0, 1);
    return values;
  }
  public double[] get(GRB.DoubleAttr attr, GRBVar[] vars) throws GRBException {
    double values[] = new double[vars.length];
    // Type code 2 selects double values.
    getattr(attr.toString(), (Object) vars, values, 1, 0, 2);
    return values;
  }
  public String[] get(GRB.StringAttr attr, GRBVar[] vars) throws GRBException {
    String values[] = new String[vars.length];
    // Type code 3 selects String values.
    getattr(attr.toString(), (Object) vars, values, 1, 0, 3);
    return values;
  }

  public int[] get(GRB.IntAttr attr, GRBVar[] vars, int start, int len) throws GRBException {
    // Only the slice of len elements starting at start is queried, and the result has length len.
    // For example, start 2 and len 3 reads vars[2] to vars[4].
    GRBVar vars1[] = subArray(vars, start, len);
    int values[] = new int[len];
    getattr(attr.toString(), vars1, values, 1, 0, 0);
    return values;
  }
  public char[] get(GRB.CharAttr attr, GRBVar[] vars, int start, int len) throws GRBException {
    GRBVar vars1[] = subArray(vars, start, len);
    char values[] = new char[len];
    getattr(attr.toString(), vars1, values, 1, 0, 1);
    return values;
  }
  public double[] get(GRB.DoubleAttr attr, GRBVar[] vars, int start, int len) throws GRBException {
    GRBVar vars1[] = subArray(vars, start, len);
    double values[] = new double[len];
    getattr(attr.toString(), vars1, values, 1, 0, 2);
    return values;
  }
  public String[] get(GRB.StringAttr attr, GRBVar[] vars, int start, int len) throws GRBException {
    GRBVar vars1[] = subArray(vars, start, len);
    String values[] = new String[len];
    getattr(attr.toString(), vars1, values, 1, 0, 3);
    return values;
  }
  // I/J dimension array version
  public int[][] get(GRB.IntAttr attr, GRBVar[][] vars) throws GRBException {
    // checkdim2 decides the outcome before any array is built. A result of 1 yields null, 2 raises
    // error 10003, and any other value proceeds.
    int result = checkdim2(vars);
    if (result == 1) {
      return (int[][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    // vars[0].length is read only after checkdim2 has passed, and the result is sized from row 0
    // for every row. For example, a 3-by-4 vars gives a 3-by-4 result.
    int len1 = vars[0].length;
    int values[][] = new int[len][len1];
    getattr(attr.toString(), (Object) vars, values, 2, 0, 0);
    return values;
  }
  public char[][] get(GRB.CharAttr attr, GRBVar[][] vars) throws GRBException {
    int result = checkdim2(vars);
    if (result == 1) {
      return (char[][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    char values[][] = new char[len][len1];
    getattr(attr.toString(), (Object) vars, values, 2, 0, 1);
    return values;
  }
  public double[][] get(GRB.DoubleAttr attr, GRBVar[][] vars) throws GRBException {
    int result = checkdim2(vars);
    if (result == 1) {
      return (double[][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    double values[][] = new double[len][len1];
    getattr(attr.toString(), (Object) vars, values, 2, 0, 2);
    return values;
  }
  public String[][] get(GRB.StringAttr attr, GRBVar[][] vars) throws GRBException {
    int result = checkdim2(vars);
    if (result == 1) {
      return (String[][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    String values[][] = new String[len][len1];
    getattr(attr.toString(), (Object) vars, values, 2, 0, 3);
    return values;
  }
  // I/J/K dimension array version
  public int[][][] get(GRB.IntAttr attr, GRBVar[][][] vars) throws GRBException {
    // checkdim3 works like checkdim2: 1 yields null, and 2 raises error 10003.
    int result = checkdim3(vars);
    if (result == 1) {
      return (int[][][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    // The result is sized from vars[0] and vars[0][0], so a 2-by-3-by-5 vars gives a 2-by-3-by-5
    // result.
    int len2 = vars[0][0].length;
    int values[][][] = new int[len][len1][len2];
    getattr(attr.toString(), (Object) vars, values, 3, 0, 0);
    return values;
  }
  public char[][][] get(GRB.CharAttr attr, GRBVar[][][] vars) throws GRBException {
    int result = checkdim3(vars);
    if (result == 1) {
      return (char[][][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    char values[][][] = new char[len][len1][len2];
    getattr(attr.toString(), (Object) vars, values, 3, 0, 1);
    return values;
  }
  public double[][][] get(GRB.DoubleAttr attr, GRBVar[][][] vars) throws GRBException {
    int result = checkdim3(vars);
    if (result == 1) {
      return (double[][][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    double values[][][] = new double[len][len1][len2];
    getattr(attr.toString(), (Object) vars, values, 3, 0, 2);
    return values;
  }
  public String[][][] get(GRB.StringAttr attr, GRBVar[][][] vars) throws GRBException {
    int result = checkdim3(vars);
    if (result == 1) {
      return (String[][][]) null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", 10003);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    String values[][][] = new String[len][len1][len2];
    getattr(attr.toString(), (Object) vars, values, 3, 0, 3);
    return values;
  }
}
