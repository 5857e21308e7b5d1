package com.dortador.gurobi;

import java.util.ArrayList;

/** 
 * Gurobi Model object.
 * Use this object to query and modify all information related to a Gurobi
 * model. For example, you use objects of this class to change attributes of
 * variables or constraints, to modify the coefficients of the constraint
 * matrix, or to initiate the optimization process.
 */
public class GRBModel implements AutoCloseable {

  /**
   * Pointer to native Gurobi environment object.
   */

  private long env;

  /**
   * Pointer to native Gurobi model object.
   */

  private long model;

  /**
   * Pointer to native Gurobi callback data object.
   */

  private long jcbdata;

  /**
   * Java callback object.
   */

  private GRBCallback cb;

  /**
   * Model handle shared with the variable and constraint objects.
   */

  private GRBCObj Cmodel;

  /**
   * Number of rows.
   */

  private int rows;

  /**
   * Number of columns.
   */

  private int cols;

  /**
   * Number of SOSs.
   */

  private int numsos;

  /**
   * Number of quadratic constraints.
   */

  private int numqconstrs;

  /**
   * Number of general constraints.
   */

  private int numgenconstrs;

  /**
   * Number of nonlinear constraints.
   */

  private int numnlconstrs;

  /**
   * Is the model freed (0 - no, otherwise yes).
   */

  private int isfreed;

  /**
   * Callback location setting passed to the native optimization calls.
   */

  private int wheres = -1;

  /**
   * Variables of the model.
   */

  private ArrayList<GRBVar> vars;

  /**
   * Linear constraints of the model.
   */

  private ArrayList<GRBConstr> constrs;

  /**
   * SOS constraints of the model.
   */

  private ArrayList<GRBSOS> sos;

  /**
   * Quadratic constraints of the model.
   */

  private ArrayList<GRBQConstr> qconstrs;

  /**
   * General constraints of the model.
   */

  private ArrayList<GRBGenConstr> genconstrs;

  /**
   * Nonlinear constraints of the model.
   */

  private ArrayList<GRBNLConstr> nlconstrs;

  /**
   * Get the linear part of an objective of the model. The index chooses
   * which objective to query (for multi-objective models). For objective 0,
   * an exception is thrown if the objective has quadratic terms.
   *
   * @param index Index of the objective to query (for multi-objective models).
   * @return Linear expression holding the model objective.
   * @exception GRBException Error querying linear objective.
   */

  public GRBLinExpr getObjective(int index) throws GRBException {
    int error = 0;
    int[] objnumber = new int[1];
    int[] jind = new int[1];
    int[] jqnz = new int[1];
    int[] jcols = new int[1];
    double[] jobjcon = new double[1];

    // ObjNumber is an environment parameter that picks which objective the ObjN and ObjNCon
    // attributes refer to. The current value is saved here so it can be written back further down.
    error = GurobiJni.getintparam(env, "ObjNumber", objnumber);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    error = GurobiJni.setintparam(env, "ObjNumber", index);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    // With length -1 and a one-element index array, a scalar model attribute is read into element
    // 0. The same form is used for ObjNCon and NumQNZs.
    error = GurobiJni.getintattrlist(model, "NumVars", 0,
                                     -1, jind, jcols);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
    int tcols = jcols[0];

    error = GurobiJni.getdblattrlist(model, "ObjNCon", 0,
                                     -1, jind, jobjcon);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
    double objcon = jobjcon[0];

    double[] obj = new double[tcols];

    // With no columns the native call is skipped, and error still holds 0 from the previous check.
    if (tcols > 0) error = GurobiJni.getdblattrlist(model, "ObjN", 0,
                                                    tcols, null, obj);

    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    // This restores the ObjNumber value saved at the start, so the caller sees it unchanged after
    // a successful query.
    error = GurobiJni.setintparam(env, "ObjNumber", objnumber[0]);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    GRBLinExpr le = new GRBLinExpr();
    le.addConstant(objcon);
    // Zero coefficients are skipped, so the result holds only nonzero terms. vars.get(i) relies on
    // the vars list being in native column order.
    for (int i=0; i<tcols; i++)
      if (obj[i] != 0.0)
        le.addTerm(obj[i], vars.get(i));

    // Only objective 0 is checked for quadratic terms, and only after the linear expression has
    // been built.
    if (index == 0) {
      error = GurobiJni.getintattrlist(model, "NumQNZs", 0,
                                       -1, jind, jqnz);
      if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                             error);
      int qnz = jqnz[0];

      if (qnz > 0)
        throw new GRBException("Objective is quadratic", 10005);
    }

