/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140, which cannot be had here:
 * the solve. The model becomes a formulation (Lp) whose relaxations ojAlgo solves; integer,
 * semi-continuous and semi-integer variables and SOS are handled by a branch and bound over those
 * relaxations, convex quadratic constraints by outer approximation. Callbacks are made at the
 * points that exist here. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;

final class Solve {
  static final double INF = GRB.INFINITY, BIG = 1e6;

  /** A linear row lo <= sum v[k]*x[i[k]] <= hi over formulation columns. */
  static final class Row {
    final int[] i;
    final double[] v;
    final double lo, hi;

    Row(int[] i, double[] v, double lo, double hi) { this.i = i; this.v = v; this.lo = lo; this.hi = hi; }

    double value(double[] x) {
      double s = 0;
      for (int k = 0; k < i.length; k++) s += v[k] * x[i[k]];
      return s;
    }

    double violation(double[] x) {
      double s = value(x);
      return Math.max(Math.max(lo - s, s - hi), 0);
    }
  }

  /** A quadratic row: linear part, terms a*b*v, sense and right-hand side; convex as sense says. */
  static final class QRow {
    final Row lin;
    final int[] a, b;
    final double[] v;
    final char sense;
    final double rhs;

    QRow(Row lin, int[] a, int[] b, double[] v, char sense, double rhs) {
      this.lin = lin; this.a = a; this.b = b; this.v = v; this.sense = sense; this.rhs = rhs;
    }

    double value(double[] x) {
      double s = lin.value(x);
      for (int k = 0; k < a.length; k++) s += v[k] * x[a[k]] * x[b[k]];
      return s;
    }

    /** The tangent cut at x, for a row that is violated there. */
    Row cut(double[] x) {
      Map<Integer, Double> g = new HashMap<>();
      for (int k = 0; k < lin.i.length; k++) g.merge(lin.i[k], lin.v[k], Double::sum);
      for (int k = 0; k < a.length; k++) {
        g.merge(a[k], v[k] * x[b[k]], Double::sum);
        g.merge(b[k], v[k] * x[a[k]], Double::sum);
      }
      int[] i = new int[g.size()];
      double[] w = new double[g.size()];
      int n = 0;
      double gx = 0;
      for (Map.Entry<Integer, Double> e : g.entrySet()) {
        i[n] = e.getKey();
        w[n++] = e.getValue();
        gx += e.getValue() * x[e.getKey()];
      }
      double r = rhs - value(x) + gx;
      return sense == '<' ? new Row(i, w, -INF, r) : new Row(i, w, r, INF);
    }
  }

  /** The formulation: the model's columns first, then auxiliary ones. */
  static final class Lp {
    final List<double[]> cols = new ArrayList<>();   // {lb, ub, obj, integer}
    final List<Row> rows = new ArrayList<>();
    final List<QRow> qrows = new ArrayList<>();
    final List<int[]> qa = new ArrayList<>();
    /** SOS of type 1 and 2 over columns in weight order, kept by branching. */
    final List<int[]> sos1 = new ArrayList<>(), sos2 = new ArrayList<>();
    final List<Double> qv = new ArrayList<>();
    int n, sense = 1;
    double objcon;

    int column(double lb, double ub, double obj, boolean integer) {
      cols.add(new double[] {lb, ub, obj, integer ? 1 : 0});
      return cols.size() - 1;
    }

    double objective(double[] x) {
      double s = objcon;
      for (int j = 0; j < cols.size(); j++) s += cols.get(j)[2] * x[j];
      for (int k = 0; k < qa.size(); k++) s += qv.get(k) * x[qa.get(k)[0]] * x[qa.get(k)[1]];
      return s;
    }
  }

  /** What solving one relaxation gives: an ojAlgo state mapped to a status, and the point. */
  static final class Relaxation {
    int status;
    double[] x;
    double obj;
  }

  // ---------------------------------------------------------------- statistics and checks

  static boolean isMip(Model m) {
    return !m.sos.isEmpty() || !m.gens.isEmpty() || m.vars.stream().anyMatch(v -> (Character) v.a.get("VType") != 'C');
  }

