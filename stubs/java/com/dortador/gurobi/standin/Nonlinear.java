/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140, which cannot be had here:
 * general constraints, function constraints, nonlinear constraints and objectives, piecewise-linear
 * objectives and non-convex products, turned into what the relaxations can hold. Bounds of the
 * variables give the MIP formulations (an SOS1 where MAX, MIN, ABS, NORM 0, 1 or infinity or
 * INDICATOR meets an infinite one); functions, squares, products and NL trees become
 * piecewise-linear over the finite bounds of their argument, the pieces steered by the
 * Func* parameters and attributes, and a piecewise-linear relation is kept by an SOS2 over the
 * weights of its points; a product of two variables goes through squares. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

final class Nonlinear {
  static final double INF = GRB.INFINITY;

  final Model m;
  final Solve.Lp lp;
  /** The piece settings of the general constraint being formulated, or null for the parameters. */
  private Model.Gen current;
  /** A point of the model's columns at which expressions are evaluated, or null to formulate them. */
  private double[] at;

  Nonlinear(Model m, Solve.Lp lp) {
    this.m = m;
    this.lp = lp;
  }

  /** An affine expression over formulation columns. */
  static final class Affine {
    final Map<Integer, Double> c = new LinkedHashMap<>();
    double k;

    static Affine constant(double k) {
      Affine a = new Affine();
      a.k = k;
      return a;
    }

    static Affine col(int j) {
      Affine a = new Affine();
      a.c.put(j, 1.0);
      return a;
    }

    Affine plus(Affine o, double f) {
      Affine a = new Affine();
      a.c.putAll(c);
      o.c.forEach((j, v) -> a.c.merge(j, f * v, Double::sum));
      a.k = k + f * o.k;
      return a;
    }

    boolean isConstant() { return c.values().stream().allMatch(v -> v == 0); }
  }

  double lb(int j) { return lp.cols.get(j)[0]; }

  double ub(int j) { return lp.cols.get(j)[1]; }

  static Attrs.Fail fail(String message) {
    return new Attrs.Fail(GRB.ERROR_INVALID_ARGUMENT, message);
  }

  /** The interval of an affine expression from the column bounds. */
  double[] range(Affine a) {
    double lo = a.k, hi = a.k;
    for (Map.Entry<Integer, Double> e : a.c.entrySet()) {
      double v = e.getValue(), l = lb(e.getKey()), u = ub(e.getKey());
      lo += v > 0 ? v * l : v * u;
      hi += v > 0 ? v * u : v * l;
    }
    return new double[] {Math.max(lo, -INF), Math.min(hi, INF)};
  }

  /** A row lo <= a <= hi (the constant moved to the sides). */
  void row(Affine a, double lo, double hi) {
    int[] i = a.c.keySet().stream().mapToInt(Integer::intValue).toArray();
    double[] v = a.c.values().stream().mapToDouble(Double::doubleValue).toArray();
    lp.rows.add(new Solve.Row(i, v, lo <= -1e20 ? -INF : lo - a.k, hi >= 1e20 ? INF : hi - a.k));
  }

  void row(Affine a, char sense, double rhs) {
    row(a, sense == '<' ? -INF : rhs, sense == '>' ? INF : rhs);
  }

  /** d <= 0 (d >= 0 for sense '>') wherever the column on is nonzero: a slack and on in an SOS1. */
  void holds(Affine d, char sense, int on) {
    int s = lp.column(0, INF, 0, false);
    if (sense == '<') row(d.plus(Affine.col(s), -1), -INF, 0); else row(d.plus(Affine.col(s), 1), 0, INF);
    lp.sos1.add(new int[] {s, on});
  }

  /** A column equal to the affine expression (the column itself when it is one). */
  int column(Affine a) {
    if (a.k == 0 && a.c.size() == 1 && a.c.values().iterator().next() == 1) return a.c.keySet().iterator().next();
    double[] r = range(a);
    int j = lp.column(r[0], r[1], 0, false);
    row(a.plus(Affine.col(j), -1), 0, 0);
    return j;
  }

  /** Both bounds of a column, or a failure naming what needs them. */
  double[] bounded(int j, String what) throws Attrs.Fail {
    if (lb(j) <= -1e20 || ub(j) >= 1e20) throw fail(what + " needs finite bounds on its argument");
    return new double[] {lb(j), ub(j)};
  }

