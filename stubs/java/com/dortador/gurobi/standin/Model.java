/*
 * Stand-in for the maker's native model (part of the engine behind libGurobiJni140, which cannot
 * be had here): what a model holds, its attributes and the pending-change rules of update. The
 * solve is in Solve. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Model implements Serializable {
  static final double INF = GRB.INFINITY, UNDEF = GRB.UNDEFINED;
  /** Kinds, in the order of the lists and of update. */
  static final int VAR = 0, ROW = 1, SOS = 2, QROW = 3, GEN = 4, NL = 5;

  static class Item implements Serializable {
    final Map<String, Object> a = new HashMap<>();
    boolean del;
    int idx;
  }

  static final class Var extends Item { }

  /** A linear row: coefficients, sense and RHS in a; a range row also has its range column. */
  static final class Row extends Item {
    final LinkedHashMap<Var, Double> c = new LinkedHashMap<>();
    Var range;
    double lower, upper;
  }

  static final class Term implements Serializable {
    final Var a, b;
    double v;

    Term(Var a, Var b, double v) { this.a = a; this.b = b; this.v = v; }
  }

  static final class QRow extends Item {
    final LinkedHashMap<Var, Double> c = new LinkedHashMap<>();
    final List<Term> q = new ArrayList<>();
  }

  static final class Sos extends Item {
    int type;
    Var[] v;
    double[] w;
  }

  /** A general constraint: type, result and argument variables, and the numbers it carries. */
  static final class Gen extends Item {
    int type;
    Var res, x;
    Var[] v = new Var[0];
    double[] c = new double[0];
    double k;
    double[] xs, ys;
    char sense;
    Tree tree;
  }

  /** An expression tree of GRB.OPCODE_* nodes; data holds a variable's column for a variable. */
  static final class Tree implements Serializable {
    int[] op, parent;
    double[] data;
  }

  static final class NLRow extends Item {
    Tree tree;
  }

  /** Objective 1 and above; objective 0 is the primary objective in Obj, ObjCon and q. */
  static final class Objective implements Serializable {
    int priority;
    double weight = 1, abstol = 1e-6, reltol, constant;
    String name = "";
    final LinkedHashMap<Var, Double> c = new LinkedHashMap<>();
  }

  transient Env env;
  transient volatile boolean terminated;
  transient Basis basis;
  transient Thread thread;
  transient int asyncError;
  transient String asyncMessage;
  /** Concurrent and multi-objective environments, by index. */
  transient TreeMap<Integer, Env> concurrent = new TreeMap<>(), multiobj = new TreeMap<>();
  final List<Var> vars = new ArrayList<>();
  final List<Row> rows = new ArrayList<>();
  final List<Sos> sos = new ArrayList<>();
  final List<QRow> qrows = new ArrayList<>();
  final List<Gen> gens = new ArrayList<>();
  final List<NLRow> nls = new ArrayList<>();
  /** Counts at the last update; the model-level Num* attributes report these. */
  final int[] count = new int[6];
  /** Range rows whose column is appended at the next update. */
  final List<Row> ranges = new ArrayList<>();
  /** Model-level attributes that are set, and the solution's (Status, ObjVal ...). */
  final Map<String, Object> a = new HashMap<>();
  final Map<String, Object> sol = new java.util.concurrent.ConcurrentHashMap<>();
  final List<Term> q = new ArrayList<>();
  final TreeMap<Integer, Objective> objectives = new TreeMap<>();
  final Map<Var, double[][]> pwl = new LinkedHashMap<>();
  Tree nlobj;
  /** The one tuning result: the parameters that the tuning run used. */
  Map<String, Object> tuned;

  Model(Env env) {
    this.env = env;
  }

  @SuppressWarnings("unchecked")
  List<Item> list(int kind) {
    return (List<Item>) (List<?>) Arrays.asList(vars, rows, sos, qrows, gens, nls).get(kind);
  }

  /** A deep copy (with the pending changes applied) in the given environment. */
  Model copy(Env target) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (ObjectOutputStream o = new ObjectOutputStream(out)) {
        o.writeObject(this);
      }
      Model m = (Model) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
      m.env = target;
      m.concurrent = new TreeMap<>();
      m.multiobj = new TreeMap<>();
      m.update();
      return m;
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---------------------------------------------------------------- building

  int fail(int code, String message) {
    return env.fail(code, message);
  }

  Var var(int j) {
    return j >= 0 && j < vars.size() ? vars.get(j) : null;
  }

  /** Checks that every index names a variable; 0 or the error. */
  int check(int n, int[] ind) {
    for (int i = 0; i < n; i++)
      if (var(ind[i]) == null) return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index " + ind[i] + " out of range");
    return 0;
  }

  static void put(Map<Var, Double> c, Var v, double value) {
    double s = c.getOrDefault(v, 0.0) + value;
    if (s == 0) c.remove(v); else c.put(v, s);
  }

  void solutionChanged() {
    basis = null;
    sol.clear();
    for (int kind = VAR; kind <= NL; kind++)
      for (Item it : list(kind)) it.a.keySet().removeIf(k -> Attrs.SOLUTION.contains(k.replaceAll("#.*", "")));
  }

  int addvars(int n, int nz, int[] beg, int[] ind, double[] val, double[] obj, double[] lb, double[] ub,
              char[] vtype, String[] names) {
    for (int i = 0; i < nz; i++)
      if (ind[i] < 0 || ind[i] >= rows.size()) return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Constraint index out of range");
    for (int j = 0; j < n; j++) {
      char t = vtype == null ? 'C' : vtype[j];
      if ("CBISN".indexOf(t) < 0) return fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid variable type '" + t + "'");
    }
    for (int j = 0; j < n; j++) {
      Var v = new Var();
      v.idx = vars.size();
      char t = vtype == null ? 'C' : vtype[j];
      v.a.put("VType", t);
      v.a.put("LB", lb == null ? 0.0 : lb[j]);
      v.a.put("UB", ub == null ? (t == 'B' ? 1.0 : INF) : ub[j]);
      v.a.put("Obj", obj == null ? 0.0 : obj[j]);
      if (names != null && j < names.length && names[j] != null) v.a.put("VarName", names[j]);
      vars.add(v);
      int end = j + 1 < n ? beg[j + 1] : nz;
      for (int k = beg[j]; k < end; k++) put(rows.get(ind[k]).c, v, val[k]);
    }
    return 0;
  }

  int addconstrs(int n, int nz, int[] beg, int[] ind, double[] val, char[] sense, double[] lower, double[] rhs,
                 String[] names) {
    int error = check(nz, ind);
    if (error != 0) return error;
    for (int i = 0; i < n; i++) {
      char s = lower != null || sense == null ? '<' : sense[i];
      if ("<>=".indexOf(s) < 0) return fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid constraint sense '" + s + "'");
    }
    for (int i = 0; i < n; i++) {
      Row r = new Row();
      r.idx = rows.size();
      int end = i + 1 < n ? beg[i + 1] : nz;
      for (int k = beg[i]; k < end; k++) put(r.c, vars.get(ind[k]), val[k]);
      double hi = rhs == null ? 0 : rhs[i];
      char s = sense == null ? '<' : sense[i];
      if (lower != null) {
        double lo = lower[i];
        s = '<';
        if (lo > -1e20 && hi < 1e20) {
          s = '=';
          r.lower = lo;
          r.upper = hi;
          hi = lo;
          ranges.add(r);
        } else if (lo > -1e20) {
          s = '>';
          hi = lo;
        } else if (hi >= 1e20) {
          hi = INF;
        }
      }
      r.a.put("Sense", s);
      r.a.put("RHS", hi);
      if (names != null && i < names.length && names[i] != null) r.a.put("ConstrName", names[i]);
      rows.add(r);
    }
    return 0;
  }

  int chgcoeffs(int n, int[] cind, int[] vind, double[] val) {
    for (int i = 0; i < n; i++) {
      if (cind[i] < 0 || cind[i] >= rows.size() || var(vind[i]) == null)
        return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    }
    for (int i = 0; i < n; i++) {
      Row r = rows.get(cind[i]);
      Var v = vars.get(vind[i]);
      if (val[i] == 0) r.c.remove(v); else r.c.put(v, val[i]);
    }
    return 0;
  }

  int getcoeff(int row, int col, double[] out) {
    if (row < 0 || row >= rows.size() || var(col) == null) return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    out[0] = rows.get(row).c.getOrDefault(vars.get(col), 0.0);
    return 0;
  }

  /** The nonzeros of one column (byColumn) or one row, written if the arrays are given. */
  int getnz(boolean byColumn, int[] nz, int[] beg, int[] ind, double[] val, int start, int len) {
    List<? extends Item> l = byColumn ? vars : rows;
    if (start < 0 || start + len > l.size()) return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    int k = 0;
    for (int j = start; j < start + len; j++) {
      if (beg != null && j - start < beg.length) beg[j - start] = k;
      if (byColumn) {
        for (Row r : rows) {
          Double c = r.c.get(vars.get(j));
          if (c != null) k = entry(ind, val, k, r.idx, c);
        }
      } else {
        for (Map.Entry<Var, Double> e : rows.get(j).c.entrySet()) k = entry(ind, val, k, e.getKey().idx, e.getValue());
      }
    }
    nz[0] = k;
    return 0;
  }

  private static int entry(int[] ind, double[] val, int k, int i, double v) {
    if (ind != null && k < ind.length) ind[k] = i;
    if (val != null && k < val.length) val[k] = v;
    return k + 1;
  }

  /** Index of the item of a kind whose name attribute is the given name, or -1. */
  int byName(int kind, String attr, String name, int[] out) {
    List<Item> l = list(kind);
    for (int i = 0; i < l.size(); i++)
      if (name != null && name.equals(l.get(i).a.get(attr))) {
        out[0] = i;
        return 0;
      }
    return 0;
  }

  /** Marks items for deletion at the next update (indices in the numbering before it). */
  int delete(int kind, int n, int[] ind) {
    List<Item> l = list(kind);
    for (int i = 0; i < n; i++)
      if (ind[i] < 0 || ind[i] >= l.size()) return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index " + ind[i] + " out of range");
    for (int i = 0; i < n; i++) l.get(ind[i]).del = true;
    return 0;
  }

  /**
   * Applies deletions, then appends one column for each range row added since the last update,
   * and takes the counts.
   */
  void update() {
    int[] map = new int[vars.size()];
    int k = 0;
    for (int j = 0; j < vars.size(); j++) map[j] = vars.get(j).del ? -1 : k++;
    for (Var v : vars)
      if (v.del) {
        for (Row r : rows) r.c.remove(v);
        for (QRow r : qrows) {
          r.c.remove(v);
          r.q.removeIf(t -> t.a == v || t.b == v);
        }
        for (Objective o : objectives.values()) o.c.remove(v);
        pwl.remove(v);
      }
    q.removeIf(t -> t.a.del || t.b.del);
    for (Sos s : sos) s.del |= Arrays.stream(s.v).anyMatch(v -> v.del);
    for (Gen g : gens) g.del |= g.res != null && g.res.del || g.x != null && g.x.del || Arrays.stream(g.v).anyMatch(v -> v.del);
    for (Tree t : trees()) remap(t, map);
    for (Row r : ranges) {
      Var v = new Var();
      v.a.put("VType", 'C');
      v.a.put("LB", 0.0);
      v.a.put("UB", Math.max(r.upper - r.lower, 0.0));
      v.a.put("Obj", 0.0);
      v.a.put("VarName", "RgR" + r.idx);
      r.range = v;
      r.c.put(v, -1.0);
      vars.add(v);
    }
    ranges.clear();
    for (int kind = VAR; kind <= NL; kind++) {
      List<Item> l = list(kind);
      l.removeIf(it -> it.del);
      for (int i = 0; i < l.size(); i++) l.get(i).idx = i;
      count[kind] = l.size();
    }
  }

  /** Every expression tree: NL constraints, NL general constraints, the NL objective. */
  List<Tree> trees() {
    List<Tree> t = new ArrayList<>();
    for (NLRow r : nls) t.add(r.tree);
    for (Gen g : gens) if (g.tree != null) t.add(g.tree);
    if (nlobj != null) t.add(nlobj);
    return t;
  }

  private static void remap(Tree t, int[] map) {
    for (int i = 0; i < t.op.length; i++)
      if (t.op[i] == GRB.OPCODE_VARIABLE) {
        int j = (int) t.data[i];
        t.data[i] = j >= 0 && j < map.length ? map[j] : j;
      }
  }

  // ---------------------------------------------------------------- quadratic, SOS, general, NL

  int addqpterms(int n, int[] r, int[] c, double[] v) {
    int error = check(n, r) | check(n, c);
    if (error != 0) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    for (int i = 0; i < n; i++) addTerm(q, vars.get(r[i]), vars.get(c[i]), v[i]);
    return 0;
  }

  /** Adds v*a*b to a list of terms, merged with the same pair in either order. */
  static void addTerm(List<Term> q, Var a, Var b, double v) {
    if (a.idx > b.idx) { Var t = a; a = b; b = t; }
    for (Term t : q)
      if (t.a == a && t.b == b) {
        t.v += v;
        if (t.v == 0) q.remove(t);
        return;
      }
    if (v != 0) q.add(new Term(a, b, v));
  }

  int addqconstr(int lnz, int[] lind, double[] lval, int qnz, int[] qrow, int[] qcol, double[] qval, char sense,
                 double rhs, String name) {
    if (check(lnz, lind) != 0 || check(qnz, qrow) != 0 || check(qnz, qcol) != 0) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    if ("<>=".indexOf(sense) < 0) return fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid constraint sense");
    QRow r = new QRow();
    r.idx = qrows.size();
    for (int i = 0; i < lnz; i++) put(r.c, vars.get(lind[i]), lval[i]);
    for (int i = 0; i < qnz; i++) addTerm(r.q, vars.get(qrow[i]), vars.get(qcol[i]), qval[i]);
    r.a.put("QCSense", sense);
    r.a.put("QCRHS", rhs);
    if (name != null) r.a.put("QCName", name);
    qrows.add(r);
    return 0;
  }

  int addsos(int nnz, int type, int[] ind, double[] w) {
    if (check(nnz, ind) != 0) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    if (type != GRB.SOS_TYPE1 && type != GRB.SOS_TYPE2) return fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid SOS type " + type);
    Sos s = new Sos();
    s.idx = sos.size();
    s.type = type;
    s.v = new Var[nnz];
    s.w = new double[nnz];
    for (int i = 0; i < nnz; i++) {
      s.v[i] = vars.get(ind[i]);
      s.w[i] = w == null ? i + 1 : w[i];
    }
    sos.add(s);
    return 0;
  }

  /** A new general constraint over columns res, x and vars (any may be absent: -1 or null). */
  Gen gen(int type, String name, int res, int x, int n, int[] v) {
    if ((res >= 0 || type == GRB.GENCONSTR_NL) && var(res) == null || x >= 0 && var(x) == null
        || check(n, v) != 0) {
      fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Variable index out of range");
      return null;
    }
    Gen g = new Gen();
    g.idx = gens.size();
    g.type = type;
    g.res = res >= 0 ? vars.get(res) : null;
    g.x = x >= 0 ? vars.get(x) : null;
    g.v = new Var[n];
    for (int i = 0; i < n; i++) g.v[i] = vars.get(v[i]);
    if (name != null) g.a.put("GenConstrName", name);
    return g;
  }

  /** An indicator constraint: bin = binval forces the row sum c[i] * v[i] sense rhs. */
  int indicator(String name, int bin, int binval, int n, int[] v, double[] c, char sense, double rhs) {
    if (binval != 0 && binval != 1 || "<>=".indexOf(sense) < 0)
      return fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid indicator value or sense");
    Gen g = gen(GRB.GENCONSTR_INDICATOR, name, bin, -1, n, v);
    if (g == null) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    g.c = Arrays.copyOf(c, n);
    g.sense = sense;
    g.k = rhs;
    g.ys = new double[] {binval};
    return add(g);
  }

  int add(Gen g) {
    if (g == null) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    gens.add(g);
    return 0;
  }

  /** The general constraint at an index if it has the type, else null with the error recorded. */
  Gen gen(int i, int type) {
    if (i < 0 || i >= gens.size()) {
      fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "General constraint index out of range");
      return null;
    }
    if (gens.get(i).type != type) {
      fail(GRB.ERROR_INVALID_ARGUMENT, "General constraint " + i + " has another type");
      return null;
    }
    return gens.get(i);
  }

  Tree tree(int n, int[] op, double[] data, int[] parent) {
    for (int i = 0; i < n; i++) {
      if (op[i] < GRB.OPCODE_CONSTANT || op[i] > GRB.OPCODE_SIGNPOW || parent[i] >= n || parent[i] < -1) {
        fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid expression node " + i);
        return null;
      }
      if (op[i] == GRB.OPCODE_VARIABLE && var((int) data[i]) == null) {
        fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Variable index out of range in node " + i);
        return null;
      }
    }
    Tree t = new Tree();
    t.op = Arrays.copyOf(op, n);
    t.data = Arrays.copyOf(data, n);
    t.parent = Arrays.copyOf(parent, n);
    return t;
  }

  /** Writes a tree into caller arrays as far as they reach; the node count always. */
  static void give(Tree t, int[] n, int[] op, double[] data, int[] parent) {
    n[0] = t == null ? 0 : t.op.length;
    for (int i = 0; t != null && i < t.op.length; i++) {
      if (op != null && i < op.length) op[i] = t.op[i];
      if (data != null && i < data.length) data[i] = t.data[i];
      if (parent != null && i < parent.length) parent[i] = t.parent[i];
    }
  }

  int setobjectiven(int index, int priority, double weight, double abstol, double reltol, String name,
                    double constant, int lnz, int[] lind, double[] lval) {
    if (index < 0) return fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Objective index out of range");
    if (check(lnz, lind) != 0) return GRB.ERROR_INDEX_OUT_OF_RANGE;
    Objective o = new Objective();
    o.priority = priority;
    o.weight = weight;
    o.abstol = abstol;
    o.reltol = reltol;
    o.name = name == null ? "" : name;
    o.constant = constant;
    for (int i = 0; i < lnz; i++) put(o.c, vars.get(lind[i]), lval[i]);
    if (index == 0) {
      q.clear();
      for (Var v : vars) v.a.put("Obj", o.c.getOrDefault(v, 0.0));
      a.put("ObjCon", constant);
      o.c.clear();
    }
    objectives.put(index, o);
    return 0;
  }

  /** Objective n: the primary one for 0 (its linear part read from Obj and ObjCon). */
  Objective objective(int n) {
    Objective o = objectives.get(n);
    if (n == 0) {
      Objective p = new Objective();
      if (o != null) {
        p.priority = o.priority; p.weight = o.weight; p.abstol = o.abstol; p.reltol = o.reltol; p.name = o.name;
      }
      p.constant = (Double) a.getOrDefault("ObjCon", 0.0);
      for (Var v : vars) put(p.c, v, (Double) v.a.get("Obj"));
      return p;
    }
    return o == null ? new Objective() : o;
  }

  int numObj() {
    if (a.containsKey("NumObj")) return (Integer) a.get("NumObj");
    return objectives.isEmpty() ? 1 : Math.max(1, objectives.lastKey() + 1);
  }
}
