/*
 * Stand-in for the maker's JNI library libGurobiJni140 and the engine behind it, which cannot be
 * had here: the Java half that stubs/native/GurobiJni.c forwards every native method to, with the
 * same name and parameters (an instance native passes its object first). Handles are nonzero long
 * ids into a map. Solving is handed to ojAlgo (Solve). Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import com.dortador.gurobi.GRBBatch;
import com.dortador.gurobi.GRBEnv;
import com.dortador.gurobi.GRBModel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unlike the real library, several entry points here do less or nothing: license release,
 * license-token lifespan, callback removal and batch refresh are no-ops or fixed answers, and some
 * count, offset and flag arguments are ignored.
 */
public final class Native {
  private Native() { }

  static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
  private static final AtomicLong NEXT = new AtomicLong(1);

  static long handle(Object o) {
    long h = NEXT.getAndIncrement();
    HANDLES.put(h, o);
    return h;
  }

  static Env env(long h) {
    Object o = HANDLES.get(h);
    return o instanceof Env ? (Env) o : o instanceof Model ? ((Model) o).env : new Env(null);
  }

  static Model model(long h) {
    Object o = HANDLES.get(h);
    return o instanceof Model ? (Model) o : new Model(new Env(null));
  }

  /** Whether a handle names a model held here; a disposed model's (0) does not. */
  static boolean held(long h) { return HANDLES.get(h) instanceof Model; }

  /** The answer to a call on a handle that names no model. */
  static int noModel(String[] errormsg) { return fail(errormsg, GRB.ERROR_NULL_ARGUMENT, "No model: the handle names none"); }

  static long handleOf(Object o) {
    for (Map.Entry<Long, Object> e : HANDLES.entrySet())
      if (e.getValue() == o) return e.getKey();
    return 0;
  }

  // ---------------------------------------------------------------- environments and parameters

  static int loadenv(long[] envP, String logfilename, int major, int minor, int technical, int unused) {
    Env e = new Env(null);
    envP[0] = handle(e);
    if (logfilename != null && !logfilename.isEmpty()) e.values.put("LogFile", logfilename);
    if (major != GRB.VERSION_MAJOR || minor != GRB.VERSION_MINOR)
      return e.fail(GRB.ERROR_INVALID_ARGUMENT, "Version " + major + "." + minor + " does not match the library's");
    int error = e.start();
    if (error == 0 && !e.strParam("LogFile").isEmpty()) e.log("Set parameter LogFile to value \"" + e.strParam("LogFile") + "\"");
    return error;
  }

  static int createenv(long[] envP, int major, int minor, int technical) {
    Env e = new Env(null);
    envP[0] = handle(e);
    if (major != GRB.VERSION_MAJOR || minor != GRB.VERSION_MINOR)
      return e.fail(GRB.ERROR_INVALID_ARGUMENT, "Version " + major + "." + minor + " does not match the library's");
    return 0;
  }

  static int startenv(long env) { return env(env).start(); }

  static void abortstartenv(long env) { env(env).started = false; }

  /**
   * This does nothing here, since no license is ever held; the real call gives back the license
   * that the environment holds.
   */
  static void releaselicense(long env) { }

  static void freeenv(long env) { HANDLES.remove(env); }

  static String geterrormsg(long env) { return env(env).error; }

  static int getwlstokenlifespan(long env, int[] maxlife) {
    // This always fails with ERROR_NO_LICENSE and never fills maxlife, whereas the real call
    // reports how long the environment's license token stays valid.
    return env(env).fail(GRB.ERROR_NO_LICENSE, "No license: the license server refused the request");
  }

  static int message(long env, String message) {
    env(env).log(message);
    return 0;
  }

  static int jniSetLogCB(GRBEnv o, long env, int enable) {
    env(env).logTarget = enable != 0 ? o : null;
    return 0;
  }

  static int getintparam(long env, String name, int[] v) { return env(env).read(name, 0, v); }

  static int getdblparam(long env, String name, double[] v) { return env(env).read(name, 1, v); }

  static int getstrparam(long env, String name, String[] v) { return env(env).read(name, 2, v); }

  static int getintparaminfo(long env, String name, int[] v) { return env(env).info(name, 0, v); }

  static int getdblparaminfo(long env, String name, double[] v) { return env(env).info(name, 1, v); }

  static int getstrparaminfo(long env, String name, String[] v) { return env(env).info(name, 2, v); }

  static int setintparam(long env, String name, int v) { return env(env).write(name, 0, v); }

  static int setdblparam(long env, String name, double v) { return env(env).write(name, 1, v); }

  static int setstrparam(long env, String name, String v) { return env(env).write(name, 2, v); }

  static int setparam(long env, String name, String v) { return env(env).write(name, v); }

  static int resetparams(long env) {
    env(env).reset();
    return 0;
  }

  static int writeparams(long env, String file) { return env(env).writeParams(file); }

  static int readparams(long env, String file) { return env(env).readParams(file); }

  // ---------------------------------------------------------------- models

  /** Registers a new model, with no solution yet, in an environment of its own copied from the given one. */
  static long register(Model m, Env from) {
    m.solutionChanged();
    m.env = new Env(from);
    handle(m.env);
    return handle(m);
  }

  static long newmodel(int[] error, long env, String name, int nvars, double[] obj, double[] lb, double[] ub,
                       char[] vtype, String[] varnames) {
    Env e = env(env);
    if ((error[0] = e.checkStarted()) != 0) return 0;
    Model m = new Model(e);
    if (name != null) m.a.put("ModelName", name);
    error[0] = m.addvars(nvars, 0, new int[Math.max(nvars, 1)], null, null, obj, lb, ub, vtype, varnames);
    m.update();
    return error[0] == 0 ? register(m, e) : 0;
  }