  // ---------------------------------------------------------------- piecewise-linear relations

  /** y = f(x) through the points: weights over the points, kept as an SOS2. */
  void pwl(int x, int y, double[] xs, double[] ys) {
    int n = xs.length;
    int[] w = new int[n];
    Affine sum = new Affine(), ax = Affine.col(x), ay = Affine.col(y);
    for (int k = 0; k < n; k++) {
      w[k] = lp.column(0, 1, 0, false);
      sum.c.put(w[k], 1.0);
      ax.c.merge(w[k], -xs[k], Double::sum);
      ay.c.merge(w[k], -ys[k], Double::sum);
    }
    row(sum, 1, 1);
    row(ax, 0, 0);
    row(ay, 0, 0);
    if (n > 2) lp.sos2.add(w);
  }

  /** Points of f over [lo, hi]: as many pieces as the settings ask, or enough for the error. */
  double[][] points(DoubleUnaryOperator f, double lo, double hi) {
    int pieces = setting("FuncPieces", 0);
    double length = setting("FuncPieceLength", -1.0), error = setting("FuncPieceError", -1.0);
    if (error <= 0) error = m.env.dblParam("FuncPieceError");
    int n;
    if (pieces >= 2) n = pieces;
    else if (length > 0) n = (int) Math.ceil((hi - lo) / length);
    else {
      n = 2;
      while (n < 2000 && maxError(f, lo, hi, n) > error) n *= 2;
    }
    n = Math.max(1, Math.min(n, 2000));
    double[][] p = new double[2][n + 1];
    for (int k = 0; k <= n; k++) {
      p[0][k] = k == n ? hi : lo + (hi - lo) * k / n;
      p[1][k] = f.applyAsDouble(p[0][k]);
    }
    return p;
  }

  private static double maxError(DoubleUnaryOperator f, double lo, double hi, int n) {
    double worst = 0, h = (hi - lo) / n;
    for (int k = 0; k < n; k++)
      for (double t : new double[] {0.25, 0.5, 0.75}) {
        double a = lo + k * h, x = a + t * h;
        double chord = f.applyAsDouble(a) + t * (f.applyAsDouble(a + h) - f.applyAsDouble(a));
        worst = Math.max(worst, Math.abs(chord - f.applyAsDouble(x)));
      }
    return worst;
  }

  /** A setting of the current general constraint where it is set, else the parameter. */
  @SuppressWarnings("unchecked")
  private <T extends Number> T setting(String name, T unset) {
    Object v = current == null ? null : current.a.get(name);
    if (v != null && !v.equals(unset) && ((Number) v).doubleValue() > 0) return (T) v;
    return (T) m.env.get(name);
  }

  /** A new column y = f(x) over the bounds of x (clipped to the function's domain). */
  int function(int x, DoubleUnaryOperator f, double domainLo, double domainHi, String what) throws Attrs.Fail {
    double[] b = bounded(x, what);
    double lo = Math.max(b[0], domainLo), hi = Math.min(b[1], domainHi);
    if (lo > hi) throw fail(what + ": the bounds of its argument lie outside its domain");
    double[][] p = points(f, lo, hi);
    double ylo = INF, yhi = -INF;
    for (double v : p[1]) { ylo = Math.min(ylo, v); yhi = Math.max(yhi, v); }
    int y = lp.column(ylo, yhi, 0, false);
    pwl(x, y, p[0], p[1]);
    return y;
  }

  /** A column equal to a * b, through squares. */
  int product(int a, int b) throws Attrs.Fail {
    if (a == b) return function(a, x -> x * x, -INF, INF, "A square");
    int u = column(Affine.col(a).plus(Affine.col(b), 1)), w = column(Affine.col(a).plus(Affine.col(b), -1));
    int su = function(u, x -> x * x, -INF, INF, "A product"), sw = function(w, x -> x * x, -INF, INF, "A product");
    double[] ra = {lb(a), ub(a)}, rb = {lb(b), ub(b)};
    double lo = INF, hi = -INF;
    for (double p : ra) for (double q : rb) { lo = Math.min(lo, p * q); hi = Math.max(hi, p * q); }
    int p = lp.column(lo, hi, 0, false);
    Affine e = Affine.col(p).plus(Affine.col(su), -0.25).plus(Affine.col(sw), 0.25);
    row(e, 0, 0);
    return p;
  }

