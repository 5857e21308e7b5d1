/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140, which cannot be had here:
 * the models derived from a model (relaxed, fixed, presolved, dual, feasibility, linearized), the
 * feasibility relaxation, the IIS by a deletion filter, and the plain stand-in for tuning. Not part
 * of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Derived {
  static final double INF = GRB.INFINITY;

  static double lb(Model.Var v) { return (Double) v.a.get("LB"); }

  static double ub(Model.Var v) { return (Double) v.a.get("UB"); }

  static char type(Model.Var v) { return (Character) v.a.get("VType"); }

  /** A copy in an environment of its own, derived from the model's. */
  static Model copy(Model m) {
    return m.copy(new Env(m.env));
  }

  /** Drops every SOS, general and NL constraint (at the next update). */
  static void dropDiscrete(Model c) {
    c.sos.forEach(s -> s.del = true);
    c.gens.forEach(g -> g.del = true);
    c.nls.forEach(r -> r.del = true);
  }

  static Model relax(Model m) {
    Model c = copy(m);
    for (Model.Var v : c.vars) {
      char t = type(v);
      if (t == 'S' || t == 'N') v.a.put("LB", Math.min(lb(v), 0));
      v.a.put("VType", 'C');
    }
    dropDiscrete(c);
    c.update();
    return c;
  }

  /** Integer, semi-continuous and semi-integer variables fixed at the solution, in place. */
  static int fix(Model m) {
    if (m.vars.stream().anyMatch(v -> !v.a.containsKey("X")))
      return m.fail(GRB.ERROR_DATA_NOT_AVAILABLE, "No MIP solution available to fix the model at");
    for (Model.Var v : m.vars)
      if (type(v) != 'C') {
        double x = Math.rint((Double) v.a.get("X") * 1e9) / 1e9;
        v.a.put("LB", x);
        v.a.put("UB", x);
        v.a.put("VType", 'C');
      }
    dropDiscrete(m);
    m.update();
    return 0;
  }

  /** A copy (which carries the solution) fixed as fix does; null with fix's error on the source. */
  static Model fixed(Model m) {
    Model c = copy(m);
    if (fix(c) != 0) {
      m.fail(c.env.code, c.env.error);
      return null;
    }
    return c;
  }

  /** No objective at all. */
  static void clearObjective(Model c) {
    c.vars.forEach(v -> v.a.put("Obj", 0.0));
    c.a.put("ObjCon", 0.0);
    c.q.clear();
    c.objectives.clear();
    c.pwl.clear();
    c.nlobj = null;
  }

  static Model feasibility(Model m) {
    Model c = copy(m);
    clearObjective(c);
    return c;
  }

  /** Fixed variables substituted out, rows left empty and satisfied dropped. */
  static Model presolve(Model m) {
    Model c = copy(m);
    Set<Model.Var> keep = new HashSet<>();
    c.sos.forEach(s -> keep.addAll(List.of(s.v)));
    for (Model.Gen g : c.gens) { keep.add(g.res); keep.add(g.x); keep.addAll(List.of(g.v)); }
    keep.addAll(c.pwl.keySet());
    boolean trees = !c.trees().isEmpty();
    double con = (Double) c.a.getOrDefault("ObjCon", 0.0);
    for (Model.Var v : c.vars) {
      // Only variables whose bounds are equal and that lie outside any SOS, general constraint or
      // piecewise-linear objective are removed, and none at all when the model has expression
      // trees. Gurobi's presolve also tightens bounds, aggregates variables and removes redundant
      // rows, which this stub does not do.
      if (lb(v) != ub(v) || keep.contains(v) || trees) continue;
      double x = lb(v);
      con += (Double) v.a.get("Obj") * x;
      for (Model.Row r : c.rows) {
        Double a = r.c.remove(v);
        if (a != null) r.a.put("RHS", (Double) r.a.get("RHS") - a * x);
      }
      for (Model.QRow r : c.qrows) {
        Double a = r.c.remove(v);
        if (a != null) r.a.put("QCRHS", (Double) r.a.get("QCRHS") - a * x);
        double[] k = substitute(r.q, v, x, r.c);
        r.a.put("QCRHS", (Double) r.a.get("QCRHS") - k[0]);
      }
      Map<Model.Var, Double> lin = new LinkedHashMap<>();
      con += substitute(c.q, v, x, lin)[0];
      lin.forEach((w, a) -> w.a.put("Obj", (Double) w.a.get("Obj") + a));
      v.del = true;
    }
    c.a.put("ObjCon", con);
    for (Model.Row r : c.rows) {
      double rhs = (Double) r.a.get("RHS");
      char s = (Character) r.a.get("Sense");
      if (r.c.isEmpty() && (s == '<' ? rhs >= 0 : s == '>' ? rhs <= 0 : rhs == 0)) r.del = true;
    }
    c.update();
    return c;
  }

  /** Removes the terms with v (fixed at x) from q: linear parts go to lin, the constant is returned. */
  private static double[] substitute(List<Model.Term> q, Model.Var v, double x, Map<Model.Var, Double> lin) {
    double[] k = new double[1];
    q.removeIf(t -> {
      if (t.a != v && t.b != v) return false;
      if (t.a == t.b) k[0] += t.v * x * x;
      else Model.put(lin, t.a == v ? t.b : t.a, t.v * x);
      return true;
    });
    return k;
  }

  /** The LP dual, its objective sense chosen so that its optimum equals the primal's. */
  static Model dual(Model m) {
    if (Solve.isMip(m) || !m.q.isEmpty() || !m.qrows.isEmpty() || !m.trees().isEmpty() || !m.pwl.isEmpty()) {
      m.fail(GRB.ERROR_INVALID_ARGUMENT, "Only a linear program can be dualized");
      return null;
    }
    int sense = (Integer) m.a.getOrDefault("ModelSense", 1);
    Model d = new Model(new Env(m.env));
    for (Model.Row r : m.rows) {
      char s = (Character) r.a.get("Sense");
      d.addvars(1, 0, new int[1], null, null, new double[] {sense * (Double) r.a.get("RHS")},
                new double[] {s == '<' ? -INF : s == '>' ? 0 : -INF}, new double[] {s == '>' ? INF : s == '<' ? 0 : INF},
                null, new String[] {"Dual_" + ModelFiles.name(m, r, "ConstrName", "R")});
    }
    for (Model.Var v : m.vars) {
      List<Integer> ind = new ArrayList<>();
      List<Double> val = new ArrayList<>();
      for (Model.Row r : m.rows) if (r.c.containsKey(v)) { ind.add(r.idx); val.add(r.c.get(v)); }
      if (lb(v) > -1e20) {
        d.addvars(1, 0, new int[1], null, null, new double[] {sense * lb(v)}, null, null, null, new String[] {"DualL_" + ModelFiles.var(v)});
        ind.add(d.vars.size() - 1);
        val.add(1.0);
      }
      if (ub(v) < 1e20) {
        d.addvars(1, 0, new int[1], null, null, new double[] {-sense * ub(v)}, null, null, null, new String[] {"DualU_" + ModelFiles.var(v)});
        ind.add(d.vars.size() - 1);
        val.add(-1.0);
      }
      d.addconstrs(1, ind.size(), new int[1], ind.stream().mapToInt(Integer::intValue).toArray(),
                   val.stream().mapToDouble(Double::doubleValue).toArray(), new char[] {'='}, null,
                   new double[] {sense * (Double) v.a.get("Obj")}, new String[] {"Dual_" + ModelFiles.var(v)});
    }
    d.a.put("ModelSense", -sense);
    d.a.put("ObjCon", m.a.getOrDefault("ObjCon", 0.0));
    d.update();
    return d;
  }

  /** Products with a binary, or with a bounded integer through its binary expansion, made linear. */
  static Model linearize(Model m) {
    Model c = copy(m);
    Map<Model.Var, Model.Var[]> expansions = new HashMap<>();
    Map<Model.Var, Double> objLin = new LinkedHashMap<>();
    linearize(c, c.q, objLin, expansions);
    objLin.forEach((v, a) -> v.a.put("Obj", (Double) v.a.get("Obj") + a));
    for (Model.QRow r : new ArrayList<>(c.qrows)) {
      linearize(c, r.q, r.c, expansions);
      if (r.q.isEmpty()) {
        r.del = true;
        int[] ind = r.c.keySet().stream().mapToInt(v -> v.idx).toArray();
        double[] val = r.c.values().stream().mapToDouble(Double::doubleValue).toArray();
        c.addconstrs(1, ind.length, new int[1], ind, val, new char[] {(Character) r.a.get("QCSense")}, null,
                     new double[] {(Double) r.a.get("QCRHS")}, new String[] {(String) r.a.get("QCName")});
      }
    }
    c.update();
    return c;
  }

  private static boolean binary(Model.Var v) {
    return type(v) == 'B' || type(v) == 'I' && lb(v) >= 0 && ub(v) <= 1;
  }

  private static boolean bounded(Model.Var v) { return lb(v) > -1e20 && ub(v) < 1e20; }

  private static void linearize(Model c, List<Model.Term> q, Map<Model.Var, Double> lin, Map<Model.Var, Model.Var[]> exp) {
    for (Model.Term t : new ArrayList<>(q)) {
      Model.Var a = t.a, b = t.b;
      if (binary(b) && !binary(a)) { a = t.b; b = t.a; }
      if (a == b && binary(a)) {
        Model.put(lin, a, t.v);
      } else if (binary(a) && bounded(b)) {
        Model.put(lin, product(c, a, b), t.v);
      } else if (type(a) == 'I' && bounded(a) && bounded(b) || type(b) == 'I' && bounded(b) && bounded(a)) {
        Model.Var n = type(a) == 'I' && bounded(a) ? a : b, x = n == a ? b : a;
        Model.Var[] bits = exp.computeIfAbsent(n, k -> expand(c, k));
        Model.put(lin, x, t.v * lb(n));
        for (int k = 0; k < bits.length; k++) Model.put(lin, product(c, bits[k], x), t.v * (1 << k));
      } else continue;
      q.remove(t);
    }
  }

  /** A new variable z = bin * x, by the four linear rows of a product with a binary. */
  private static Model.Var product(Model c, Model.Var bin, Model.Var x) {
    double l = lb(x), u = ub(x);
    c.addvars(1, 0, new int[1], null, null, null, new double[] {Math.min(l, 0)}, new double[] {Math.max(u, 0)}, null,
              new String[] {"Prod_" + ModelFiles.var(bin) + "_" + ModelFiles.var(x)});
    int z = c.vars.size() - 1, bi = bin.idx, xi = x.idx;
    c.addconstrs(4, 10, new int[] {0, 2, 4, 7}, new int[] {z, bi, z, bi, z, xi, bi, z, xi, bi},
                 new double[] {1, -u, 1, -l, 1, -1, -l, 1, -1, -u}, new char[] {'<', '>', '<', '>'}, null,
                 new double[] {0, 0, -l, -u}, null);
    return c.vars.get(z);
  }

  /** n = lb + sum 2^k b_k with binaries b_k. */
  private static Model.Var[] expand(Model c, Model.Var n) {
    int width = 64 - Long.numberOfLeadingZeros((long) (ub(n) - lb(n)));
    Model.Var[] bits = new Model.Var[width];
    int[] ind = new int[width + 1];
    double[] val = new double[width + 1];
    for (int k = 0; k < width; k++) {
      c.addvars(1, 0, new int[1], null, null, null, null, null, new char[] {'B'}, new String[] {"Bit" + k + "_" + ModelFiles.var(n)});
      bits[k] = c.vars.get(c.vars.size() - 1);
      ind[k] = bits[k].idx;
      val[k] = -(1 << k);
    }
    ind[width] = n.idx;
    val[width] = 1;
    c.addconstrs(1, width + 1, new int[1], ind, val, new char[] {'='}, null, new double[] {lb(n)}, null);
    return bits;
  }

  // ---------------------------------------------------------------- feasibility relaxation

  /**
   * Appends artificial variables for the rows and bounds whose penalty is below 1e100 and makes
   * their penalty the objective; with minrelax, solves that, keeps the original objective and
   * bounds the penalty at its minimum, which it returns in out[0].
   */
  static int feasRelax(Model m, int type, boolean minrelax, double[] lbpen, double[] ubpen, double[] rhspen,
                       double[] out) {
    int rows = m.rows.size(), cols = m.vars.size();
    List<Model.Var> art = new ArrayList<>();
    List<Double> pen = new ArrayList<>();
    for (int i = 0; rhspen != null && i < rows; i++) {
      if (rhspen[i] >= 1e100) continue;
      Model.Row r = m.rows.get(i);
      char s = (Character) r.a.get("Sense");
      if (s != '>') art(m, art, pen, rhspen[i], "ArtN_" + ModelFiles.name(m, r, "ConstrName", "R"), r, -1);
      if (s != '<') art(m, art, pen, rhspen[i], "ArtP_" + ModelFiles.name(m, r, "ConstrName", "R"), r, 1);
    }
    for (int j = 0; j < cols; j++) {
      Model.Var v = m.vars.get(j);
      if (lbpen != null && lbpen[j] < 1e100 && lb(v) > -1e20) {
        Model.Var a = art(m, art, pen, lbpen[j], "ArtL_" + ModelFiles.var(v), null, 0);
        m.addconstrs(1, 2, new int[1], new int[] {j, a.idx}, new double[] {1, 1}, new char[] {'>'}, null,
                     new double[] {lb(v)}, new String[] {"FeasRelaxL_" + ModelFiles.var(v)});
        v.a.put("LB", -INF);
      }
      if (ubpen != null && ubpen[j] < 1e100 && ub(v) < 1e20) {
        Model.Var a = art(m, art, pen, ubpen[j], "ArtU_" + ModelFiles.var(v), null, 0);
        m.addconstrs(1, 2, new int[1], new int[] {j, a.idx}, new double[] {1, -1}, new char[] {'<'}, null,
                     new double[] {ub(v)}, new String[] {"FeasRelaxU_" + ModelFiles.var(v)});
        v.a.put("UB", INF);
      }
    }
    Map<Model.Var, Double> linear = new LinkedHashMap<>();
    List<Model.Term> quadratic = new ArrayList<>();
    for (int k = 0; k < art.size(); k++) {
      Model.Var a = art.get(k);
      if (type == GRB.FEASRELAX_QUADRATIC) quadratic.add(new Model.Term(a, a, pen.get(k)));
      else if (type == GRB.FEASRELAX_CARDINALITY) {
        m.addvars(1, 0, new int[1], null, null, null, null, null, new char[] {'B'}, new String[] {"Card_" + a.a.get("VarName")});
        Model.Var z = m.vars.get(m.vars.size() - 1);
        m.indicator("Card_" + a.a.get("VarName"), z.idx, 0, 1, new int[] {a.idx}, new double[] {1}, '<', 0);
        linear.put(z, pen.get(k));
      } else linear.put(a, pen.get(k));
    }
    Map<Model.Var, Double> obj = new LinkedHashMap<>();
    m.vars.forEach(v -> obj.put(v, (Double) v.a.get("Obj")));
    List<Model.Term> q = new ArrayList<>(m.q);
    Object sense = m.a.get("ModelSense"), con = m.a.get("ObjCon");
    clearObjective(m);
    m.a.put("ModelSense", 1);
    linear.forEach((v, p) -> v.a.put("Obj", p));
    m.q.addAll(quadratic);
    m.update();
    out[0] = 0;
    if (!minrelax) return 0;
    Model c = copy(m);
    c.env.values.put("OutputFlag", 0);
    Run run = new Run(null, c, 0, false, -1);
    int error = run.run();
    if (error != 0) return m.fail(error, run.message);
    if (run.status != GRB.OPTIMAL) return m.fail(GRB.ERROR_INVALID_ARGUMENT, "The feasibility relaxation has no optimal solution");
    out[0] = (Double) c.sol.get("ObjVal");
    double bound = out[0] + 1e-6 * Math.max(1, Math.abs(out[0]));
    if (quadratic.isEmpty()) {
      int[] ind = linear.keySet().stream().mapToInt(v -> v.idx).toArray();
      double[] val = linear.values().stream().mapToDouble(Double::doubleValue).toArray();
      m.addconstrs(1, ind.length, new int[1], ind, val, new char[] {'<'}, null, new double[] {bound},
                   new String[] {"FeasRelaxObj"});
    } else {
      int n = quadratic.size();
      int[] a = quadratic.stream().mapToInt(t -> t.a.idx).toArray();
      double[] val = quadratic.stream().mapToDouble(t -> t.v).toArray();
      m.addqconstr(0, null, null, n, a, a, val, '<', bound, "FeasRelaxObj");
    }
    clearObjective(m);
    obj.forEach((v, p) -> v.a.put("Obj", p));
    m.q.addAll(q);
    if (sense != null) m.a.put("ModelSense", sense);
    if (con != null) m.a.put("ObjCon", con);
    m.update();
    return 0;
  }

  private static Model.Var art(Model m, List<Model.Var> art, List<Double> pen, double p, String name, Model.Row r, double coef) {
    m.addvars(1, 0, new int[1], null, null, null, null, null, null, new String[] {name});
    Model.Var a = m.vars.get(m.vars.size() - 1);
    if (r != null) r.c.put(a, coef);
    art.add(a);
    pen.add(p);
    return a;
  }

  // ---------------------------------------------------------------- IIS

  /**
   * Whether the model, less the dropped items and bounds, has no feasible point; false, with the
   * message in error[0], when the run fails, which proves neither.
   */
  static boolean infeasible(Model m, Set<Model.Item> dropped, Set<Model.Var> lbs, Set<Model.Var> ubs, String[] error) {
    Model c = copy(m);
    c.env.values.put("OutputFlag", 0);
    clearObjective(c);
    for (int kind = Model.ROW; kind <= Model.NL; kind++)
      for (int i = 0; i < m.list(kind).size(); i++) c.list(kind).get(i).del = dropped.contains(m.list(kind).get(i));
    for (int j = 0; j < m.vars.size(); j++) {
      if (lbs.contains(m.vars.get(j))) c.vars.get(j).a.put("LB", -INF);
      if (ubs.contains(m.vars.get(j))) c.vars.get(j).a.put("UB", INF);
    }
    c.update();
    Run run = new Run(null, c, 0, false, -1);
    if (run.run() != 0) error[0] = run.message;
    return run.status == GRB.INFEASIBLE || run.status == GRB.INF_OR_UNBD;
  }

  private static final String[] FORCE = {null, "IISConstrForce", "IISSOSForce", "IISQConstrForce", "IISGenConstrForce", "IISNLConstrForce"};
  private static final String[] IIS = {null, "IISConstr", "IISSOS", "IISQConstr", "IISGenConstr", "IISNLConstr"};

  /**
   * A deletion filter over the constraints, then the bounds; IIS* attributes tell the result. An
   * item whose test run failed is kept, and the IIS is then not known to be minimal.
   */
  static int iis(Model m, Run cb) {
    String[] error = new String[1];
    Set<Model.Item> dropped = new HashSet<>();
    Set<Model.Var> lbs = new HashSet<>(), ubs = new HashSet<>();
    List<Model.Item> items = new ArrayList<>();
    for (int kind = Model.ROW; kind <= Model.NL; kind++)
      for (Model.Item it : m.list(kind)) {
        int force = (Integer) it.a.getOrDefault(FORCE[kind], -1);
        if (force == 0) dropped.add(it); else if (force != 1) items.add(it);
      }
    List<Object[]> bounds = new ArrayList<>();
    for (Model.Var v : m.vars) {
      if (type(v) == 'B') continue;
      if (lb(v) > -1e20) addBound(v, "IISLBForce", lbs, bounds, 0);
      if (ub(v) < 1e20) addBound(v, "IISUBForce", ubs, bounds, 1);
    }
    if (!infeasible(m, dropped, lbs, ubs, error))
      return error[0] != null ? m.fail(GRB.ERROR_INVALID_ARGUMENT, error[0]) : m.fail(GRB.ERROR_IIS_NOT_INFEASIBLE, "Cannot compute IIS on a feasible model");
    int kept = 0, keptBounds = 0;
    for (int k = 0; k < items.size(); k++) {
      dropped.add(items.get(k));
      if (!infeasible(m, dropped, lbs, ubs, error)) { dropped.remove(items.get(k)); kept++; }
      if (!progress(cb, kept, items.size() - k - 1 + kept, keptBounds, bounds.size())) return stopped(m, cb);
    }
    for (int k = 0; k < bounds.size(); k++) {
      Object[] b = bounds.get(k);
      @SuppressWarnings("unchecked") Set<Model.Var> set = (Set<Model.Var>) (((Integer) b[1]) == 0 ? lbs : ubs);
      set.add((Model.Var) b[0]);
      if (!infeasible(m, dropped, lbs, ubs, error)) { set.remove(b[0]); keptBounds++; }
      if (!progress(cb, kept, kept, keptBounds, bounds.size() - k - 1 + keptBounds)) return stopped(m, cb);
    }
    m.solutionChanged();
    for (int kind = Model.ROW; kind <= Model.NL; kind++)
      for (Model.Item it : m.list(kind)) it.a.put(IIS[kind], dropped.contains(it) ? 0 : 1);
    for (Model.Var v : m.vars) {
      v.a.put("IISLB", lb(v) > -1e20 && type(v) != 'B' && !lbs.contains(v) ? 1 : 0);
      v.a.put("IISUB", ub(v) < 1e20 && type(v) != 'B' && !ubs.contains(v) ? 1 : 0);
    }
    m.sol.put("IISMinimal", error[0] == null ? 1 : 0);
    m.env.log("IIS computed: " + kept + " constraints, " + keptBounds + " bounds");
    return 0;
  }

  private static void addBound(Model.Var v, String force, Set<Model.Var> relaxed, List<Object[]> bounds, int side) {
    int f = (Integer) v.a.getOrDefault(force, -1);
    if (f == 0) relaxed.add(v);
    else if (f != 1) bounds.add(new Object[] {v, side});
  }

  private static int stopped(Model m, Run cb) {
    return cb.error != 0 ? m.fail(cb.error, cb.message) : m.fail(GRB.ERROR_CALLBACK, "IIS computation interrupted");
  }

  private static boolean progress(Run cb, int cmin, int cmax, int bmin, int bmax) {
    cb.info.put(GRB.CB_IIS_CONSTRMIN, cmin);
    cb.info.put(GRB.CB_IIS_CONSTRMAX, cmax);
    cb.info.put(GRB.CB_IIS_CONSTRGUESS, -1);
    cb.info.put(GRB.CB_IIS_BOUNDMIN, bmin);
    cb.info.put(GRB.CB_IIS_BOUNDMAX, bmax);
    cb.info.put(GRB.CB_IIS_BOUNDGUESS, -1);
    return cb.call(GRB.CB_IIS);
  }

  // ---------------------------------------------------------------- scenarios

  /** A copy with scenario k's bounds, objective and right-hand sides applied, and no scenarios. */
  static Model scenario(Model m, int k) {
    Model c = copy(m);
    for (Model.Var v : c.vars)
      for (String[] n : new String[][] {{"ScenNLB", "LB"}, {"ScenNUB", "UB"}, {"ScenNObj", "Obj"}}) {
        Object x = v.a.get(n[0] + "#" + k);
        if (x != null && (Double) x != GRB.UNDEFINED) v.a.put(n[1], x);
      }
    for (Model.Row r : c.rows) {
      Object x = r.a.get("ScenNRHS#" + k);
      if (x != null && (Double) x != GRB.UNDEFINED) r.a.put("RHS", x);
    }
    c.a.put("NumScenarios", 0);
    return c;
  }
}