  static long getenv(long model) { return handleOf(model(model).env); }

  static void freemodel(long model) {
    Model m = model(model);
    HANDLES.remove(model);
    HANDLES.values().remove(m.env);
  }

  static int copymodel(long model, long env, long[] out) {
    Model m = model(model);
    Env target = env == 0 ? m.env : env(env);
    int error = target.checkStarted();
    if (error == 0) out[0] = register(m.copy(null), target);
    return error;
  }

  static int updatemodel(long m) {
    model(m).update();
    return 0;
  }

  static int reset(long m, int clearall) {
    if (!held(m)) return noModel(null);
    // clearall is ignored and only the solution is dropped. In the real call, clearall set to 1
    // also discards MIP starts, variable hints, branching priorities, lazy flags and partition
    // information.
    model(m).solutionChanged();
    return 0;
  }

  static int checkmodel(long m) { return held(m) ? Solve.check(model(m)) : noModel(null); }

  static int prefetchattr(long m, String name) {
    return Attrs.name(name) == null ? model(m).fail(GRB.ERROR_UNKNOWN_ATTRIBUTE, "Unknown attribute '" + name + "'") : 0;
  }

  static int getattrinfo(long m, String name, int[] info) { return Attrs.info(model(m), name, info); }

  static int getintattrlist(long m, String n, int off, int len, int[] ind, int[] v) {
    if (!held(m)) return noModel(null);
    return Attrs.access(model(m), false, n, 0, off, len, ind, v);
  }

  static int setintattrlist(long m, String n, int off, int len, int[] ind, int[] v) {
    return Attrs.access(model(m), true, n, 0, off, len, ind, v);
  }

  static int getcharattrlist(long m, String n, int off, int len, int[] ind, char[] v) {
    return Attrs.access(model(m), false, n, 1, off, len, ind, v);
  }

  static int setcharattrlist(long m, String n, int off, int len, int[] ind, char[] v) {
    return Attrs.access(model(m), true, n, 1, off, len, ind, v);
  }

  static int getdblattrlist(long m, String n, int off, int len, int[] ind, double[] v) {
    return Attrs.access(model(m), false, n, 2, off, len, ind, v);
  }

  static int setdblattrlist(long m, String n, int off, int len, int[] ind, double[] v) {
    return Attrs.access(model(m), true, n, 2, off, len, ind, v);
  }

  static int getstrattrlist(long m, String n, int off, int len, int[] ind, String[] v) {
    return Attrs.access(model(m), false, n, 3, off, len, ind, v);
  }

  static int setstrattrlist(long m, String n, int off, int len, int[] ind, String[] v) {
    return Attrs.access(model(m), true, n, 3, off, len, ind, v);
  }

  static int addvars(long m, int n, int nz, int[] beg, int[] ind, double[] val, double[] obj, double[] lb,
                     double[] ub, char[] vtype, String[] names) {
    return model(m).addvars(n, nz, beg, ind, val, obj, lb, ub, vtype, names);
  }

  static int addconstrs(long m, int n, int nz, int[] beg, int[] ind, double[] val, char[] sense, double[] lower,
                        double[] rhs, String[] names) {
    return model(m).addconstrs(n, nz, beg, ind, val, sense, lower, rhs, names);
  }

  static int chgcoeffs(long m, int n, int[] cind, int[] vind, double[] val) { return model(m).chgcoeffs(n, cind, vind, val); }

  static int getcoeff(long m, int row, int col, double[] v) { return model(m).getcoeff(row, col, v); }

  static int getvars(long m, int[] nz, int[] beg, int[] ind, double[] val, int start, int len) {
    return model(m).getnz(true, nz, beg, ind, val, start, len);
  }

  static int getconstrs(long m, int[] nz, int[] beg, int[] ind, double[] val, int start, int len) {
    return model(m).getnz(false, nz, beg, ind, val, start, len);
  }

  static int getvarbyname(long m, String name, int[] i) { return model(m).byName(Model.VAR, "VarName", name, i); }

  static int getconstrbyname(long m, String name, int[] i) { return model(m).byName(Model.ROW, "ConstrName", name, i); }

  static int getnlconstrbyname(long m, String name, int[] i) { return model(m).byName(Model.NL, "NLCName", name, i); }

  static int delvars(long m, int n, int[] ind) { return model(m).delete(Model.VAR, n, ind); }

  static int delconstrs(long m, int n, int[] ind) { return model(m).delete(Model.ROW, n, ind); }

  static int delsos(long m, int n, int[] ind) { return model(m).delete(Model.SOS, n, ind); }

  static int delqconstrs(long m, int n, int[] ind) { return model(m).delete(Model.QROW, n, ind); }

  static int delgenconstrs(long m, int n, int[] ind) { return model(m).delete(Model.GEN, n, ind); }

  static int delnlconstrs(long m, int n, int[] ind) { return model(m).delete(Model.NL, n, ind); }

  /** Merges duplicate indices (summing) and drops zeros, in place; len[0] gets the new count. */
  static int clean2(int[] len, int[] ind, double[] val) {
    return clean(len, ind, null, val);
  }

  /** The same for (row, col) pairs. */
  static int clean3(int[] len, int[] row, int[] col, double[] val) {
    return clean(len, row, col, val);
  }

  private static int clean(int[] len, int[] a, int[] b, double[] val) {
    int k = 0;
    for (int i = 0; i < len[0]; i++) {
      int j = 0;
      while (j < k && !(a[j] == a[i] && (b == null || b[j] == b[i]))) j++;
      if (j < k) val[j] += val[i];
      else {
        a[k] = a[i];
        if (b != null) b[k] = b[i];
        val[k++] = val[i];
      }
    }
    int n = 0;
    for (int i = 0; i < k; i++)
      if (val[i] != 0) {
        a[n] = a[i];
        if (b != null) b[n] = b[i];
        val[n++] = val[i];
      }
    len[0] = n;
    return 0;
  }