  /** Non-convex objective terms: each product becomes a column. */
  void objectiveProducts(List<Model.Term> q) throws Attrs.Fail {
    for (Model.Term t : q) lp.cols.get(product(t.a.idx, t.b.idx))[2] += t.v;
  }

  /** A non-convex quadratic row: each product becomes a column, and the row linear. */
  void rowProducts(Map<Model.Var, Double> lin, List<Model.Term> q, char sense, double rhs) throws Attrs.Fail {
    Affine a = new Affine();
    lin.forEach((v, c) -> a.c.merge(v.idx, c, Double::sum));
    for (Model.Term t : q) a.c.merge(product(t.a.idx, t.b.idx), t.v, Double::sum);
    row(a, sense, rhs);
  }

  // ---------------------------------------------------------------- general constraints

  void general(Model.Gen g) throws Attrs.Fail {
    current = g;
    try {
      switch (g.type) {
        case GRB.GENCONSTR_MAX: case GRB.GENCONSTR_MIN: extreme(g.res.idx, cols(g), g.k, g.type == GRB.GENCONSTR_MAX); break;
        case GRB.GENCONSTR_ABS: equal(g.res.idx, abs(g.x.idx)); break;
        case GRB.GENCONSTR_AND: case GRB.GENCONSTR_OR: logical(g); break;
        case GRB.GENCONSTR_NORM: norm(g); break;
        case GRB.GENCONSTR_INDICATOR: indicator(g); break;
        case GRB.GENCONSTR_PWL: points(g.xs, g.ys); pwl(g.x.idx, g.res.idx, g.xs, g.ys); break;
        case GRB.GENCONSTR_NL: equal(g.res.idx, column(tree(g.tree))); break;
        default: equal(g.res.idx, function(g.x.idx, f(g), domain(g)[0], domain(g)[1], "A function constraint"));
      }
    } finally {
      current = null;
    }
  }

  private int[] cols(Model.Gen g) {
    int[] c = new int[g.v.length];
    for (int i = 0; i < c.length; i++) c[i] = g.v[i].idx;
    return c;
  }

  void equal(int a, int b) {
    row(Affine.col(a).plus(Affine.col(b), -1), 0, 0);
  }

  /**
   * y = max (or min) of the columns and the constant: y on the right side of each, and equal to one;
   * by a big-M from the bounds, or an SOS1 where a bound is infinite.
   */
  void extreme(int y, int[] x, double k, boolean max) throws Attrs.Fail {
    List<Affine> args = new ArrayList<>();
    for (int j : x) args.add(Affine.col(j));
    if (Math.abs(k) < 1e20) args.add(Affine.constant(k));
    if (args.isEmpty()) throw fail("MAX and MIN need an argument");
    double top = -INF, bottom = INF;
    for (Affine a : args) { double[] r = range(a); top = Math.max(top, r[1]); bottom = Math.min(bottom, r[0]); }
    boolean bounded = top < 1e20 && bottom > -1e20;
    Affine sum = new Affine();
    for (Affine a : args) {
      Affine d = Affine.col(y).plus(a, -1);
      int z = lp.column(0, 1, 0, true);
      sum.c.put(z, 1.0);
      double big = top - bottom;
      if (max) {
        row(d, 0, INF);
        if (bounded) row(d.plus(Affine.col(z), big), -INF, big); else holds(d, '<', z);
      } else {
        row(d, -INF, 0);
        if (bounded) row(d.plus(Affine.col(z), -big), -big, INF); else holds(d, '>', z);
      }
    }
    row(sum, 1, 1);
  }

  /** A column equal to |x|. */
  int abs(int x) throws Attrs.Fail {
    int y = lp.column(Math.max(0, Math.max(lb(x), -ub(x))), Math.max(-lb(x), ub(x)), 0, false);
    extreme(y, new int[] {x, column(new Affine().plus(Affine.col(x), -1))}, -INF, true);
    return y;
  }

