package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Java-side view of one native model. Each tracked item carries an index: 0 or more is its
 * position as of the last update(), -1 means added but not yet indexed, and -2 or less means
 * marked for deletion. Below -2, the value also encodes a native index as -3-j.
 */
public class GRBModel implements AutoCloseable
{
  // C interface
  private GRBCObj Cmodel = null;

  // C's model object
  private long env = 0;
  /**
   * Native model handle; 0 means no model is loaded, and every public method here checks it before
   * calling into GurobiJni.
   */
  private long model = 0;

  // These are the last "saved" values of various Gurobi quantities
  private int cols = 0;
  /**
   * These counts are refreshed only by update(), from the sizes of the Java lists after deletions
   * have been applied.
   */
  private int rows = 0;
  private int numsos = 0;
  private int numqconstrs = 0;
  private int numgenconstrs = 0;
  private int numnlconstrs = 0;

  // The number of new range constraints added
  private int newranges = 0;

  // Our last update mode
  private int updatemode = -1;

  // We maintain an ArrayList of the things in the model.
  private ArrayList<GRBVar> vars;
  /**
   * Each list is kept in index order, so after update() an item's index equals its position in its
   * list.
   */
  private ArrayList<GRBConstr> constrs;
  private ArrayList<GRBSOS> sos;
  private ArrayList<GRBQConstr> qconstrs;
  private ArrayList<GRBGenConstr> genconstrs;
  private ArrayList<GRBNLConstr> nlconstrs;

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

        // This variable is new but has been deleted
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

        // This constraint is new but has been deleted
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

        // This constraint is new but has been deleted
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

        // This constraint is new but has been deleted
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

        // This constraint is new but has been deleted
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

        // This constraint is new but has been deleted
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
      throw new GRBException("Model not loaded", 20003);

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
      throw new GRBException("Model not loaded", 20003);

    // A null or empty constraint list falls back to the plain version, so the coefficient checks
    // below are skipped.
    if (constrs == null || constrs.length == 0)
      return addVar(lb, ub, obj, type, name);

    // Extra coefficients beyond constrs.length are ignored; fewer than that is rejected with code
    // 10003.
    if (coeffs != null && coeffs.length < constrs.length)
      throw new GRBException("Invalid arguments", 10003);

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
                               20001);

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
      throw new GRBException("Invalid arguments",10003);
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
      throw new GRBException("Model not loaded", 20003);

    // Names alone don't count, since they give no length; at least one sized array must be
    // present.
    if (objs  == null &&
        lbs   == null &&
        ubs   == null &&
        objs  == null &&
        types == null &&
        columns == null)
      throw new GRBException("Invalid arguments", 10003);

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
            throw new GRBException("Constraint isn't in the model",20001);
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
      throw new GRBException("Model not loaded", 20003);

    // This variable is never read in this method.
    int upd = 0;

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
        throw new GRBException("Not in the model", 20001);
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
    // The range is counted before clipping, and only when both bounds lie strictly inside plus or
    // minus 1e20, so a bound of exactly 1e20 is not counted.
    if (lowerbound > -1E20 && upperbound < 1E20) {
      newranges++;
    }

    double xlower = lowerbound;
    double xupper = upperbound;
    if (xlower < -1E20) xlower = -1E20;
    if (xupper >  1E20) xupper =  1E20;

    // Ranges always use LESS_EQUAL, with the clipped lower bound passed as the lower side.
    return addConstr(expr, GRB.LESS_EQUAL, xlower, xupper, name);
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
}