  // ---------------------------------------------------------------- objectives and quadratic parts

  static int delq(long m) {
    model(m).q.clear();
    return 0;
  }

  static int addqpterms(long m, int n, int[] r, int[] c, double[] v) { return model(m).addqpterms(n, r, c, v); }

  static int getq(long m, int[] n, int[] r, int[] c, double[] v) {
    Model x = model(m);
    n[0] = x.q.size();
    for (int i = 0; i < x.q.size(); i++) {
      if (r != null && i < r.length) r[i] = x.q.get(i).a.idx;
      if (c != null && i < c.length) c[i] = x.q.get(i).b.idx;
      if (v != null && i < v.length) v[i] = x.q.get(i).v;
    }
    return 0;
  }

  static int addqconstr(long m, int lnz, int[] lind, double[] lval, int qnz, int[] qrow, int[] qcol, double[] qval,
                        char sense, double rhs, String name) {
    return model(m).addqconstr(lnz, lind, lval, qnz, qrow, qcol, qval, sense, rhs, name);
  }

  static int getqconstr(long m, int qc, int[] lnz, int[] lind, double[] lval, int[] qnz, int[] qrow, int[] qcol,
                        double[] qval) {
    Model x = model(m);
    if (qc < 0 || qc >= x.qrows.size()) return x.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    Model.QRow r = x.qrows.get(qc);
    int k = 0;
    for (Map.Entry<Model.Var, Double> e : r.c.entrySet()) {
      if (lind != null && k < lind.length) { lind[k] = e.getKey().idx; lval[k] = e.getValue(); }
      k++;
    }
    lnz[0] = k;
    for (int i = 0; i < r.q.size(); i++)
      if (qrow != null && i < qrow.length) {
        qrow[i] = r.q.get(i).a.idx;
        qcol[i] = r.q.get(i).b.idx;
        qval[i] = r.q.get(i).v;
      }
    qnz[0] = r.q.size();
    return 0;
  }

  static int setobjectiven(long m, int index, int priority, double weight, double abstol, double reltol, String name,
                           double constant, int lnz, int[] lind, double[] lval) {
    return model(m).setobjectiven(index, priority, weight, abstol, reltol, name, constant, lnz, lind, lval);
  }

  static int setpwlobj(long m, int col, int npts, double[] x, double[] y) {
    Model mo = model(m);
    if (mo.var(col) == null) return mo.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    for (int i = 1; i < npts; i++)
      if (x[i] < x[i - 1]) return mo.fail(GRB.ERROR_INVALID_PIECEWISE_OBJ, "Piecewise-linear points are not sorted by x");
    mo.pwl.put(mo.var(col), new double[][] {java.util.Arrays.copyOf(x, npts), java.util.Arrays.copyOf(y, npts)});
    return 0;
  }

  static int getpwlobj(long m, int col, int[] n, double[] x, double[] y) {
    Model mo = model(m);
    if (mo.var(col) == null) return mo.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    double[][] p = mo.pwl.getOrDefault(mo.var(col), new double[2][0]);
    n[0] = p[0].length;
    for (int i = 0; i < p[0].length; i++) {
      if (x != null && i < x.length) x[i] = p[0][i];
      if (y != null && i < y.length) y[i] = p[1][i];
    }
    return 0;
  }

  static int setnlobj(long m, int n, int[] op, double[] data, int[] parent) {
    Model mo = model(m);
    Model.Tree t = mo.tree(n, op, data, parent);
    if (t == null) return mo.env.code;
    mo.nlobj = t;
    mo.q.clear();
    return 0;
  }

  static int getnlobj(long m, int[] n, int[] op, double[] data, int[] parent) {
    Model.give(model(m).nlobj, n, op, data, parent);
    return 0;
  }

  static int delnlobj(long m) {
    model(m).nlobj = null;
    return 0;
  }

  static int addnlconstr(long m, int n, int[] op, double[] data, int[] parent, char sense, double rhs, String name) {
    Model mo = model(m);
    Model.Tree t = mo.tree(n, op, data, parent);
    if (t == null) return mo.env.code;
    if ("<>=".indexOf(sense) < 0) return mo.fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid constraint sense");
    Model.NLRow r = new Model.NLRow();
    r.idx = mo.nls.size();
    r.tree = t;
    r.a.put("NLCSense", sense);
    r.a.put("NLCRHS", rhs);
    if (name != null) r.a.put("NLCName", name);
    mo.nls.add(r);
    return 0;
  }

  static int getnlconstr(long m, int c, int[] n, int[] op, double[] data, int[] parent) {
    Model mo = model(m);
    if (c < 0 || c >= mo.nls.size()) return mo.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    Model.give(mo.nls.get(c).tree, n, op, data, parent);
    return 0;
  }

  // ---------------------------------------------------------------- SOS and general constraints

  static int addsos(long m, int nsos, int nnz, int[] types, int[] beg, int[] ind, double[] weight) {
    // This adds only one set, of type types[0], built from all nnz members. nsos and beg are
    // ignored, whereas the real call adds nsos sets and splits the members at the offsets in beg.
    return model(m).addsos(nnz, types[0], ind, weight);
  }