  void logical(Model.Gen g) {
    int y = g.res.idx;
    Affine sum = new Affine();
    for (Model.Var v : g.v) {
      sum.c.merge(v.idx, 1.0, Double::sum);
      if (g.type == GRB.GENCONSTR_AND) row(Affine.col(y).plus(Affine.col(v.idx), -1), -INF, 0);
      else row(Affine.col(y).plus(Affine.col(v.idx), -1), 0, INF);
    }
    if (g.type == GRB.GENCONSTR_AND) row(Affine.col(y).plus(sum, -1), -(g.v.length - 1), INF);
    else row(Affine.col(y).plus(sum, -1), -INF, 0);
  }

  void norm(Model.Gen g) throws Attrs.Fail {
    int y = g.res.idx;
    Affine sum = new Affine();
    if (g.k == 2) {
      for (Model.Var v : g.v) sum.c.merge(product(v.idx, v.idx), 1.0, Double::sum);
      int s = column(sum);
      int root = function(s, Math::sqrt, 0, INF, "NORM");
      equal(y, root);
      return;
    }
    int[] a = new int[g.v.length];
    for (int i = 0; i < a.length; i++) {
      if (g.k == 0) {
        a[i] = lp.column(0, 1, 0, true);
        unless(Affine.col(g.v[i].idx), '=', 0, Affine.col(a[i]));
      } else a[i] = abs(g.v[i].idx);
      sum.c.merge(a[i], 1.0, Double::sum);
    }
    if (g.k == GRB.INFINITY) extreme(y, a, -INF, true);
    else equal(y, column(sum));
  }

  /** binvar = binval forces the linear row. */
  void indicator(Model.Gen g) {
    Affine a = new Affine();
    for (int i = 0; i < g.v.length; i++) a.c.merge(g.v[i].idx, g.c[i], Double::sum);
    int z = g.res.idx;
    boolean one = g.ys[0] == 1;
    unless(a, g.sense, g.k, one ? Affine.constant(1).plus(Affine.col(z), -1) : Affine.col(z));
  }

  /** a <= k, >= k or both (by sense) wherever off is 0: a big-M from the bounds, or an SOS1 where one is infinite. */
  void unless(Affine a, char sense, double k, Affine off) {
    double[] r = range(a);
    Affine on = Affine.constant(1).plus(off, -1), d = a.plus(Affine.constant(k), -1);
    if (sense != '>') {
      if (r[1] < 1e20) row(a.plus(off, -(r[1] - k)), -INF, k); else holds(d, '<', column(on));
    }
    if (sense != '<') {
      if (r[0] > -1e20) row(a.plus(off, -(r[0] - k)), k, INF); else holds(d, '>', column(on));
    }
  }

  /** Points sorted by x with no point repeated (a repeated x with another y is a jump). */
  static void points(double[] xs, double[] ys) throws Attrs.Fail {
    for (int i = 1; i < xs.length; i++) {
      if (xs[i] < xs[i - 1]) throw fail("Piecewise-linear points are not sorted by x");
      if (xs[i] == xs[i - 1] && ys[i] == ys[i - 1]) throw fail("Piecewise-linear point " + i + " is repeated");
    }
  }

  static DoubleUnaryOperator f(Model.Gen g) {
    double a = g.k;
    switch (g.type) {
      case GRB.GENCONSTR_POLY: return x -> { double s = 0; for (double p : g.xs) s = s * x + p; return s; };
      case GRB.GENCONSTR_EXP: return Math::exp;
      case GRB.GENCONSTR_EXPA: return x -> Math.pow(a, x);
      case GRB.GENCONSTR_LOG: return Math::log;
      case GRB.GENCONSTR_LOGA: return x -> Math.log(x) / Math.log(a);
      case GRB.GENCONSTR_POW: return x -> Math.pow(x, a);
      case GRB.GENCONSTR_SIN: return Math::sin;
      case GRB.GENCONSTR_COS: return Math::cos;
      case GRB.GENCONSTR_TAN: return Math::tan;
      default: return x -> 1 / (1 + Math.exp(-x));
    }
  }

  static double[] domain(Model.Gen g) {
    boolean positive = g.type == GRB.GENCONSTR_LOG || g.type == GRB.GENCONSTR_LOGA
        || g.type == GRB.GENCONSTR_POW && g.k != Math.rint(g.k);
    return positive ? new double[] {g.type == GRB.GENCONSTR_POW ? 0 : 1e-9, INF} : new double[] {-INF, INF};
  }