  /** Whether the piecewise-linear function through the points, times sign, is convex. */
  static boolean convex(double[][] p, int sign) {
    for (int i = 2; i < p[0].length; i++)
      if (sign * slope(p, i) < sign * slope(p, i - 1) - 1e-12) return false;
    return true;
  }

  private static double slope(double[][] p, int i) {
    double dx = p[0][i] - p[0][i - 1];
    return dx == 0 ? 0 : (p[1][i] - p[1][i - 1]) / dx;
  }

  /** Max* and Min* statistics: the largest and smallest absolute nonzero, finite value. */
  static Object statistic(Model m, String n) {
    List<Double> v = new ArrayList<>();
    String what = n.substring(3);
    switch (what) {
      case "Coeff": m.rows.forEach(r -> v.addAll(r.c.values())); break;
      case "Bound": m.vars.forEach(x -> { v.add((Double) x.a.get("LB")); v.add((Double) x.a.get("UB")); }); break;
      case "ObjCoeff": m.vars.forEach(x -> v.add((Double) x.a.get("Obj"))); break;
      case "RHS": m.rows.forEach(r -> v.add((Double) r.a.get("RHS"))); break;
      case "QCRHS": m.qrows.forEach(r -> v.add((Double) r.a.get("QCRHS"))); break;
      case "QCCoeff": m.qrows.forEach(r -> r.q.forEach(t -> v.add(t.v))); break;
      case "QCLCoeff": m.qrows.forEach(r -> v.addAll(r.c.values())); break;
      case "QObjCoeff": m.q.forEach(t -> v.add(t.v)); break;
      default:
    }
    double max = 0, min = INF;
    for (double d : v) {
      d = Math.abs(d);
      if (d == 0 || d >= 1e20) continue;
      max = Math.max(max, d);
      min = Math.min(min, d);
    }
    return n.startsWith("Max") ? max : min == INF ? 0.0 : min;
  }

  static int check(Model m) {
    for (Model.Var v : m.vars)
      if (Double.isNaN((Double) v.a.get("LB")) || Double.isNaN((Double) v.a.get("UB")) || Double.isNaN((Double) v.a.get("Obj")))
        return m.fail(GRB.ERROR_INVALID_ARGUMENT, "Variable " + v.idx + " has a NaN bound or objective coefficient");
    for (Model.Row r : m.rows)
      if (r.c.values().stream().anyMatch(d -> Double.isNaN(d)) || Double.isNaN((Double) r.a.get("RHS")))
        return m.fail(GRB.ERROR_INVALID_ARGUMENT, "Constraint " + r.idx + " has a NaN coefficient or right-hand side");
    return 0;
  }

  /** Positive semi-definite: a symmetric elimination with no negative pivot and no zero pivot in use. */
  static boolean psd(double[][] s) {
    int n = s.length;
    double[][] a = new double[n][];
    for (int i = 0; i < n; i++) a[i] = s[i].clone();
    for (int k = 0; k < n; k++) {
      double p = a[k][k];
      if (p < -1e-9) return false;
      if (Math.abs(p) <= 1e-12) {
        for (int i = k + 1; i < n; i++) if (Math.abs(a[i][k]) > 1e-9) return false;
        continue;
      }
      for (int i = k + 1; i < n; i++)
        for (int j = k + 1; j < n; j++) a[i][j] -= a[i][k] * a[k][j] / p;
    }
    return true;
  }

  /** Whether the terms (times sign) form a positive semi-definite form. */
  static boolean psd(List<Model.Term> q, int sign) {
    Map<Model.Var, Integer> at = new HashMap<>();
    for (Model.Term t : q) { at.putIfAbsent(t.a, at.size()); at.putIfAbsent(t.b, at.size()); }
    double[][] s = new double[at.size()][at.size()];
    for (Model.Term t : q) {
      int i = at.get(t.a), j = at.get(t.b);
      s[i][j] += sign * t.v / 2;
      s[j][i] += sign * t.v / 2;
    }
    return psd(s);
  }

  // ---------------------------------------------------------------- formulation