  static int getsos(long m, int[] num, int[] types, int[] beg, int[] ind, double[] w, int start, int len) {
    Model mo = model(m);
    if (start < 0 || start >= mo.sos.size()) return mo.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    // This reads only the set numbered start, ignores len and always reports beg[0] as 0. The real
    // call returns len consecutive sets with each set's offset in beg.
    Model.Sos s = mo.sos.get(start);
    num[0] = s.v.length;
    if (types != null) types[0] = s.type;
    if (beg != null) beg[0] = 0;
    for (int i = 0; i < s.v.length; i++) {
      if (ind != null && i < ind.length) ind[i] = s.v[i].idx;
      if (w != null && i < w.length) w[i] = s.w[i];
    }
    return 0;
  }

  private static int number(Model.Gen g, double k) {
    if (g == null) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    g.k = k;
    return 0;
  }

  static int addgenconstrmax(long m, String name, int res, int n, int[] v, double constant) {
    Model mo = model(m);
    Model.Gen g = mo.gen(GRB.GENCONSTR_MAX, name, res, -1, n, v);
    return number(g, constant) != 0 ? GRB.ERROR_INDEX_OUT_OF_RANGE : mo.add(g);
  }

  static int addgenconstrmin(long m, String name, int res, int n, int[] v, double constant) {
    Model mo = model(m);
    Model.Gen g = mo.gen(GRB.GENCONSTR_MIN, name, res, -1, n, v);
    return number(g, constant) != 0 ? GRB.ERROR_INDEX_OUT_OF_RANGE : mo.add(g);
  }

  static int addgenconstrabs(long m, String name, int res, int arg) {
    Model mo = model(m);
    return mo.add(mo.gen(GRB.GENCONSTR_ABS, name, res, arg, 0, null));
  }

  static int addgenconstrand(long m, String name, int res, int n, int[] v) {
    Model mo = model(m);
    return mo.add(mo.gen(GRB.GENCONSTR_AND, name, res, -1, n, v));
  }

  static int addgenconstror(long m, String name, int res, int n, int[] v) {
    Model mo = model(m);
    return mo.add(mo.gen(GRB.GENCONSTR_OR, name, res, -1, n, v));
  }

  static int addgenconstrnorm(long m, String name, int res, int n, int[] v, double which) {
    Model mo = model(m);
    if (which != 0 && which != 1 && which != 2 && which != GRB.INFINITY)
      return mo.fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid norm " + which);
    Model.Gen g = mo.gen(GRB.GENCONSTR_NORM, name, res, -1, n, v);
    return number(g, which) != 0 ? GRB.ERROR_INDEX_OUT_OF_RANGE : mo.add(g);
  }

  static int addgenconstrindicator(long m, String name, int bin, int binval, int n, int[] v, double[] c, char sense,
                                   double rhs) {
    return model(m).indicator(name, bin, binval, n, v, c, sense, rhs);
  }

  static int addgenconstrpwl(long m, String name, int x, int y, int npts, double[] xs, double[] ys) {
    Model mo = model(m);
    for (int i = 1; i < npts; i++)
      if (xs[i] < xs[i - 1]) return mo.fail(GRB.ERROR_INVALID_ARGUMENT, "Piecewise-linear points are not sorted by x");
    Model.Gen g = mo.gen(GRB.GENCONSTR_PWL, name, y, x, 0, null);
    if (g == null) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    g.xs = java.util.Arrays.copyOf(xs, npts);
    g.ys = java.util.Arrays.copyOf(ys, npts);
    return mo.add(g);
  }

  /**
   * A function constraint y = f(x), with its number a and its options: space-separated Name=value
   * settings of its Func* attributes.
   */
  private static int function(long m, int type, String name, int x, int y, double a, double[] p, String options) {
    Model mo = model(m);
    Model.Gen g = mo.gen(type, name, y, x, 0, null);
    if (g == null) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    g.k = a;
    g.xs = p;
    for (String o : options == null || options.isBlank() ? new String[0] : options.trim().split("\\s+")) {
      String[] f = o.split("=", 2);
      String n = f.length < 2 ? null : Attrs.name(f[0]);
      if (n == null || !n.startsWith("Func") || Attrs.CATEGORY.get(n) != 5)
        return mo.fail(GRB.ERROR_INVALID_ARGUMENT, "Unknown function constraint option '" + o + "'");
      try {
        g.a.put(n, Attrs.TYPE.get(n) == 0 ? (Object) Integer.parseInt(f[1]) : (Object) Double.parseDouble(f[1]));
      } catch (NumberFormatException e) {
        return mo.fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid value in function constraint option '" + o + "'");
      }
    }
    return mo.add(g);
  }

  static int addgenconstrpoly(long m, String name, int x, int y, int plen, double[] p, String options) {
    return function(m, GRB.GENCONSTR_POLY, name, x, y, 0, java.util.Arrays.copyOf(p, plen), options);
  }

  static int addgenconstrexp(long m, String name, int x, int y, String o) { return function(m, GRB.GENCONSTR_EXP, name, x, y, 0, null, o); }

  static int addgenconstrexpa(long m, String name, int x, int y, double a, String o) {
    return function(m, GRB.GENCONSTR_EXPA, name, x, y, a, null, o);
  }

  static int addgenconstrlog(long m, String name, int x, int y, String o) { return function(m, GRB.GENCONSTR_LOG, name, x, y, 0, null, o); }

  static int addgenconstrloga(long m, String name, int x, int y, double a, String o) {
    return function(m, GRB.GENCONSTR_LOGA, name, x, y, a, null, o);
  }

  static int addgenconstrpow(long m, String name, int x, int y, double a, String o) {
    return function(m, GRB.GENCONSTR_POW, name, x, y, a, null, o);
  }

  static int addgenconstrsin(long m, String name, int x, int y, String o) { return function(m, GRB.GENCONSTR_SIN, name, x, y, 0, null, o); }

