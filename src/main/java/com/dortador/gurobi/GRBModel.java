package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Java wrapper around one native model handle. The counts cols, rows, numsos, numqconstrs,
 * numgenconstrs and numnlconstrs mirror the native model, and every getter bounds its list access
 * by these counts, not by the list sizes.
 */
public class GRBModel implements AutoCloseable {

  // Range above which we assume the range is unbounded
  static private final double RANGEBD = 1E20;

  // Environment
  private GRBEnv     genv;       // GRBEnv that created this object
  private GRBCObj    Cmodel;        // C object
  private long        env;        // Environment
  private long        model;      // Record of the whole model
  private long        cbmodel;    // Model for current callback
  private long        cbdata;     // cbdata for current callback.
  private long        jcbdata;    // JNI Callback data struct.

  private int         where;      // Optimization stage for current callback

  // Model statistics
  private int         cols;
  private int         rows;
  private int         numsos;
  private int         numqconstrs;
  private int         numgenconstrs;
  private int         numnlconstrs;

  private int         newranges;

  // Has the model already been cleaned up?
  private int         isfreed;

  private int         updatemode = -1;

  private int         wheres = -1;

  // Stores variables, constraints, etc.
  private ArrayList<GRBVar> vars;
  private ArrayList<GRBConstr> constrs;
  private ArrayList<GRBSOS> sos;
  private ArrayList<GRBQConstr> qconstrs;
  private ArrayList<GRBGenConstr> genconstrs;
  private ArrayList<GRBNLConstr> nlconstrs;

  // Callback object
  private GRBCallback cb = null;

  /**
   * Default constructor for GRBModel.
   */
  GRBModel() {
    // Creates no native model; the factory methods below fill in genv, env and model and then call
    // populate(false), which creates Cmodel.
    isfreed = 0;

    cols = 0;
    rows = 0;
    numsos = 0;

    vars = new ArrayList<GRBVar>();
    constrs = new ArrayList<GRBConstr>();
    sos = new ArrayList<GRBSOS>();
    qconstrs = new ArrayList<GRBQConstr>();
    genconstrs = new ArrayList<GRBGenConstr>();
    nlconstrs = new ArrayList<GRBNLConstr>();
  }

  /**
   * Create an empty model.
   *
   * @param env Environment for the new model
   */
  public GRBModel(GRBEnv env)
    throws GRBException {

    genv = env;
    this.env = env.get();
    int error[] = new int[1];
    // Only the environment is passed; every count and array argument is zero or null, so the
    // native model starts empty.
    model = GurobiJni.newmodel(error, this.env, null, 0, null, null, null, null, null);

    if (error[0] != 0 || model == 0)
      throw new GRBException("Failed to create model", error[0]);

    // From here on, error text is read from the model's own environment handle, not the one it was
    // created from.
    this.env = GurobiJni.getenv(model);

    // True skips the six attribute queries, since a freshly created model has no rows or columns.
    populate(true);
    genv.modelCntIncrease();
  }

  /**
   * Create a model by reading input data from a file.
   *
   * @param env Environment for the new model
   * @param filename Name of the file to read
   */
  public GRBModel(GRBEnv env, String filename)
    throws GRBException {

    genv = env;
    this.env = env.get();
    // A returned handle of 0 means the read failed. The message then comes from the creating
    // environment because no model environment exists yet.
    model = GurobiJni.readmodel(this.env, filename);

    if (model == 0)
      throw new GRBException(GurobiJni.geterrormsg(this.env), 10012);

    this.env = GurobiJni.getenv(model);
    
    populate(false);
    genv.modelCntIncrease();
  }

  /**
   * Create a new model by copying an existing model.
   *
   * @param model Model to be copied
   */
  public GRBModel(GRBModel model)
    throws GRBException {

    this(model, null);
  }