  /** The formulation of the model, or null with the error recorded on the model. */
  static Lp formulate(Model m) {
    Lp lp = new Lp();
    int sense = (Integer) m.a.getOrDefault("ModelSense", 1);
    lp.sense = sense;
    lp.objcon = (Double) m.a.getOrDefault("ObjCon", 0.0);
    boolean nonconvex = m.env.intParam("NonConvex") == 2;
    if (!nonconvex && (!psd(m.q, sense) || m.qrows.stream().anyMatch(r -> !convex(r)))) {
      m.fail(GRB.ERROR_Q_NOT_PSD, "Q matrix is not positive semi-definite (PSD); set NonConvex to 2");
      return null;
    }
    for (Model.Var v : m.vars) {
      char t = (Character) v.a.get("VType");
      double lb = (Double) v.a.get("LB"), ub = (Double) v.a.get("UB");
      if (t == 'B') { lb = Math.max(lb, 0); ub = Math.min(ub, 1); }
      boolean semi = t == 'S' || t == 'N';
      lp.column(semi ? Math.min(lb, 0) : lb, ub, (Double) v.a.get("Obj"), t != 'C' && t != 'S');
    }
    lp.n = m.vars.size();
    for (Model.Var v : m.vars) {
      char t = (Character) v.a.get("VType");
      if (t != 'S' && t != 'N') continue;
      double lb = (Double) v.a.get("LB"), ub = (Double) v.a.get("UB");
      int z = lp.column(0, 1, 0, true);
      lp.rows.add(new Row(new int[] {v.idx, z}, new double[] {1, -(ub >= 1e20 ? BIG : ub)}, -INF, 0));
      if (lb > 0) lp.rows.add(new Row(new int[] {v.idx, z}, new double[] {1, -lb}, 0, INF));
    }
    for (Model.Row r : m.rows) {
      char s = (Character) r.a.get("Sense");
      double rhs = (Double) r.a.get("RHS");
      lp.rows.add(row(r.c, s == '<' ? -INF : rhs, s == '>' ? INF : rhs));
    }
    for (Model.Sos s : m.sos) {
      Integer[] order = new Integer[s.v.length];
      for (int i = 0; i < order.length; i++) order[i] = i;
      Arrays.sort(order, (p, q) -> Double.compare(s.w[p], s.w[q]));
      int[] cols = new int[s.v.length];
      for (int k = 0; k < order.length; k++) cols[k] = s.v[order[k]].idx;
      (s.type == 1 ? lp.sos1 : lp.sos2).add(cols);
    }
    Nonlinear nl = new Nonlinear(m, lp);
    try {
      if (nonconvex && !psd(m.q, sense)) nl.objectiveProducts(m.q);
      else for (Model.Term t : m.q) {
        lp.qa.add(new int[] {t.a.idx, t.b.idx});
        lp.qv.add(t.v);
      }
      for (Model.QRow r : m.qrows) {
        int[] a = new int[r.q.size()], b = new int[r.q.size()];
        double[] v = new double[r.q.size()];
        for (int k = 0; k < v.length; k++) { a[k] = r.q.get(k).a.idx; b[k] = r.q.get(k).b.idx; v[k] = r.q.get(k).v; }
        char s = (Character) r.a.get("QCSense");
        double rhs = (Double) r.a.get("QCRHS");
        if (convex(r)) lp.qrows.add(new QRow(row(r.c, -INF, INF), a, b, v, s, rhs));
        else nl.rowProducts(r.c, r.q, s, rhs);
      }
      for (Model.Gen g : m.gens) nl.general(g);
      for (Model.NLRow r : m.nls) nl.constraint(r);
      if (m.nlobj != null) nl.objective(m.nlobj);
      for (Map.Entry<Model.Var, double[][]> e : m.pwl.entrySet()) nl.pwlObjective(e.getKey().idx, e.getValue());
    } catch (Attrs.Fail f) {
      m.fail(f.code, f.getMessage());
      return null;
    }
    return lp;
  }

  private static boolean convex(Model.QRow r) {
    char s = (Character) r.a.get("QCSense");
    return r.q.isEmpty() || s != '=' && psd(r.q, s == '<' ? 1 : -1);
  }

  static Row row(Map<Model.Var, Double> c, double lo, double hi) {
    int[] i = new int[c.size()];
    double[] v = new double[c.size()];
    int k = 0;
    for (Map.Entry<Model.Var, Double> e : c.entrySet()) { i[k] = e.getKey().idx; v[k++] = e.getValue(); }
    return new Row(i, v, lo, hi);
  }

