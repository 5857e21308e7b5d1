package com.dortador.gurobi;

import java.util.ArrayList;
import java.util.function.Consumer;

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
      throw new GRBException(GurobiJni.geterrormsg(this.env), GRB.ERROR_FILE_READ);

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
      throw new GRBException(GurobiJni.geterrormsg(cenv != 0 ? cenv : model.env), error);
    else if (copy[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(cenv != 0 ? cenv : model.env), GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      model = 0;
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    String errormsg[] = new String[1];
    int error = GurobiJni.sync(model, jcbdata, errormsg);
    // The stored callback data is kept only when sync returns 10017; any other result, success
    // included, clears it.
    if (error != GRB.ERROR_OPTIMIZATION_IN_PROGRESS) {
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    long relaxed[] = new long[1];

    int error = GurobiJni.relaxmodel(model, relaxed);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (relaxed[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    long fixed[] = new long[1];

    int error = GurobiJni.fixedmodel(model, fixed);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (fixed[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // The presolved model is built from the native model, so pending changes are applied first.
    update();

    long presolved[] = new long[1];

    int error = GurobiJni.presolvemodel(model, presolved);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (presolved[0] == 0)
      throw new GRBException("Unable to create presolved model", GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    update();

    long dual[] = new long[1];

    int error = GurobiJni.dualmodel(model, dual);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (dual[0] == 0)
      throw new GRBException("Unable to create dual model", GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    long feas[] = new long[1];

    int error = GurobiJni.feasibility(model, feas);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (feas[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    long linearized[] = new long[1];

    int error = GurobiJni.linearize(model, linearized);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (linearized[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    long singlescenario[] = new long[1];

    int error = GurobiJni.singlescenariomodel(model, singlescenario);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    else if (singlescenario[0] == 0)
      throw new GRBException(GurobiJni.geterrormsg(env), GRB.ERROR_FAILED_TO_CREATE_MODEL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // update() runs before argument validation, so pending changes are applied even when this call
    // then throws or returns early.
    update();

    if (relaxobjtype < 0 || relaxobjtype > 2)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    update();

    if (relaxobjtype < 0 || relaxobjtype > 2)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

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
          plb[i] = GRB.INFINITY;
          pub[i] = GRB.INFINITY;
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
          throw new GRBException("Variable not in model", GRB.ERROR_NOT_IN_MODEL);
        if (k < lbpen.length) plb[i] = lbpen[k];
        if (k < ubpen.length) pub[i] = ubpen[k];
      }
    }
    // Same scheme for linear constraints, indexed by row number; clen=0 passes a null prhs.
    if (clen != 0) {
      prhs = new double[rows];
      if (clen > 0) {
        for (i=0; i<rows; i++) {
          prhs[i] = GRB.INFINITY;
        }
      } else {
        for (i=0; i<rows; i++) {
          prhs[i] = 1.0;
        }
      }
      for (k=0; k<clen; ++k) {
        i = xconstrs[k].getrowno();
        if (i < 0 || i >= rows)
          throw new GRBException("Constraint not in model", GRB.ERROR_NOT_IN_MODEL);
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
    // A failed read puts the saved ObjNumber back before throwing, as the success path does.
    if (error != 0) restoreObjNumber(objnumber[0]);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
    int tcols = jcols[0];

    error = GurobiJni.getdblattrlist(model, "ObjNCon", 0,
                                     -1, jind, jobjcon);
    if (error != 0) restoreObjNumber(objnumber[0]);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);
    double objcon = jobjcon[0];

    double[] obj = new double[tcols];

    // With no columns the native call is skipped, and error still holds 0 from the previous check.
    if (tcols > 0) error = GurobiJni.getdblattrlist(model, "ObjN", 0,
                                                    tcols, null, obj);

    if (error != 0) restoreObjNumber(objnumber[0]);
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
        throw new GRBException("Objective is quadratic", GRB.ERROR_DATA_NOT_AVAILABLE);
    }

    return le;
  }

  private void restoreObjNumber(int objnumber) {
    // The error being reported is the failed read's, so the result of this write is not checked.
    GurobiJni.setintparam(env, "ObjNumber", objnumber);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);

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
      throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    if (y.length < pts[0])
      throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);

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
      if (j < 0 || j >= tcols)
        throw new GRBException("Variable not in model", GRB.ERROR_NOT_IN_MODEL);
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
          throw new GRBException("Variable not in model", GRB.ERROR_NOT_IN_MODEL);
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
        throw new GRBException("Variable not in model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);

    // Unlike getPWLObj, null arrays are an error here rather than a count-only request.
    if (x == null || y == null)
      throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);

    // The shorter array sets the point count. For example, x of length 4 and y of length 3 give 3
    // points.
    int points = x.length;
    if (y.length < points)
      points = y.length;

    if (points <= 0)
      throw new GRBException("Empty arrays", GRB.ERROR_INVALID_ARGUMENT);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    if (opcode == null || opcode.length <= 0)
      throw new GRBException("Empty opcode array", GRB.ERROR_INVALID_ARGUMENT);
    // The node count is the shortest of the three arrays. For example, lengths 5, 4 and 6 give 4
    // nodes.
    int nnodes = opcode.length;

    if (data == null || data.length <= 0)
      throw new GRBException("Empty data array", GRB.ERROR_INVALID_ARGUMENT);
    nnodes = Math.min(data.length, nnodes);

    if (parent == null || parent.length <= 0)
      throw new GRBException("Empty parent array", GRB.ERROR_INVALID_ARGUMENT);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int len[] = new int[1];

    // Any of opcode, data or parent may be null, and len[0] receives the node count. The first call
    // passes none of them, so the arrays are checked before the second fills them.
    error = GurobiJni.getnlobj(this.model, len, null, null, null);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    if (opcode != null && opcode.length < len[0])
      throw new GRBException("Opcode array too short", GRB.ERROR_INVALID_ARGUMENT);
    if (data != null && data.length < len[0])
      throw new GRBException("Data array too short", GRB.ERROR_INVALID_ARGUMENT);
    if (parent != null && parent.length < len[0])
      throw new GRBException("Parent array too short", GRB.ERROR_INVALID_ARGUMENT);

    error = GurobiJni.getnlobj(this.model, len, opcode, data, parent);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    if (opcode == null || opcode.length <= 0)
      throw new GRBException("Empty opcode array", GRB.ERROR_INVALID_ARGUMENT);
    // The node count is the shortest of the three arrays, as in setNLObj.
    int nnodes = opcode.length;

    if (data == null || data.length <= 0)
      throw new GRBException("Empty data array", GRB.ERROR_INVALID_ARGUMENT);
    nnodes = Math.min(data.length, nnodes);

    if (parent == null || parent.length <= 0)
      throw new GRBException("Empty parent array", GRB.ERROR_INVALID_ARGUMENT);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int nlci = nlc.getindex();
    if (nlci < 0)
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);

    int len[] = new int[1];

    // The first call passes no arrays, so they are checked against len[0] before the second fills
    // them.
    error = GurobiJni.getnlconstr(this.model, nlci, len, null, null, null);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

    if (opcode != null && opcode.length < len[0])
      throw new GRBException("Opcode array too short", GRB.ERROR_INVALID_ARGUMENT);
    if (data != null && data.length < len[0])
      throw new GRBException("Data array too short", GRB.ERROR_INVALID_ARGUMENT);
    if (parent != null && parent.length < len[0])
      throw new GRBException("Parent array too short", GRB.ERROR_INVALID_ARGUMENT);

    error = GurobiJni.getnlconstr(this.model, nlci, len, opcode, data, parent);
    if (error != 0) throw new GRBException(GurobiJni.geterrormsg(env),
                                           error);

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
                             GRB.ERROR_INVALID_ARGUMENT);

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
      throw new GRBException("Error: model has pending changes, not supported for convertToFixed()", GRB.ERROR_NOT_SUPPORTED);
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

  // Public API

  /**
   * Update the model.
   * This method applies any pending model modifications: deleted
   * variables and constraints are removed, the remaining ones are
   * re-indexed and the underlying model is updated. Does nothing if
   * no model is loaded.
   *
   * @throws GRBException if deleting items from or updating the
   *         underlying model failed.
   */

  public void update() throws GRBException
  {
    // With no model loaded this returns before touching any list, so indices and counts keep their
    // old values.
    if (model == 0) return;

    // Handle deleted variables
    {
      // Six blocks follow, one per item kind. Each runs the same two passes: count the deletions,
      // then filter the list and collect native indices.
      int j;
      int delcols = 0;
      int delvars = 0;

      // Count number of deleted variables
      for (int i = 0; i < vars.size(); i++) {
        GRBVar v = vars.get(i);
        j = v.getcolno();

        // This variable has been deleted
        if (j <= -2)
          delvars++;

        // This variable has been deleted and is in the native model
        if (j < -2)
          delcols++;
      }
      // The list is rebuilt only when something was marked for deletion; otherwise it is left in
      // place.
      if (delvars > 0) {
        // Create a new list of variables
        ArrayList<GRBVar> tmpvars = new ArrayList<GRBVar>();

        // Set up array of indices of columns to be deleted
        int cdelind[] = new int[delcols > 0 ? delcols : 1];

        // Now filter list of variables
        delcols = 0;
        for (int i = 0; i < vars.size(); i++) {
          GRBVar v = vars.get(i);
          j = v.getcolno();

          // Recovers the native column index from the encoding: j = -3 gives column 0, and j = -7
          // gives column 4.
          if (j < -2)
            cdelind[delcols++] = -3-j;

          // Items at -2 or below are left out of the new list, so they drop out of the Java view
          // even when no native call is made.
          if (j >= -1) 
            tmpvars.add(v);
        }

        // If we have any columns for which we need to update the
        // Gurobi model also, then delete those columns
        if (delcols > 0) {
          // If this call fails, the exception leaves vars unfiltered and no index is reset, so the
          // marks are still present on a later call.
          int error = GurobiJni.delvars(this.model, delcols, cdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(this.env), error);
        }

        // Install the temporary vars array as our new vars array
        vars.clear();
        // The old list is cleared first, so anything else still holding it sees an empty list
        // rather than stale entries.
        vars = tmpvars;
      }
    }

    // Handle deleted constraints
    {
      int j;
      int delrows = 0;
      int delcons = 0;

      // Count number of deleted constraints
      for (int i = 0; i < constrs.size(); i++) {
        GRBConstr c = constrs.get(i);
        j = c.getrowno();

        // This constraint has been deleted
        if (j <= -2)
          delcons++;

        // This constraint has been deleted and is in the native model
        if (j < -2)
          delrows++;
      }

      if (delcons > 0) {
        // Create a new list of constraints
        ArrayList<GRBConstr> tmpconstrs = new ArrayList<GRBConstr>();

        // Set up array of indices of rows to be deleted
        int rdelind[] = new int[delrows > 0 ? delrows : 1];

        // Now filter list of constraints
        delrows = 0;
        for (int i = 0; i < constrs.size(); i++) {
          GRBConstr c = constrs.get(i);
          j = c.getrowno();

          // Same encoding as for columns: j = -5 gives row 2.
          if (j < -2)
            rdelind[delrows++] = -3-j;

          if (j >= -1) 
            tmpconstrs.add(c);
        }

        // If we have any rows for which we need to update the
        // Gurobi model also, then delete those rows
        if (delrows > 0) {
          int error = GurobiJni.delconstrs(this.model, delrows, rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(this.env), error);
        }

        // Install the temporary constrs array as our new constrs array
        constrs.clear();
        // The constraint list is replaced before the native update, so re-indexing below only ever
        // sees surviving rows.
        constrs = tmpconstrs;
      }
    }

    // Handle deleted sos
    {
      int j;
      int delrows = 0;
      int delsos = 0;

      // Count number of deleted constraints
      for (int i = 0; i < sos.size(); i++) {
        GRBSOS c = sos.get(i);
        j = c.getindex();

        // This constraint has been deleted
        if (j <= -2)
          delsos++;

        // This constraint has been deleted and is in the native model
        if (j < -2)
          delrows++;
      }

      if (delsos > 0) {
        // Create a new list of constraints
        ArrayList<GRBSOS> tmpsos = new ArrayList<GRBSOS>();

        // Set up array of indices of rows to be deleted
        int rdelind[] = new int[delrows > 0 ? delrows : 1];

        // Now filter list of constraints
        delrows = 0;
        for (int i = 0; i < sos.size(); i++) {
          GRBSOS c = sos.get(i);
          j = c.getindex();

          // SOS indices use the same -3-j encoding as rows and columns.
          if (j < -2)
            rdelind[delrows++] = -3-j;

          if (j >= -1) 
            tmpsos.add(c);
        }

        // If we have any rows for which we need to update the
        // Gurobi model also, then delete those rows
        if (delrows > 0) {
          int error = GurobiJni.delsos(this.model, delrows, rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(this.env), error);
        }

        // Install the temporary sos array as our new sos array
        sos.clear();
        sos = tmpsos;
      }
    }

    // Handle deleted qconstrs
    {
      int j;
      int delrows = 0;
      int delqconstrs = 0;

      // Count number of deleted constraints
      for (int i = 0; i < qconstrs.size(); i++) {
        GRBQConstr qc = qconstrs.get(i);
        j = qc.getindex();

        // This constraint has been deleted
        if (j <= -2)
          delqconstrs++;

        // This constraint has been deleted and is in the native model
        if (j < -2)
          delrows++;
      }

      if (delqconstrs > 0) {
        // Create a new list of constraints
        ArrayList<GRBQConstr> tmpqconstrs = new ArrayList<GRBQConstr>();

        // Set up array of indices of rows to be deleted
        int rdelind[] = new int[delrows > 0 ? delrows : 1];

        // Now filter list of constraints
        delrows = 0;
        for (int i = 0; i < qconstrs.size(); i++) {
          GRBQConstr qc = qconstrs.get(i);
          j = qc.getindex();

          // Quadratic constraint indices use the same -3-j encoding.
          if (j < -2)
            rdelind[delrows++] = -3-j;

          if (j >= -1) 
            tmpqconstrs.add(qc);
        }

        // If we have any rows for which we need to update the
        // Gurobi model also, then delete those rows
        if (delrows > 0) {
          int error = GurobiJni.delqconstrs(this.model, delrows, rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(this.env), error);
        }

        // Install the temporary qconstrs array as our new qconstrs array
        qconstrs.clear();
        qconstrs = tmpqconstrs;
      }
    }

    // Handle deleted genconstrs
    {
      int j;
      int delrows = 0;
      int delgenconstrs = 0;

      // Count number of deleted constraints
      for (int i = 0; i < genconstrs.size(); i++) {
        GRBGenConstr genc = genconstrs.get(i);
        j = genc.getindex();

        // This constraint has been deleted
        if (j <= -2)
          delgenconstrs++;

        // This constraint has been deleted and is in the native model
        if (j < -2)
          delrows++;
      }

      if (delgenconstrs > 0) {
        // Create a new list of constraints
        ArrayList<GRBGenConstr> tmpgenconstrs = new ArrayList<GRBGenConstr>();

        // Set up array of indices of rows to be deleted
        int rdelind[] = new int[delrows > 0 ? delrows : 1];

        // Now filter list of constraints
        delrows = 0;
        for (int i = 0; i < genconstrs.size(); i++) {
          GRBGenConstr genc = genconstrs.get(i);
          j = genc.getindex();

          // General constraint indices use the same -3-j encoding.
          if (j < -2)
            rdelind[delrows++] = -3-j;

          if (j >= -1) 
            tmpgenconstrs.add(genc);
        }

        // If we have any rows for which we need to update the
        // Gurobi model also, then delete those rows
        if (delrows > 0) {
          int error = GurobiJni.delgenconstrs(this.model, delrows, rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(this.env), error);
        }

        // Install the temporary genconstrs array as our new genconstrs array
        genconstrs.clear();
        genconstrs = tmpgenconstrs;
      }
    }

    // Handle deleted nlconstrs
    {
      int j;
      int delrows = 0;
      int delnlconstrs = 0;

      // Count number of deleted constraints
      for (int i = 0; i < nlconstrs.size(); i++) {
        GRBNLConstr nlc = nlconstrs.get(i);
        j = nlc.getindex();

        // This constraint has been deleted
        if (j <= -2)
          delnlconstrs++;

        // This constraint has been deleted and is in the native model
        if (j < -2)
          delrows++;
      }

      if (delnlconstrs > 0) {
        // Create a new list of nlconstrs
        ArrayList<GRBNLConstr> tmpnlconstrs = new ArrayList<GRBNLConstr>();

        // Set up array of indices of nlconstrs to be deleted
        int rdelind[] = new int[Math.max(1, delrows)];

        // Now filter list of nlconstrs
        delrows = 0;
        for (int i = 0; i < nlconstrs.size(); i++) {
          GRBNLConstr nlc = nlconstrs.get(i);
          j = nlc.getindex();

          if (j < -2)
            rdelind[delrows++] = -3-j;

          if (j >= -1) 
            tmpnlconstrs.add(nlc);
        }

        // If we have any rows for which we need to update the
        // Gurobi model also, then delete those rows
        if (delrows > 0) {
          int error = GurobiJni.delnlconstrs(this.model, delrows, rdelind);
          if (error != 0)
            throw new GRBException(GurobiJni.geterrormsg(this.env), error);
        }

        // Install the temporary nlconstrs array as our new nlconstrs array
        nlconstrs.clear();
        nlconstrs = tmpnlconstrs;
      }
    }

    // Message Gurobi to update the model
    {
      // Order matters here. Range variables are appended after all deletions, so they take the
      // highest column indices. Re-indexing must finish before updatemodel runs, so each Java
      // index matches the native layout.
      int i;

      // Add range constraints
      for (i = 0; i < newranges; i++) {
        // Extra variables
        GRBVar v = new GRBVar(Cmodel, -1);
        // Starts at -1 like any pending variable, then gets its real column from the loop below.
        vars.add(v);
      }

      // Now re-index everything
      cols = vars.size();
      // Every survivor gets its list position, which also clears any -1 left by additions made
      // since the last update.
      for (i = 0; i < cols; i++) {
        GRBVar v = vars.get(i);
        v.setcolno(i);
      }
      rows = constrs.size();
      for (i = 0; i < rows; i++) {
        GRBConstr c = constrs.get(i);
        c.setrowno(i);
      }
      numsos = sos.size();
      for (i = 0; i < numsos; i++) {
        GRBSOS s = sos.get(i);
        s.setindex(i);
      }
      numqconstrs = qconstrs.size();
      for (i = 0; i < numqconstrs; i++) {
        GRBQConstr qc = qconstrs.get(i);
        qc.setindex(i);
      }
      numgenconstrs = genconstrs.size();
      for (i = 0; i < numgenconstrs; i++) {
        GRBGenConstr genc = genconstrs.get(i);
        genc.setindex(i);
      }
      numnlconstrs = nlconstrs.size();
      for (i = 0; i < numnlconstrs; i++) {
        GRBNLConstr nlc = nlconstrs.get(i);
        nlc.setindex(i);
      }

      // If this fails, indices have already been reassigned, but newranges and updatemode keep
      // their values because the reset below is not reached.
      i = GurobiJni.updatemodel(this.model);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(this.env), i);
    }

    // Clear number of ranges
    newranges = 0;
    // Returned to its initial value of -1 together with the range count, after a successful native
    // update.
    updatemode = -1;

    // We better have the same number of columns in the two places
    assert cols == get(GRB.IntAttr.NumVars);

    return;
  }

  /**
   * Add a new variable to a model.
   * The lower bound, upper bound, objective coefficient, variable
   * type and name are passed to the underlying model.
   *
   * @param lb Lower bound for new variable.
   * @param ub Upper bound for new variable.
   * @param obj Objective coefficient for new variable.
   * @param type Variable type {@link GRB.BINARY} for binary,
   *   {@link GRB.CONTINUOUS} for continuous,
   *   {@link GRB.INTEGER} for integer,
   *   {@link GRB.SEMICONT} for semi-continuous, or
   *   {@link GRB.SEMIINT} for semi-integer.
   * @param name Name for new variable.
   * @return The newly created variable.
   * @throws GRBException if the model has not been loaded or the
   *   variable could not be added.
   */

  public GRBVar addVar(double lb, double ub, double obj, char type,
                         String name) throws GRBException
  {
    // Error code 20003 is used throughout for a missing model handle.
    if (this.model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // A single column with no matrix entries: cbeg holds one start of 0, and cind and cval are
    // null because the nonzero count is 0.
    int     cbeg[]  = new int[1];
    int     cind[]  = null;
    double  cval[]  = null;
    double  lbs[]   = new double[1];
    double  ubs[]   = new double[1];
    double  objs[]  = new double[1];
    char    types[] = new char[1];
    String  names[] = new String[1];

    cbeg[0] = 0;
    lbs[0] = lb;
    ubs[0] = ub;
    objs[0] = obj;
    types[0] = type;
    names[0] = name;

    int error = GurobiJni.addvars(this.model, 1, 0, cbeg, cind, cval, objs,
                                  lbs, ubs, types, names);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);

    int col = -1;
    // Only in update mode 1 does the new variable get a real column right away: with 5 tracked
    // variables, it becomes column 5. In any other mode it stays at -1 until update().
    if (getupdmode() == 1) {
      // We know exactly where in the model we inserted this variable
      col = vars.size();
    }

    GRBVar var = new GRBVar(Cmodel, col);
    vars.add(var);

    return var;
  }

  /**
   * Add a new variable to a model.
   * This version of {@link #addVar} creates a new column in the model, using the
   * given objective and constraint matrix coefficients. If no coefficients
   * are given, every listed constraint gets a coefficient of 1.0;
   * coefficients of magnitude up to 1e-13 are dropped.
   *
   * @param lb Lower bound for new variable.
   * @param ub Upper bound for new variable.
   * @param obj Objective coefficient for new variable.
   * @param type Variable type {@link GRB.BINARY} for binary,
   *   {@link GRB.CONTINUOUS} for continuous,
   *   {@link GRB.INTEGER} for integer,
   *   {@link GRB.SEMICONT} for semi-continuous, or
   *   {@link GRB.SEMIINT} for semi-integer.
   * @param constrs An array of constraints.
   * @param coeffs An array of coefficients.
   * @param name Name for new variable.
   * @return The newly created variable.
   * @throws GRBException if the model has not been loaded, the arguments
   *   are invalid, a constraint isn't in the model, or the variable could
   *   not be added.
   */

  public GRBVar addVar(double lb, double ub, double obj, char type,
                         GRBConstr[] constrs, double[] coeffs,
                         String name) throws GRBException
  {
    if (this.model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // A null or empty constraint list falls back to the plain version, so the coefficient checks
    // below are skipped.
    if (constrs == null || constrs.length == 0)
      return addVar(lb, ub, obj, type, name);

    // Extra coefficients beyond constrs.length are ignored; fewer than that is rejected with code
    // 10003.
    if (coeffs != null && coeffs.length < constrs.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    int len = constrs.length;

    // Create data
    int     cbeg[]  = new int[1];
    int     cind[]  = new int[len];
    double  cval[]  = new double[len];
    double  lbs[]   = new double[1];
    double  ubs[]   = new double[1];
    double  objs[]  = new double[1];
    char    types[] = new char[1];
    String  names[] = new String[1];

    cbeg[0] = 0;
    lbs[0] = lb;
    ubs[0] = ub;
    objs[0] = obj;
    types[0] = type;
    names[0] = name;

    int i, l, j;
    double t;

    // l counts only the kept entries, so cind and cval may be partly filled, and only the first l
    // entries are passed on.
    for (i = l = 0; i < len; i++) {
      j = constrs[i].getrowno();

      // A constraint whose row is negative (pending or marked deleted) throws before anything is
      // added to the model.
      if (j < 0)
        throw new GRBException("Constraint isn't in the model",
                               GRB.ERROR_NOT_IN_MODEL);

      if (coeffs == null)
        t = 1.0;
      else
        t = coeffs[i];

      // Coefficients with magnitude 1e-13 or less are dropped, so 1e-14 adds no entry while -2e-13
      // does.
      if (Math.abs(t) > 1e-13) {
        cval[l] = t;
        cind[l] = j;
        l++;
      }
    }

    // Add the variable
    int error = GurobiJni.addvars(this.model, 1, l, cbeg, cind, cval, objs, lbs, ubs, types, names);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);

    int col = -1;
    if (getupdmode() == 1) {
      // We know exactly where in the model we inserted this variable
      col = vars.size();
    }

    GRBVar var = new GRBVar(Cmodel, col);
    vars.add(var);

    return var;
  }

  /**
   * Add a new variable to a model.
   *
   * @param lb Lower bound for new variable.
   * @param ub Upper bound for new variable.
   * @param obj Objective coefficient for new variable.
   * @param type Variable type {@link GRB.BINARY} for binary,
   *   {@link GRB.CONTINUOUS} for continuous,
   *   {@link GRB.INTEGER} for integer,
   *   {@link GRB.SEMICONT} for semi-continuous, or
   *   {@link GRB.SEMIINT} for semi-integer.
   * @param column A GRBColumn object, used to specify coefficients
   *   for the new variable.
   * @param name Name for new variable.
   * @return The newly created variable.
   * @throws GRBException if the model has not been loaded, the arguments
   *   are invalid, a constraint isn't in the model, or the variable could
   *   not be added.
   */

  public GRBVar addVar(double lb, double ub, double obj, char type,
                         GRBColumn column, String name) throws GRBException
  {
    // A null column falls back to the plain version; an empty column reaches the same path through
    // the array version.
    if (column == null)
      return addVar(lb, ub, obj, type, name);

    // Create separate arrays, which we can pass to the other
    // version of addVar
    int len = column.size();
    GRBConstr xconstrs[] = new GRBConstr[len];
    double xcoeffs[] = new double[len];
    for (int i = 0; i < len; i++){
      xconstrs[i] = column.getConstr(i);
      xcoeffs[i] = column.getCoeff(i);
    }
    return addVar(lb, ub, obj, type, xconstrs, xcoeffs, name);
  }

  /**
   * Add multiple variables to a model.
   * The variables will all have the same type; the other data take
   * their default values.
   *
   * @param count Number of variables to add.
   * @param type  Type for new variables {@link GRB.BINARY} for binary,
   *   {@link GRB.CONTINUOUS} for continuous,
   *   {@link GRB.INTEGER} for integer,
   *   {@link GRB.SEMICONT} for semi-continuous, or
   *   {@link GRB.SEMIINT} for semi-integer.
   * @return The newly added variables, or null if count is not positive.
   * @throws GRBException if the model has not been loaded or the
   *   variables could not be added.
   */

  public GRBVar[] addVars(int count, char type) throws GRBException
  {
    if (count <= 0)
      return null;

    char types[] = new char[count];
    for (int i = 0; i < count; i++)
      types[i] = type;

    // Only types is passed; bounds, objective, names and columns go down as null to the six-array
    // version.
    return addVars(null, null, null, types, null, null);
  }

  /**
   * Add multiple variables to a model.
   *
   * @param lb List of lower bounds for new variables.
   * @param ub List of upper bounds for new variables.
   * @param obj List of objective coefficients for new variables.
   * @param type List of variable types for new variables {@link GRB.BINARY} for
   *   binary, {@link GRB.CONTINUOUS} for continuous,
   *   {@link GRB.INTEGER} for integer,
   *   {@link GRB.SEMICONT} for semi-continuous, or
   *   {@link GRB.SEMIINT} for semi-integer.
   * @param names List of names for new variables.
   * @return The newly added variables.
   * @throws GRBException if the model has not been loaded, the arguments are
   *   invalid, or the variables could not be added.
   */

  public GRBVar[] addVars(double[] lb, double[] ub, double[] obj,
                            char[] type, String[] names) throws GRBException
  {
    return addVars(lb, ub, obj, type, names, null);
  }

  /**
   * Add multiple variables to a model.
   * This version uses the start and len arguments to extract a subset
   * of the arrays passed in. Missing arrays give default values: lower
   * bound 0, upper bound 1 for binary and infinity otherwise, objective
   * coefficient 0 and continuous type.
   *
   * @param lb List of lower bounds for new variables.
   * @param ub List of upper bounds for new variables.
   * @param obj List of objective coefficients for new variables.
   * @param type List of variable types for new variables {@link GRB.BINARY} for
   *   binary, {@link GRB.CONTINUOUS} for continuous,
   *   {@link GRB.INTEGER} for integer,
   *   {@link GRB.SEMICONT} for semi-continuous, or
   *   {@link GRB.SEMIINT} for semi-integer.
   * @param names List of names for new variables.
   * @param start Index of the first array entry to use.
   * @param len Number of new variables to construct.
   * @return The newly added variables, or null if len is not positive.
   * @throws GRBException if the model has not been loaded, the arguments are
   *   invalid, or the variables could not be added.
   */

  public GRBVar[] addVars(double[] lb, double[] ub, double[] obj,
                            char[] type, String[] names,
                            int start, int len) throws GRBException
  {
    if (len <= 0)
      return null;

    // One past the last entry used: start 2 with len 3 reads entries 2, 3 and 4.
    int last = start + len;

    // Sanity checks
    if (start < 0 ||
        (names != null && names.length < last) ||
        (   lb != null && lb.length < last) ||
        (   ub != null && ub.length < last) ||
        ( obj != null && obj.length < last) ||
        (type != null && type.length < last))
    {
      throw new GRBException("Invalid arguments",GRB.ERROR_INVALID_ARGUMENT);
    }

    // Extract sub-lists
    String xname[] = null;
    double xlb[]   = new double[len];
    double xub[]   = new double[len];
    double xobj[]  = new double[len];
    char   xtype[] = new char[len];

    if (names != null) {
      xname = new String[len];
      int k = 0;
      for (int i = start; i < last; i++)
        xname[k++] = names[i];
    }

    int k = 0;
    for (int i = start; i < last; i++) {
      // The type is filled first because the default upper bound below depends on it.
      if (type == null)
        xtype[k] = GRB.CONTINUOUS;
      else
        xtype[k] = type[i];

      if (lb == null)
        xlb[k] = 0.0;
      else
        xlb[k] = lb[i];

      if (ub == null)
        if (xtype[k] == GRB.BINARY)
          xub[k] = 1.0;
        else
          xub[k] = GRB.INFINITY;
      else
        xub[k] = ub[i];

      if (obj == null)
        xobj[k] = 0.0;
      else
        xobj[k] = obj[i];

      k++;
    }

    // Sub-arrays are always built for bounds, objective and type, so the callee receives nulls
    // only for names and columns.
    return addVars(xlb, xub, xobj, xtype, xname, null);
  }

  /**
   * Add multiple variables to a model.
   * Adds a collection of new variables to a model, using the given
   * arrays of objective, bounds, type, name, and coefficient data.
   * Any of the arguments may be <strong>null</strong>, but not all of the
   * data arrays at once. The number of new variables is the shortest
   * length among the non-<strong>null</strong> bound, objective, type and
   * column arrays. Column coefficients of magnitude up to 1e-13 are dropped.
   *
   * @param lbs Lower bounds for new variables.
   * @param ubs Upper bounds for new variables.
   * @param objs Objective coefficients for new variables.
   * @param types Variable types for new variables.
   * @param names Names for new variables.
   * @param columns Coefficients for new variables.
   * @return The newly added variables, or null if there are none.
   * @throws GRBException if the model has not been loaded, arguments are
   *   invalid, a constraint isn't in the model, or the variables could not
   *   be added.
   */

  public GRBVar[] addVars(double[] lbs, double[] ubs, double[] objs,
                            char[] types, String[] names, GRBColumn[] columns)
    throws GRBException
  {
    if (this.model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // Names alone don't count, since they give no length; at least one sized array must be
    // present.
    if (objs  == null &&
        lbs   == null &&
        ubs   == null &&
        objs  == null &&
        types == null &&
        columns == null)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    // num is the shortest non-null length: lbs of length 3 and types of length 5 add 3 variables.
    int num = Integer.MAX_VALUE;
    if (lbs != null && lbs.length < num) num = lbs.length;
    if (ubs != null && ubs.length < num) num = ubs.length;
    if (objs != null && objs.length < num) num = objs.length;
    if (types != null && types.length < num) num = types.length;
    if (columns != null && columns.length < num) num = columns.length;

    if (num == 0)
      return null;

    // Some data setup
    int nz = 0;
    int cbeg[] = new int[num];
    int cind[] = null;
    double cval[] = null;
    // Without columns every variable starts at offset 0 with no entries, and cind and cval stay
    // null.
    if (columns == null) {
      for (int i = 0; i < num; i++) cbeg[i] = 0;
    } else {
      // The first pass checks every row and sums the sizes, so nothing is added if any constraint
      // lacks a row index.
      for (int ii = 0; ii < num; ii++) {
        int len = columns[ii].size();
        nz += len;
        for (int i = 0; i < len; i++) {
          GRBConstr c = columns[ii].getConstr(i);
          int j = c.getrowno();
          if (j < 0) {
            throw new GRBException("Constraint isn't in the model",GRB.ERROR_NOT_IN_MODEL);
          }
        }
      }
      // Sized to the full total; dropped coefficients only shrink nz, so the arrays never
      // overflow.
      cind = new int[nz];
      cval = new double[nz];
      nz = 0;
      for (int ii = 0; ii < num; ii++) {
        // Offset of each column's first kept entry: sizes 2, 0 and 3 with nothing dropped give
        // cbeg = 0, 2, 2 and nz = 5.
        cbeg[ii] = nz;
        int len = columns[ii].size();
        for (int i = 0; i < len; i++) {
          GRBConstr c = columns[ii].getConstr(i);
          int j = c.getrowno();
          double coe = columns[ii].getCoeff(i);

          if (Math.abs(coe) > 1e-13) {
            cval[nz] = coe;
            cind[nz] = j;
            nz++;
          }
        }
      }
    }

    // Add the variables
    int error = GurobiJni.addvars(this.model, num, nz, cbeg, cind, cval,
                                  objs, lbs, ubs, types, names);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);

    GRBVar[] newvars = new GRBVar[num];

    // In update mode 1 the new variables take consecutive columns after the current list: 4
    // tracked variables plus 3 new ones gives columns 4, 5 and 6.
    if (getupdmode() == 1) {
      // We know exactly where in the model we inserted these variable
      int thiscol = vars.size();
      for (int i = 0; i < num; i++) {
        newvars[i] = new GRBVar(Cmodel, thiscol);
        thiscol++;
        vars.add(newvars[i]);
      }
    } else {
      for (int i = 0; i < num; i++) {
        newvars[i] = new GRBVar(Cmodel, -1);
        vars.add(newvars[i]);
      }
    }

    return newvars;
  }

  /**
   * Add a linear constraint to a model.
   * The constraint is stored as (lhs - rhs) sense 0.
   *
   * @param lhs The left-hand side expression for the new constraint.
   * @param sense The sense for the new constraint (GRB.LESS_EQUAL,
    *  GRB.EQUAL, or GRB.GREATER_EQUAL).
   * @param rhs The right-hand side expression for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(GRBLinExpr lhs, char sense,
                               GRBLinExpr rhs, String name)
    throws GRBException
  {
    // Everything is moved to the left side, as (lhs - rhs) sense 0; the copy leaves the caller's
    // lhs unchanged.
    GRBLinExpr ex = new GRBLinExpr(lhs);
    ex.multAdd(-1.0, rhs);
    return addConstr(ex, sense, -GRB.INFINITY, 0.0, name);
  }

  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side expression for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side variable for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(GRBLinExpr lhs, char sense,
                               GRBVar rhs, String name)
    throws GRBException
  {
    GRBLinExpr ex = new GRBLinExpr(lhs);
    ex.addTerm(-1.0, rhs);
    return addConstr(ex, sense, -GRB.INFINITY, 0.0, name);
  }

  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side variable for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side expression for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(GRBVar lhs, char sense,
                               GRBLinExpr rhs, String name)
    throws GRBException
  {
    GRBLinExpr ex = new GRBLinExpr();
    ex.addTerm(1.0, lhs);
    ex.multAdd(-1.0, rhs);
    return addConstr(ex, sense, -GRB.INFINITY, 0.0, name);
  }

  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side variable for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side variable for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(GRBVar lhs, char sense,
                               GRBVar rhs, String name)
    throws GRBException
  {
    GRBLinExpr ex = new GRBLinExpr();
    ex.addTerm(1.0, lhs);
    ex.addTerm(-1.0, rhs);
    return addConstr(ex, sense, -GRB.INFINITY, 0.0, name);
  }

  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side variable for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side value for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(GRBVar lhs, char sense,
                               double rhs, String name)
    throws GRBException
  {
    GRBLinExpr ex = new GRBLinExpr();
    ex.addTerm(1.0, lhs);
    return addConstr(ex, sense, -GRB.INFINITY, rhs, name);
  }

  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side value for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side variable for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(double lhs, char sense,
                               GRBVar rhs, String name)
    throws GRBException
  {
    GRBLinExpr ex = new GRBLinExpr();
    ex.addTerm( -1.0, rhs);
    // lhs sense rhs becomes -rhs sense -lhs: 3 <= x is stored as -x <= -3.
    return addConstr(ex, sense, -GRB.INFINITY, -lhs, name);
  }

  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side expression for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side value for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(GRBLinExpr lhs, char sense,
                               double rhs, String name)
    throws GRBException
  {
    return addConstr(lhs, sense, -GRB.INFINITY, rhs, name);
  }


  /**
   * Add a linear constraint to a model.
   * See the form that takes {@link GRBLinExpr} for both sides.
   *
   * @param lhs The left-hand side value for the new constraint.
   * @param sense The sense for the new constraint.
   * @param rhs The right-hand side expression for the new constraint.
   * @param name Name for new constraint.
   * @return The constraint that was added to the model.
   * @throws GRBException if the model has not been loaded, a variable
   *   isn't in the model, or the constraint could not be added.
   */

  public GRBConstr addConstr(double lhs, char sense,
                               GRBLinExpr rhs, String name)
    throws GRBException
  {
    GRBLinExpr ex = new GRBLinExpr();
    ex.multAdd(-1.0, rhs);
    // The expression is negated and the constant moved, as in the overload that takes a variable
    // on the right.
    return addConstr(ex, sense, -GRB.INFINITY, -lhs, name);
  }

  /*
    Helper routine that adds a single linear constraint; a lower side
    at or below -infinity means there is none
   */
  private GRBConstr addConstr(GRBLinExpr lhs, char sense, double lo, double ro, String name) throws GRBException
  {
    if (this.model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int nz = lhs.size();

    // Create data
    int           cbeg[]  = new int[1];
    int           cind[]  = new int[nz];
    double        cval[]  = new double[nz];
    char          senses[] = new char[1];
    double        rhses[]  = new double[1];
    double        lhses[]  = new double[1];
    String        names[]  = new String[1];
    int           i;

    // The first pass only validates, so a variable that isn't in the model throws before any array
    // is filled.
    for (i = 0; i < nz; i++) {
      GRBVar v = lhs.getVar(i);
      int k = v.getcolno();
      if (k < 0)
        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    // The second pass copies column indices and coefficients in expression order; duplicates and
    // zeros are passed as they are.
    for (i = nz = 0; i < lhs.size(); i++) {
      GRBVar v = lhs.getVar(i);
      int k = v.getcolno();
      if (k < 0)
        throw new GRBException("Internal Error20003");
      cind[nz] = k;
      cval[nz] = lhs.getCoeff(i);
      nz++;
    }

    // The count goes in a one-element array so the call can write back a new count, which is read
    // back before use.
    int tmp[] = new int[1];
    tmp[0] = nz;
    int error = GurobiJni.clean2(tmp, cind, cval);
    if (error != 0)
      throw new GRBException("Out of memory", error);

    nz = tmp[0];
    cbeg[0] = 0;
    senses[0] = sense;
    // The expression constant moves to the bound: x + 2 <= 5 gives a right side of 3.
    rhses[0] = ro - lhs.getConstant();
    lhses[0] = lo;

    // A lower side at or below -GRB.INFINITY sends a null lower array, which marks an ordinary
    // one-sided constraint.
    if (lo > -GRB.INFINITY)
      lhses[0] -= lhs.getConstant();
    else
      lhses = null;

    names[0] = name;

    error = GurobiJni.addconstrs(this.model, 1, nz, cbeg, cind, cval,
                                 senses, lhses, rhses, names);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);

    int row = -1;
    // As with variables, only update mode 1 assigns the row at once; otherwise it stays at -1
    // until update().
    if (getupdmode() == 1) {
      // We know exactly where in the model we inserted this constraint
      row = constrs.size();
    }

    GRBConstr c = new GRBConstr(Cmodel, row);
    constrs.add(c);

    return c;
  }

  /**
   * Add range constraint to a model.  A range constraint encodes
   * lowerbound &lt;= expr &lt;= upperbound. Bounds beyond 1e20 in
   * magnitude are clipped to 1e20. When both bounds are finite, the
   * next {@link #update} adds an extra variable for the range.
   *
   * @param expr The linear expression for the new range constraint.
   * @param lowerbound The lower bound of the range.
   * @param upperbound The upperbound of the range.
   * @param name Name for the new range constraint.
   * @return A reference to the newly created constraint.
   * @throws GRBException if the model has not been loaded, expr contains
   *   variables that aren't in the model, or the constraint could not be added.
   */

  public GRBConstr addRange(GRBLinExpr expr, double lowerbound,
                              double upperbound, String name)
    throws GRBException
  {
    double xlower = lowerbound;
    double xupper = upperbound;
    if (xlower < -RANGEBD) xlower = -RANGEBD;
    if (xupper >  RANGEBD) xupper =  RANGEBD;

    // Ranges always use LESS_EQUAL, with the clipped lower bound passed as the lower side.
    GRBConstr constr = addConstr(expr, GRB.LESS_EQUAL, xlower, xupper, name);

    // The range is counted once it is added (a failed add leaves no range column to come), from
    // the bounds before clipping, and only when both lie strictly inside plus or minus 1e20, so a
    // bound of exactly 1e20 is not counted.
    if (lowerbound > -RANGEBD && upperbound < RANGEBD) {
      newranges++;
    }
    return constr;
  }

  /**
   * Add multiple empty constraints with a right-hand side of zero
   * to a model.
   *
   * @param count Number of constraints to add.
   * @return An array of constraint objects, or null if count is not positive.
   * @throws GRBException if the model has not been loaded, arguments are
   *   invalid, or the constraints could not be added.
   */

  public GRBConstr[] addConstrs(int count) throws GRBException
  {
    if (count <= 0)
      return null;

    double rhs[] = new double[count];
    for (int i = 0; i < count; i++)
      rhs[i] = 0.0;

    // Expressions, senses and names go down as null, so only the zero right-hand sides set the
    // count.
    return addConstrs(null, null, rhs, null);
  }

  /**
   * Add a collection of linear constraints to a model.
   *
   * @param lhss List of left-hand side expressions for new constraints.
   * @param senses Senses for new constraint.
   * @param rhss List of right-hand side values for new constraints.
   * @param names List of names for new constraints.
   * @return An array of constraint objects.
   * @throws GRBException if the model has not been loaded, arguments are
   *   invalid, or the constraints could not be added.
   */

  public GRBConstr[] addConstrs(GRBLinExpr[] lhss, char[] senses,
                                  double[] rhss, String[] names)
    throws GRBException
  {
    // Passes null for the lower sides, so every constraint added through here is one-sided.
    return addConstrs(lhss, senses, null, rhss, names);
  }

    /**
     * Core of the linear adders. Every given array must supply num entries. Null senses default to
     * LESS_EQUAL, and null rhss default to 0. A non-null lhss turns each row into a range, and it
     * needs rhss as its upper side.
     */
    private GRBConstr[] addConstrs(GRBLinExpr[] exprs, char[] senses, double[] lhss, double[] rhss, String[] names) throws GRBException
    {
        // lhss is not in this test, so a call that gives only lhss is rejected by the next check
        // instead.
        if ((exprs == null) && (senses == null) && (rhss == null) && (names == null)) {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        if (lhss != null && rhss == null) {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        if (model == 0) {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        // Number of constraints is the length of the shortest given array
        int num = Integer.MAX_VALUE;
        if (exprs  != null && exprs.length < num)  num = exprs.length;
        if (senses != null && senses.length < num) num = senses.length;
        if (rhss   != null && rhss.length < num)   num = rhss.length;
        if (lhss   != null && lhss.length < num)   num = lhss.length;
        if (names  != null && names.length < num)  num = names.length;

        // Now extract values
        int nz = 0, m = 0, error;
        // beg[j] is where row j starts in ind/val, so row j fills beg[j] up to beg[j+1]-1, or up
        // to nz for the last row.
        int[] beg = new int[num];
        int[] ind = null;
        double[] val = null;
        char[] xsense;
        double[] xrhs  = new double[num];
        double[] xlhs  = null;
        String[] xnames = null;
        int i, j, l, k;

        if(senses != null)
        {
            xsense = senses;
        } 
        else
        {
            xsense = new char[num];
            for (i = 0; i < num; i++) xsense[i] = GRB.LESS_EQUAL;
        }

        if (rhss != null)
        {
            for (i = 0; i < num; i++)
            {
                xrhs[i] = rhss[i];
            }
        }
        else
        {
            for (i = 0; i < num; i++) xrhs[i] = 0.0;   
        }

        if (names != null) xnames = names;

        // Two passes: the first checks every variable and sizes the arrays, so nothing is filled
        // if any variable has no column.
        if (exprs != null)
        {
            // Determine # of non-zeros
            for (j = 0; j < num; j++)
            {
                l = exprs[j].size();
                // m is the longest single expression, which is enough for the tind/tval scratch
                // arrays that hold one row at a time.
                if (l > m) m = l;
                nz   += l;            // update # of non-zeros
                for (i = 0; i < l; i++)
                {
                    GRBVar v = exprs[j].getVar(i);
                    k = v.getcolno();
                    if (k < 0)
                    {
                        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
                    }
                }
            }

            // nz here is an upper bound. Cleaning can drop entries, so the tail of ind/val may
            // stay unused, and only the final nz is passed on.
            ind = new int[nz];
            val = new double[nz];

            int tind[] = new int[m];
            double tval[] = new double[m];

            // nz is reused as the write position for the second pass.
            nz = 0;
            for (j = 0; j < num; j++)
            {
                // The expression constant moves to the right-hand side. Example: x + 2 <= 5 is
                // stored as x <= 3.
                xrhs[j] -= exprs[j].getConstant();
                // beg is recorded before any cleaning, so a row that cleans down to nothing gets
                // the same start as the next row.
                beg[j] = nz;
                l = 0;
                for (i = 0; i < exprs[j].size(); i++)
                {
                    GRBVar v = exprs[j].getVar(i);
                    k = v.getcolno();
                    // The first pass has already rejected negative columns, so this is reached
                    // only if a column changes between the two passes.
                    if (k < 0)
                    {
                        throw new GRBException("Internal Error20003");
                    }
                    tind[l] = k;
                    tval[l] = exprs[j].getCoeff(i);
                    l++;
                }

                // Clean out extraneous zeroes and duplicate indices
                if (l != 0)
                {
                    // A one-element array lets the native call return the new entry count.
                    int tmp[] = new int[1];
                    tmp[0] = l;
                    error = GurobiJni.clean2(tmp, tind, tval);
                    if (error != 0)
                    {
                        throw new GRBException("Out of memory", error);
                    }
                    l = tmp[0];

                    for (i = 0; i < l; i++)
                    {
                        ind[nz] = tind[i];
                        val[nz] = tval[i];
                        nz++;
                    }
                }
            }
        }

        // rhss is non-null here, because the guard at the top rejects lhss without rhss.
        if (lhss != null)
        {
            xlhs = new double[num];
            // This equals lhss[i] minus the expression constant, since xrhs[i] is rhss[i] minus
            // that constant, or rhss[i] alone without exprs. Example: bounds 2 and 10 with
            // constant 3 give xlhs -1 and xrhs 7.
            for (i = 0; i < num; i++) xlhs[i] = lhss[i] + xrhs[i] - rhss[i];
        }

        error = GurobiJni.addconstrs(model, num, nz, beg, ind, val, xsense,
                                         xlhs, xrhs, xnames);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBConstr[] newconstrs = new GRBConstr[num];

        // When getupdmode() returns 1, new constraints get row numbers right after those already
        // in constrs. This assumes constrs.size() matches the model's current row count. Otherwise
        // they are created with -1.
        if (getupdmode() == 1)
        {
            int row = constrs.size();
            for (i = 0; i < num; i++)
            {
                newconstrs[i] = new GRBConstr(Cmodel, row);
                row++;
                constrs.add(newconstrs[i]);
            }
        }
        else
        {
            for (i = 0; i < num; i++)
            {
                newconstrs[i] = new GRBConstr(Cmodel, -1);
                constrs.add(newconstrs[i]);
            }
        }

        return newconstrs;
    }

   /**
    * Add new linear constraints to a model, taken from the entries
    * start to start+len-1 of the given arrays.
    * @param lhsExprs An array of linear expressions.
    * @param senses An array of senses for the new constraints.
    * @param rhss An array of right-hand side values.
    * @param names An array of names for the new constraints.
    * @param start The first array entry to use.
    * @param len The number of constraints to add.
    * @return Array of references for new constraint objects, or null if len is not positive.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBConstr[] addConstrs(GRBLinExpr[] lhsExprs, char[] senses,
                                  double[] rhss, String[] names,
                                  int start, int len)
         throws GRBException
    {
        // last is one past the final entry used.
        int last = start + len;

        // Every array that is given must cover entries start through last-1. Null arrays are
        // allowed and skip this check.
        if (start < 0 ||
            (lhsExprs != null && lhsExprs.length < last) ||
            (names != null && names.length < last) ||
            (senses != null && senses.length < last) ||
            (rhss != null && rhss.length < last))
        {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        if ((lhsExprs == null) && (senses == null) && (rhss == null) && (names == null))
        {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        // Checked after argument validation, so bad arrays still throw even when len is zero.
        if (len <= 0) return null;

        // The whole arrays are used, no copy needed
        if (start == 0 &&
            ((lhsExprs != null && lhsExprs.length == len) ||
             (names != null && names.length == len) ||
             (senses != null && senses.length == len) ||
             (rhss != null && rhss.length == len)))
        {
            return addConstrs(lhsExprs, senses, rhss, names);
        }

        String[] xnames = null;
        GRBLinExpr[] xexpr = null;
        char[] xsense = null;
        double[] xrhs = null;

        // Only arrays the caller gave are sliced. Null ones stay null, so the defaults in the core
        // method still apply.
        if (names != null) xnames = new String[len];
        if (lhsExprs != null) xexpr = new GRBLinExpr[len];
        if (senses != null) xsense = new char[len];
        if (rhss != null) xrhs = new double[len];

        int k = 0;
        for (int i = start; i < last; i++)
        {
            if (lhsExprs != null) xexpr[k] = lhsExprs[i];
            if (senses != null) xsense[k] = senses[i];
            if (rhss != null) xrhs[k] = rhss[i];
            if (names != null) xnames[k] = names[i];
            k++;
        }

        // No lhss is passed, so these are plain single-sided constraints.
        return addConstrs(xexpr, xsense, null, xrhs, xnames);
    }

   /**
    * Add new range constraints to a model.
    * Each constraint bounds its expression between a lower and an upper value.
    * @param exprs An array of linear expressions.
    * @param lower An array of lower ranges.
    * @param upper An array of upper ranges.
    * @param names An array of names for the new constraints.
    * @return Array of references for new constraint objects.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBConstr[] addRanges(GRBLinExpr[] exprs, double[] lower,
                                  double[] upper, String[] names)
         throws GRBException
    {

        // As in addConstrs, the shortest given array sets the count.
        int num = Integer.MAX_VALUE;
        if (exprs != null && exprs.length < num) num = exprs.length;
        if (lower != null && lower.length < num) num = lower.length;
        if (upper != null && upper.length < num) num = upper.length;
        if (names != null && names.length < num) num = names.length;

       double[] xlower = new double[num];
       double[] xupper = new double[num];
       int ranges = 0;
       
       for(int i = 0; i < num; i++)
       {
           // Values at or beyond plus or minus 1E20 are treated as infinite and clamped to exactly
           // that value. A null array means that side is unbounded.
           if (lower == null || lower[i] < -RANGEBD)
           {
               xlower[i] = -RANGEBD;
           }
           else
           {
               xlower[i] = lower[i];
           }

           if (upper == null || upper[i] > RANGEBD)
           {
               xupper[i] = RANGEBD;
           }
           else
           {
               xupper[i] = upper[i];
           }

           // Only rows with both sides finite are counted. Example: lower 0 and upper 5 counts,
           // but lower -1E30 does not.
           if ((xlower[i] > -RANGEBD) && (xupper[i] < RANGEBD))
           {
               ranges++;// keep track of 2-sided range constraints
           }
       }

       // lower goes in as lhss and upper as rhss. Null senses default to LESS_EQUAL, so each row
       // becomes a range.
       GRBConstr[] added = addConstrs(exprs, null, xlower, xupper, names);
       // The count is raised only once the constraints are added.
       newranges += ranges;
       return added;
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      // All overloads reduce to "ex sense 0" with ex = lhs - rhs. Example: x*x <= y becomes x*x -
      // y <= 0.
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A linear expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  GRBLinExpr rhsExpr, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The linear expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBLinExpr lhsExpr, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsVar A variable object on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  GRBVar rhsVar, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.addTerm(-1.0, rhsVar);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsVar The variable object on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBVar lhsVar, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      // The variable enters as a linear term with coefficient 1.
      GRBQuadExpr ex = new GRBQuadExpr();
      ex.addTerm(1.0, lhsVar);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhs A constant value for the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  double rhs, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.addConstant(-rhs);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhs A constant value for the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(double lhs, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr();
      // A constant on the left is kept as the constant of ex and later moves to the right-hand
      // side as -lhs.
      ex.addConstant(lhs);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

    /**
     * Add a new quadratic constraint "lhsExpr sense 0" to a model.
     *
     * @param lhsExpr The left-hand side expression for the new constraint (a quadratic expression).
     * @param sense The sense for the new constraint (<code>GRB.LESS_EQUAL</code>, <code>GRB.EQUAL</code>, or <code>GRB.GREATER_EQUAL</code>).
     * @param name Optional name for new constraint.
     *
     * @return Reference for the new quadratic constraint object.
     *
     * @throws GRBException Throws <code>GRBException</code> on failure.
     */

    private GRBQConstr addQConstr (GRBQuadExpr lhsExpr, char sense, String name)
        throws GRBException
    {
        if (model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        // The constant of the linear part becomes the right-hand side with its sign flipped in the
        // native call.
        GRBLinExpr linexpr = lhsExpr.getLinExpr();

        int lnz = linexpr.size();
        int[] lind = new int[lnz];
        double[] lval = new double[lnz];
        int qnz = lhsExpr.size();
        int[] qrow = new int[qnz];
        int[] qcol = new int[qnz];
        double[] qval = new double[qnz];

        char[] senses = new char[1];
        double[] rhses = new double[1];
        double[] lhses = new double[1];
        String[] names = new String[1];

        int i;

        // Extract linexpr
        for (i = 0; i < lnz; i++)
        {
            GRBVar v = linexpr.getVar(i);
            if (v.getcolno() < 0)
            {
                throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            lind[i] = v.getcolno();
            lval[i] = linexpr.getCoeff(i);
        }

        // tmp carries the term count in and the cleaned count back out. Unlike addConstrs, this
        // runs even when there are no linear terms.
        int[] tmp = new int[1];
        tmp[0] = lnz;
        int error = GurobiJni.clean2(tmp, lind, lval);
        if (error != 0)
        {
            throw new GRBException("Out of memory", error);
        }
        lnz = tmp[0];

        // Extract qexpr
        for (i = 0; i < qnz; i++)
        {
            GRBVar v1 = lhsExpr.getVar1(i);
            GRBVar v2 = lhsExpr.getVar2(i);
            if (v1.getcolno() < 0 || v2.getcolno() < 0)
            {
                throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            // Each pair is ordered so the smaller column is the row. That way x*y and y*x give the
            // same (row, col) key no matter how the terms were written.
            if (v1.getcolno() < v2.getcolno()) {
                qrow[i] = v1.getcolno();
                qcol[i] = v2.getcolno();
            } else {
                qcol[i] = v1.getcolno();
                qrow[i] = v2.getcolno();
            }
            qval[i] = lhsExpr.getCoeff(i);
        }

        // qrow and qcol are ordered before this call, so pairs written in either order share one
        // key.
        tmp[0] = qnz;
        error = GurobiJni.clean3(tmp, qrow, qcol, qval);
        if (error != 0)
        {
            throw new GRBException("Out of memory", error);
        }
        qnz = tmp[0];

        // Add to model
        error = GurobiJni.addqconstr(model, lnz, lind, lval,
                                        qnz, qrow, qcol, qval,
                                        sense, -linexpr.getConstant(), name);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        // Quadratic and general constraints always get index -1 here, whatever the update mode.
        GRBQConstr qc = new GRBQConstr(Cmodel, -1);
        qconstrs.add(qc);
        return qc;
    }

    /**
     * Every general-constraint adder checks in the same order: model loaded, result variable in
     * the model, array present, then each array element. The first failure throws before any
     * native call.
     */
    public GRBGenConstr addGenConstrMax(GRBVar resvar, GRBVar[] vars,
                                     double constant, String name)
         throws GRBException
    {
        if (model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        if (vars == null)
        {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        // An empty vars array passes through with len 0; only a null array is rejected here.
        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i< len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrmax(model, name, resind, len, ind, constant);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrMin(GRBVar resvar, GRBVar[] vars,
                                    double constant, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        if (vars == null)
        {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i < len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrmin(model, name, resind, len, ind, constant);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * Both resvar and argvar must already have columns; argvar is checked after resvar.
     */
    public GRBGenConstr addGenConstrAbs(GRBVar resvar, GRBVar argvar, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        int argind = argvar.getcolno();
        
        if (argind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        int error = GurobiJni.addgenconstrabs(model, name, resind, argind);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrAnd(GRBVar resvar, GRBVar[] vars, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }
        
        if (vars == null) {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i < len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrand(model, name, resind, len, ind);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrOr(GRBVar resvar, GRBVar[] vars, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }
        
        if (vars == null)
        {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i < len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstror(model, name, resind, len, ind);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrNorm(GRBVar resvar, GRBVar[] vars, double which, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        if (vars == null)
        {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i< len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrnorm(model, name, resind, len, ind, which);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * binval and sense are passed on unchecked; any validation happens in the native call.
     */
    public GRBGenConstr addGenConstrIndicator(GRBVar binvar, int binval, GRBLinExpr expr,
                                 char sense, double rhs, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int binind = binvar.getcolno();
        
        if (binind < 0)
        {
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        // Duplicate and zero terms are cleaned just as for linear rows, and the count may shrink.
        int len = expr.size();
        int[] ind = new int[len];
        double[] val = new double[len];

        for (int i = 0; i < len; i++)
        {
            GRBVar v = expr.getVar(i);
            int j = v.getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
            }
            ind[i] = j;
            val[i] = expr.getCoeff(i);
        }

        // Clean out extraneous zeroes and duplicate indices
        int[] tmp = new int[1];
        tmp[0] = len;
        int error = GurobiJni.clean2(tmp, ind, val);
        if (error != 0)
        {
            throw new GRBException("Out of memory", error);
        }
        len = tmp[0];

        // Example: binvar = 1 implies x + 4 <= 10 is stored as x <= 6.
        rhs -= expr.getConstant();

        error = GurobiJni.addgenconstrindicator(model, name, binind, binval, len, ind, val, sense, rhs);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrPWL(GRBVar xvar, GRBVar yvar, double[] xpts, double[] ypts,
                           String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        // Each point array needs at least two entries.
        if (xpts == null || xpts.length < 2 ||
            ypts == null || ypts.length < 2) {
            throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        }

        // The shorter array sets the point count. Example: four x points and three y points give
        // three points, and the fourth x is ignored.
        int npts = xpts.length;
        if (ypts.length < npts) npts = ypts.length;
        int error = GurobiJni.addgenconstrpwl(model, name, xind, yind, npts, xpts, ypts);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * p must be non-empty. Its full length is passed along with options, which is handed on
     * unchanged.
     */
    @Deprecated
    public GRBGenConstr addGenConstrPoly(GRBVar xvar, GRBVar yvar, double[] p,
                                      String name, String options)
     throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        if (p == null || p.length <= 0)
        {
            throw new GRBException("Empty polynomial function constraint", GRB.ERROR_INVALID_ARGUMENT);
        }

        int plen = p.length;
        int error = GurobiJni.addgenconstrpoly(model, name, xind, yind, plen, p, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * Only the two variable columns are checked here; options is handed to the native call as is.
     */
    @Deprecated
    public GRBGenConstr addGenConstrExp(GRBVar xvar, GRBVar yvar, String name,
                              String options)
         throws GRBException
     {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        int error = GurobiJni.addgenconstrexp(model, name, xind, yind, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
     }

    /**
     * a is passed unchanged to the native call; no range is checked here.
     */
    @Deprecated
    public GRBGenConstr addGenConstrExpA(GRBVar xvar, GRBVar yvar, double a, 
                               String name, String options)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        int error = GurobiJni.addgenconstrexpa(model, name, xind, yind, a, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    @Deprecated
    public GRBGenConstr addGenConstrLog(GRBVar xvar, GRBVar yvar, String name,
                              String options)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
        }

        int error = GurobiJni.addgenconstrlog(model, name, xind, yind, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

  @Deprecated public GRBGenConstr
    addGenConstrLogA(GRBVar xvar, GRBVar yvar, double a,
                     String name, String options)
    throws GRBException {

    // All the single-argument general constraint adders share this order. The model check comes
    // first, then both variables must have a non-negative column number, and only then is the
    // native call made, so a rejected call leaves the model unchanged.
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = GurobiJni.addgenconstrloga(model, name, xind, yind, a, options);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    // The handle starts with index -1. The getGenConstr methods reject any negative index, so it
    // cannot be read back through them while it stays -1.
    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  @Deprecated public GRBGenConstr
    addGenConstrPow(GRBVar xvar, GRBVar yvar, double a,
                    String name, String options)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = GurobiJni.addgenconstrpow(model, name, xind, yind, a, options);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  @Deprecated public GRBGenConstr
    addGenConstrSin(GRBVar xvar, GRBVar yvar,
                    String name, String options)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = GurobiJni.addgenconstrsin(model, name, xind, yind, options);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  @Deprecated public GRBGenConstr
    addGenConstrCos(GRBVar xvar, GRBVar yvar,
                    String name, String options)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = GurobiJni.addgenconstrcos(model, name, xind, yind, options);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  @Deprecated public GRBGenConstr
    addGenConstrTan(GRBVar xvar, GRBVar yvar,
                    String name, String options)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = GurobiJni.addgenconstrtan(model, name, xind, yind, options);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  @Deprecated public GRBGenConstr
    addGenConstrLogistic(GRBVar xvar, GRBVar yvar,
                         String name, String options)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = GurobiJni.addgenconstrlogistic(model, name, xind, yind, options);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  @Deprecated public GRBGenConstr
    addGenConstrNL(GRBVar yvar, int[] opcode, double[] data, int[] parent,
                   String name)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int yind = yvar.getcolno();
    if (yind < 0) {
      throw new GRBException("yvar not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    if (opcode == null || opcode.length <= 0) {
      throw new GRBException("Empty opcode array in NL function constraint",
                             GRB.ERROR_INVALID_ARGUMENT);
    }

    int nnodes = opcode.length;

    if (data == null || data.length <= 0) {
      throw new GRBException("Empty data array in NL function constraint",
                             GRB.ERROR_INVALID_ARGUMENT);
    }

    // The node count is the shortest of the three arrays. For example, 5 opcodes, 4 data values
    // and 6 parents give 4 nodes, and trailing entries are ignored.
    nnodes = Math.min(data.length, nnodes);

    if (parent == null || parent.length <= 0) {
      throw new GRBException("Empty parent array in NL function constraint",
                             GRB.ERROR_INVALID_ARGUMENT);
    }

    nnodes = Math.min(parent.length, nnodes);

    int error = GurobiJni.addgenconstrnl(model, name, yind, nnodes, opcode,
                                         data, parent);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
    genconstrs.add(genc);
    return genc;
  }

  public void remove(GRBVar var)
    throws GRBException {

    // A valid column j is encoded as -3 - j, so 0 becomes -3 and 5 becomes -8. The result is
    // always at most -3 and never collides with -1, and applying -3 - x again recovers j. Any
    // other negative value except -1 is written back unchanged, so a second remove of the same
    // variable does nothing more.
    int j = var.getcolno();
    if (j >= 0) {
      j = -3 - j;
    } else if (j == -1) {
      throw new GRBException("Not in the model for removing", GRB.ERROR_NOT_IN_MODEL);
    }
    var.setcolno(j);
  }

  public void remove(GRBConstr constr)
    throws GRBException {

    // Same encoding as for variables: row i becomes -3 - i, so row 2 becomes -5.
    int i = constr.getrowno();
    if (i >= 0) {
      i = -3 - i;
    } else if (i == -1) {
      throw new GRBException("Not in the model for removing", GRB.ERROR_NOT_IN_MODEL);
    }
    constr.setrowno(i);
  }

  public void chgCoeff(GRBConstr constr, GRBVar var, double newval)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // A null argument or a negative number, including one already encoded by remove, is rejected
    // here before the native call.
    if (constr == null || constr.getrowno() < 0 ||
        var == null || var.getcolno() < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    // The native call takes parallel arrays, so the single change is sent as a batch of one.
    int[] cind = new int[1];
    int[] vind = new int[1];
    double[] val = new double[1];

    cind[0] = constr.getrowno();
    vind[0] = var.getcolno();
    val[0] = newval;

    int error = GurobiJni.chgcoeffs(model, 1, cind, vind, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  public void chgCoeffs(GRBConstr[] constrs, GRBVar[] vars, double[] newvals)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // A null array makes this a silent no-op rather than an error.
    if (vars == null || constrs == null || newvals == null) {
      return;
    }

    // Only as many triples as the shortest array are used. For example, 3 vars, 4 constrs and 2
    // values change 2 coefficients.
    int nz = vars.length;
    if (nz > constrs.length) nz = constrs.length;
    if (nz > newvals.length) nz = newvals.length;
    if (nz <= 0) {
      return;
    }

    int[] cind = new int[nz];
    int[] vind = new int[nz];

    int l = 0;
    // Every pair is checked before the native call, so one bad entry throws with nothing changed.
    // A null element in either array fails here as well.
    for (int k = 0; k < nz; k++) {

      int i = constrs[k].getrowno();
      int j = vars[k].getcolno();

      if (i < 0 || j < 0) {
        throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
      }

      cind[l] = i;
      vind[l] = j;
      l++;
    }

    // newvals is passed whole, and nz tells the call how many entries to use.
    int error = GurobiJni.chgcoeffs(model, nz, cind, vind, newvals);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
  }

  public double getCoeff(GRBConstr constr, GRBVar var)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    int i = constr.getrowno();
    int j = var.getcolno();

    if (i < 0 || i >= rows || j < 0 || j >= cols) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    double[] val = new double[1];
    int error = GurobiJni.getcoeff(model, i, j, val);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    return val[0];
  }

  public GRBColumn getCol(GRBVar var)
    throws GRBException {

    int error = 0;
    int col = var.getcolno();

    if (col < 0 || col >= cols) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nz = new int[1];
    nz[0] = 0;
    // First pass: with null arrays only the nonzero count is returned, which sizes the arrays for
    // the second pass.
    error = GurobiJni.getvars(model, nz, null, null, null, col, 1);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    int[] beg = new int[2];
    int[] nonz = new int[1];
    int[] ind = new int[nz[0]];
    double[] val = new double[nz[0]];
    error = GurobiJni.getvars(model, nz, beg, ind, val, col, 1);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBColumn co = new GRBColumn();
    for (int i = 0; i < nz[0]; i++) {
      int j = ind[i];
      // Native row indices are looked up in constrs, so that list must be in row order.
      co.addTerm(val[i], constrs.get(j));
    }

    return co;
  }

  public GRBLinExpr getRow(GRBConstr constr)
    throws GRBException {

    int error = 0;
    int row = constr.getrowno();

    if (row < 0 || row >= rows) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nz = new int[1];
    nz[0] = 0;
    // Two passes, as in getCol: first the count, then the contents.
    error = GurobiJni.getconstrs(model, nz, null, null, null, row, 1);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    int[] beg = new int[2];
    int[] nonz = new int[1];
    int[] ind = new int[nz[0]];
    double[] val = new double[nz[0]];
    error = GurobiJni.getconstrs(model, nz, beg, ind, val, row, 1);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBLinExpr le = new GRBLinExpr();
    for (int i = 0; i < nz[0]; i++) {
      int j = ind[i];
      // Native column indices are looked up in vars, so that list must be in column order.
      le.addTerm(val[i], vars.get(j));
    }

    return le;
  }

  public GRBSOS addSOS(GRBVar[] vars, double[] weights,
                       int type)
    throws GRBException {
    // Fewer than two variables, or a null array, returns null instead of throwing.
    if (weights == null || vars == null || vars.length < 2) {
      return null;
    }

    int l = 0;
    int num = vars.length;

    // weights may be longer than vars; only the first vars.length entries correspond to members.
    if (weights.length < vars.length) {
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    }

    int[] beg = new int[2];
    int[] types = new int[1];
    int[] ind = new int[num];

    // All columns are checked before the native call, so a bad variable throws with no SOS added.
    for (int i = 0; i < num; i++) {
      int j = vars[i].getcolno();
      if (j < 0) {
        throw new GRBException("Variable not in the model", GRB.ERROR_NOT_IN_MODEL);
      }
      ind[l++] = j;
    }

    // Exactly one set is added, and its members start at position 0 of ind.
    beg[0] = 0;
    types[0] = type;

    // Like the general constraints, the new SOS handle starts with index -1.
    int error = GurobiJni.addsos(model, 1, num, types, beg, ind, weights);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    GRBSOS s = new GRBSOS(Cmodel, -1);
    sos.add(s);
    return s;
  }

  public int getSOS(GRBSOS sos, GRBVar[] vars, double[] weights,
                    int[] type)
    throws GRBException {

    int sosi = sos.getindex();
    // An SOS with a negative index reports zero members instead of throwing.
    if (sosi < 0)
      return 0;

    int error = 0;

    // Get SOS coefficient count
    int[] num = new int[1];
    num[0] = 0;
    error = GurobiJni.getsos(model, num, null, null, null, null, sosi, 1);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    // Passing null for vars turns this into a count query, which callers can use to size their
    // arrays. When vars is non-null, weights must be non-null too.
    if (vars == null)
      return num[0];

    if (vars.length < num[0] || weights.length < num[0]) {
      throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }

    int[] beg = new int[2];
    int[] ind = new int[num[0]];

    // Retrieve SOS details
    error = GurobiJni.getsos(model, num, type, beg, ind, weights, sosi, 1);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    for (int i = 0; i < num[0]; i++) {
      GRBVar v = this.vars.get(ind[i]);
      vars[i] = v;
    }

    return num[0];
  }

  public void getGenConstrMax(GRBGenConstr genc, GRBVar[] resvar,
                              GRBVar[] vars, int[] len,
                              double[] constant)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nvars = new int[1];
    int[] resind = new int[1];

    // First pass: this fetches the result column, member count and constant but no member indices.
    int error = GurobiJni.getgenconstrmax(model, genci, resind, nvars, null,
                                          constant);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (resvar != null) {
      resvar[0] = this.vars.get(resind[0]);
    }

    // Member indices are fetched in a second pass only when the caller asks for them. Entries of
    // vars beyond the count are left untouched.
    if (vars != null) {
      if (vars.length < nvars[0]) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
      }

      int[] ind = new int[nvars[0]];

      // Retrieve GenConstr details
      error = GurobiJni.getgenconstrmax(model, genci, null, null, ind, null);
      if (error != 0) {
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      }

      for (int i = 0; i < nvars[0]; i++) {
        vars[i] = this.vars.get(ind[i]);
      }
    }

    // len is filled even when vars is null, so callers can size their array first.
    if (len != null) {
      len[0] = nvars[0];
    }
  }

  public void getGenConstrMin(GRBGenConstr genc, GRBVar[] resvar,
                              GRBVar[] vars, int[] len,
                              double[] constant)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nvars = new int[1];
    int[] resind = new int[1];

    // Same two-pass scheme as getGenConstrMax.
    int error = GurobiJni.getgenconstrmin(model, genci, resind, nvars, null,
                                          constant);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (resvar != null) {
      resvar[0] = this.vars.get(resind[0]);
    }

    if (vars != null) {
      if (vars.length < nvars[0]) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
      }

      int[] ind = new int[nvars[0]];

      // Retrieve GenConstr details
      error = GurobiJni.getgenconstrmin(model, genci, null, null, ind, null);
      if (error != 0) {
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      }

      for (int i = 0; i < nvars[0]; i++) {
        vars[i] = this.vars.get(ind[i]);
      }
    }

    if (len != null) {
      len[0] = nvars[0];
    }
  }

  public void getGenConstrAbs(GRBGenConstr genc, GRBVar[] resvar,
                              GRBVar[] argvar)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int error = 0;

    // Get GenConstr result and arg variable indices
    int[] resind = new int[1];
    int[] argind = new int[1];
    // This constraint has exactly one result and one argument, so a single call is enough.
    error = GurobiJni.getgenconstrabs(model, genci, resind, argind);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (resvar != null) {
      resvar[0] = vars.get(resind[0]);
    }

    if (argvar != null) {
      argvar[0] = vars.get(argind[0]);
    }
  }

  public void getGenConstrAnd(GRBGenConstr genc, GRBVar[] resvar,
                              GRBVar[] vars, int[] len)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nvars = new int[1];
    int[] resind = new int[1];

    // Two-pass scheme as for max, but with no constant.
    int error = GurobiJni.getgenconstrand(model, genci, resind, nvars, null);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (resvar != null) {
      resvar[0] = this.vars.get(resind[0]);
    }

    if (vars != null) {
      if (vars.length < nvars[0]) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
      }

      int[] ind = new int[nvars[0]];

      // Retrieve GenConstr details
      error = GurobiJni.getgenconstrand(model, genci, null, null, ind);
      if (error != 0) {
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      }

      for (int i = 0; i < nvars[0]; i++) {
        vars[i] = this.vars.get(ind[i]);
      }
    }

    if (len != null) {
      len[0] = nvars[0];
    }
  }

  public void getGenConstrOr(GRBGenConstr genc, GRBVar[] resvar,
                             GRBVar[] vars, int[] len)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nvars = new int[1];
    int[] resind = new int[1];

    // Two-pass scheme as for max, but with no constant.
    int error = GurobiJni.getgenconstror(model, genci, resind, nvars, null);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (resvar != null) {
      resvar[0] = this.vars.get(resind[0]);
    }

    if (vars != null) {
      if (vars.length < nvars[0]) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
      }

      int[] ind = new int[nvars[0]];

      // Retrieve GenConstr details
      error = GurobiJni.getgenconstror(model, genci, null, null, ind);
      if (error != 0) {
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      }

      for (int i = 0; i < nvars[0]; i++) {
        vars[i] = this.vars.get(ind[i]);
      }
    }

    if (len != null) {
      len[0] = nvars[0];
    }
  }

  public void getGenConstrNorm(GRBGenConstr genc, GRBVar[] resvar,
                               GRBVar[] vars, int[] len,
                               double[] which)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nvars = new int[1];
    int[] resind = new int[1];

    // Two-pass scheme as for max; which is filled in the first pass.
    int error = GurobiJni.getgenconstrnorm(model, genci, resind, nvars, null,
                                           which);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (resvar != null) {
      resvar[0] = this.vars.get(resind[0]);
    }

    if (vars != null) {
      if (vars.length < nvars[0]) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
      }

      int[] ind = new int[nvars[0]];

      // Retrieve GenConstr details
      error = GurobiJni.getgenconstrnorm(model, genci, null, null, ind, null);
      if (error != 0) {
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      }

      for (int i = 0; i < nvars[0]; i++) {
        vars[i] = this.vars.get(ind[i]);
      }
    }

    if (len != null) {
      len[0] = nvars[0];
    }
  }

  public void getGenConstrIndicator(GRBGenConstr genc,
                                    GRBVar[] binvar, int[] binval,
                                    GRBLinExpr[] expr, char[] sense,
                                    double[] rhs)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] nvars = new int[1];
    int[] binind = new int[1];

    // The first pass fills binval, sense and rhs directly in the caller's arrays, together with
    // the binary column and the term count.
    int error = GurobiJni.getgenconstrindicator(model, genci, binind, binval,
                                                nvars, null, null, sense, rhs);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (binvar != null) {
      binvar[0] = vars.get(binind[0]);
    }

    // The linear expression is built only on request, from a second pass that fetches its indices
    // and coefficients.
    if (expr != null) {
      int[] ind = new int[nvars[0]];
      double[] val = new double[nvars[0]];

      // Retrieve GenConstr details
      error = GurobiJni.getgenconstrindicator(model, genci, null, null, null,
                                              ind, val, null, null);
      if (error != 0) {
        throw new GRBException(GurobiJni.geterrormsg(env), error);
      }

      expr[0] = new GRBLinExpr();
      for (int i = 0; i < nvars[0]; i++) {
        expr[0].addTerm(val[i], vars.get(ind[i]));
      }
    }
  }

  public void getGenConstrPWL(GRBGenConstr genc, GRBVar[] xvar, GRBVar[] yvar,
                              int[] npts, double[] xpts, double[] ypts)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    // Get GenConstr x and y variable indices
    int[] xind = new int[1];
    int[] yind = new int[1];

    int[] len = new int[1];

    // The first call passes no point arrays, so len receives the point count before the points are
    // written directly into xpts and ypts by the second.
    int error = GurobiJni.getgenconstrpwl(model, genci, xind, yind, len, null, null);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if ((xpts != null && xpts.length < len[0]) || (ypts != null && ypts.length < len[0])) {
      throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }

    error = GurobiJni.getgenconstrpwl(model, genci, xind, yind, len, xpts, ypts);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    // Each output array is optional; null skips it.
    if (npts != null)
      npts[0] = len[0];

    if (xvar != null)
      xvar[0] = vars.get(xind[0]);

    if (yvar != null)
      yvar[0] = vars.get(yind[0]);
  }

  @Deprecated public void getGenConstrPoly(GRBGenConstr genc,
                                           GRBVar[] xvar, GRBVar[] yvar,
                                           int[] plen, double[] p)
    throws GRBException {

    int genci = genc.getindex();
    if (genci < 0) {
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int[] xind = new int[1];
    int[] yind = new int[1];

    int[] len = new int[1];

    // The first call passes no p, so len receives the coefficient count before the coefficients
    // are written directly into p by the second.
    int error = GurobiJni.getgenconstrpoly(model, genci, xind, yind,
                                           len, null);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (p != null) {
      if (p.length < len[0]) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
      }
    }

    error = GurobiJni.getgenconstrpoly(model, genci, xind, yind, len, p);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (plen != null) {
      plen[0] = len[0];
    }

    if (xvar != null)
      xvar[0] = this.vars.get(xind[0]);

    if (yvar != null)
      yvar[0] = this.vars.get(yind[0]);
  }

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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
    }

    int yind[] = new int[1];
    int len[] = new int[1];
    
    // len receives the node count of the expression tree from a first call without arrays. opcode,
    // data and parent are checked, then passed as given to a second call, and any of them may be
    // null.
    error = GurobiJni.getgenconstrnl(model, genci, yind, len, null, null, null);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }
    // Each non-null output array must hold at least len[0] entries, otherwise error 10003 is
    // raised.
    if (opcode != null && opcode.length < len[0]) {
      throw new GRBException("Opcode array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    if (data != null && data.length < len[0]) {
      throw new GRBException("Data array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    if (parent != null && parent.length < len[0]) {
      throw new GRBException("Parent array too short", GRB.ERROR_INVALID_ARGUMENT);
    }

    error = GurobiJni.getgenconstrnl(model, genci, yind, len, opcode, data, parent);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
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
      throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model for removing", GRB.ERROR_NOT_IN_MODEL);
    }
    sos.setindex(sosi);
  }

  public void remove(GRBQConstr qconstr) throws GRBException {
    int qconstri = qconstr.getindex();
    if (qconstri >= 0) {
      // This is the same re-encoding as for SOS: index 2 becomes -5.
      qconstri = -3 - qconstri;
    } else if (qconstri == -1) {
      throw new GRBException("Not in the model for removing", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model for removing", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Not in the model for removing", GRB.ERROR_NOT_IN_MODEL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    }
    
    // A zero handle is the only failure signal here, so the message is fixed text rather than one
    // read from env.
    long cenv = GurobiJni.getconcurrentenv(model, num);
    
    if (cenv == 0) {
      throw new GRBException("Failed to create concurrent env", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    return new GRBEnv(cenv);
  }
  
  /**
   * Discard the concurrent environments created by getConcurrentEnv.
   */
  public void discardConcurrentEnvs() throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    }
    
    // As with concurrent environments, a zero handle means creation failed.
    long cenv = GurobiJni.getmultiobjenv(model, index);
    
    if (cenv == 0) {
      throw new GRBException("Failed to create multiobj env", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    return new GRBEnv(cenv);
  }

  /**
   * Discard the multiobj environments created by getMultiobjEnv.
   * 
   */
  public void discardMultiobjEnvs() throws GRBException {
    if (model == 0) {
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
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
    getattr(attr.toString(), vars, values, 1, 0, 0);
    return values;
  }
  public char[] get(GRB.CharAttr attr, GRBVar[] vars) throws GRBException {
    char values[] = new char[vars.length];
    // Type code 1 selects char values.
    getattr(attr.toString(), vars, values, 1, 0, 1);
    return values;
  }
  public double[] get(GRB.DoubleAttr attr, GRBVar[] vars) throws GRBException {
    double values[] = new double[vars.length];
    // Type code 2 selects double values.
    getattr(attr.toString(), vars, values, 1, 0, 2);
    return values;
  }
  public String[] get(GRB.StringAttr attr, GRBVar[] vars) throws GRBException {
    String values[] = new String[vars.length];
    // Type code 3 selects String values.
    getattr(attr.toString(), vars, values, 1, 0, 3);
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
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    // vars[0].length is read only after checkdim2 has passed, and the result is sized from row 0
    // for every row. For example, a 3-by-4 vars gives a 3-by-4 result.
    int len1 = vars[0].length;
    int values[][] = new int[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 0);
    return values;
  }
  public char[][] get(GRB.CharAttr attr, GRBVar[][] vars) throws GRBException {
    int result = checkdim2(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    char values[][] = new char[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 1);
    return values;
  }
  public double[][] get(GRB.DoubleAttr attr, GRBVar[][] vars) throws GRBException {
    int result = checkdim2(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    double values[][] = new double[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 2);
    return values;
  }
  public String[][] get(GRB.StringAttr attr, GRBVar[][] vars) throws GRBException {
    int result = checkdim2(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    String values[][] = new String[len][len1];
    getattr(attr.toString(), vars, values, 2, 0, 3);
    return values;
  }
  // I/J/K dimension array version
  public int[][][] get(GRB.IntAttr attr, GRBVar[][][] vars) throws GRBException {
    // checkdim3 works like checkdim2: 1 yields null, and 2 raises error 10003.
    int result = checkdim3(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    // The result is sized from vars[0] and vars[0][0], so a 2-by-3-by-5 vars gives a 2-by-3-by-5
    // result.
    int len2 = vars[0][0].length;
    int values[][][] = new int[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 0);
    return values;
  }
  public char[][][] get(GRB.CharAttr attr, GRBVar[][][] vars) throws GRBException {
    int result = checkdim3(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    char values[][][] = new char[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 1);
    return values;
  }
  public double[][][] get(GRB.DoubleAttr attr, GRBVar[][][] vars) throws GRBException {
    int result = checkdim3(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    double values[][][] = new double[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 2);
    return values;
  }
  public String[][][] get(GRB.StringAttr attr, GRBVar[][][] vars) throws GRBException {
    int result = checkdim3(vars);
    if (result == 1) {
      return null;
    }
    if (result == 2) {
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }
    int len = vars.length;
    int len1 = vars[0].length;
    int len2 = vars[0][0].length;
    String values[][][] = new String[len][len1][len2];
    getattr(attr.toString(), vars, values, 3, 0, 3);
    return values;
  }

  // Attribute functions
  
  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraints.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBConstr[] constrs) throws GRBException
    {
      // The result is sized from constrs.length. A null constrs therefore throws
      // NullPointerException here, before any attribute is read. An empty array gives an empty
      // result, which is still passed to getattr.
      int []values;
      values = new int[constrs.length];
      // The last three arguments are the nesting depth of constrs and values (1 here), then a code
      // that is 1 for every GRBConstr call in this class, then a code that follows the result
      // type: 0 for int, 1 for char, 2 for double, 3 for String. If the result type changes, the
      // last code has to change with it.
      getattr(attr.toString(), constrs, values, 1, 1, 0);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraints.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraints to query
   *  @return The set of requested attribute values.
   */
  public char[]
    get(GRB.CharAttr attr, GRBConstr[] constrs) throws GRBException
    {
      char []values;
      values = new char[constrs.length];
      // Type code 1 pairs with the char[] result. Depth and constraint code stay 1, as in the int
      // overload.
      getattr(attr.toString(), constrs, values, 1, 1, 1);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraints.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBConstr[] constrs) throws GRBException
    {
      double []values;
      values = new double[constrs.length];
      // Type code 2 pairs with the double[] result. Everything else matches the int overload.
      getattr(attr.toString(), constrs, values, 1, 1, 2);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraints.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBConstr[] constrs) throws GRBException
    {
      String []values;
      values = new String[constrs.length];
      // Type code 3 pairs with String[]. A new String array starts with null entries, so any entry
      // getattr does not set comes back null.
      getattr(attr.toString(), constrs, values, 1, 1, 3);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the constraints.  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraints to query
   * @param start Index of first constraint to query
   * @param len Number of constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException {
    // Reassigning the parameter only rebinds the local name, so the caller's array is left as it
    // was. getattr sees only the slice.
    constrs    = subArray(constrs, start, len);
    // The result length is len itself, not the length of the sliced array. For example, 10
    // constraints with start 4 and len 3 give a 3-entry result for positions 4, 5 and 6.
    int[] values = new int[len];
    // Depth and codes are the same as in the full-array int overload. Only the input array
    // differs.
    getattr(attr.toString(), constrs, values, 1, 1, 0);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a subset of the constraints.  
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public char[] get(GRB.CharAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload. Only the result type and type code 1
          // differ.
          constrs    = subArray(constrs, start, len);
          char[] values = new char[len];
          getattr(attr.toString(), constrs, values, 1, 1, 1);
          return values;
        }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the constraints.  
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2 for double.
          constrs    = subArray(constrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), constrs, values, 1, 1, 2);
          return values;
        }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the constraints.  
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3 for String.
          constrs    = subArray(constrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), constrs, values, 1, 1, 3);
          return values;
        }

  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraint lists to query
   * @return The set of requested attribute values.
   */
  public int[][] get(GRB.IntAttr attr, GRBConstr[][] constrs) throws GRBException {
    // checkdim2 decides whether the rest runs. A result of 1 makes the method return null instead
    // of an array, so callers must handle null. A result of 2 becomes a GRBException with
    // ERROR_INVALID_ARGUMENT. Any other value lets the query go ahead.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    // Both sizes come from the outer array and its first row, so values is always rectangular.
    // Reading constrs[0] needs at least one row; on an empty outer array it would throw
    // ArrayIndexOutOfBoundsException. That is why it comes after the checkdim2 tests.
    int len1          = constrs[0].length;
    // For example, 3 rows of 5 constraints give a 3 by 5 result holding 15 values.
    int[][] values = new int[len0][len1];
    // Depth 2 marks both arrays as two-dimensional. The constraint code 1 and type code 0 are as
    // in the one-dimensional int overload.
    getattr(attr.toString(), constrs, values, 2, 1, 0);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public char[][] get(GRB.CharAttr attr, GRBConstr[][] constrs) throws GRBException {
    // The checkdim2 handling is the same as in the int overload: 1 returns null, 2 throws,
    // anything else proceeds.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    int len1          = constrs[0].length;
    char[][] values = new char[len0][len1];
    // Depth 2 with type code 1 for the char result.
    getattr(attr.toString(), constrs, values, 2, 1, 1);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public double[][] get(GRB.DoubleAttr attr, GRBConstr[][] constrs) throws GRBException {
    // The checkdim2 handling is the same as in the int overload: 1 returns null, 2 throws,
    // anything else proceeds.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    int len1          = constrs[0].length;
    double[][] values = new double[len0][len1];
    // Depth 2 with type code 2 for the double result.
    getattr(attr.toString(), constrs, values, 2, 1, 2);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public String[][] get(GRB.StringAttr attr, GRBConstr[][] constrs) throws GRBException {
    // The checkdim2 handling is the same as in the int overload: 1 returns null, 2 throws,
    // anything else proceeds.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    int len1          = constrs[0].length;
    String[][] values = new String[len0][len1];
    // Depth 2 with type code 3. Entries not set by getattr stay null.
    getattr(attr.toString(), constrs, values, 2, 1, 3);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists of lists.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraint lists of lists to query
   * @return The set of requested attribute values.
   */
  public int[][][] get(GRB.IntAttr attr, GRBConstr[][][] constrs) throws GRBException {
    // The result of checkdim3 is handled like that of checkdim2: 1 returns null, 2 throws with
    // ERROR_INVALID_ARGUMENT, and any other value proceeds.
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    // Sizing from constrs[0][0] needs a first row that has a first entry. The result is a full box
    // even if later rows are shaped differently. For example, a 2 by 3 by 4 input gives 24 values.
    int len2            = constrs[0][0].length;
    int[][][] values = new int[len0][len1][len2];
    // Depth 3, with constraint code 1 and type code 0.
    getattr(attr.toString(), constrs, values, 3, 1, 0);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public char[][][] get(GRB.CharAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    int len2            = constrs[0][0].length;
    char[][][] values = new char[len0][len1][len2];
    // Depth 3 with type code 1 for char.
    getattr(attr.toString(), constrs, values, 3, 1, 1);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public double[][][] get(GRB.DoubleAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    int len2            = constrs[0][0].length;
    double[][][] values = new double[len0][len1][len2];
    // Depth 3 with type code 2 for double.
    getattr(attr.toString(), constrs, values, 3, 1, 2);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public String[][][] get(GRB.StringAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    int len2            = constrs[0][0].length;
    String[][][] values = new String[len0][len1][len2];
    // Depth 3 with type code 3 for String.
    getattr(attr.toString(), constrs, values, 3, 1, 3);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraints.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Quadratic constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      // This is the same shape as the linear-constraint getter. The element code passed here is 3,
      // which every GRBQConstr call in this class uses.
      int []values;
      values = new int[qconstrs.length];
      // Depth 1, element code 3, type code 0 for int.
      getattr(attr.toString(), qconstrs, values, 1, 3, 0);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraints.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Quadratic constraints to query
   *  @return The set of requested attribute values.
   */
  public char[]
    get(GRB.CharAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      char []values;
      values = new char[qconstrs.length];
      getattr(attr.toString(), qconstrs, values, 1, 3, 1);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraints.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Quadratic constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      double []values;
      values = new double[qconstrs.length];
      getattr(attr.toString(), qconstrs, values, 1, 3, 2);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraints.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Quadratic constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      String []values;
      values = new String[qconstrs.length];
      getattr(attr.toString(), qconstrs, values, 1, 3, 3);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the constraints.  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Constraints to query
   * @param start Index of first constraint to query
   * @param len Number of constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException {
    // As in the constraint overload, this rebinds only the local name. The result length comes
    // from len, not from the slice.
    qconstrs    = subArray(qconstrs, start, len);
    int[] values = new int[len];
    getattr(attr.toString(), qconstrs, values, 1, 3, 0);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a subset of the constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public char[] get(GRB.CharAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 1 for char.
          qconstrs    = subArray(qconstrs, start, len);
          char[] values = new char[len];
          getattr(attr.toString(), qconstrs, values, 1, 3, 1);
          return values;
        }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2 for double.
          qconstrs    = subArray(qconstrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), qconstrs, values, 1, 3, 2);
          return values;
        }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the constraints.
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3 for String.
          qconstrs    = subArray(qconstrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), qconstrs, values, 1, 3, 3);
          return values;
        }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Constraint lists to query
   * @return The set of requested attribute values.
   */
  public int[][] get(GRB.IntAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    // A checkdim2 result of 1 returns null and 2 throws, as in the linear-constraint overloads.
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    // Sizing from the first row needs at least one row and yields a rectangular result.
    int len1          = qconstrs[0].length;
    int[][] values = new int[len0][len1];
    // Depth 2, element code 3, type code 0.
    getattr(attr.toString(), qconstrs, values, 2, 3, 0);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public char[][] get(GRB.CharAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    int len1          = qconstrs[0].length;
    char[][] values = new char[len0][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 1);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public double[][] get(GRB.DoubleAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    int len1          = qconstrs[0].length;
    double[][] values = new double[len0][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 2);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public String[][] get(GRB.StringAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    int len1          = qconstrs[0].length;
    String[][] values = new String[len0][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 3);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists of lists.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Constraint lists of lists to query
   * @return The set of requested attribute values.
   */
  public int[][][] get(GRB.IntAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    // A checkdim3 result of 1 returns null and 2 throws. Sizes come from qconstrs[0] and
    // qconstrs[0][0].
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    int[][][] values = new int[len0][len1][len2];
    // Depth 3, element code 3, type code 0.
    getattr(attr.toString(), qconstrs, values, 3, 3, 0);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public char[][][] get(GRB.CharAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    char[][][] values = new char[len0][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 1);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public double[][][] get(GRB.DoubleAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    double[][][] values = new double[len0][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 2);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public String[][][] get(GRB.StringAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    String[][][] values = new String[len0][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 3);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of general constraints.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBGenConstr[] genconstrs) throws GRBException
    {
      // General constraints use element code 4 in every call in this class. A null genconstrs
      // throws NullPointerException at the length read.
      int []values;
      values = new int[genconstrs.length];
      // Depth 1, element code 4, type code 0 for int.
      getattr(attr.toString(), genconstrs, values, 1, 4, 0);
      return values;
    }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of general
   *  constraints.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs) throws GRBException
    {
      double []values;
      values = new double[genconstrs.length];
      // Type code 2 for double, with element code 4.
      getattr(attr.toString(), genconstrs, values, 1, 4, 2);
      return values;
    }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of general
   *  constraints.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBGenConstr[] genconstrs) throws GRBException
    {
      String []values;
      values = new String[genconstrs.length];
      // Type code 3 for String, with element code 4.
      getattr(attr.toString(), genconstrs, values, 1, 4, 3);
      return values;
    }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the general constraints.  The list disregards entries in 
   * positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraints to query
   * @param start Index of first general constraint to query
   * @param len Number of general constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBGenConstr[] genconstrs,
      int start, int len) throws GRBException {
    // This rebinds only the local name. The result has exactly len entries, for positions start
    // through start + len - 1.
    genconstrs    = subArray(genconstrs, start, len);
    int[] values = new int[len];
    getattr(attr.toString(), genconstrs, values, 1, 4, 0);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the general
   *  constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraints to query
   *  @param start Index of first general constraint to query
   *  @param len Number of general constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2.
          genconstrs    = subArray(genconstrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), genconstrs, values, 1, 4, 2);
          return values;
        }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the general
   *  constraints.
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraints to query
   *  @param start Index of first general constraint to query
   *  @param len Number of general constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBGenConstr[] genconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3.
          genconstrs    = subArray(genconstrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), genconstrs, values, 1, 4, 3);
          return values;
        }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of general constraint lists.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraint lists to query
   * @return The set of requested attribute values.
   */
  public int[][] get(GRB.IntAttr attr, GRBGenConstr[][] genconstrs) throws GRBException {
    // A checkdim2 result of 1 returns null and 2 throws. The first row sets the width of every
    // result row.
    int retVal = checkdim2(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = genconstrs.length;
    int len1          = genconstrs[0].length;
    int[][] values = new int[len0][len1];
    // Depth 2, element code 4, type code 0.
    getattr(attr.toString(), genconstrs, values, 2, 4, 0);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of general
   *  constraint lists.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraint lists to query
   *  @return The set of requested attribute values.
   */
  public double[][] get(GRB.DoubleAttr attr, GRBGenConstr[][] genconstrs) throws GRBException {
    int retVal = checkdim2(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = genconstrs.length;
    int len1          = genconstrs[0].length;
    double[][] values = new double[len0][len1];
    getattr(attr.toString(), genconstrs, values, 2, 4, 2);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of general
   *  constraint lists.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraint lists to query
   *  @return The set of requested attribute values.
   */
  public String[][] get(GRB.StringAttr attr, GRBGenConstr[][] genconstrs) throws GRBException {
    int retVal = checkdim2(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = genconstrs.length;
    int len1          = genconstrs[0].length;
    String[][] values = new String[len0][len1];
    getattr(attr.toString(), genconstrs, values, 2, 4, 3);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of general constraint lists of lists.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraint lists of lists to query
   * @return The set of requested attribute values.
   */
  public int[][][] get(GRB.IntAttr attr, GRBGenConstr[][][] genconstrs) throws GRBException {
    // A checkdim3 result of 1 returns null and 2 throws. The box size comes from genconstrs[0][0].
    int retVal = checkdim3(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = genconstrs.length;
    int len1            = genconstrs[0].length;
    int len2            = genconstrs[0][0].length;
    int[][][] values = new int[len0][len1][len2];
    // Depth 3, element code 4, type code 0.
    getattr(attr.toString(), genconstrs, values, 3, 4, 0);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of general
   *  constraint lists of lists.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public double[][][] get(GRB.DoubleAttr attr, GRBGenConstr[][][] genconstrs) throws GRBException {
    int retVal = checkdim3(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = genconstrs.length;
    int len1            = genconstrs[0].length;
    int len2            = genconstrs[0][0].length;
    double[][][] values = new double[len0][len1][len2];
    getattr(attr.toString(), genconstrs, values, 3, 4, 2);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of general
   *  constraint lists of lists.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public String[][][] get(GRB.StringAttr attr, GRBGenConstr[][][] genconstrs) throws GRBException {
    int retVal = checkdim3(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = genconstrs.length;
    int len1            = genconstrs[0].length;
    int len2            = genconstrs[0][0].length;
    String[][][] values = new String[len0][len1][len2];
    getattr(attr.toString(), genconstrs, values, 3, 4, 3);
    return values;
  }

  /**
   * Query nonlinear constraint attribute.
   *
   * Query a nonlinear constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of nonlinear constraints.
   *
   * @param attr Integer attribute to query
   * @param nlconstrs Nonlinear constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      // Nonlinear constraints use element code 5 in every call in this class. The result is sized
      // from the input length, so null fails here.
      int []values;
      values = new int[nlconstrs.length];
      // Depth 1, element code 5, type code 0 for int.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 0);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of nonlinear constraints.
   *
   *  @param attr Character attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public char[]
    get(GRB.CharAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      char []values;
      values = new char[nlconstrs.length];
      // Type code 1 for char, with element code 5.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 1);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of nonlinear constraints.
   *
   *  @param attr Double attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      double []values;
      values = new double[nlconstrs.length];
      // Type code 2 for double, with element code 5.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 2);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of nonlinear constraints.
   *
   *  @param attr String attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      String []values;
      values = new String[nlconstrs.length];
      // Type code 3 for String, with element code 5.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 3);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   * Query a nonlinear constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the nonlinear constraints.  The list disregards entries in 
   * positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param nlconstrs Nonlinear constraints to query
   * @param start Index of first nonlinear constraint to query
   * @param len Number of nonlinear constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException {
    // This rebinds only the local name. The result length is len, independent of the slice length.
    nlconstrs    = subArray(nlconstrs, start, len);
    int[] values = new int[len];
    getattr(attr.toString(), nlconstrs, values, 1, 5, 0);
    return values;
  }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a subset of the nonlinear
   *  constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Character attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @param start Index of first nonlinear constraint to query
   *  @param len Number of nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public char[] get(GRB.CharAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 1.
          nlconstrs    = subArray(nlconstrs, start, len);
          char[] values = new char[len];
          getattr(attr.toString(), nlconstrs, values, 1, 5, 1);
          return values;
        }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the nonlinear
   *  constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @param start Index of first nonlinear constraint to query
   *  @param len Number of nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2.
          nlconstrs    = subArray(nlconstrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), nlconstrs, values, 1, 5, 2);
          return values;
        }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the nonlinear
   *  constraints.
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @param start Index of first nonlinear constraint to query
   *  @param len Number of nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3.
          nlconstrs    = subArray(nlconstrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), nlconstrs, values, 1, 5, 3);
          return values;
        }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * integer attribute.
   *
   * @param attr Integer attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.IntAttr attr, GRBVar[] vars, int[] newvals)
    throws GRBException
    {
      // A null in either array is rejected, and so is a newvals shorter than vars. A longer
      // newvals passes this check. For example, 2 variables with 3 values pass, while 3 variables
      // with 2 values throw.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Variable calls pass element code 0, where the constraint getters pass 1, 3, 4 or 5. Depth
      // 1 and type code 0 for int match the getters.
      setattr(attr.toString(), vars, newvals, 1, 0, 0);
    }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * character attribute.  For example, to set the VType attributes of the 
   * first two 
   * variables to 'b', you could invoke
   * <pre>
   *  model.set(GRB.CharAttr.VType, <br>
   *            new GRBVar[] {var0, var1},<br>
   *            new char[] {'b', 'b'});</pre>
   *
   * @param attr Character attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.CharAttr attr, GRBVar[] vars, char[] newvals)
    throws GRBException
    {
      // The same null and length check as the int setter: newvals may be longer than vars but not
      // shorter.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Element code 0 with type code 1 for char values.
      setattr(attr.toString(), vars, newvals, 1, 0, 1);
    }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * double attribute.  For example, to set the UB attributes of the first two 
   * variables to 1.0 and 2.0, you could invoke
   * <pre>
   *  model.set(GRB.DoubleAttr.UB, <br>
   *            new GRBVar[] {var0, var1},<br>
   *            new double[] {1.0, 2.0});</pre>
   *
   * @param attr Double attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.DoubleAttr attr, GRBVar[] vars, double[] newvals)
    throws GRBException
    {
      // The same null and length check as the int setter.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Element code 0 with type code 2 for double values.
      setattr(attr.toString(), vars, newvals, 1, 0, 2);
    }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * string attribute.
   *
   * @param attr String attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.StringAttr attr, GRBVar[] vars, String[] newvals)
    throws GRBException
    {
      // The same null and length check as the int setter. A null entry inside newvals is not
      // rejected here.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Element code 0 with type code 3 for String values.
      setattr(attr.toString(), vars, newvals, 1, 0, 3);
    }

  /**
   * Set variable attribute.
   *
   * Modify a subset of the variables to have a different value for a specified 
   * integer attribute.  The list disregards entries in positions 0 
   * through <b>start</b>-1, and positions <b>start</b>+<b>len</b> 
   * and beyond.
   *
   * @param attr Integer attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   * @param start Index of first variable to modify
   * @param len Number of variables to modify
   */
  @Deprecated
  public void set(GRB.IntAttr attr, GRBVar[] vars, int[] newvals, int start,
      int len) throws GRBException
      {
        // The length check runs on the whole arrays before slicing. It compares full lengths, not
        // the len entries actually written.
        if ((vars == null || newvals == null) ||
            vars.length > newvals.length) 
          throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        // Both arrays are sliced with the same start and len, so vars[start + i] stays paired with
        // newvals[start + i]. For example, four variables with values {0, 0, 5, 7}, start 2 and
        // len 2 pair the third and fourth variables with 5 and 7.
        vars    = subArray(vars, start, len);
        newvals = subArray(newvals, start, len);
        // After slicing, the call matches the full-array int setter: depth 1, element code 0, type
        // code 0.
        setattr(attr.toString(), vars, newvals, 1, 0, 0);
      }

  /**
   * Set variable attribute.
   *
   * Modify a subset of the variables to have a different value for a specified 
   * character attribute.  The list disregards entries in positions
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> 
   * and beyond.
   * For example, to set the VType attributes of the last two 
   * variables to 'b', you could invoke
   * <pre>
   *  model.set(GRB.CharAttr.VType, <br>
   *            new GRBVar[] {var0, var1, var2, var3},<br>
   *            new char[] {'o', 'o', 'b', 'b'}, 2, 2);</pre>
   *
   * @param attr Character attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   * @param start Index of first variable to modify
   * @param len Number of variables to modify
   */
  @Deprecated
  public void set(GRB.CharAttr attr, GRBVar[] vars, char[] newvals, int start,
      int len) throws GRBException
      {
        // The check runs on the unsliced arrays, as in the int overload.
        if ((vars == null || newvals == null) ||
            vars.length > newvals.length) 
          throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        // The same start and len apply to both arrays, keeping each variable paired with the value
        // at its own index.
        vars    = subArray(vars, start, len);
        newvals = subArray(newvals, start, len);
        // Element code 0 with type code 1 for char.
        setattr(attr.toString(), vars, newvals, 1, 0, 1);
      }

  /**
   * Set variable attribute.
   *
   * Modify a subset of the variables to have a different value for a specified 
   * double attribute.  The list disregards entries in positions
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> 
   * and beyond.
   * For example, to set the UB attributes of the last two 
   * variables to 1.0 and 2.0, you could invoke
   * <pre>
   *  model.set(GRB.DoubleAttr.UB, <br>
   *            new GRBVar[] {var0, var1, var2, var3},<br>
   *            new double[] {0.0, 0.0, 1.0, 2.0}, 2, 2);</pre>
   *
   * @param attr Double attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   * @param start Index of first variable to modify
   * @param len Number of variables to modify
   */
  @Deprecated
  public void set(GRB.DoubleAttr attr, GRBVar[] vars, double[] newvals, int start,
      int len) throws GRBException
      {
        // The check runs on the unsliced arrays, as in the int overload.
        if ((vars == null || newvals == null) ||
            vars.length > newvals.length) 
          throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        // The same start and len apply to both arrays. In the example above, this is how the last
        // two variables receive 1.0 and 2.0.
        vars    = subArray(vars, start, len);
        newvals = subArray(newvals, start, len);
        // Element code 0 with type code 2 for double.
        setattr(attr.toString(), vars, newvals, 1, 0, 2);
      }

  /* Model attribute setters */

  // setattr takes the attribute name, the objects, the values, the array
  // dimension, the object kind (0 variable, 1 linear, 3 quadratic,
  // 4 general constraint) and the value type (0 int, 1 char, 2 double,
  // 3 string).

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBVar[] vars,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    // The two arrays may differ in length as long as newvals is at least as long as vars. For
    // example, 3 variables with 5 values pass this check. The length rule is applied to the whole
    // arrays, before subArray cuts out the start/len window.
    if ( vars == null || newvals == null ||
         vars.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(vars, start, len),
              subArray(newvals, start, len), 1, 0,
              3);
  }

  /**
   * Set char matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBVar[][] vars, char[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    // A checkdim2 result of 1 for the variable array ends the call before setattr runs, so no
    // attribute is written. The value array is not checked at all on this path.
    if (res == 1)
      return;
    // A checkdim2 result of 2 for the variable array is always rejected, before the value array is
    // looked at.
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The result for vars is overwritten here. From this point res describes only the value array,
    // and any non-zero result from it rejects the call.
    res = checkdim2(newvals);
    // A shape mismatch is folded into res as 1, so the res != 0 test below throws. Here 1 is an
    // error, while the same code from checkdim2(vars) above ends the call quietly. For example,
    // vars of 2x3 with newvals of 2x2 fails samedim2 and throws.
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The trailing arguments give dimension 2, object kind 0 (variables) and value type 1 (char).
    // These three codes must agree with the array shapes and element type passed, because setattr
    // gets no other type information.
    setattr(attr.toString(), vars, newvals, 2, 0,
            1);
  }

  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBVar[][] vars, int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 2, variables, value type 0 (int). Only the last code differs from
    // the char and double matrix setters.
    setattr(attr.toString(), vars, newvals, 2, 0,
            0);
  }

  /**
   * Set double matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBVar[][] vars, double[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 2, variables, value type 2 (double).
    setattr(attr.toString(), vars, newvals, 2, 0,
            2);
  }

  /**
   * Set String matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBVar[][] vars, String[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 2, variables, value type 3 (String).
    setattr(attr.toString(), vars, newvals, 2, 0,
            3);
  }

  /**
   * Set char 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBVar[][][] vars, char[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    // The 3d setters follow the same order as the matrix setters. A checkdim3 result of 1 for vars
    // returns without writing, and 2 throws.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    // A 3d shape mismatch between vars and newvals is turned into res 1 and rejected below, just
    // as in the 2d case.
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // Dimension 3 tells setattr to walk three levels of nesting. The object kind stays 0 because
    // the objects are still variables.
    setattr(attr.toString(), vars, newvals, 3, 0,
            1);
  }

  /**
   * Set int 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBVar[][][] vars, int[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), vars, newvals, 3, 0,
            0);
  }

  /**
   * Set double 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBVar[][][] vars, double[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), vars, newvals, 3, 0,
            2);
  }

  /**
   * Set String 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBVar[][][] vars,
                  String[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), vars, newvals, 3, 0,
            3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.IntAttr attr, GRBConstr[] constrs,
                              int[] newvals, int start, int len)
    throws GRBException
  {
    // As for the variable setters, the length test looks at the full constrs and newvals arrays,
    // not at the start/len window that subArray takes out. Null for either array throws, so no
    // attribute is written.
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1, 1,
              0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.CharAttr attr, GRBConstr[] constrs, char[] newvals,
                              int start, int len)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1, 1,
              1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.DoubleAttr attr, GRBConstr[] constrs,
                              double[] newvals, int start, int len)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1,
              1, 2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBConstr[] constrs,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1,
              1, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.IntAttr attr, GRBConstr[] constrs, int[] newvals)
    throws GRBException
  {
    // This overload passes the arrays to setattr whole. Only null arrays and a value array shorter
    // than constrs are rejected here; extra trailing values are allowed by this check.
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), constrs, newvals, 1, 1,
              0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.CharAttr attr, GRBConstr[] constrs, char[] newvals)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), constrs, newvals, 1, 1,
              1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.DoubleAttr attr, GRBConstr[] constrs, double[] newvals)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), constrs, newvals, 1,
              1, 2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.StringAttr attr, GRBConstr[] constrs, String[] newvals)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), constrs, newvals, 1,
              1, 3);
  }

  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBConstr[][] constrs, int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    // As with variables, a checkdim2 result of 1 for the constraint array returns without any
    // write.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    // For constraint matrices both conditions sit in one test. A non-zero check on the values, or
    // a shape that differs from constrs, throws the same 10003 error.
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 2, object kind 1 (linear constraint), value type 0 (int).
    setattr(attr.toString(), constrs, newvals, 2, 1,
            0);
  }

  /**
   * Set char matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBConstr[][] constrs, char[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), constrs, newvals, 2, 1,
            1);
  }

  /**
   * Set double matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBConstr[][] constrs,
                  double[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), constrs, newvals, 2, 1,
            2);
  }

  /**
   * Set String matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBConstr[][] constrs,
                  String[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), constrs, newvals, 2, 1,
            3);
  }

  /**
   * Set int 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBConstr[][][] constrs, int[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    // A checkdim3 result of 1 for the constraint array returns early, and 2 throws below.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    // The value array must have exactly the same 3d shape as constrs, or the call throws before
    // setattr.
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 3, object kind 1, value type 0 (int).
    setattr(attr.toString(), constrs, newvals, 3,
            1, 0);
  }

  /**
   * Set char 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBConstr[][][] constrs, char[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), constrs, newvals, 3,
            1, 1);
  }

  /**
   * Set double 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBConstr[][][] constrs,
                  double[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), constrs, newvals, 3,
            1, 2);
  }

  /**
   * Set String 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBConstr[][][] constrs,
                  String[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), constrs, newvals, 3,
            1, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.IntAttr attr, GRBQConstr[] qconstrs,
                              int[] newvals, int start, int len)
    throws GRBException
  {
    // For quadratic constraints, the null and length rules match the linear ones. The object kind
    // passed on is 3.
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.CharAttr attr, GRBQConstr[] qconstrs, char[] newvals,
                              int start, int len)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.DoubleAttr attr, GRBQConstr[] qconstrs,
                              double[] newvals, int start, int len)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 2);
  }


  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBQConstr[] qconstrs,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.IntAttr attr, GRBQConstr[] qconstrs, int[] newvals)
    throws GRBException
  {
    // Object kind 3 marks quadratic constraints. The value array may be longer than qconstrs but
    // not shorter.
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.CharAttr attr, GRBQConstr[] qconstrs,
                  char[] newvals)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.DoubleAttr attr, GRBQConstr[] qconstrs,
                  double[] newvals)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.StringAttr attr, GRBQConstr[] qconstrs,
                  String[] newvals)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              3);
  }


  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBQConstr[][] qconstrs, int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    // A checkdim2 result of 1 for qconstrs returns before any value is read.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    // A non-zero check on the values, or a shape that differs from qconstrs, throws 10003.
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 2, object kind 3 (quadratic), value type 0 (int).
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 0);

  }

  /**
   * Set char matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBQConstr[][] qconstrs,
                  char[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 1);

  }

  /**
   * Set double matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBQConstr[][] qconstrs,
                  double[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 2);

  }

  /**
   * Set String matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBQConstr[][] qconstrs,
                  String[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 3);
  }

  /**
   * Set int 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBQConstr[][][] qconstrs,
                  int[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    // A checkdim3 result of 1 for the quadratic constraint array returns without a write.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 3, object kind 3, value type 0 (int).
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 0);
  }

  /**
   * Set char 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBQConstr[][][] qconstrs,
                  char[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 1);
  }

  /**
   * Set double 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBQConstr[][][] qconstrs,
                  double[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 2);
  }

  /**
   * Set String 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBQConstr[][][] qconstrs,
                  String[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim3(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.IntAttr attr, GRBGenConstr[] genconstrs,
                  int[] newvals)
    throws GRBException
  {
    // General constraints use object kind 4. The same null and length rules apply as for the other
    // object kinds.
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), genconstrs, newvals, 1,
              4, 0);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs,
                  double[] newvals)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), genconstrs, newvals, 1,
              4, 2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.StringAttr attr, GRBGenConstr[] genconstrs,
                  String[] newvals)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), genconstrs, newvals, 1,
              4, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.IntAttr attr, GRBGenConstr[] genconstrs,
                              int[] newvals, int start, int len)
    throws GRBException
  {
    // The length test is made on the full genconstrs and newvals arrays, before subArray takes the
    // start/len window.
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(genconstrs, start, len),
              subArray(newvals, start, len), 1,
              4, 0);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs,
                              double[] newvals, int start, int len)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(genconstrs, start, len),
              subArray(newvals, start, len), 1,
              4, 2);
  }


  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBGenConstr[] genconstrs,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    else
      setattr(attr.toString(), subArray(genconstrs, start, len),
              subArray(newvals, start, len), 1,
              4, 3);
  }

  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBGenConstr[][] genconstrs,
                  int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the general constraint array first
    int res = checkdim2(genconstrs);
    // A checkdim2 result of 1 for genconstrs returns early without a write.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    res = checkdim2(newvals);
    // The values must have the same shape as genconstrs, and a non-zero check on them also throws.
    if (res != 0 || !samedim2(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    // The codes are dimension 2, object kind 4 (general constraint), value type 0 (int).
    setattr(attr.toString(), genconstrs, newvals, 2,
            4, 0);

  }

  // parses array of GRBGenConstr[][]
  public void set(GRB.DoubleAttr attr, GRBGenConstr[][] genconstrs,
                  double[][] newvals)
    throws GRBException {

    // A result of 1 means there is nothing to set and returns silently, and 2 is a shape error.
    // Only 0 goes on to be compared against newvals.
    int cd = checkdim2(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    // The values must match the constraints array in shape, as checked by samedim2, before
    // anything is flattened.
    if (checkdim2(newvals) != 0 || 
        !samedim2(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
      
    // Dimension 2, category 4 (general constraints), element type 2 (double).
    setattr(attr.toString(),  genconstrs, newvals, 2, 4, 2);
  }

  // parses array of GRBGenConstr[][]
  public void set(GRB.StringAttr attr, GRBGenConstr[][] genconstrs,
                  String[][] newvals)
    throws GRBException {

    int cd = checkdim2(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    if (checkdim2(newvals) != 0 || 
        !samedim2(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
      
    // Dimension 2, category 4 (general constraints), element type 3 (String).
    setattr(attr.toString(),  genconstrs, newvals, 2, 4, 3);
  }

  // parses array of GRBGenConstr[][][]
  public void set(GRB.IntAttr attr, GRBGenConstr[][][] genconstrs,
                  int[][][] newvals)
    throws GRBException {

    int cd = checkdim3(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    if (checkdim3(newvals) != 0 || 
        !samedim3(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
      
    // Dimension 3, category 4 (general constraints), element type 0 (int).
    setattr(attr.toString(),  genconstrs, newvals, 3, 4, 0);
  }

  // parses array of GRBGenConstr[][][]
  public void set(GRB.DoubleAttr attr, GRBGenConstr[][][] genconstrs,
                  double[][][] newvals)
    throws GRBException {

    int cd = checkdim3(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    if (checkdim3(newvals) != 0 || 
        !samedim3(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
      
    // Dimension 3, category 4 (general constraints), element type 2 (double).
    setattr(attr.toString(),  genconstrs, newvals, 3, 4, 2);
  }

  // parses array of GRBGenConstr[][][]
  public void set(GRB.StringAttr attr, GRBGenConstr[][][] genconstrs,
                  String[][][] newvals)
    throws GRBException {

    int cd = checkdim3(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    if (checkdim3(newvals) != 0 || 
        !samedim3(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
      
    // Dimension 3, category 4 (general constraints), element type 3 (String).
    setattr(attr.toString(),  genconstrs, newvals, 3, 4, 3);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.IntAttr attr, GRBNLConstr[] nlconstrs, int[] newvals)
    throws GRBException {

    // The values may be longer than the constraint list but not shorter. A null in either argument
    // is rejected here, before setattr resolves any index.
    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    // Dimension 1, category 5 (nonlinear constraints), element type 0 (int).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 0);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.CharAttr attr, GRBNLConstr[] nlconstrs, char[] newvals)
    throws GRBException {

    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    // Dimension 1, category 5 (nonlinear constraints), element type 1 (char).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 1);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.DoubleAttr attr, GRBNLConstr[] nlconstrs,
                  double[] newvals)
    throws GRBException {

    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    // Dimension 1, category 5 (nonlinear constraints), element type 2 (double).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 2);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.StringAttr attr, GRBNLConstr[] nlconstrs,
                  String[] newvals)
    throws GRBException {

    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    // Dimension 1, category 5 (nonlinear constraints), element type 3 (String).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 3);
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.IntAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.CharAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.DoubleAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.StringAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  //
  // Called from native code: forwards the callback data stored in the
  // fields above to GRBCallback.setandcall
  //
  private void fromjni() throws GRBException {
    cb.setandcall(cbmodel, cols, cbdata, where);
  }

  // These are native methods, implemented on the jni side
  private native int jniunsetcallback(long model);
  private native int jnioptimizebatch(long model, String[] batchid);
  private native int jnioptimize(long model, int hascb, int async, 
      long[] cbdata, String[] errormsg, int wheres);
  private native int jnicomputeIIS(long model, int hascb, String[] errormsg, int wheres);
  private native int jniconverttofixed(long model);

  private native int jnitune(long model, int hascb, String[] errormsg, int wheres);


  /**
   *  Set the callback method to be called during optimization.
   *  <p>
   *  If a callback was already set, it is removed from the model first.
   *  
   *  @param cb A GRBCallback subclass that implements the callback method.
   *
   *  @see GRBCallback
   *
   *
   */
  public void setCallback(GRBCallback cb) throws GRBException {
    // -1 sets every bit of the where mask, so the callback runs for every where value.
    setCallback(cb, -1);
  }

  /**
   *  Set the callback method to be called during optimization.
   *  <p>
   *  If a callback was already set, it is removed from the model first.
   *  
   *  @param cb A GRBCallback subclass that implements the callback method.
   *  @param wheres Bit set of where values for which the callback is
   *         to be called; pass -1 to call it for every where value.
   *                                      
   *  @see GRBCallback
   *
   *
   */
  public void setCallback(GRBCallback cb, int wheres) throws GRBException {
    // An existing callback is detached natively before the new one is stored. If detaching fails,
    // the old callback and its where mask stay in place. Passing null clears cb, so the next call
    // skips the detach.
    if (this.cb != null) {
        int error = jniunsetcallback(model);
        if (error != 0)
          throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    this.cb = cb;
    this.wheres = wheres;
  }

  /**
   *  Set the log callback method to be called at each log message.
   *
   *  This is a convenience function that simply calls the corresponding
   *  function of the environment of this model.
   *
   *  @param logCallback Consumer that receives each log message.
   *
   **/
  public void setLogCallback(Consumer<String> logCallback) throws GRBException {
    getEnv().setLogCallback(logCallback);
  }

  // generic attribute get call: for the objects in objs, query the
  // attribute attrname and store the values into out.
  // what specifies the underlying objects:
  //   0 - variables
  //   1 - constraints
  //   3 - quadratic constraints
  //   4 - general constraints
  //   5 - nonlinear constraints
  // eletype specifies the type of the values:
  //   0 - int, 1 - char, 2 - double, 3 - String
  // First get the array of indices and then call the attribute list query
  private void getattr(String attrname, Object objs, 
                       Object out, int dim, int what, int eletype)
    throws GRBException {

    int[] ind;
    int i;

    // The category code passed to checkattrsize is what plus one: variables 0 -> 1, constraints 1
    // -> 2, quadratic 3 -> 4, general 4 -> 5, nonlinear 5 -> 6. There is no branch for what 2, so
    // it falls to the assert and returns without reading anything.
    if (what == 0) {
      i = GRB.checkattrsize(model, attrname, 1);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setvarsind(objs, dim);
    } else if (what == 1) {
      i = GRB.checkattrsize(model, attrname, 2);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setconstrsind(objs, dim);
    } else if (what == 3) {
      i = GRB.checkattrsize(model, attrname, 4);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setqconstrsind(objs, dim);
    } else if (what == 4) {
      i = GRB.checkattrsize(model, attrname, 5);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setgenconstrsind(objs, dim);
    } else if (what == 5) {
      i = GRB.checkattrsize(model, attrname, 6);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setnlconstrsind(objs, dim);
    } else {
      assert(false);
      return;
    }

    
    // The index list is flattened in row-major order, and setints and the related methods get the
    // values back in that same order.
    int len = ind.length;
    // An empty object list returns before the model check and before any native call, so out is
    // left untouched.
    if (ind.length == 0) return;
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    if (eletype == 0) {
      /* int array requested */
      int[] values = new int[len];
      
      i = GurobiJni.getintattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);

      setints(out, dim, values);

    } else if (eletype == 1) {
        /* char array requested */
      char[] values = new char[len];

      i = GurobiJni.getcharattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);
      
      setchars(out, dim, values);

    } else if (eletype == 2) {
      /* double array requested */
      double[] values = new double[len];
      
      i = GurobiJni.getdblattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);

      setdbls(out, dim, values);

    } else {
      /* String array requested */
      String[] values = new String[len];
      
      i = GurobiJni.getstrattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);

      setstrs(out, dim, values);
    }
  }

  /**
   * This method solves the system \f$ A*x = b \f$ where \f$ A \f$ is the current basis matrix.
   * 
   * @param blen - The sparsity of rhs
   * @param bind - Indices vector of non-zero entries on rhs
   * @param bval - Non-zero values on rhs
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int FSolve(int blen, int[] bind, double[] bval, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    if (bind == null || bval == null || xind == null || xval == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    // The right-hand side must carry between 1 and rows entries, and both outputs are required to
    // have room for rows entries.
    if (blen <= 0 || blen > rows || bind.length < blen || bval.length < blen || xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short or wrong length", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    // One-element array so the native call can report back how many entries it wrote. It starts at
    // rows, and whatever is left in it afterwards is returned as the nonzero count.
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.fsolve(model,  blen,  bind,  bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return xlen[0];
  }
  
  
  /**
   * This method computes the tableau entries for a list of columns from the tableau,
   * where the tableau is defined by \f$ B^{-1}*N \f$. The \f$ i^{\textrm{th}} \f$ column will 
   * be returned if it is non-basic; if it is basic, then the \f$ i^{\textrm{th}} \f$ row 
   * from \f$ B^{-1} \f$ will be returned (i.e., the row that corresponds to the basic
   * variable basic[i] in the \f$ B^{-1}*N \f$ tableau). This method applies to continuous 
   * solutions only (i.e., not for MIP or VBasis) and the model must be solved to optimality.
   * 
   * @param col The index of the requested tableau column
   * @param xind - Indices vector of non-zero entries in the output
   * @param xval - Non-zero values in the output
   * @return Number of non-zeros on output
   * 
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int BinvColj(int col, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    
    // col must lie in 0 .. cols + rows - 1; with cols = 3 and rows = 2, that is 0 to 4.
    if (col < 0 || col >= (cols + rows)) {
        throw new GRBException("Column not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    if (xind.length < rows || xval.length < rows) {
        // The outputs must have room for rows entries; xlen starts at rows and its final value is
        // returned.
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.binvcolj(model,  col,  xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return xlen[0];
  }
  
  /**
   * This method computes the result of a forward solve with a matching right-hand side. 
   * Note this is identical to the outputs from FSolve when it is passed the j-th unit vector as input. 
   * 
   * @param j - Index of the unit right-hand side
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int Binvj(int j, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    
    if (j < 0 || j >= rows) {
        throw new GRBException("Column not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    if (xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    // Builds the unit vector e_j as a one-entry sparse right-hand side (index j, value 1.0) and
    // reuses fsolve with blen 1, so the result matches FSolve on that vector.
    int bind[] = new int[1];
    double bval[] = new double[1];
    bind[0] = j;
    bval[0] = 1.0;
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.fsolve(model,  1,  bind, bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return xlen[0];
  }
  
  /**
   * This method is analogous to FSolve, but solves the system \f$ A^T*x=b \f$.
   * 
   * @param blen - The sparsity of rhs
   * @param bind - Indices vector of non-zero entries on rhs
   * @param bval - Non-zero values on rhs
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int BSolve(int blen, int[] bind, double[] bval, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    if (bind == null || bval == null || xind == null || xval == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    if (blen <= 0 || blen > rows || bind.length < blen || bval.length < blen || xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short or wrong length", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.bsolve(model,  blen,  bind,  bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return xlen[0];
  }
  
  /**
   * This method computes the result of a call to BSolve with a matching right-hand side. 
   * Note this is identical to the outputs from BSolve when it is passed the i-th unit vector as input. 
   * 
   * @param i - Index of the unit right-hand side
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#BSolve(int, int[], double[], int[], double[])
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int Binvi(int i, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    
    if (i < 0 || i >= rows) {
        throw new GRBException("Column not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    if (xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    // Builds the unit vector e_i as a one-entry sparse right-hand side (index i, value 1.0) and
    // reuses bsolve with blen 1, so the result matches BSolve on that vector.
    int bind[] = new int[1];
    double bval[] = new double[1];
    bind[0] = i;
    bval[0] = 1.0;
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.bsolve(model,  1,  bind, bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return xlen[0];
  }

  /**
   * This method computes the entries for row i from the tableau, where the tableau is defined by B-1*N. 
   * Note that the method applies to continuous solutions only (i.e., not for MIP or VBasis) and the model 
   * must be solved to optimality.
   * 
   * @param i The index of the requested tableau row
   * @param xind - Indices vector of non-zero entries in the output
   * @param xval - Non-zero values in the output
   * @return Number of non-zeros on output
   * 
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int BinvRowi(int i, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    
    if (i < 0 || i >= rows) {
        throw new GRBException("Column not in the model", GRB.ERROR_NOT_IN_MODEL);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    // The outputs here need cols + rows slots rather than rows; with cols = 3 and rows = 2, at
    // least 5.
    if (xind.length < (cols + rows) || xval.length < (cols + rows)) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    
    int xlen[] = new int[1];
    xlen[0] = cols + rows;
    
    
    int error = GurobiJni.binvrowi(model,  i,  xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return xlen[0];
  }
  
  /**
   * This method returns the list of current basic variables. bhead must be an array large enough to hold the returned data.
   * 
   * @param bhead - Output array for the basic variables
   */
  public void BasisHead(int[] bhead) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);
    
    if (bhead == null) {
        throw new GRBException("Null arrays", GRB.ERROR_NULL_ARGUMENT);
    }

    // bhead must hold at least rows entries.
    if (bhead.length < rows) {
        throw new GRBException("Array too short", GRB.ERROR_INVALID_ARGUMENT);
    }
    // The first slot is preset to the row count before the native call, which receives nothing but
    // the model handle and this array.
    bhead[0] = rows;
    
    int error = GurobiJni.basishead(model,  bhead);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
  }
  
  /**
   * Generic attribute set, the mirror of getattr. It resolves objs to native indices, gathers
   * newvals into a flat array in the same order, and writes them with one list call. The what and
   * eletype codes are the ones listed above getattr, and dim (1 to 3) is the nesting depth of
   * both objs and newvals.
   */
  private void setattr(String attrname, Object objs, Object newvals, int dim, int what, 
                           int eletype) throws GRBException {
    int[] ind;
    int error = 0;

    // Same category mapping as in getattr: the checkattrsize code is what plus one.
    if (what == 0) {
      error = GRB.checkattrsize(model, attrname, 1);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setvarsind(objs, dim);
    } else if (what == 1) {
      error = GRB.checkattrsize(model, attrname, 2);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setconstrsind(objs, dim);
    } else if (what == 3) {
      error = GRB.checkattrsize(model, attrname, 4);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setqconstrsind(objs, dim);
    } else if (what == 4) {
      error = GRB.checkattrsize(model, attrname, 5);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setgenconstrsind(objs, dim);
    } else if (what == 5) {
      error = GRB.checkattrsize(model, attrname, 6);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setnlconstrsind(objs, dim);
    } else {
      assert(false);
      return;
    }

    int len = ind.length;
    // As in getattr, an empty list returns before the model check and without any native write.
    if (ind.length == 0) return;
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // The value buffer has one slot per flattened index, matched position for position with ind.
    if (eletype == 0) {
      // get int values
      int[] newvalues = new int[len];
      getints(newvals, dim, newvalues);
      error = GurobiJni.setintattrlist(model, attrname, -1, len, ind, newvalues);
    } else if (eletype == 1) { // get char values
      char[] newvalues = new char[len];
      getchars(newvals, dim, newvalues);
      
      error = GurobiJni.setcharattrlist(model, attrname, -1, len, ind, newvalues);

    } else if (eletype == 2) { // get double values
      double[] newvalues = new double[len];
      getdbls(newvals, dim, newvalues);
      error = GurobiJni.setdblattrlist(model, attrname, -1, len, ind, newvalues);
    } else { // get string values
      String[] newvalues = new String[len];
      getstrs(newvals, dim, newvalues);
      error = GurobiJni.setstrattrlist(model, attrname, -1, len, ind, newvalues);
    }
   
    // A single error check covers all four element types; a failure carries the native message and
    // code.
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  // Request the prefetch of all attribute values in attrname
  private void prefetchattr(String attrname) throws GRBException {
    
    // check if model is not null, throw the exception if needed
    if (model == 0)
      throw new GRBException("Model not loaded", GRB.ERROR_INTERNAL);

    // call prefetch method on C side
    int error = GurobiJni.prefetchattr(model, attrname);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  // helper methods

  private int[] setvarsind(Object objs, int dim)
    throws GRBException {

    // Flattens a 1-, 2- or 3-dimensional GRBVar array into column numbers in row-major order. A 2
    // x 3 array gives 6 indices, ordered [0][0], [0][1], [0][2], [1][0], and so on.
    if (dim < 1 || dim > 3) {
      throw new GRBException("Incorrect dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }

    int[] ind = null;
    int len = 0;
    
    switch (dim) {
    case 1:
      {
        GRBVar[] varr = (GRBVar[]) objs;
        ind = new int[varr.length];
        for (int i = 0; i < varr.length; ++i) {
          int col = varr[i].getcolno();
          // A negative column number means the variable is not in this model. That aborts with
          // 20001 before anything is sent natively.
          if (col < 0)
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
          ind[len++] = col;
        }        
      }      
      break;
    case 2:
      {
        GRBVar[][] varr = (GRBVar[][]) objs;
        // The size is taken from the first row, so the array must be rectangular; a longer later
        // row would overrun ind.
        ind = new int[varr.length*varr[0].length];
        for (int i = 0; i < varr.length; ++i) {
          for (int j = 0; j < varr[i].length; ++j) {
            int col = varr[i][j].getcolno();
            if (col < 0)
              throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            ind[len++] = col;
          }
        }        
      }      
      break;
    case 3:
      {
        GRBVar[][][] varr = (GRBVar[][][]) objs;
        // Sized from the first row and first plane, so all sub-arrays must match them; 2 x 3 x 4
        // gives 24 indices.
        ind = new int[varr.length*varr[0].length*varr[0][0].length];
        for (int i = 0; i < varr.length; ++i) {
          for (int j = 0; j < varr[i].length; ++j) {
            for (int k = 0; k < varr[i][j].length; ++k) {
              int col = varr[i][j][k].getcolno();
              if (col < 0)
                throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
              ind[len++] = col;
            }
          }
        }        
      }      
    }
    return ind;
 }

  /**
   * Same flattening as setvarsind, but over GRBConstr using row numbers. A negative row number
   * aborts with 20001.
   */
  private int[] setconstrsind(Object objs, int dim) throws GRBException {
    if (dim < 1 || dim > 3) {
        throw new GRBException("Incorrect dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }

    int[] ind = null;
    int len = 0;

    switch (dim) {
      case 1:
        {
        GRBConstr[] varr = (GRBConstr[]) objs;
        ind = new int[varr.length];
        for (int i = 0; i < varr.length; i++) {
          int col = varr[i].getrowno();
          if (col < 0)
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
          ind[len++] = col;
        }        
        }
        break;
      case 2:
        {
        GRBConstr[][] varr = (GRBConstr[][]) objs;
        // The size is taken from the first row, so the array must be rectangular.
        ind = new int[varr.length*varr[0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            int col = varr[i][j].getrowno();
            if (col < 0)
              throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            ind[len++] = col;
          }
        }        
        }
        break;
      case 3:
        {
        GRBConstr[][][] varr = (GRBConstr[][][]) objs;
        ind = new int[varr.length*varr[0].length*varr[0][0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            for (int k = 0; k < varr[i][j].length; k++) {
              int col = varr[i][j][k].getrowno();
              if (col < 0)
                throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
              ind[len++] = col;
            }
          }
        }        
        }
    }
    
    return ind;
  }

  /**
   * Same flattening as setvarsind, but over GRBQConstr using getindex. A negative index aborts
   * with 20001.
   */
  private int[] setqconstrsind(Object objs, int dim)
    throws GRBException {

    if (dim < 1 || dim > 3) {
        throw new GRBException("Incorrect dimensions", GRB.ERROR_INVALID_ARGUMENT);
    }

    int[] ind = null;
    int len = 0;

    switch (dim) {
      case 1:
        {
        GRBQConstr[] varr = (GRBQConstr[]) objs;
        ind = new int[varr.length];
        for (int i = 0; i < varr.length; i++) {
          int col = varr[i].getindex();
          if (col < 0)
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
          ind[len++] = col;
        }        
        }
        break;
      case 2:
        {
        GRBQConstr[][] varr = (GRBQConstr[][]) objs;
        // The size is taken from the first row, so the array must be rectangular.
        ind = new int[varr.length*varr[0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            int col = varr[i][j].getindex();
            if (col < 0)
              throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            ind[len++] = col;
          }
        }        
        }
        break;
      case 3:
        {
        GRBQConstr[][][] varr = (GRBQConstr[][][]) objs;
        ind = new int[varr.length*varr[0].length*varr[0][0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            for (int k = 0; k < varr[i][j].length; k++) {
              int col = varr[i][j][k].getindex();
              if (col < 0)
                throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
              ind[len++] = col;
            }
          }
        }        
        }
    }
    return ind;
  }

  /**
   * Flattens a 1-, 2- or 3-dimensional array of general constraints into their indices, row by
   * row. For example, a 2x3 array yields [0][0], [0][1], [0][2], [1][0], [1][1], [1][2]. Throws
   * 20001 as soon as any constraint reports a negative index.
   */
  private int[] setgenconstrsind(Object arg, int dim) throws GRBException
  {
    // Any other dimension count is rejected with 10003 before the argument is cast.
    if (dim < 1 || dim > 3)
      throw new GRBException("Incorrect dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    int[] ind   = null;
    int   len   = 0;
    int   i;
    
    switch (dim) {
    case 1:
      GRBGenConstr []genConstrArr = (GRBGenConstr[]) arg;
      ind = new int[genConstrArr.length];
      for (i = 0; i < genConstrArr.length; i ++) {
        int sind;
        sind     = genConstrArr[i].getindex();
        if (sind < 0)
          throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        ind[len++] = sind;
      }
      break;
    case 2:
      GRBGenConstr [][]genConstrArr2 = (GRBGenConstr[][]) arg;
      // The output size comes from the first row only, so every row must have the same length as
      // the first.
      ind = new int[genConstrArr2.length * genConstrArr2[0].length];
      for (i = 0; i < genConstrArr2.length; i ++) {
        int j;
        for (j = 0; j < genConstrArr2[i].length; j ++) {
          int sind;
          sind     = genConstrArr2[i][j].getindex();
          if (sind < 0)
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
          ind[len++] = sind;
        }
      }
      break;
    case 3:
      GRBGenConstr[][][] genConstrArr3 = (GRBGenConstr[][][]) arg;
      // Sized as outer x first row x first cell, for example 2x3x4 = 24, so the array must be a
      // full box.
      ind = new int[genConstrArr3.length * genConstrArr3[0].length * genConstrArr3[0][0].length];
      for (i = 0; i < genConstrArr3.length; i ++) {
        int j, k;
        for (j = 0; j < genConstrArr3[i].length; j ++) {
          for (k = 0; k < genConstrArr3[i][j].length; k ++) {
            int sind;
            sind     = genConstrArr3[i][j][k].getindex();
            if (sind < 0)
              throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            ind[len++] = sind;
          }
        }
      }
      break;
    }
    
    return ind;
  }

  /**
   * Same flattening and error codes as setgenconstrsind, but for nonlinear constraints.
   */
  private int[] setnlconstrsind(Object arg, int dim) throws GRBException
  {
    if (dim < 1 || dim > 3)
      throw new GRBException("Incorrect dimensions", GRB.ERROR_INVALID_ARGUMENT);
    
    int[] ind   = null;
    int   len   = 0;
    int   i;
    
    switch (dim) {
    case 1:
      GRBNLConstr []nlConstrArr = (GRBNLConstr[]) arg;
      ind = new int[nlConstrArr.length];
      for (i = 0; i < nlConstrArr.length; i ++) {
        int sind;
        sind     = nlConstrArr[i].getindex();
        if (sind < 0)
          throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
        ind[len++] = sind;
      }
      break;
    case 2:
      GRBNLConstr [][]nlConstrArr2 = (GRBNLConstr[][]) arg;
      // The size again assumes every row matches the length of the first row.
      ind = new int[nlConstrArr2.length * nlConstrArr2[0].length];
      for (i = 0; i < nlConstrArr2.length; i ++) {
        int j;
        for (j = 0; j < nlConstrArr2[i].length; j ++) {
          int sind;
          sind     = nlConstrArr2[i][j].getindex();
          if (sind < 0)
            throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
          ind[len++] = sind;
        }
      }
      break;
    case 3:
      GRBNLConstr[][][] nlConstrArr3 = (GRBNLConstr[][][]) arg;
      ind = new int[nlConstrArr3.length * nlConstrArr3[0].length * nlConstrArr3[0][0].length];
      for (i = 0; i < nlConstrArr3.length; i ++) {
        int j, k;
        for (j = 0; j < nlConstrArr3[i].length; j ++) {
          for (k = 0; k < nlConstrArr3[i][j].length; k ++) {
            int sind;
            sind     = nlConstrArr3[i][j][k].getindex();
            if (sind < 0)
              throw new GRBException("Not in the model", GRB.ERROR_NOT_IN_MODEL);
            ind[len++] = sind;
          }
        }
      }
      break;
    }
    
    return ind;
  }
  
  /* ***************************************** */
  /* SUPPORT FUNCTIONS TO COPY API TYPE ARRAYS */
  /* ***************************************** */

  private void setints(Object arr, int dim, int []other)
  {
    // Fills the nested int array arr from the flat array other in row-major order. other must hold
    // at least as many values as arr has cells. A dim outside 1..3 copies nothing.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      int [] a1 = (int[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      int [][] a2 = (int[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      int [][][] a3 = (int[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
 
  }

  private void getints(Object
    arr, int dim, int []other)
  {
    // Reverse of setints: copies arr into other in the same row-major order, so a set after a get
    // restores the same layout.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      int [] a1 = (int[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      int [][] a2 = (int[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      int [][][] a3 = (int[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  private void setchars(Object arr, int dim, char []other)
  {
    // Char version of setints, with the same order and size rule.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      char [] a1 = (char[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      char [][] a2 = (char[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      char [][][] a3 = (char[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
  }

  private void getchars(Object arr, int dim, char []other)
  {
    // Char version of getints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      char [] a1 = (char[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      char [][] a2 = (char[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      char [][][] a3 = (char[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  private void setdbls(Object arr, int dim, double []other)
  {
    // Double version of setints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      double [] a1 = (double[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      double [][] a2 = (double[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      double [][][] a3 = (double[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
  }

  private void getdbls(Object arr, int dim, double []other)
  {
    // Double version of getints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      double [] a1 = (double[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      double [][] a2 = (double[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      double [][][] a3 = (double[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  private void setstrs(Object arr, int dim, String []other)
  {
    // String version of setints. Only references are copied, not the strings.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      String [] a1 = (String[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      String [][] a2 = (String[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      String [][][] a3 = (String[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
  }

  private void getstrs(Object arr, int dim, String []other)
  {
    // String version of getints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      String [] a1 = (String[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      String [][] a2 = (String[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      String [][][] a3 = (String[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  /**
   * Returns 1 for null, empty, or an empty first row, 2 when some row differs in length from the
   * first, and 0 for a rectangular array.
   */
  private int checkdim2(Object[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    // Row 0 sets the expected length, so the scan starts at row 1.
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }

  /**
   * Returns 0 only for a non-empty box in which every row and cell matches the first. Unlike
   * checkdim2, a ragged array returns 1, the same code as an empty one.
   */
  private int checkdim3(Object[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      // Checking the row length first keeps the inner loop's j < len2 within the bounds of arr[i].
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * int version of checkdim2, with the same codes 0, 1 and 2.
   */
  private int checkdim2(int[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }

  /**
   * int version of checkdim3, with the same codes.
   */
  private int checkdim3(int[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * char version of checkdim2.
   */
  private int checkdim2(char[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }

  /**
   * char version of checkdim3.
   */
  private int checkdim3(char[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * double version of checkdim2.
   */
  private int checkdim2(double[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }
  
  /**
   * double version of checkdim3.
   */
  private int checkdim3(double[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * Compares only the outer length and the first row's length. It is meaningful only once both
   * arrays are known to be rectangular, and both must be non-empty because arr[0] is read.
   */
  private boolean samedim2(Object [][] arr, Object [][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Compares the outer, first-row and first-cell lengths only, so both arrays must already be
   * full, non-empty boxes.
   */
  private boolean samedim3(Object [][][] arr, Object [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Checks that an int array has the same shape as an object array. The same preconditions apply.
   */
  private boolean samedim2(Object [][] arr, int [][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Three-dimensional form of the shape check for int arrays.
   */
  private boolean samedim3(Object [][][] arr, int [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Shape check for char arrays.
   */
  private boolean samedim2(Object [][] arr, char [][] arr2 )
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Three-dimensional form of the shape check for char arrays.
   */
  private boolean samedim3(Object [][][] arr, char [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Shape check for double arrays.
   */
  private boolean samedim2(Object [][] arr, double [][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Three-dimensional form of the shape check for double arrays.
   */
  private boolean samedim3(Object [][][] arr, double [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns a new array holding src[s] to src[s+len-1]. For example, with src of length 5, s=3 and
   * len=2 gives src[3] and src[4], while len=3 throws 10003.
   */
  private GRBVar[] subArray(GRBVar []src, int s, int len)
    throws GRBException
  {
    int i;

    // Range check done before allocating, so a bad range produces a GRBException rather than an
    // index error partway through the copy.
    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    GRBVar[] dst = new GRBVar[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBConstr[] subArray(GRBConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    GRBConstr[] dst = new GRBConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBQConstr[] subArray(GRBQConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    GRBQConstr[] dst = new GRBQConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBGenConstr[] subArray(GRBGenConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    GRBGenConstr[] dst = new GRBGenConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBNLConstr[] subArray(GRBNLConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    GRBNLConstr[] dst = new GRBNLConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule. The copied strings are shared, not duplicated.
   */
  private String[] subArray(String []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    String[] dst = new String[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule, for int arrays.
   */
  private int[] subArray(int []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    int[] dst = new int[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule, for char arrays.
   */
  private char[] subArray(char []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    char[] dst = new char[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule, for double arrays.
   */
  private double[] subArray(double []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    double[] dst = new double[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Reads UpdateMode from the environment on the first call and returns the cached value
   * afterwards. A later change to the parameter is not seen here unless updatemode is reset to -1.
   */
  private int getupdmode() throws GRBException
  {
    if (updatemode == -1)
      updatemode = getEnv().get(GRB.IntParam.UpdateMode);

    return updatemode;
  }

  /**
   * Returns true if any variable, linear, SOS, quadratic, general or nonlinear constraint has an
   * index or row/column number of -2 or lower. -1 does not count as a pending deletion.
   */
  private boolean hasPendingDeletions() throws GRBException
  {
    int i, j;

    // With no model handle nothing can be pending, so the lists are not inspected.
    if ( model == 0 ) {
      return false;
    }

    // Variables are checked by column number, and linear constraints below by row number. All
    // other kinds use getindex.
    if ( vars != null ) {
      for ( i = 0; i < vars.size(); i++ ) {
        GRBVar v = vars.get(i);
        j = v.getcolno();
        // Returns at the first match, so the order of the scans has no effect on the result.
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( constrs != null ) {
      for ( i = 0; i < constrs.size(); i++ ) {
        GRBConstr c = constrs.get(i);
        j = c.getrowno();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( sos != null ) {
      for ( i = 0; i < sos.size(); i++ ) {
        GRBSOS c = sos.get(i);
        j = c.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( qconstrs != null ) {
      for ( i = 0; i < qconstrs.size(); i++ ) {
        GRBQConstr qc = qconstrs.get(i);
        j = qc.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( genconstrs != null ) {
      for ( i = 0; i < genconstrs.size(); i++ ) {
        GRBGenConstr genc = genconstrs.get(i);
        j = genc.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( nlconstrs != null ) {
      for ( i = 0; i < nlconstrs.size(); i++ ) {
        GRBNLConstr nlc = nlconstrs.get(i);
        j = nlc.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    return false;
  }
}