  /**
   * Create a new model by copying an existing model into the provided
   * environment.
   *
   * @param model Model to be copied
   * @param targetenv Environment for the new model (can be <CODE>null</CODE>)
   */
  public GRBModel(GRBModel model, GRBEnv targetenv)
    throws GRBException {

    // A null target passes 0, and the copy is then charged to the source model's GRBEnv below.
    long cenv = targetenv == null ? 0 : targetenv.get();
    long copy[] = new long[1];
 
    int error = GurobiJni.copymodel(model.model, cenv, copy);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (copy[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);

    if (targetenv == null)
      genv = model.genv;
    else
      genv = targetenv;
  
    this.model = copy[0];
    env = GurobiJni.getenv(this.model);

    populate(false);
    genv.modelCntIncrease();
  }

  /**
   * Retrieve C model pointer.
   *
   * @exclude
   */
  long get() {
    // Raw native handle; it stays valid only until dispose() runs.
    return model;
  }

  /**
   * Internal routine to populate variables, etc.
   *
   * @exclude
   */
  void populate(boolean empty)
    throws GRBException {

    // Set C model object
    if (Cmodel == null) Cmodel = new GRBCObj(model, 1);

    // Wrappers are rebuilt from scratch and element i wraps native index i. Callers rely on list
    // position equalling the native index.
    if (empty) {
      numnlconstrs = numgenconstrs = numqconstrs = numsos = rows = cols = 0;
    } else {
      prefetchAttr(GRB.IntAttr.NumVars);
      prefetchAttr(GRB.IntAttr.NumConstrs);
      prefetchAttr(GRB.IntAttr.NumSOS);
      prefetchAttr(GRB.IntAttr.NumQConstrs);
      prefetchAttr(GRB.IntAttr.NumGenConstrs);
      prefetchAttr(GRB.IntAttr.NumNLConstrs);
      cols             = get(GRB.IntAttr.NumVars);
      rows             = get(GRB.IntAttr.NumConstrs);
      numsos           = get(GRB.IntAttr.NumSOS);
      numqconstrs      = get(GRB.IntAttr.NumQConstrs);
      numgenconstrs    = get(GRB.IntAttr.NumGenConstrs);
      numnlconstrs     = get(GRB.IntAttr.NumNLConstrs);
    }

    vars = new ArrayList<GRBVar>(cols);
    constrs = new ArrayList<GRBConstr>(rows);
    sos = new ArrayList<GRBSOS>(numsos);
    qconstrs = new ArrayList<GRBQConstr>(numqconstrs);
    genconstrs = new ArrayList<GRBGenConstr>(numgenconstrs);
    nlconstrs = new ArrayList<GRBNLConstr>(numnlconstrs);

    // Wrappers share the single Cmodel; populate creates Cmodel only when it is still null.
    for (int i = 0; i < cols; i++)
      vars.add(new GRBVar(Cmodel, i));
    for (int i = 0; i < rows; i++)
      constrs.add(new GRBConstr(Cmodel, i));
    for (int i = 0; i < numsos; i++)
      sos.add(new GRBSOS(Cmodel, i));
    for (int i = 0; i < numqconstrs; i++)
      qconstrs.add(new GRBQConstr(Cmodel, i));
    for (int i = 0; i < numgenconstrs; i++)
      genconstrs.add(new GRBGenConstr(Cmodel, i));
    for (int i = 0; i < numnlconstrs; i++)
      nlconstrs.add(new GRBNLConstr(Cmodel, i));
  }

  /**
   * Dispose of underlying Gurobi model.
   */
  public void dispose() {
    // The isfreed flag makes dispose idempotent. Explicit close followed by finalization frees the
    // native object and decrements the environment's model count exactly once.
    if (isfreed == 0) {
      isfreed = 1;
      Cmodel.dispose();
      genv.modelCntDecrease();
    }
  }

  /**
   * Dispose of underlying Gurobi model.
   */
  protected void finalize()
  {
    dispose();
  }

  /**
   * Releases the Gurobi model object.
   */
  public void close() throws GRBException {
    dispose();
  }

  /**
   * Read model data from a file.
   *
   * @param filename Name of the file to read
   */
  public void read(String filename)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int error = GurobiJni.read(model, filename);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  /**
   * Write model data to a file. Pending model changes are applied first
   * when the file is a model file or an attribute file.
   *
   * @param filename Name of the file to write
   */
  public void write(String filename)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    // Each check returns 1 for yes, 0 for no, and any other value is an error code.
    int rtcode1 = GurobiJni.ismodelfile(filename);
    int rtcode2 = GurobiJni.isattrfile(filename);
    assert(!(rtcode1 == 1 && rtcode2 == 1));
    // Pending changes are applied only when exactly one kind matches. For example, a model file
    // (1,0) triggers update(), while neither kind (0,0) writes without updating.
    if (rtcode1 == 1 && rtcode2 == 0 || rtcode1 == 0 && rtcode2 == 1) {
      update();
    } else if (rtcode1 == 0 || rtcode1 == 1) {
      if (rtcode2 != 0 && rtcode2 != 1) {
        throw new GRBException(GurobiJni.geterrormsg(env), rtcode2);
      }
    } else {
      throw new GRBException(GurobiJni.geterrormsg(env), rtcode1);
    }

    int error = GurobiJni.write(model, filename);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  /**
   * Synchronize all active asynchronous activity.
   */
  public void sync()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    String errormsg[] = new String[1];
    int error = GurobiJni.sync(model, jcbdata, errormsg);
    // The stored callback data is kept only when sync returns 10017; any other result, success
    // included, clears it.
    if (error != 10017) {
      jcbdata = 0;
    }
    if (error != 0)
      throw new GRBException(errormsg[0], error);
  }