  // ---------------------------------------------------------------- relaxations

  /**
   * Solves the continuous relaxation within the given bounds, cutting off violated quadratic rows.
   * While it is unbounded, the infinite bounds are boxed at BIG to have a point to cut at; a
   * convex optimum that the box does not bind is the optimum, and one that it binds is unbounded.
   */
  static Relaxation relax(Lp lp, double[] lb, double[] ub, double tol, long deadline) {
    double[] lo = lb, hi = ub;
    for (int round = 0; ; round++) {
      Relaxation r = ojalgo(lp, lo, hi, deadline);
      if (r.status == GRB.UNBOUNDED && !lp.qrows.isEmpty() && lo == lb) {
        lo = lb.clone();
        hi = ub.clone();
        for (int j = 0; j < lo.length; j++) {
          if (lb[j] <= -1e20) lo[j] = Math.min(ub[j], 0) - BIG;
          if (ub[j] >= 1e20) hi[j] = Math.max(lb[j], 0) + BIG;
        }
        continue;
      }
      if (r.x == null || lp.qrows.isEmpty() || round == 200) return r;
      boolean cut = false;
      for (QRow q : lp.qrows) {
        double g = q.value(r.x);
        if (q.sense == '<' && g > q.rhs + tol || q.sense == '>' && g < q.rhs - tol) {
          lp.rows.add(q.cut(r.x));
          cut = true;
        }
      }
      if (!cut) {
        for (int j = 0; j < r.x.length && lo != lb; j++)
          if (lo[j] != lb[j] && r.x[j] <= lo[j] + 1e-6 * BIG || hi[j] != ub[j] && r.x[j] >= hi[j] - 1e-6 * BIG)
            r.status = GRB.UNBOUNDED;
        if (r.status == GRB.UNBOUNDED) r.x = null;
        return r;
      }
    }
  }

  private static Relaxation ojalgo(Lp lp, double[] lb, double[] ub, long deadline) {
    ExpressionsBasedModel e = new ExpressionsBasedModel();
    int n = lp.cols.size();
    Variable[] x = new Variable[n];
    for (int j = 0; j < n; j++) {
      x[j] = e.addVariable("x" + j);
      if (lb[j] > -1e20) x[j].lower(lb[j]);
      if (ub[j] < 1e20) x[j].upper(ub[j]);
    }
    int k = 0;
    for (Row r : lp.rows) {
      if (r.lo <= -1e20 && r.hi >= 1e20) continue;
      Expression c = e.addExpression("r" + k++);
      for (int t = 0; t < r.i.length; t++) c.add(x[r.i[t]], r.v[t]);
      if (r.lo > -1e20) c.lower(r.lo);
      if (r.hi < 1e20) c.upper(r.hi);
    }
    Expression obj = e.addExpression("objective").weight(1);
    for (int j = 0; j < n; j++) if (lp.cols.get(j)[2] != 0) obj.set(x[j], lp.cols.get(j)[2]);
    for (int t = 0; t < lp.qa.size(); t++) obj.add(x[lp.qa.get(t)[0]], x[lp.qa.get(t)[1]], lp.qv.get(t));
    if (deadline < Long.MAX_VALUE) e.options.time_abort = Math.max(1, deadline - System.currentTimeMillis());
    Optimisation.Result res = lp.sense > 0 ? e.minimise() : e.maximise();
    Relaxation r = new Relaxation();
    Optimisation.State s = res.getState();
    if (s == Optimisation.State.INFEASIBLE) r.status = GRB.INFEASIBLE;
    else if (s == Optimisation.State.UNBOUNDED) r.status = GRB.UNBOUNDED;
    else if (s.isFeasible()) {
      r.status = s.isOptimal() ? GRB.OPTIMAL : GRB.TIME_LIMIT;
      r.x = new double[n];
      for (int j = 0; j < n; j++) r.x[j] = res.doubleValue(j);
      r.obj = lp.objective(r.x);
    } else r.status = GRB.INF_OR_UNBD;
    return r;
  }
}
