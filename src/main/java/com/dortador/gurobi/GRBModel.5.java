package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Java view of a native model. The vars and constrs lists are indexed by column and row number, so
 * an index returned by a GurobiJni call maps straight back to its Java object. Their order must
 * therefore match the native numbering. The errors used here are 20003 when no model is loaded,
 * 20001 when an object is not in the model, and 10003 for bad or short arrays.
 */
public class GRBModel implements AutoCloseable {

  private GRBCObj Cmodel;
  private long    env;
  /**
   * Zero means no model is loaded. Methods that check it throw 20003 before making any native
   * call.
   */
  private long    model;

  /**
   * Cached column and row counts. getCoeff, getCol and getRow use them as upper bounds, on top of
   * the sign check.
   */
  private int     cols;
  private int     rows;
  private ArrayList<GRBVar>        vars;
  private ArrayList<GRBConstr>     constrs;
  private ArrayList<GRBSOS>        sos;
  private ArrayList<GRBGenConstr>  genconstrs;

  @Deprecated public GRBGenConstr
    addGenConstrLogA(GRBVar xvar, GRBVar yvar, double a,
                     String name, String options)
    throws GRBException {

    // All the single-argument general constraint adders share this order. The model check comes
    // first, then both variables must have a non-negative column number, and only then is the
    // native call made, so a rejected call leaves the model unchanged.
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int xind = xvar.getcolno();
    int yind = yvar.getcolno();
    if (xind < 0 || yind < 0) {
      throw new GRBException("xvar or yvar not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int yind = yvar.getcolno();
    if (yind < 0) {
      throw new GRBException("yvar not in the model", 20001);
    }

    if (opcode == null || opcode.length <= 0) {
      throw new GRBException("Empty opcode array in NL function constraint",
                             10003);
    }

    int nnodes = opcode.length;

    if (data == null || data.length <= 0) {
      throw new GRBException("Empty data array in NL function constraint",
                             10003);
    }

    // The node count is the shortest of the three arrays. For example, 5 opcodes, 4 data values
    // and 6 parents give 4 nodes, and trailing entries are ignored.
    nnodes = Math.min(data.length, nnodes);

    if (parent == null || parent.length <= 0) {
      throw new GRBException("Empty parent array in NL function constraint",
                             10003);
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
      throw new GRBException("Not in the model for removing", 20001);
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
      throw new GRBException("Not in the model for removing", 20001);
    }
    constr.setrowno(i);
  }

  public void chgCoeff(GRBConstr constr, GRBVar var, double newval)
    throws GRBException {

    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    // A null argument or a negative number, including one already encoded by remove, is rejected
    // here before the native call.
    if (constr == null || constr.getrowno() < 0 ||
        var == null || var.getcolno() < 0) {
      throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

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
        throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Model not loaded", 20003);

    int i = constr.getrowno();
    int j = var.getcolno();

    if (i < 0 || i >= rows || j < 0 || j >= cols) {
      throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Invalid arguments", 10003);
    }

    int[] beg = new int[2];
    int[] types = new int[1];
    int[] ind = new int[num];

    // All columns are checked before the native call, so a bad variable throws with no SOS added.
    for (int i = 0; i < num; i++) {
      int j = vars[i].getcolno();
      if (j < 0) {
        throw new GRBException("Variable not in the model", 20001);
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
      throw new GRBException("Array too short", 10003);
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
      throw new GRBException("Not in the model", 20001);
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
        throw new GRBException("Array too short", 10003);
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
      throw new GRBException("Not in the model", 20001);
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
        throw new GRBException("Array too short", 10003);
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
      throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Not in the model", 20001);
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
        throw new GRBException("Array too short", 10003);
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
      throw new GRBException("Not in the model", 20001);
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
        throw new GRBException("Array too short", 10003);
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
      throw new GRBException("Not in the model", 20001);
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
        throw new GRBException("Array too short", 10003);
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
      throw new GRBException("Not in the model", 20001);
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
      throw new GRBException("Not in the model", 20001);
    }

    // Get GenConstr x and y variable indices
    int[] xind = new int[1];
    int[] yind = new int[1];

    int[] len = new int[1];

    // The points are written directly into xpts and ypts by this call, and len receives the point
    // count.
    int error = GurobiJni.getgenconstrpwl(model, genci, xind, yind, len, xpts,
                                          ypts);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (xpts != null && ypts != null) {
      if (xpts.length < len[0] || ypts.length < len[0]) {
        throw new GRBException("Array too short", 10003);
      }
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
      throw new GRBException("Not in the model", 20001);
    }

    int[] xind = new int[1];
    int[] yind = new int[1];

    int[] len = new int[1];

    // The coefficients are written directly into p by this call, and len receives their count.
    int error = GurobiJni.getgenconstrpoly(model, genci, xind, yind,
                                           len, p);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    if (p != null) {
      if (p.length < len[0]) {
        throw new GRBException("Array too short", 10003);
      }
    }

    if (plen != null) {
      plen[0] = len[0];
    }

    if (xvar != null)
      xvar[0] = this.vars.get(xind[0]);

    if (yvar != null)
      yvar[0] = this.vars.get(yind[0]);
  }
}