  /**
   * Create a new model corresponding to an LP relaxation of the
   * <CODE>GRBModel</CODE>.
   *
   * @return A <CODE>GRBModel</CODE> corresponding to the LP relaxation.
   */
  public GRBModel relax()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    long relaxed[] = new long[1];

    int error = GurobiJni.relaxmodel(model, relaxed);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (relaxed[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);

    // relax() and fixedModel() build from the model as last updated, because unlike presolve() and
    // dualize() they do not call update() first.
    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(relaxed[0]);
    newmodel.model = relaxed[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Create a new model corresponding to the current fixed MIP
   * model.
   *
   * @return A <CODE>GRBModel</CODE> corresponding to the fixed model.
   */
  public GRBModel fixedModel()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    long fixed[] = new long[1];

    int error = GurobiJni.fixedmodel(model, fixed);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (fixed[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);

    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(fixed[0]);
    newmodel.model = fixed[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Create a new model corresponding to the current presolved model.
   */
  public GRBModel presolve()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    // The presolved model is built from the native model, so pending changes are applied first.
    update();

    long presolved[] = new long[1];

    int error = GurobiJni.presolvemodel(model, presolved);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (presolved[0] == 0)
      throw new GRBException("Unable to create presolved model", 20002);

    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(presolved[0]);
    newmodel.model = presolved[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Create a new model corresponding to the dual of the current model.
   */
  public GRBModel dualize()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    update();

    long dual[] = new long[1];

    int error = GurobiJni.dualmodel(model, dual);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (dual[0] == 0)
      throw new GRBException("Unable to create dual model", 20002);

    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(dual[0]);
    newmodel.model = dual[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Create the feasibility model of this model.
   *
   * @return A <CODE>GRBModel</CODE> corresponding to the
   *         feasibility model.
   */
  public GRBModel feasibility()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    long feas[] = new long[1];

    int error = GurobiJni.feasibility(model, feas);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (feas[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);

    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(feas[0]);
    newmodel.model = feas[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Create a new model representing the linearization of this model.
   *
   * @return A <CODE>GRBModel</CODE> corresponding to the
   *         linearized model.
   */
  public GRBModel linearize()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    long linearized[] = new long[1];

    int error = GurobiJni.linearize(model, linearized);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (linearized[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);

    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(linearized[0]);
    newmodel.model = linearized[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Create a new model from a multi-scenario model by extracting
   * a single scenario.
   *
   * @return A <CODE>GRBModel</CODE> corresponding to the scenario model.
   */
  public GRBModel singleScenarioModel()
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    long singlescenario[] = new long[1];

    int error = GurobiJni.singlescenariomodel(model, singlescenario);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (singlescenario[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), 20002);

    GRBModel newmodel = new GRBModel();
    newmodel.genv = genv;
    newmodel.env = GurobiJni.getenv(singlescenario[0]);
    newmodel.model = singlescenario[0];

    newmodel.populate(false);
    newmodel.genv.modelCntIncrease();

    return newmodel;
  }

  /**
   * Modifies the <CODE>GRBModel</CODE> to create a feasibility relaxation.
   * All bounds and/or all linear constraints are relaxed with unit penalties.
   *
   * @param relaxobjtype Type of objective function for feasibility relaxation (0 to 2).
   * @param minrelax Minimize the original objective subject to relaxation feasibility.
   * @param vrelax Bound constraints should be relaxed if needed.
   * @param crelax Linear constraints should be relaxed if needed.
   * @return Objective value for the feasibility relaxation.
   */
  public double feasRelax(int relaxobjtype, boolean minrelax,
                          boolean vrelax, boolean crelax)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    // update() runs before argument validation, so pending changes are applied even when this call
    // then throws or returns early.
    update();

    if (relaxobjtype < 0 || relaxobjtype > 2)
      throw new GRBException("Invalid arguments", 10003);

    // A negative length tells feasRelaxP to relax every item with unit penalty; 0 leaves that
    // penalty array null.
    int vlen = vrelax ? -1 : 0;
    int clen = crelax ? -1 : 0;
    // With nothing to relax, the native call is skipped and 0.0 is returned with the model
    // unchanged.
    if (vlen == 0 && clen == 0) return 0.0;
    return feasRelaxP(relaxobjtype, minrelax, vlen, clen,
                      null, null, null, null, null);
  }

  /**
   * Modifies the <CODE>GRBModel</CODE> to create a feasibility relaxation
   * using the given penalties.
   *
   * @param relaxobjtype Type of objective function for feasibility relaxation (0 to 2).
   * @param minrelax Minimize the original objective subject to relaxation feasibility.
   * @param vars Variables whose bounds should be relaxed
   * @param lbpen Penalties for bound violations below LB
   * @param ubpen Penalties for bound violations above UB
   * @param constrs Linear constraints that should be relaxed
   * @param rhspen Penalties for constraint violations
   * @return Objective value for the feasibility relaxation.
   */
  public double feasRelax(int relaxobjtype, boolean minrelax,
                          GRBVar[] vars, double[] lbpen, double[] ubpen,
                          GRBConstr[] constrs, double[] rhspen)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    update();

    if (relaxobjtype < 0 || relaxobjtype > 2)
      throw new GRBException("Invalid arguments", 10003);

    // Lengths are clipped to the model size and a null array means none. Example: cols=10 with 3
    // vars gives vlen=3; with 12 vars only the first 10 are read.
    int vlen = cols;
    int clen = rows;
    if (vars != null) {
      if (vars.length < vlen)
        vlen = vars.length;
    } else vlen = 0;
    if (constrs != null) {
      if (constrs.length < clen)
        clen = constrs.length;
    } else clen = 0;
    return feasRelaxP(relaxobjtype, minrelax, vlen, clen,
                      vars, lbpen, ubpen, constrs, rhspen);
  }

  // A negative vlen/clen relaxes everything with unit penalties; a positive one
  // relaxes only the listed items, all others getting a prohibitive penalty.
  private double feasRelaxP(int relaxobjtype, boolean xminrelax,
                            int vlen, int clen,
                            GRBVar[] xvars, double[] lbpen, double[] ubpen,
                            GRBConstr[] xconstrs, double[] rhspen)
    throws GRBException {

    int i,k,xcols,xrows,xnumqconstrs,xnumgenconstrs,xnumnlconstrs;
    int minrelax = xminrelax ? 1 : 0;
    double plb[] = null, pub[] = null, prhs[] = null;
    // Penalty arrays span the whole model and are indexed by column number, not by position in
    // xvars. Example: cols=4, vlen=1, xvars[0] is column 2, lbpen={5}: plb becomes
    // {1e100,1e100,5,1e100}.
    if (vlen != 0) {
      plb = new double[cols]; pub = new double[cols];
      if (vlen > 0) {
        for (i=0; i<cols; i++) {
          plb[i] = 1.0e100;
          pub[i] = 1.0e100;
        }
      } else {
        for (i=0; i<cols; i++) {
          plb[i] = 1.0;
          pub[i] = 1.0;
        }
      }
      // With a negative vlen this loop does not run. A repeated variable overwrites its earlier
      // penalty. A penalty array shorter than vlen leaves the remaining listed items at 1e100.
      for (k=0; k<vlen; ++k) {
        // Throws 20001 when the wrapper's index is outside the current column range.
        i = xvars[k].getcolno();
        if (i < 0 || i >= cols)
          throw new GRBException("Variable not in model", 20001);
        if (k < lbpen.length) plb[i] = lbpen[k];
        if (k < ubpen.length) pub[i] = ubpen[k];
      }
    }
    // Same scheme for linear constraints, indexed by row number; clen=0 passes a null prhs.
    if (clen != 0) {
      prhs = new double[rows];
      if (clen > 0) {
        for (i=0; i<rows; i++) {
          prhs[i] = 1.0e100;
        }
      } else {
        for (i=0; i<rows; i++) {
          prhs[i] = 1.0;
        }
      }
      for (k=0; k<clen; ++k) {
        i = xconstrs[k].getrowno();
        if (i < 0 || i >= rows)
          throw new GRBException("Constraint not in model", 20001);
        if (k < rhspen.length) prhs[i] = rhspen[k];
      }
    }
    double feasobj[] = new double[1];
    int error = GurobiJni.feasrelax(model, relaxobjtype, minrelax, plb, pub, prhs, feasobj);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    // The native relaxation adds variables and constraints to this model. Wrappers are appended
    // only for the new trailing indices, so existing wrapper objects keep their indices.
    prefetchAttr(GRB.IntAttr.NumVars);
    prefetchAttr(GRB.IntAttr.NumConstrs);
    prefetchAttr(GRB.IntAttr.NumQConstrs);
    prefetchAttr(GRB.IntAttr.NumGenConstrs);
    prefetchAttr(GRB.IntAttr.NumNLConstrs);
    xcols            = get(GRB.IntAttr.NumVars);
    xrows            = get(GRB.IntAttr.NumConstrs);
    xnumqconstrs     = get(GRB.IntAttr.NumQConstrs);
    xnumgenconstrs   = get(GRB.IntAttr.NumGenConstrs);
    xnumnlconstrs    = get(GRB.IntAttr.NumNLConstrs);
    // Each loop starts at the old count, so the counts must be updated only after all of them run.
    for (i = cols; i < xcols; i++)
      vars.add(new GRBVar(Cmodel, i)); 
    for (i = rows; i < xrows; i++)
      constrs.add(new GRBConstr(Cmodel, i));
    for (i = numqconstrs; i < xnumqconstrs; i++)
      qconstrs.add(new GRBQConstr(Cmodel, i));
    for (i = numgenconstrs; i < xnumgenconstrs; i++)
      genconstrs.add(new GRBGenConstr(Cmodel, i));
    for (i = numnlconstrs; i < xnumnlconstrs; i++)
      nlconstrs.add(new GRBNLConstr(Cmodel, i));

    // The SOS count and list are not re-read after the relaxation.
    cols = xcols; rows = xrows; numqconstrs = xnumqconstrs;
    numgenconstrs = xnumgenconstrs; numnlconstrs = xnumnlconstrs;
    return feasobj[0];
  }

  /**
   * Get a specific <CODE>GRBVar</CODE> object.
   *
   * @param i Index of variable
   * @return The requested <CODE>GRBVar</CODE> object
   */
  public GRBVar getVar(int i)
  {
    // An out-of-range index yields null rather than an exception.
    if ((i < 0) || (i >= cols))
      return null;
    return vars.get(i);
  }

  /**
   * Get the full set of <CODE>GRBVar</CODE> objects from a model.
   *
   * @return The requested <CODE>GRBVar</CODE> objects
   */
  public GRBVar[] getVars() {
    // Returns a new array; changing it does not alter the model's list.
    GRBVar[] xvars = new GRBVar[cols];
    for (int i = 0; i < cols; i++) {
      xvars[i] = vars.get(i);
    }
    return xvars;
  }

  /**
   * Get a variable by name from a model.
   *
   * @param name Name of variable to retrieve
   * @return Retrieved <CODE>GRBVar</CODE> object
   */
  public GRBVar getVarByName(String name)
    throws GRBException {

    int index[] = new int[1];
    // The index is preset to -1 so that a name not found returns null instead of indexing the
    // list.
    index[0] = -1;

    int error = GurobiJni.getvarbyname(model, name, index);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    if (index[0] < 0)
      return null;
    else
      return vars.get(index[0]);
  }

  /**
   * Get a specific <CODE>GRBConstr</CODE> object.
   *
   * @param i Index of constraint
   * @return The requested <CODE>GRBConstr</CODE> object
   */
  public GRBConstr getConstr(int i)
  {
    if ((i < 0) || (i >= rows))
      return null;
    return constrs.get(i);
  }

  /**
   * Get the full set of <CODE>GRBConstr</CODE> objects from a model.
   *
   * @return The requested <CODE>GRBConstr</CODE> objects
   */
  public GRBConstr[] getConstrs()
  {
    GRBConstr[] xconstrs = new GRBConstr[rows];
    for (int i = 0; i < rows; i++) {
      xconstrs[i] = constrs.get(i);
    }
    return xconstrs;
  }

  /**
   * Get a constraint by name from a model.
   *
   * @param name Name of constraint to retrieve
   * @return Retrieved <CODE>GRBConstr</CODE> object
   */
  public GRBConstr getConstrByName(String name)
    throws GRBException {

    int index[] = new int[1];
    index[0] = -1;

    int error = GurobiJni.getconstrbyname(model, name, index);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    if (index[0] < 0)
      return null;
    else
      return constrs.get(index[0]);
  }

  /**
   * Return the full set of <CODE>GRBSOS</CODE> objects from a model.
   *
   * @return Retrieved <CODE>GRBSOS</CODE> objects
   */
  public GRBSOS[] getSOSs() {
    GRBSOS[] xsoss = new GRBSOS[numsos];
    for (int i = 0; i < numsos; i++) {
      xsoss[i] = sos.get(i);
    }
    return xsoss;
  }
  
  /**
   * Return the full set of <CODE>GRBQConstr</CODE> objects from a model.
   *
   * @return The requested <CODE>GRBQConstr</CODE> objects
   */
  public GRBQConstr[] getQConstrs()
  {
    GRBQConstr[] xqconstrs = new GRBQConstr[numqconstrs];
    for (int i = 0; i < numqconstrs; i++) {
      xqconstrs[i] = qconstrs.get(i);
    }
    return xqconstrs;
  }

  /**
   * Return the full set of <CODE>GRBGenConstr</CODE> objects from a model.
   *
   * @return The requested <CODE>GRBGenConstr</CODE> objects
   */
  public GRBGenConstr[] getGenConstrs()
  {
    GRBGenConstr[] xgenconstrs = new GRBGenConstr[numgenconstrs];
    for (int i = 0; i < numgenconstrs; i++) {
      xgenconstrs[i] = genconstrs.get(i);
    }
    return xgenconstrs;
  }

  /**
   * Return the full set of <CODE>GRBNLConstr</CODE> objects from a model.
   *
   * @return The requested <CODE>GRBNLConstr</CODE> objects
   */
  public GRBNLConstr[] getNLConstrs()
  {
    GRBNLConstr[] xnlconstrs = new GRBNLConstr[numnlconstrs];
    for (int i = 0; i < numnlconstrs; i++) {
      xnlconstrs[i] = nlconstrs.get(i);
    }
    return xnlconstrs;
  }

  /**
   * Return the <CODE>GRBNLConstr</CODE> object for the specified index.
   *
   * @param i index of constraint
   * @return The requested <CODE>GRBNLConstr</CODE> object
   */
  public GRBNLConstr getNLConstr(int i)
  {
    // An out-of-range index yields null rather than an exception, as in getVar.
    if (i < 0 || i >= numnlconstrs)
      return null;
    return nlconstrs.get(i);
  }
  
  /**
   * Return the <CODE>GRBNLConstr</CODE> object for the specified name.
   *
   * @param name Name of constraint
   * @return Retrieved <CODE>GRBNLConstr</CODE> object
   */
  public GRBNLConstr getNLConstrByName(String name)
    throws GRBException {

    int index[] = new int[1];
    index[0] = -1;

    int error = GurobiJni.getnlconstrbyname(model, name, index);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    if (index[0] < 0)
      return null;
    else
      return nlconstrs.get(index[0]);
  }

  /**
   * Retrieves the model's linear objective coefficients and
   * quadratic objective matrix as
   * a <CODE>GRBExpr</CODE> object.
   *
   * @return A <CODE>GRBExpr</CODE> object that contains
   *         the model's objective information
   */
  public GRBExpr getObjective()
    throws GRBException {

    // Get number of variables in model
    int jind[] = new int[1];
    int jqnz[] = new int[1];
    int jcols[] = new int[1];
    double jobjcon[] = new double[1];

    // This local count shadows the field and is read fresh from the native model, so it reflects
    // applied changes only.
    int error = GurobiJni.getintattrlist(model, "NumVars", 0,
                                -1, jind, jcols);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    int cols = jcols[0];

    // Get model objective constant
    error = GurobiJni.getdblattrlist(model, "ObjCon", 0,
                            -1, jind, jobjcon);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    double objcon = jobjcon[0];

    // Get model objective coefficients
    double[] obj = new double[cols];
    // With no columns the native call is skipped and error keeps the 0 from the previous check.
    if (cols > 0)
      error = GurobiJni.getdblattrlist(model, "Obj", 0,
                              cols, null, obj);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    // Build linear expression
    GRBLinExpr le = new GRBLinExpr();
    le.addConstant(objcon);
    // Zero coefficients are left out, so the expression holds only nonzero linear terms plus the
    // constant.
    for (int i = 0; i < cols; i++) {
      if (obj[i] != 0.0)
        le.addTerm(obj[i], vars.get(i));
    }

    // Get quadratic objective terms
    error = GurobiJni.getintattrlist(model, "NumQNZs", 0,
                            -1, jind, jqnz);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    int qnz = jqnz[0];

    // Build quadratic expression
    if (qnz > 0) {
      // The quadratic expression starts from the linear part, so the returned object carries the
      // constant, the linear terms and the quadratic terms together.
      GRBQuadExpr qe = new GRBQuadExpr(le);
      int[] qrow = new int[qnz];
      int[] qcol = new int[qnz];
      double[] qval = new double[qnz];
      // The quadratic term arrays are sized from NumQNZs read just above; each entry pairs the
      // variables at qrow[i] and qcol[i] with coefficient qval[i].
      error = GurobiJni.getq(model, jqnz, qrow, qcol, qval);
      if (error != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), error);

      for (int i = 0; i < qnz; i++)
        qe.addTerm(qval[i], vars.get(qrow[i]), vars.get(qcol[i]));
      return qe;
    } else {
      // A purely linear objective is returned as a GRBLinExpr, not as a GRBQuadExpr.
      return le;
    }
  }

}