  static int addgenconstrcos(long m, String name, int x, int y, String o) { return function(m, GRB.GENCONSTR_COS, name, x, y, 0, null, o); }

  static int addgenconstrtan(long m, String name, int x, int y, String o) { return function(m, GRB.GENCONSTR_TAN, name, x, y, 0, null, o); }

  static int addgenconstrlogistic(long m, String name, int x, int y, String o) {
    return function(m, GRB.GENCONSTR_LOGISTIC, name, x, y, 0, null, o);
  }

  static int addgenconstrnl(long m, String name, int res, int n, int[] op, double[] data, int[] parent) {
    Model mo = model(m);
    Model.Tree t = mo.tree(n, op, data, parent);
    if (t == null) return mo.env.code;
    Model.Gen g = mo.gen(GRB.GENCONSTR_NL, name, res, -1, 0, null);
    if (g == null) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    g.tree = t;
    return mo.add(g);
  }

  private static void one(int[] out, Model.Var v) {
    if (out != null && v != null) out[0] = v.idx;
  }

  private static void one(double[] out, double v) {
    if (out != null && out.length > 0) out[0] = v;
  }

  /** Result column, argument columns (as far as the array reaches) and the count. */
  private static int members(Model mo, Model.Gen g, int[] res, int[] n, int[] v) {
    if (g == null) return mo.env.code;
    one(res, g.res);
    if (n != null) n[0] = g.v.length;
    for (int i = 0; v != null && i < Math.min(v.length, g.v.length); i++) v[i] = g.v[i].idx;
    return 0;
  }