  // ---------------------------------------------------------------- nonlinear expressions

  void constraint(Model.NLRow r) throws Attrs.Fail {
    row(tree(r.tree), (Character) r.a.get("NLCSense"), (Double) r.a.get("NLCRHS"));
  }

  void objective(Model.Tree t) throws Attrs.Fail {
    Affine a = tree(t);
    a.c.forEach((j, v) -> lp.cols.get(j)[2] += v);
    lp.objcon += a.k;
  }

  /**
   * A piecewise-linear objective on a column: its Obj replaced; convex ones (concave ones when
   * maximising) as an epigraph.
   */
  void pwlObjective(int x, double[][] p) throws Attrs.Fail {
    points(p[0], p[1]);
    lp.cols.get(x)[2] = 0;
    boolean convex = Solve.convex(p, lp.sense);
    int t = lp.column(-INF, INF, 1, false);
    if (convex && p[0].length > 1) {
      for (int k = 1; k < p[0].length; k++) {
        double dx = p[0][k] - p[0][k - 1];
        if (dx == 0) continue;
        double s = (p[1][k] - p[1][k - 1]) / dx;
        Affine e = Affine.col(t).plus(Affine.col(x), -s);
        if (lp.sense > 0) row(e, p[1][k] - s * p[0][k], INF); else row(e, -INF, p[1][k] - s * p[0][k]);
      }
      return;
    }
    double[] xs = p[0].clone(), ys = p[1].clone();
    double[] b = {lb(x), ub(x)};
    if (b[0] < xs[0] || b[1] > xs[xs.length - 1]) {
      xs = extend(p[0], p[1], b, true);
      ys = extend(p[0], p[1], b, false);
    }
    pwl(x, t, xs, ys);
  }

  /** The points with the first and last pieces carried out to the bounds (needed finite). */
  private static double[] extend(double[] xs, double[] ys, double[] b, boolean wantX) throws Attrs.Fail {
    int n = xs.length;
    if (b[0] < xs[0] && b[0] <= -1e20 || b[1] > xs[n - 1] && b[1] >= 1e20)
      throw fail("A non-convex piecewise-linear objective needs finite bounds beyond its points");
    List<double[]> pts = new ArrayList<>();
    if (b[0] < xs[0]) pts.add(new double[] {b[0], n > 1 ? ys[0] + (b[0] - xs[0]) * (ys[1] - ys[0]) / (xs[1] - xs[0]) : ys[0]});
    for (int k = 0; k < n; k++) pts.add(new double[] {xs[k], ys[k]});
    if (b[1] > xs[n - 1]) pts.add(new double[] {b[1], n > 1 ? ys[n - 1] + (b[1] - xs[n - 1]) * (ys[n - 1] - ys[n - 2]) / (xs[n - 1] - xs[n - 2]) : ys[n - 1]});
    return pts.stream().mapToDouble(q -> wantX ? q[0] : q[1]).toArray();
  }

  /** The value of an expression tree at a point: with constant arguments, every node evaluates. */
  static double value(Model.Tree t, double[] x) {
    Nonlinear n = new Nonlinear(null, null);
    n.at = x;
    try {
      return n.tree(t).k;
    } catch (Attrs.Fail f) {
      return Double.NaN;
    }
  }

  /** The affine value of an expression tree's root. */
  Affine tree(Model.Tree t) throws Attrs.Fail {
    for (int i = 0; i < t.op.length; i++) if (t.parent[i] < 0) return node(t, i);
    throw fail("An expression has no root");
  }

  private List<Affine> children(Model.Tree t, int i) throws Attrs.Fail {
    List<Affine> c = new ArrayList<>();
    for (int k = 0; k < t.op.length; k++) if (t.parent[k] == i) c.add(node(t, k));
    return c;
  }