    return le;
  }

  /**
   * Query the value of a piecewise-linear objective function. This function
   * reports the points that define the piecewise-linear objective function for
   * one variable.
   * If x or y is null, only the number of points is returned.
   *
   * @param var The variable to query.
   * @param x Array receiving the x values of the points.
   * @param y Array receiving the objective values at the points defined
   * by the x array.
   * @return The number of points in the piecewise-linear function.
   * @exception GRBException Error querying piecewise-linear objective.
   */

  public int getPWLObj(GRBVar var, double[] x, double[] y) 
    throws GRBException {
    int error = 0;
    // Columns at or beyond cols count as not in the model, which includes variables that have not
    // been applied yet.
    int col = var.getcolno();
    if (col < 0 || col >= cols)
      throw new GRBException("Not in the model", 20001);

    int[] pts = new int[1];
    pts[0] = 0;
    // The first call passes null arrays, so only the number of points is filled into pts[0].
    error = GurobiJni.getpwlobj(model, col, pts, null, null);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    // If either array is null, only the count is returned, so callers can size their arrays from
    // this result.
    if (x == null || y == null) return pts[0];
    if (x.length < pts[0])
      throw new GRBException("Array too short", 10003);
    if (y.length < pts[0])
      throw new GRBException("Array too short", 10003);

    // The second call fills x and y, which were just checked to hold pts[0] entries.
    error = GurobiJni.getpwlobj(model, col, pts, x, y);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    return pts[0];
  }

  /**
   * Set the model objective to c<super>T</super>x + x<super>T</super>Qx,
   * where c is a linear expression and Q is a quadratic expression. The
   * current ModelSense is left unchanged. The objective function specified by
   * this method will override any previous objective (both linear and
   * quadratic portions).
   *
   * @param expr Quadratic expression to set as objective.
   * @exception GRBException Error setting objective.
   */

  public void setObjective(GRBExpr expr)
    throws GRBException {
    setObjective(expr, 0);
  }

  /**
   * Set the model objective to c<super>T</super>x + x<super>T</super>Qx,
   * where c is a linear expression and Q is a quadratic expression. A
   * nonzero sense is written to the ModelSense attribute; 0 leaves the
   * current ModelSense unchanged. The objective function specified by this
   * method will override any previous objective (both linear and quadratic
   * portions).
   *
   * @param expr Quadratic expression to set as objective.
   * @param sense Optimization sense, or 0 to keep the current one.
   * @exception GRBException Error setting objective.
   */

  public void setObjective(GRBExpr expr, int sense)
    throws GRBException {
    int error = 0;
    int[] jind = new int[1];
    int[] jqnz = new int[1];
    double[] jobjcon = new double[1];

    // Existing quadratic objective terms are removed first, so a purely linear expr also replaces
    // a previous quadratic objective.
    error = GurobiJni.delq(model);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    int tcols;

    // In update mode 1, variables added but not yet applied already count, so vars.size() is used.
    // Otherwise only the cols count is used.
    if (getupdmode() == 1)
      tcols = vars.size();
    else
      tcols = cols;

    GRBLinExpr le;
    if (expr instanceof GRBQuadExpr)
      le = ((GRBQuadExpr) expr).getLinExpr();
    else
      le = (GRBLinExpr) expr;

    double[] obj = new double[tcols];
    // Every column is written, so variables missing from expr end up with objective coefficient 0.
    for (int i=0; i<tcols; i++) obj[i] = 0.0;
    // Repeated variables are summed. For example, 2x + 3x gives obj[x] = 5.
    for (int i=0; i<le.size(); i++) {
      int j = le.getVar(i).getcolno();
      if (j < 0)
        throw new GRBException("Variable not in model", 20001);
      else
        obj[j] += le.getCoeff(i);
    }

    if (tcols > 0) error = GurobiJni.setdblattrlist(model, "Obj", 0,
                                                    tcols, null, obj);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    // The constant is always written, so a previous objective constant is replaced even when it is
    // 0.
    jobjcon[0] = le.getConstant();
    error = GurobiJni.setdblattrlist(model, "ObjCon", 0,
                                     -1, jind, jobjcon);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    // A sense of 0 keeps the current ModelSense.
    if (sense != 0) {
      jind[0] = sense;
      error = GurobiJni.setintattrlist(model, "ModelSense", 0,
                                       -1, jind, jind);
      if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                             error);
    }

    // Quadratic terms are added only after delq and the linear part. Any term whose variable has a
    // negative column number rejects all the Q terms before addqpterms is called.
    if (expr instanceof GRBQuadExpr) {
      GRBQuadExpr qe = (GRBQuadExpr) expr;
      int qnz = qe.size();

      int[] qrow = new int[qnz];
      int[] qcol = new int[qnz];
      double[] qval = new double[qnz];
      for (int i=0; i<qnz; i++) {
        qrow[i] = qe.getVar1(i).getcolno();
        qcol[i] = qe.getVar2(i).getcolno();
        if (qrow[i] < 0 || qcol[i] < 0)
          throw new GRBException("Variable not in model", 20001);
        qval[i] = qe.getCoeff(i);
      }

      error = GurobiJni.addqpterms(model, qnz, qrow, qcol, qval);
      if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                             error);
    }
  }

  /**
   * Set an objective of a multi-objective model. The index chooses which
   * objective is set.
   *
   * @param expr Linear expression to set as objective.
   * @param index Number of objective to set.
   * @param priority Priority of objective (integer).
   * @param weight Weight for objective.
   * @param abstol Absolute tolerance (for multi-objective optimization).
   * @param reltol Relative tolerance (for multi-objective optimization).
   * @param name Name of objective.
   * @exception GRBException Error setting objective.
   */

  public void setObjectiveN(GRBLinExpr expr, int index, int priority,
                            double weight, double abstol, double reltol,
                            String name)
    throws GRBException {
    int error = 0;

    int len = expr.size();
    int[] ind = new int[len];
    double[] val = new double[len];
    double objcon = expr.getConstant();
    for (int i=0; i<len; i++) {
      // Unlike setObjective, repeated variables are passed to the native call as they are, without
      // being summed.
      ind[i] = expr.getVar(i).getcolno();
      val[i] = expr.getCoeff(i);
      if (ind[i] < 0)
        throw new GRBException("Variable not in model", 20001);
    }

    error = GurobiJni.setobjectiven(model, index, priority, weight,
                                    abstol, reltol, name, objcon, len,
                                    ind, val);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

  }

  /**
   * Set the value of a piecewise-linear objective function. Specifies the
   * points that define a piecewise-linear objective function for a single
   * variable. If the arrays differ in length, the shorter length is used.
   *
   * @param var The variable to modify.
   * @param x The x values of the points.
   * @param y Values of the objective function evaluated at the points defined
   * by the x array.
   * @exception GRBException Error setting piecewise-linear objective.
   */

  public void setPWLObj(GRBVar var, double[] x, double[] y)
    throws GRBException {
    int error = 0;
    int col = var.getcolno();
    if (col < 0)
      throw new GRBException("Not in the model", 20001);

    // Unlike getPWLObj, null arrays are an error here rather than a count-only request.
    if (x == null || y == null)
      throw new GRBException("Null arrays", 10002);

    // The shorter array sets the point count. For example, x of length 4 and y of length 3 give 3
    // points.
    int points = x.length;
    if (y.length < points)
      points = y.length;

    if (points <= 0)
      throw new GRBException("Empty arrays", 10003);

    error = GurobiJni.setpwlobj(model, col, points, x, y);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Set the nonlinear portion of the model objective. The number of nodes
   * used is the length of the shortest array.
   * 
   * @param opcode Array of operation codes for nonlinear objective.
   * @param data Array of operation arguments.
   * @param parent Array of parent indices.
   * @exception GRBException Error setting nonlinear objective.
   */

  public void setNLObj(int[] opcode, double[] data, int[] parent)
    throws GRBException {
    int error = 0;

    if (this.model == 0)
      throw new GRBException("Model not loaded", 20003);

    if (opcode == null || opcode.length <= 0)
      throw new GRBException("Empty opcode array", 10003);
    // The node count is the shortest of the three arrays. For example, lengths 5, 4 and 6 give 4
    // nodes.
    int nnodes = opcode.length;

    if (data == null || data.length <= 0)
      throw new GRBException("Empty data array", 10003);
    nnodes = Math.min(data.length, nnodes);

    if (parent == null || parent.length <= 0)
      throw new GRBException("Empty parent array", 10003);
    nnodes = Math.min(parent.length, nnodes);

    error = GurobiJni.setnlobj(this.model, nnodes, opcode, data, parent);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Query the nonlinear portion of the model objective.
   * You can pass null in any of the opcode, data or parent arrays, in
   * which case that data will not be retrieved.
   * 
   * @param nnodes Number of nonlinear objective nodes.
   * @param opcode Array of operation codes for nonlinear objective.
   * @param data Array of operation arguments.
   * @param parent Array of parent indices.
   * @exception GRBException Error querying nonlinear objective.
   */

  public void getNLObj(int[] nnodes, int[] opcode, double[] data, int[] parent)
    throws GRBException {
    int error = 0;

    if (this.model == 0)
      throw new GRBException("Model not loaded", 20003);

    int len[] = new int[1];

    // Any of opcode, data or parent may be null, and len[0] receives the node count.
    error = GurobiJni.getnlobj(this.model, len, opcode, data, parent);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    if (opcode != null && opcode.length < len[0])
      throw new GRBException("Opcode array too short", 10003);
    if (data != null && data.length < len[0])
      throw new GRBException("Data array too short", 10003);
    if (parent != null && parent.length < len[0])
      throw new GRBException("Parent array too short", 10003);

    // nnodes is optional, and the count is reported only if it is non-null.
    if (nnodes != null) nnodes[0] = len[0];
  }

  /**
   * Delete the model's nonlinear objective.
   * 
   * @exception GRBException Error deleting nonlinear objective.
   */

  public void delNLObj()
    throws GRBException {
    int error = 0;

    if (this.model == 0)
      throw new GRBException("Model not loaded", 20003);

    error = GurobiJni.delnlobj(this.model);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Add a nonlinear constraint to the model.
   * 
   * @param opcode Array of operation codes for nonlinear expression.
   * @param data Array of operation arguments.
   * @param parent Array of parent indices.
   * @param sense Constraint sense.
   * @param rhs Right hand side value for new constraint.
   * @param constrname Name of nonlinear constraint to add.
   * @return Returns an object that identifies the nonlinear constraint.
   * @exception GRBException Error adding nonlinear constraint.
   */

  public GRBNLConstr addNLConstr(int[] opcode, double[] data, int[] parent,
                                 char sense, double rhs, String constrname)
    throws GRBException {
    int error = 0;

    if (this.model == 0)
      throw new GRBException("Model not loaded", 20003);

    if (opcode == null || opcode.length <= 0)
      throw new GRBException("Empty opcode array", 10003);
    // The node count is the shortest of the three arrays, as in setNLObj.
    int nnodes = opcode.length;

    if (data == null || data.length <= 0)
      throw new GRBException("Empty data array", 10003);
    nnodes = Math.min(data.length, nnodes);

    if (parent == null || parent.length <= 0)
      throw new GRBException("Empty parent array", 10003);
    nnodes = Math.min(parent.length, nnodes);

    error = GurobiJni.addnlconstr(this.model, nnodes, opcode, data, parent,
                                  sense, rhs, constrname);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    // Index -1 marks a constraint that has no position yet. getNLConstrLHS rejects it with "Not in
    // the model" until it is given a nonnegative index.
    GRBNLConstr nlc = new GRBNLConstr(Cmodel, -1);
    this.nlconstrs.add(nlc);

    return nlc;
  }

  /**
   * Query the left-hand side of a nonlinear constraint.
   * You can pass null in any of the opcode, data or parent arrays, in
   * which case that data will not be retrieved.
   * 
   * @param nlc The nonlinear constraint to query.
   * @param nnodes Size of retrieved expression tree.
   * @param opcode Array of operation codes for nonlinear expression.
   * @param data Array of operation arguments.
   * @param parent Arrays of parent indices.
   * @exception GRBException Error querying nonlinear constraint LHS.
   */

  public void getNLConstrLHS(GRBNLConstr nlc, int[] nnodes,
                             int[] opcode, double[] data, int[] parent)
    throws GRBException {
    int error = 0;

    if (this.model == 0)
      throw new GRBException("Model not loaded", 20003);

    int nlci = nlc.getindex();
    if (nlci < 0)
      throw new GRBException("Not in the model", 20001);

    int len[] = new int[1];

    error = GurobiJni.getnlconstr(this.model, nlci, len, opcode, data, parent);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    if (opcode != null && opcode.length < len[0])
      throw new GRBException("Opcode array too short", 10003);
    if (data != null && data.length < len[0])
      throw new GRBException("Data array too short", 10003);
    if (parent != null && parent.length < len[0])
      throw new GRBException("Parent array too short", 10003);

    // nnodes is optional, and the count is reported only if it is non-null.
    if (nnodes != null) nnodes[0] = len[0];
  }

  /**
   * Optimize the model. Pending model updates are applied first.
   *
   * @exception GRBException Error optimizing model.
   */

  public void optimize()
    throws GRBException {

    int error = 0;
    int hascb = 0;

    // Pending changes are applied first, so the solve sees the current model.
    update();

    // The native side is only told whether a callback is set. A null callback means 0.
    if (cb != null) hascb = 1;

    String[] errormsg = new String[1];

    // The third argument 0 requests a blocking solve. The native side puts its message into
    // errormsg[0], which is used instead of geterrormsg.
    error = jnioptimize(model, hascb, 0, null, errormsg, wheres);
    if (error != 0) throw new GRBException(errormsg[0], error);
  }

  /**
   * Asynchronous optimization request. This method initiates a model
   * optimization, but then returns immediately, so that the application
   * can perform other tasks.
   *
   * @exception GRBException Error optimizing model.
   */


  public void optimizeasync()
    throws GRBException {
    int error = 0;
    int hascb = 0;

    update();

    long[] tcbdata = new long[1];

    if (cb != null) hascb = 1;

    String[] errormsg = new String[1];

    // The third argument 1 starts the solve without waiting. tcbdata receives the native callback
    // data handle.
    error = jnioptimize(model, hascb, 1, tcbdata, errormsg, wheres);
    if (error != 0) throw new GRBException(errormsg[0], error);

    // The handle is kept only when a callback is set. Otherwise jcbdata is reset to 0.
    if (hascb != 0)
      jcbdata = tcbdata[0];
    else
      jcbdata = 0;
  }

  /**
   * Optimize the model as a batch request. Callbacks are not supported.
   *
   * @return The string reported by the batch request.
   * @exception GRBException Error optimizing model.
   */

  public String optimizeBatch()
    throws GRBException {
    int error = 0;

    // The update runs before the callback check, so pending changes are applied even when the
    // request is then refused.
    update();

    if (cb != null)
      throw new GRBException("Batch Optimize does not support callbacks",
                             10003);

    String[] value = new String[1];
    error = jnioptimizebatch(model, value);

    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    return value[0];
  }

  /**
   * Converts the model to a fixed model, then brings the Java-side lists of
   * variables and constraints in line with it. SOS, general and nonlinear
   * constraints are dropped.
   *
   * @exception GRBException Error creating fixed model.
   */

  public void convertToFixed()
    throws GRBException {
    // Pending deletions are refused because the list updates below assume the existing wrappers
    // still match native indices 0..count-1.
    if (hasPendingDeletions())
      throw new GRBException("Error: model has pending changes, not supported for convertToFixed()", 10024);
    int error = 0;

    error = jniconverttofixed(model);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env), error);

    int xrows = get(GRB.IntAttr.NumConstrs);
    // Only growth is handled: wrapper objects are appended from the old count up to the new one,
    // so existing objects keep their indices. For example, rows 10 and NumConstrs 12 add
    // constraints 10 and 11. If a count shrinks, nothing is removed from the lists.
    for (int i = rows; i < xrows; i++)
      constrs.add(new GRBConstr(Cmodel, i));
    rows = xrows;

    int xcols = get(GRB.IntAttr.NumVars);
    int xnumqconstrs = get(GRB.IntAttr.NumQConstrs);
    for (int i = cols; i < xcols; i++)
      vars.add(new GRBVar(Cmodel, i));
    for (int i = numqconstrs; i < xnumqconstrs; i++)
      qconstrs.add(new GRBQConstr(Cmodel, i));
    cols = xcols;
    numqconstrs = xnumqconstrs;

    // The Java-side SOS, general and nonlinear lists and their counts are emptied, so they no
    // longer track anything after the conversion.
    sos.clear();
    numsos = 0;
    genconstrs.clear();
    numgenconstrs = 0;
    nlconstrs.clear();
    numnlconstrs = 0;
  }

  /**
   * Compute an Irreducible Inconsistent Subsystem.
   *
   * @exception GRBException Error computing IIS.
   */

  public void computeIIS()
    throws GRBException {

    int error = 0;
    int hascb = 0;

    // Pending changes are applied first, and callback use is reported the same way as in optimize.
    update();

    if (cb != null) hascb = 1;

    String[] errormsg = new String[1];

    error = jnicomputeIIS(model, hascb, errormsg, wheres);
    if (error != 0) throw new GRBException(errormsg[0], error);
  }

  /**
   * Perform the tuning feature.
   *
   * @exception GRBException Error tuning model.
   */

  public void tune()
    throws GRBException {

    int error = 0;
    int hascb = 0;

    // Pending changes are applied first, and callback use is reported the same way as in optimize.
    update();

    if (cb != null) hascb = 1;

    String[] errormsg = new String[1];

    error = jnitune(model, hascb, errormsg, wheres);
    if (error != 0) throw new GRBException(errormsg[0], error);
  }

  /**
   * Retrieve a tuning result.
   *
   * @param x Number of requested result.
   * @exception GRBException Error retrieving tuning result.
   */

  public void getTuneResult(int x)
    throws GRBException {
    int error = 0;

    error = GurobiJni.gettuneresult(model, x);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Reset the model, undoing all optimization performed on it.
   * This command returns a model to an unsolved state.
   *
   * @exception GRBException Error resetting model.
   */

  public void reset()
    throws GRBException {
    int error = 0;

    // A clearall value of 0 is passed, as reset(0) would do.
    error = GurobiJni.reset(model, 0);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Reset the model, undoing all optimization performed on it.
   * This command returns a model to an unsolved state.
   *
   * @param clearall Should we clear all advanced data?
   * @exception GRBException Error resetting model.
   */

  public void reset(int clearall)
    throws GRBException {
    int error = 0;

    error = GurobiJni.reset(model, clearall);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Check model formulation.
   *
   * @exception GRBException Error checking model.
   */

  public void check() throws GRBException {
    int error = 0;

    error = GurobiJni.checkmodel(model);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
  }

  /**
   * Terminate an ongoing optimization. Does nothing if the model has been
   * freed.
   */

  public void terminate() {
    // The freed flag keeps a released model handle from reaching the native terminate call.
    if (isfreed == 0)
      GurobiJni.terminate(model);
  }
}