  static int getgenconstrmax(long m, int c, int[] res, int[] n, int[] v, double[] k) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_MAX);
    if (g != null) one(k, g.k);
    return members(model(m), g, res, n, v);
  }

  static int getgenconstrmin(long m, int c, int[] res, int[] n, int[] v, double[] k) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_MIN);
    if (g != null) one(k, g.k);
    return members(model(m), g, res, n, v);
  }

  static int getgenconstrnorm(long m, int c, int[] res, int[] n, int[] v, double[] k) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_NORM);
    if (g != null) one(k, g.k);
    return members(model(m), g, res, n, v);
  }

  static int getgenconstrand(long m, int c, int[] res, int[] n, int[] v) {
    return members(model(m), model(m).gen(c, GRB.GENCONSTR_AND), res, n, v);
  }

  static int getgenconstror(long m, int c, int[] res, int[] n, int[] v) {
    return members(model(m), model(m).gen(c, GRB.GENCONSTR_OR), res, n, v);
  }

  static int getgenconstrabs(long m, int c, int[] res, int[] arg) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_ABS);
    if (g == null) return model(m).env.code;
    one(res, g.res);
    one(arg, g.x);
    return 0;
  }

  static int getgenconstrindicator(long m, int c, int[] bin, int[] binval, int[] n, int[] v, double[] coeffs,
                                   char[] sense, double[] rhs) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_INDICATOR);
    if (g == null) return model(m).env.code;
    if (binval != null) binval[0] = (int) g.ys[0];
    if (sense != null) sense[0] = g.sense;
    one(rhs, g.k);
    for (int i = 0; coeffs != null && i < Math.min(coeffs.length, g.c.length); i++) coeffs[i] = g.c[i];
    return members(model(m), g, bin, n, v);
  }

  static int getgenconstrpwl(long m, int c, int[] x, int[] y, int[] n, double[] xs, double[] ys) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_PWL);
    if (g == null) return model(m).env.code;
    one(x, g.x);
    one(y, g.res);
    n[0] = g.xs.length;
    for (int i = 0; i < g.xs.length; i++) {
      if (xs != null && i < xs.length) xs[i] = g.xs[i];
      if (ys != null && i < ys.length) ys[i] = g.ys[i];
    }
    return 0;
  }

  static int getgenconstrpoly(long m, int c, int[] x, int[] y, int[] n, double[] p) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_POLY);
    if (g == null) return model(m).env.code;
    one(x, g.x);
    one(y, g.res);
    n[0] = g.xs.length;
    for (int i = 0; p != null && i < Math.min(p.length, g.xs.length); i++) p[i] = g.xs[i];
    return 0;
  }

  /** x and y of a function constraint, and its number a where a is given. */
  private static int function(long m, int c, int type, int[] x, int[] y, double[] a) {
    Model.Gen g = model(m).gen(c, type);
    if (g == null) return model(m).env.code;
    one(x, g.x);
    one(y, g.res);
    one(a, g.k);
    return 0;
  }

  static int getgenconstrexp(long m, int c, int[] x, int[] y) { return function(m, c, GRB.GENCONSTR_EXP, x, y, null); }

  static int getgenconstrexpa(long m, int c, int[] x, int[] y, double[] a) { return function(m, c, GRB.GENCONSTR_EXPA, x, y, a); }

  static int getgenconstrlog(long m, int c, int[] x, int[] y) { return function(m, c, GRB.GENCONSTR_LOG, x, y, null); }

  static int getgenconstrloga(long m, int c, int[] x, int[] y, double[] a) { return function(m, c, GRB.GENCONSTR_LOGA, x, y, a); }

  static int getgenconstrpow(long m, int c, int[] x, int[] y, double[] a) { return function(m, c, GRB.GENCONSTR_POW, x, y, a); }

  static int getgenconstrsin(long m, int c, int[] x, int[] y) { return function(m, c, GRB.GENCONSTR_SIN, x, y, null); }

  static int getgenconstrcos(long m, int c, int[] x, int[] y) { return function(m, c, GRB.GENCONSTR_COS, x, y, null); }

  static int getgenconstrtan(long m, int c, int[] x, int[] y) { return function(m, c, GRB.GENCONSTR_TAN, x, y, null); }

  static int getgenconstrlogistic(long m, int c, int[] x, int[] y) {
    return function(m, c, GRB.GENCONSTR_LOGISTIC, x, y, null);
  }

  static int getgenconstrnl(long m, int c, int[] res, int[] n, int[] op, double[] data, int[] parent) {
    Model.Gen g = model(m).gen(c, GRB.GENCONSTR_NL);
    if (g == null) return model(m).env.code;
    one(res, g.res);
    Model.give(g.tree, n, op, data, parent);
    return 0;
  }

  // ---------------------------------------------------------------- optimisation

  static int jnioptimize(GRBModel o, long model, int hascb, int async, long[] tcbdata, String[] errormsg, int wheres) {
    if (!held(model)) return noModel(errormsg);
    Model m = model(model);
    if (m.thread != null && m.thread.isAlive())
      return fail(errormsg, GRB.ERROR_OPTIMIZATION_IN_PROGRESS, "Optimization in progress");
    m.terminated = false;
    m.solutionChanged();
    m.sol.put("Status", GRB.INPROGRESS);
    Run run = new Run(o, m, model, hascb != 0, wheres);
    if (async == 0) return optimize(run, errormsg);
    m.asyncError = 0;
    m.thread = new Thread(() -> {
      String[] msg = new String[1];
      m.asyncError = optimize(run, msg);
      m.asyncMessage = msg[0];
    });
    if (tcbdata != null) tcbdata[0] = handle(m.thread);
    m.thread.start();
    return 0;
  }

  private static int optimize(Run run, String[] errormsg) {
    run.handle = handle(run);
    try {
      int error = run.run();
      return error == 0 ? 0 : fail(errormsg, error, run.message);
    } finally {
      HANDLES.remove(run.handle);
    }
  }

  private static int fail(String[] errormsg, int code, String message) {
    if (errormsg != null) errormsg[0] = message;
    return code;
  }

  static int sync(long model, long jcbdata, String[] errormsg) {
    Model m = model(model);
    try {
      if (m.thread != null) m.thread.join();
    } catch (InterruptedException e) {
      return fail(errormsg, GRB.ERROR_OPTIMIZATION_IN_PROGRESS, "Interrupted while waiting for the optimization");
    }
    HANDLES.remove(jcbdata);
    m.thread = null;
    int error = m.asyncError;
    m.asyncError = 0;
    return error == 0 ? 0 : fail(errormsg, error, m.asyncMessage);
  }

  static void terminate(long model) { model(model).terminated = true; }

  /**
   * This returns success without touching the model, whereas the real call removes the callback
   * that was set on the model.
   */
  static int jniunsetcallback(GRBModel o, long model) { return 0; }

  // ---------------------------------------------------------------- callbacks

  static Run run(long cbdata) {
    Object o = HANDLES.get(cbdata);
    return o instanceof Run ? (Run) o : null;
  }

  /** The value of a what at a where, or null. */
  private static Object info(Run r, int where, int what) {
    if (r == null || r.where != where) return null;
    if (what == GRB.CB_RUNTIME || what == GRB.CB_WORK || what / 1000 == where) return r.info.get(what);
    return null;
  }

  static int cbgetintinfo(long cbdata, int where, int what, int[] x) {
    Object v = info(run(cbdata), where, what);
    if (!(v instanceof Number)) return GRB.ERROR_INVALID_ARGUMENT;
    x[0] = ((Number) v).intValue();
    return 0;
  }

  static int cbgetdblinfo(long cbdata, int where, int what, double[] x) {
    Run r = run(cbdata);
    if (r != null && r.where == where && r.cbx != null
        && (what == GRB.CB_MIPSOL_SOL || what == GRB.CB_MIPNODE_REL || what == GRB.CB_MULTIOBJ_SOL)) {
      System.arraycopy(r.cbx, 0, x, 0, Math.min(x.length, r.m.vars.size()));
      return 0;
    }
    Object v = info(r, where, what);
    if (!(v instanceof Number)) return GRB.ERROR_INVALID_ARGUMENT;
    x[0] = ((Number) v).doubleValue();
    return 0;
  }

  static String cbgetstrinfo(long cbdata, int where, int what) {
    Object v = info(run(cbdata), where, what);
    return v instanceof String ? (String) v : null;
  }

  static int cbsolution(long cbdata, double[] sol, double[] obj) {
    Run r = run(cbdata);
    if (r == null || r.where != GRB.CB_MIP && r.where != GRB.CB_MIPNODE && r.where != GRB.CB_MIPSOL)
      return GRB.ERROR_CALLBACK;
    double v = r.complete(sol, true);
    if (v < GRB.INFINITY) obj[0] = v;
    return 0;
  }

  static int cbcutorlazy(long cbdata, int nz, double rhs, int[] ind, double[] val, char sense, int iscut) {
    Run r = run(cbdata);
    if (r == null || r.where != GRB.CB_MIPNODE && r.where != GRB.CB_MIPSOL || "<>=".indexOf(sense) < 0)
      return GRB.ERROR_CALLBACK;
    for (int k = 0; k < nz; k++) if (ind[k] < 0 || ind[k] >= r.m.vars.size()) return GRB.ERROR_CALLBACK;
    Solve.Row row = new Solve.Row(java.util.Arrays.copyOf(ind, nz), java.util.Arrays.copyOf(val, nz),
                                  sense == '<' ? -GRB.INFINITY : rhs, sense == '>' ? GRB.INFINITY : rhs);
    r.lp.rows.add(row);
    if (iscut == 0) r.lazy.add(row); else r.cutCount++;
    return 0;
  }

  static int proceed(long cbdata) { return run(cbdata) == null ? GRB.ERROR_CALLBACK : 0; }

  private static int cbset(long cbdata, String name, int type, Object v) {
    Run r = run(cbdata);
    if (r == null) return GRB.ERROR_CALLBACK;
    return r.m.env.write(name, type, v) == 0 ? 0 : GRB.ERROR_CALLBACK;
  }

  static int cbsetintparam(long cbdata, String name, int v) { return cbset(cbdata, name, 0, v); }

  static int cbsetdblparam(long cbdata, String name, double v) { return cbset(cbdata, name, 1, v); }

  static int cbsetstrparam(long cbdata, String name, String v) { return cbset(cbdata, name, 2, v); }

  // ---------------------------------------------------------------- basis routines

  static int fsolve(long m, int nz, int[] ind, double[] val, int[] n, int[] xind, double[] xval) {
    return Basis.solve(model(m), false, nz, ind, val, n, xind, xval);
  }

  static int bsolve(long m, int nz, int[] ind, double[] val, int[] n, int[] xind, double[] xval) {
    return Basis.solve(model(m), true, nz, ind, val, n, xind, xval);
  }

  static int binvcolj(long m, int j, int[] n, int[] ind, double[] val) { return Basis.column(model(m), j, n, ind, val); }

  static int binvrowi(long m, int i, int[] n, int[] ind, double[] val) { return Basis.row(model(m), i, n, ind, val); }

  static int basishead(long m, int[] head) { return Basis.head(model(m), head); }

  // ---------------------------------------------------------------- multiple objectives, IIS, tuning, derived models

  static int stoponemultiobj(long model, long cbdata, int pass) {
    Run r = run(cbdata);
    if (r == null || pass < 0) return GRB.ERROR_CALLBACK;
    r.stopPass = pass;
    return 0;
  }

  /** The environment at an index of a model's concurrent or multi-objective ones, made if new. */
  private static long environment(Model m, Map<Integer, Env> envs, int num) {
    if (num < 0) return 0;
    Env e = envs.computeIfAbsent(num, k -> {
      Env x = new Env(m.env);
      handle(x);
      return x;
    });
    return handleOf(e);
  }

  private static void discard(Map<Integer, Env> envs) {
    HANDLES.values().removeAll(envs.values());
    envs.clear();
  }

  static long getconcurrentenv(long model, int num) { return environment(model(model), model(model).concurrent, num); }

  static void discardconcurrentenvs(long model) { discard(model(model).concurrent); }

  static long getmultiobjenv(long model, int num) { return environment(model(model), model(model).multiobj, num); }

  static void discardmultiobjenvs(long model) { discard(model(model).multiobj); }

  static int jnicomputeIIS(GRBModel o, long model, int hascb, String[] errormsg, int wheres) {
    if (!held(model)) return noModel(errormsg);
    Model m = model(model);
    Run cb = new Run(o, m, model, hascb != 0, wheres);
    cb.handle = handle(cb);
    try {
      int error = Derived.iis(m, cb);
      return error == 0 ? 0 : fail(errormsg, error, m.env.error);
    } finally {
      HANDLES.remove(cb.handle);
    }
  }

  /**
   * Tuning, a plain stand-in: solves a copy with the current parameters and keeps that setting as
   * the one result.
   */
  static int jnitune(GRBModel o, long model, int hascb, String[] errormsg, int wheres) {
    if (!held(model)) return noModel(errormsg);
    Model m = model(model);
    Run run = new Run(null, Derived.copy(m), 0, false, -1);
    int error = run.run();
    if (error != 0) return fail(errormsg, error, run.message);
    m.tuned = new java.util.HashMap<>(m.env.values);
    m.a.put("TuneResultCount", 1);
    m.env.log("Tuning: the current parameter setting is the one result");
    return 0;
  }

  static int gettuneresult(long model, int n) {
    Model m = model(model);
    if (m.tuned == null || n != 0) return m.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Tuning result " + n + " is not available");
    m.env.values.clear();
    m.env.values.putAll(m.tuned);
    return 0;
  }

  static int jniconverttofixed(GRBModel o, long m) { return Derived.fix(model(m)); }

  // ---------------------------------------------------------------- batches

  /**
   * A batch, as the Cluster Manager would keep it. That manager commands other machines and is not
   * rebuilt here: a batch is solved at once, in this process, on a copy of the model.
   */
  static final class Batch {
    final String id = java.util.UUID.randomUUID().toString();
    Model model;
    Env env;
    int status = GRB.CREATED, code;
    String message = "", json;
    boolean discarded;

    void solve() {
      Run run = new Run(null, model, 0, false, -1);
      model.solutionChanged();
      code = run.run();
      status = code == 0 ? GRB.COMPLETED : GRB.FAILED;
      message = code == 0 ? "" : run.message;
      json = code == 0 ? ModelFiles.json(model) : null;
    }
  }

  static final Map<String, Batch> BATCHES = new ConcurrentHashMap<>();

  static int jnioptimizebatch(GRBModel o, long model, String[] id) {
    if (!held(model)) return noModel(null);
    Model m = model(model);
    Batch b = new Batch();
    b.model = m.copy(new Env(m.env));
    b.solve();
    BATCHES.put(b.id, b);
    id[0] = b.id;
    return 0;
  }

  static int newbatch(long[] out, long env, String id) {
    Batch b = id == null ? null : BATCHES.get(id);
    if (b == null) return env(env).fail(GRB.ERROR_INVALID_ARGUMENT, "Unknown batch ID '" + id + "'");
    b.env = env(env);
    out[0] = handle(b);
    return 0;
  }

  /** The batch of a handle, or null with the error recorded on the environment that opened it. */
  static Batch batch(long h) {
    Object o = HANDLES.get(h);
    Batch b = o instanceof Batch ? (Batch) o : null;
    if (b != null && b.discarded) {
      b.env.fail(GRB.ERROR_INVALID_ARGUMENT, "Batch " + b.id + " has been discarded");
      return null;
    }
    return b;
  }

  static void freebatch(long batch) { HANDLES.remove(batch); }

  static int jnidiscard(GRBBatch o, long batch) {
    Batch b = batch(batch);
    if (b == null) return GRB.ERROR_INVALID_ARGUMENT;
    b.discarded = true;
    BATCHES.remove(b.id);
    return 0;
  }

  static int jniretry(GRBBatch o, long batch) {
    Batch b = batch(batch);
    if (b == null) return GRB.ERROR_INVALID_ARGUMENT;
    if (b.status != GRB.ABORTED && b.status != GRB.FAILED)
      return b.env.fail(GRB.ERROR_INVALID_ARGUMENT, "Only an aborted or failed batch can be retried");
    b.solve();
    return 0;
  }

  static int jniabort(GRBBatch o, long batch) {
    Batch b = batch(batch);
    if (b == null) return GRB.ERROR_INVALID_ARGUMENT;
    b.status = GRB.ABORTED;
    b.json = null;
    return 0;
  }

  /**
   * This only checks that the handle names a live batch. The batch was already solved in this
   * process when it was made, so nothing is refreshed, whereas the real update fetches the batch's
   * current status from the manager.
   */
  static int jniupdate(GRBBatch o, long batch) { return batch(batch) == null ? GRB.ERROR_INVALID_ARGUMENT : 0; }

  static int jnigetjsonsolution(GRBBatch o, long batch, String[] json) {
    Batch b = batch(batch);
    if (b == null) return GRB.ERROR_INVALID_ARGUMENT;
    if (b.json == null) return b.env.fail(GRB.ERROR_DATA_NOT_AVAILABLE, "Batch " + b.id + " has no solution");
    json[0] = b.json;
    return 0;
  }

  static int jniwritejsonsolution(GRBBatch o, long batch, String file) {
    String[] json = new String[1];
    int error = jnigetjsonsolution(o, batch, json);
    if (error != 0) return error;
    try {
      java.nio.file.Files.writeString(java.nio.file.Paths.get(file), json[0]);
      return 0;
    } catch (java.io.IOException e) {
      return batch(batch).env.fail(GRB.ERROR_FILE_WRITE, "Unable to write file '" + file + "'");
    }
  }

  static int getintattr(GRBBatch o, long batch, String name, int[] v) {
    Batch b = batch(batch);
    if (b == null) return GRB.ERROR_INVALID_ARGUMENT;
    if (name.equals("BatchStatus")) v[0] = b.status;
    else if (name.equals("BatchErrorCode")) v[0] = b.code;
    else return b.env.fail(GRB.ERROR_UNKNOWN_ATTRIBUTE, "Unknown batch attribute '" + name + "'");
    return 0;
  }

  static int getstrattr(GRBBatch o, long batch, String name, String[] v) {
    Batch b = batch(batch);
    if (b == null) return GRB.ERROR_INVALID_ARGUMENT;
    if (name.equals("BatchID")) v[0] = b.id;
    else if (name.equals("BatchErrorMessage")) v[0] = b.message;
    else return b.env.fail(GRB.ERROR_UNKNOWN_ATTRIBUTE, "Unknown batch attribute '" + name + "'");
    return 0;
  }

  /** Registers a derived model (or records that there is none); 0 or the error. */
  private static int derived(long source, Model m, long[] out) {
    out[0] = m == null ? 0 : register(m, model(source).env);
    return m == null ? model(source).env.code : 0;
  }

  static int relaxmodel(long m, long[] out) { return derived(m, Derived.relax(model(m)), out); }

  static int fixedmodel(long m, long[] out) { return derived(m, Derived.fixed(model(m)), out); }

  static int presolvemodel(long m, long[] out) { return derived(m, Derived.presolve(model(m)), out); }

  static int dualmodel(long m, long[] out) { return derived(m, Derived.dual(model(m)), out); }

  static int feasibility(long m, long[] out) { return derived(m, Derived.feasibility(model(m)), out); }

  static int linearize(long m, long[] out) { return derived(m, Derived.linearize(model(m)), out); }

  static int singlescenariomodel(long m, long[] out) {
    Model mo = model(m);
    int n = (Integer) mo.a.getOrDefault("NumScenarios", 0), k = mo.env.intParam("ScenarioNumber");
    if (k >= n) {
      mo.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "ScenarioNumber " + k + " is past the last scenario (" + n + ")");
      return derived(m, null, out);
    }
    return derived(m, Derived.scenario(mo, k), out);
  }

  static int feasrelax(long m, int type, int minrelax, double[] lbpen, double[] ubpen, double[] rhspen, double[] obj) {
    return Derived.feasRelax(model(m), type, minrelax != 0, lbpen, ubpen, rhspen, obj);
  }

  static long readmodel(long env, String file) {
    Env e = env(env);
    Model m = e.checkStarted() != 0 ? null : ModelFiles.readModel(e, file);
    return m == null ? 0 : register(m, e);
  }

  static int read(long m, String file) { return ModelFiles.read(model(m), file); }

  static int write(long m, String file) { return ModelFiles.write(model(m), file); }

  static int ismodelfile(String file) { return ModelFiles.isModelFile(file); }

  static int isattrfile(String file) { return ModelFiles.isAttrFile(file); }

  static int getJSONSolution(long m, String[] out) {
    out[0] = ModelFiles.json(model(m));
    return 0;
  }
}