  private Affine node(Model.Tree t, int i) throws Attrs.Fail {
    double d = t.data[i];
    List<Affine> c = t.op[i] <= GRB.OPCODE_VARIABLE ? List.of() : children(t, i);
    switch (t.op[i]) {
      case GRB.OPCODE_CONSTANT: return Affine.constant(d);
      case GRB.OPCODE_VARIABLE: return at != null ? Affine.constant(at[(int) d]) : Affine.col((int) d);
      case GRB.OPCODE_PLUS: { Affine s = new Affine(); for (Affine a : c) s = s.plus(a, 1); return s; }
      case GRB.OPCODE_MINUS: return need(c, 2).get(0).plus(c.get(1), -1);
      case GRB.OPCODE_UMINUS: return new Affine().plus(need(c, 1).get(0), -1);
      case GRB.OPCODE_MULTIPLY: {
        Affine p = Affine.constant(1);
        for (Affine a : c) p = multiply(p, a);
        return p;
      }
      case GRB.OPCODE_DIVIDE: {
        Affine num = need(c, 2).get(0), den = c.get(1);
        if (den.isConstant()) {
          if (den.k == 0) throw fail("Division by zero in node " + i);
          return new Affine().plus(num, 1 / den.k);
        }
        double[] r = range(den), n = range(num);
        if (r[0] <= 0 && r[1] >= 0) throw fail("A divisor whose bounds contain zero in node " + i);
        double lo = INF, hi = -INF;
        for (double p : n) for (double q : r) { lo = Math.min(lo, p / q); hi = Math.max(hi, p / q); }
        int z = lp.column(lo, hi, 0, false);
        row(Affine.col(product(z, column(den))).plus(num, -1), 0, 0);
        return Affine.col(z);
      }
      case GRB.OPCODE_POW: {
        Affine base = need(c, 2).get(0), exp = c.get(1);
        if (exp.isConstant()) return one(base, x -> Math.pow(x, exp.k), exp.k == Math.rint(exp.k) ? -INF : 0, "POW");
        if (base.isConstant()) return one(exp, x -> Math.pow(base.k, x), -INF, "POW");
        throw fail("POW of two variables in node " + i);
      }
      case GRB.OPCODE_SIGNPOW: {
        double e = need(c, 2).get(1).k;
        return one(c.get(0), x -> Math.signum(x) * Math.pow(Math.abs(x), e), -INF, "SIGNPOW");
      }
      default:
    }
    Affine a = need(c, 1).get(0);
    switch (t.op[i]) {
      case GRB.OPCODE_SQUARE: return a.isConstant() ? Affine.constant(a.k * a.k) : Affine.col(product(column(a), column(a)));
      case GRB.OPCODE_SQRT: return one(a, Math::sqrt, 0, "SQRT");
      case GRB.OPCODE_SIN: return one(a, Math::sin, -INF, "SIN");
      case GRB.OPCODE_COS: return one(a, Math::cos, -INF, "COS");
      case GRB.OPCODE_TAN: return one(a, Math::tan, -INF, "TAN");
      case GRB.OPCODE_EXP: return one(a, Math::exp, -INF, "EXP");
      case GRB.OPCODE_LOG: return one(a, Math::log, 1e-9, "LOG");
      case GRB.OPCODE_LOG2: return one(a, x -> Math.log(x) / Math.log(2), 1e-9, "LOG2");
      case GRB.OPCODE_LOG10: return one(a, Math::log10, 1e-9, "LOG10");
      case GRB.OPCODE_LOGISTIC: return one(a, x -> 1 / (1 + Math.exp(-x)), -INF, "LOGISTIC");
      case GRB.OPCODE_TANH: return one(a, Math::tanh, -INF, "TANH");
      default: throw fail("Invalid opcode " + t.op[i] + " in node " + i);
    }
  }

  private static List<Affine> need(List<Affine> c, int n) throws Attrs.Fail {
    if (c.size() < n) throw fail("An operation lacks its arguments");
    return c;
  }

  /** f of an affine argument: evaluated if constant, else a piecewise-linear column. */
  private Affine one(Affine a, DoubleUnaryOperator f, double domainLo, String what) throws Attrs.Fail {
    if (a.isConstant()) return Affine.constant(f.applyAsDouble(a.k));
    return Affine.col(function(column(a), f, domainLo, INF, what));
  }

  private Affine multiply(Affine a, Affine b) throws Attrs.Fail {
    if (a.isConstant()) return new Affine().plus(b, a.k);
    if (b.isConstant()) return new Affine().plus(a, b.k);
    return Affine.col(product(column(a), column(b)));
  }
}
