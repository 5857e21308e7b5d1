/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140, which cannot be had here:
 * one optimisation run of a model, the branch and bound over the relaxations that Solve hands to
 * ojAlgo, the callback points, and the solution, basis and statistics it leaves in the model. Its
 * handle is the callback data (cbdata) that the callback natives receive. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import com.dortador.gurobi.GRBException;
import com.dortador.gurobi.GRBModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

final class Run {
  static final double INF = GRB.INFINITY, UNDEF = GRB.UNDEFINED;

  final GRBModel o;
  final Model m;
  final long model;
  final boolean hascb;
  final int wheres;
  final long start = System.nanoTime();
  long handle, passStart = start;
  /** The parameters in force: the model's, or those of a concurrent or multi-objective environment. */
  Env env;
  int pass, stopPass = -1;
  Solve.Lp lp;

  // Callback state
  int where;
  final Map<Integer, Object> info = new HashMap<>();
  double[] cbx;
  final List<Solve.Row> lazy = new ArrayList<>();
  int error;
  String message;

  // Search state
  double[] best;
  double bestObj = INF, bound = -INF;
  final List<double[]> pool = new ArrayList<>();
  int nodes, iterations, open, status, cutCount;

  Run(GRBModel o, Model m, long model, boolean hascb, int wheres) {
    this.o = o;
    this.m = m;
    this.model = model;
    this.hascb = hascb;
    this.wheres = wheres;
    this.env = m.env;
  }

  double runtime() {
    return (System.nanoTime() - start) / 1e9;
  }

  double passTime() {
    return (System.nanoTime() - passStart) / 1e9;
  }

  /** Sense-free objective: smaller is better. */
  double min(double obj) {
    return lp.sense * obj;
  }

  double objective(double minObj) {
    return lp.sense * minObj;
  }

  // ---------------------------------------------------------------- callbacks and log

  /** Makes the callback at a point; false once the solve must stop. */
  boolean call(int w) {
    if (error != 0) return false;
    if (hascb && (wheres == -1 || (wheres >> w & 1) != 0)) {
      where = w;
      info.put(GRB.CB_RUNTIME, runtime());
      info.put(GRB.CB_WORK, runtime());
      Reflect.set(o, "cbmodel", model);
      Reflect.set(o, "cbdata", handle);
      Reflect.set(o, "where", w);
      Throwable t = Reflect.call(o, "fromjni");
      where = -1;
      if (t != null) {
        error = t instanceof GRBException && ((GRBException) t).getErrorCode() != 0
            ? ((GRBException) t).getErrorCode() : GRB.ERROR_CALLBACK;
        message = "Error in callback: " + (t.getMessage() == null ? t.toString() : t.getMessage());
        return false;
      }
    }
    return !m.terminated;
  }

  void log(String line) {
    m.env.log(line);
    info.put(GRB.CB_MSG_STRING, line + "\n");
    call(GRB.CB_MESSAGE);
  }

  int phase() {
    return pool.isEmpty() ? GRB.PHASE_MIP_NOREL : GRB.PHASE_MIP_SEARCH;
  }

  /** A new search: no incumbent, pool, bound or open node, and the pass's clock restarted. */
  void restart() {
    best = null;
    bestObj = INF;
    bound = -INF;
    pool.clear();
    open = 0;
    passStart = System.nanoTime();
  }

  /** The bound in the model's sense: the objective itself once optimal. */
  double reportedBound(int status) {
    return status == GRB.OPTIMAL && bound > bestObj ? objective(bestObj) : objective(Math.min(bound, bestObj));
  }

  static double gap(double obj, double bnd) {
    return obj == bnd ? 0.0 : obj == 0 ? INF : Math.abs(obj - bnd) / Math.abs(obj);
  }

  void progress(int w, int base) {
    info.put(base, objective(bestObj));
    info.put(base + 1, objective(bound));
    info.put(base + 2, (double) nodes);
    info.put(base + 3, pool.size());
  }

  // ---------------------------------------------------------------- the run

  /** Solves the model; 0, or an error code with message set. */
  int run() {
    lp = Solve.formulate(m);
    if (lp == null) {
      m.sol.remove("Status");
      message = m.env.error;
      return m.env.code;
    }
    int rows = m.rows.size(), cols = m.vars.size();
    log("Optimize a model with " + rows + " rows, " + cols + " columns and "
        + m.rows.stream().mapToInt(r -> r.c.size()).sum() + " nonzeros");
    if (!call(GRB.CB_POLLING)) return finish(GRB.INTERRUPTED);
    if (m.concurrent.isEmpty()) return scenarios(finish(objectives()));
    int status = GRB.INF_OR_UNBD;
    for (Env e : m.concurrent.values()) {
      env = e;
      status = objectives();
      if (status == GRB.OPTIMAL || error != 0 || m.terminated) break;
      lp = Solve.formulate(m);
      restart();
      nodes = iterations = cutCount = 0;
    }
    int won = finish(status);
    m.sol.put("ConcurrentWinMethod", env.intParam("Method"));
    return scenarios(won);
  }

  /** After the base model, each scenario is solved on a copy with its changes applied. */
  int scenarios(int error) {
    int n = (Integer) m.a.getOrDefault("NumScenarios", 0);
    for (int k = 0; k < n && error == 0; k++) {
      Model c = Derived.scenario(m, k);
      c.env.values.put("OutputFlag", 0);
      Run r = new Run(null, c, 0, false, -1);
      error = r.run();
      for (Model.Var v : m.vars) if (r.best != null) v.a.put("ScenNX#" + k, r.best[v.idx]);
      m.sol.put("ScenNObjVal#" + k, c.sol.getOrDefault("ObjVal", lp.sense * INF));
      m.sol.put("ScenNObjBound#" + k, c.sol.getOrDefault("ObjBound", lp.sense * INF));
      if (error != 0) message = r.message;
    }
    return error;
  }

  /** One solve, or one pass for each priority of the objectives, highest first. */
  int objectives() {
    if (m.numObj() <= 1) return solve();
    java.util.TreeMap<Integer, List<Integer>> passes = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
    for (int k = 0; k < m.numObj(); k++) passes.computeIfAbsent(m.objective(k).priority, x -> new ArrayList<>()).add(k);
    int status = GRB.OPTIMAL;
    Env base = env;
    pass = 0;
    for (List<Integer> group : passes.values()) {
      env = m.multiobj.getOrDefault(pass, base);
      for (int j = 0; j < lp.n; j++) lp.cols.get(j)[2] = 0;
      lp.objcon = 0;
      lp.qa.clear();
      lp.qv.clear();
      for (int k : group) {
        Model.Objective o = m.objective(k);
        o.c.forEach((v, c) -> lp.cols.get(v.idx)[2] += o.weight * c);
        lp.objcon += o.weight * o.constant;
        if (k == 0) for (Model.Term t : m.q) { lp.qa.add(new int[] {t.a.idx, t.b.idx}); lp.qv.add(o.weight * t.v); }
      }
      double[] kept = best;
      List<double[]> keptPool = new ArrayList<>(pool);
      int nodes0 = nodes, iterations0 = iterations;
      restart();
      status = solve();
      if (status == GRB.INTERRUPTED && stopPass == pass && best == null && kept != null) {
        // A stopped pass with no solution of its own keeps the best one found so far
        best = kept;
        bestObj = bound = min(lp.objective(kept));
        pool.addAll(keptPool);
      }
      if (status == GRB.INTERRUPTED && stopPass == pass && best != null) status = GRB.OPTIMAL;
      log("Pass " + pass + " (objectives " + group + ") ended with status " + status);
      double obj = objective(bestObj), bnd = reportedBound(status);
      info.put(GRB.CB_MULTIOBJ_OBJCNT, pass + 1);
      info.put(GRB.CB_MULTIOBJ_SOLCNT, pool.size());
      info.put(GRB.CB_MULTIOBJ_STATUS, status);
      info.put(GRB.CB_MULTIOBJ_ITRCNT, (double) (iterations - iterations0));
      info.put(GRB.CB_MULTIOBJ_OBJBST, obj);
      info.put(GRB.CB_MULTIOBJ_OBJBND, bnd);
      info.put(GRB.CB_MULTIOBJ_MIPGAP, gap(obj, bnd));
      info.put(GRB.CB_MULTIOBJ_NODCNT, (double) (nodes - nodes0));
      info.put(GRB.CB_MULTIOBJ_NODLFT, (double) open);
      info.put(GRB.CB_MULTIOBJ_RUNTIME, passTime());
      info.put(GRB.CB_MULTIOBJ_WORK, passTime());
      cbx = best;
      if (best == null || !call(GRB.CB_MULTIOBJ) && (error != 0 || m.terminated)) break;
      for (int k : group) degrade(m.objective(k), k == 0);
      pass++;
    }
    env = base;
    return status;
  }

  /** Later passes keep objective o within its tolerances of the value it reached. */
  private void degrade(Model.Objective o, boolean primary) {
    int[] i = o.c.keySet().stream().mapToInt(v -> v.idx).toArray();
    double[] w = o.c.values().stream().mapToDouble(Double::doubleValue).toArray();
    Solve.Row lin = new Solve.Row(i, w, -INF, INF);
    int[] a = new int[primary ? m.q.size() : 0], b = new int[a.length];
    double[] q = new double[a.length];
    for (int k = 0; k < a.length; k++) { a[k] = m.q.get(k).a.idx; b[k] = m.q.get(k).b.idx; q[k] = m.q.get(k).v; }
    Solve.QRow row = new Solve.QRow(lin, a, b, q, lp.sense > 0 ? '<' : '>', 0);
    double v = row.value(best) + o.constant;
    double tol = Math.max(o.abstol, o.reltol * Math.abs(v));
    double rhs = v - o.constant + lp.sense * tol;
    if (a.length == 0) lp.rows.add(new Solve.Row(i, w, lp.sense > 0 ? -INF : rhs, lp.sense > 0 ? rhs : INF));
    else lp.qrows.add(new Solve.QRow(lin, a, b, q, lp.sense > 0 ? '<' : '>', rhs));
  }

  /** One solve of the formulation with its current objective; returns the status. */
  int solve() {
    boolean mip = lp.cols.stream().anyMatch(c -> c[3] != 0) || !lp.sos1.isEmpty() || !lp.sos2.isEmpty();
    if (mip) return branchAndBound();
    Solve.Relaxation r = Solve.relax(lp, bounds(0), bounds(1), env.dblParam("FeasibilityTol"), deadline());
    iterations++;
    if (r.x != null) {
      incumbent(r.x, r.obj);
      bound = min(r.obj);
      if (r.status == GRB.OPTIMAL && lp.qrows.isEmpty() && m.numObj() <= 1) Basis.set(m, lp, r.x);
    }
    return r.status;
  }

  long deadline() {
    double t = env.dblParam("TimeLimit");
    return t >= 1e20 ? Long.MAX_VALUE : System.currentTimeMillis() + (long) (1000 * Math.max(0, t - passTime()));
  }

  double[] bounds(int k) {
    double[] b = new double[lp.cols.size()];
    for (int j = 0; j < b.length; j++) b[j] = lp.cols.get(j)[k];
    return b;
  }

  /** The branch and bound; returns the status. */
  int branchAndBound() {
    double tol = env.dblParam("IntFeasTol");
    PriorityQueue<double[][]> queue = new PriorityQueue<>((p, q) -> Double.compare(p[2][0], q[2][0]));
    queue.add(new double[][] {bounds(0), bounds(1), {-INF}});
    if (start()) return GRB.INTERRUPTED;
    boolean root = true;
    while (!queue.isEmpty()) {
      open = queue.size();
      bound = Math.min(queue.peek()[2][0], bestObj);
      if (bestObj < INF && gapClosed()) break;
      int limit = limit();
      if (limit != 0) return limit;
      double[][] node = queue.poll();
      if (node[2][0] >= bestObj - 1e-9 * Math.max(1, Math.abs(bestObj)) && bestObj < INF) continue;
      progress(GRB.CB_MIP, GRB.CB_MIP_OBJBST);
      info.put(GRB.CB_MIP_CUTCNT, cutCount);
      info.put(GRB.CB_MIP_NODLFT, (double) queue.size());
      info.put(GRB.CB_MIP_ITRCNT, (double) iterations);
      info.put(GRB.CB_MIP_PHASE, phase());
      if (!call(GRB.CB_MIP)) return GRB.INTERRUPTED;
      Solve.Relaxation r = Solve.relax(lp, node[0], node[1], env.dblParam("FeasibilityTol"), deadline());
      iterations++;
      nodes++;
      if (r.status == GRB.TIME_LIMIT) return GRB.TIME_LIMIT;
      if (r.x == null) {
        // A relaxation may be unbounded through SOS sets alone: branch on one that the bounds leave open
        int[] unresolved = r.status == GRB.UNBOUNDED ? sos(free(node)) : null;
        if (unresolved != null) {
          branch(queue, node, unresolved, node[2][0]);
          continue;
        }
        if (root && r.status != GRB.INFEASIBLE || r.status == GRB.UNBOUNDED) return r.status;
        root = false;
        continue;
      }
      if (root) {
        root = false;
        int cuts = lp.rows.size();
        progress(GRB.CB_MIPNODE, GRB.CB_MIPNODE_OBJBST);
        info.put(GRB.CB_MIPNODE_STATUS, GRB.OPTIMAL);
        info.put(GRB.CB_MIPNODE_PHASE, phase());
        cbx = r.x;
        if (!call(GRB.CB_MIPNODE)) return GRB.INTERRUPTED;
        if (lp.rows.size() > cuts) {
          node[2][0] = min(r.obj);
          queue.add(node);
          continue;
        }
      }
      if (min(r.obj) >= bestObj - 1e-9 * Math.max(1, Math.abs(bestObj)) && bestObj < INF) continue;
      int j = fractional(r.x, tol);
      int[] sos = j < 0 ? sos(r.x) : null;
      if (sos != null) {
        branch(queue, node, sos, min(r.obj));
        continue;
      }
      if (j < 0) {
        if (!candidate(r.x, r.obj)) {
          if (error != 0) return GRB.INTERRUPTED;
          node[2][0] = min(r.obj);
          queue.add(node);
        }
        continue;
      }
      double v = r.x[j];
      double[][] down = {node[0].clone(), node[1].clone(), {min(r.obj)}};
      double[][] up = {node[0].clone(), node[1].clone(), {min(r.obj)}};
      down[1][j] = Math.floor(v);
      up[0][j] = Math.ceil(v);
      queue.add(down);
      queue.add(up);
    }
    open = queue.size();
    bound = queue.isEmpty() ? bestObj : Math.min(queue.peek()[2][0], bestObj);
    if (error != 0) return GRB.INTERRUPTED;
    return pool.isEmpty() ? GRB.INFEASIBLE : GRB.OPTIMAL;
  }

  private boolean gapClosed() {
    double gap = bestObj - bound;
    return gap <= env.dblParam("MIPGapAbs") || gap <= env.dblParam("MIPGap") * Math.abs(bestObj);
  }

  /** A status for a limit that is reached, or 0. */
  private int limit() {
    if (m.terminated || error != 0) return GRB.INTERRUPTED;
    if (passTime() >= env.dblParam("TimeLimit")) return GRB.TIME_LIMIT;
    if (stopPass >= 0 && stopPass == pass) return GRB.INTERRUPTED;
    if (nodes >= env.dblParam("NodeLimit")) return GRB.NODE_LIMIT;
    if (iterations >= env.dblParam("IterationLimit")) return GRB.ITERATION_LIMIT;
    if (pool.size() >= env.intParam("SolutionLimit")) return GRB.SOLUTION_LIMIT;
    double objStop = env.dblParam("BestObjStop"), bdStop = env.dblParam("BestBdStop");
    if (bestObj < INF && Math.abs(objStop) < 1e20 && bestObj <= min(objStop)) return GRB.USER_OBJ_LIMIT;
    if (bound > -INF && Math.abs(bdStop) < 1e20 && bound >= min(bdStop)) return GRB.USER_OBJ_LIMIT;
    return 0;
  }

  /**
   * An SOS that x breaks, as {set, type, split}: for type 1, more than one nonzero; for type 2, more
   * than two, or two that are not adjacent. Null when every set holds.
   */
  int[] sos(double[] x) {
    for (int type = 1; type <= 2; type++) {
      List<int[]> sets = type == 1 ? lp.sos1 : lp.sos2;
      for (int s = 0; s < sets.size(); s++) {
        int[] c = sets.get(s);
        List<Integer> nz = new ArrayList<>();
        for (int k = 0; k < c.length; k++) if (Math.abs(x[c[k]]) > 1e-7) nz.add(k);
        if (nz.size() <= 1 || type == 2 && nz.size() == 2 && nz.get(1) == nz.get(0) + 1) continue;
        int split = type == 1 ? nz.get(nz.size() / 2 - 1) : (nz.get(0) + nz.get(nz.size() - 1)) / 2;
        return new int[] {s, type, split};
      }
    }
    return null;
  }

  /**
   * A child node of an SOS branch: the left one zeroes the members after the split, the right one
   * those before it (and the split member too for type 1). Null when a member to zero cannot be 0.
   */
  double[][] branch(double[][] node, int[] sos, boolean left, double bound) {
    double[][] child = {node[0].clone(), node[1].clone(), {bound}};
    int[] c = (sos[1] == 1 ? lp.sos1 : lp.sos2).get(sos[0]);
    for (int k = 0; k < c.length; k++)
      if (left ? k > sos[2] : k < sos[2] || sos[1] == 1 && k == sos[2]) {
        if (child[0][c[k]] > 0 || child[1][c[k]] < 0) return null;
        child[0][c[k]] = child[1][c[k]] = 0;
      }
    return child;
  }

  /** Queues the children of an SOS branch that can hold. */
  private void branch(PriorityQueue<double[][]> queue, double[][] node, int[] sos, double bound) {
    for (boolean left : new boolean[] {true, false}) {
      double[][] child = branch(node, sos, left, bound);
      if (child != null) queue.add(child);
    }
  }

  /** 1 where a node's bounds let a column be nonzero, else 0. */
  private static double[] free(double[][] node) {
    double[] x = new double[node[0].length];
    for (int j = 0; j < x.length; j++) x[j] = node[0][j] < 0 || node[1][j] > 0 ? 1 : 0;
    return x;
  }

  private int fractional(double[] x, double tol) {
    int j = -1;
    double most = tol;
    for (int k = 0; k < x.length; k++) {
      if (lp.cols.get(k)[3] == 0) continue;
      double f = Math.abs(x[k] - Math.rint(x[k]));
      if (f > most) { most = f; j = k; }
    }
    return j;
  }

  /** The start values, where they give a feasible solution; true if the run must stop. */
  private boolean start() {
    double[] s = new double[m.vars.size()];
    boolean any = false;
    for (Model.Var v : m.vars) {
      s[v.idx] = (Double) v.a.getOrDefault("Start", UNDEF);
      any |= s[v.idx] != UNDEF;
    }
    if (any) complete(s, false);
    return error != 0;
  }

  /**
   * A candidate with integral values: offered at MIPSOL, where lazy constraints may cut it off.
   * True if it was accepted or is no better; false if a lazy constraint cut it off.
   */
  boolean candidate(double[] x, double obj) {
    if (min(obj) >= bestObj) return true;
    int before = lazy.size();
    cbx = x;
    progress(GRB.CB_MIPSOL, GRB.CB_MIPSOL_OBJBST);
    info.put(GRB.CB_MIPSOL_OBJ, obj);
    info.put(GRB.CB_MIPSOL_SOLCNT, pool.size());
    info.put(GRB.CB_MIPSOL_PHASE, GRB.PHASE_MIP_SEARCH);
    boolean go = call(GRB.CB_MIPSOL);
    double tol = env.dblParam("FeasibilityTol");
    for (int k = before; k < lazy.size(); k++)
      if (lazy.get(k).violation(x) > tol) return false;
    if (!go && error != 0) return false;
    incumbent(x, obj);
    return true;
  }

  void incumbent(double[] x, double obj) {
    if (min(obj) < bestObj) {
      best = x.clone();
      bestObj = min(obj);
      pool.add(0, x.clone());
      log(String.format("Found solution with objective %.10g", obj));
    } else {
      pool.add(x.clone());
    }
  }

  /**
   * Completes a partial solution (UNDEF entries free) by fixing the given values and diving on
   * the rest. Returns its objective if feasible (and keeps it), else INF.
   */
  double complete(double[] s, boolean fromCallback) {
    double[] lb = bounds(0), ub = bounds(1);
    for (int j = 0; j < s.length && j < m.vars.size(); j++)
      if (s[j] != UNDEF) {
        if (s[j] < lb[j] - 1e-6 || s[j] > ub[j] + 1e-6) return INF;
        lb[j] = ub[j] = s[j];
      }
    for (int dive = 0; dive <= lb.length; dive++) {
      Solve.Relaxation r = Solve.relax(lp, lb, ub, env.dblParam("FeasibilityTol"), deadline());
      iterations++;
      if (r.x == null) return INF;
      int j = fractional(r.x, env.dblParam("IntFeasTol"));
      int[] sos = j < 0 ? sos(r.x) : null;
      if (sos != null) {
        double[][] child = branch(new double[][] {lb, ub}, sos, true, 0);
        if (child == null) child = branch(new double[][] {lb, ub}, sos, false, 0);
        if (child == null) return INF;
        System.arraycopy(child[0], 0, lb, 0, lb.length);
        System.arraycopy(child[1], 0, ub, 0, ub.length);
        continue;
      }
      if (j < 0) {
        if (lazy.stream().anyMatch(row -> row.violation(r.x) > env.dblParam("FeasibilityTol"))) return INF;
        if (fromCallback) incumbent(r.x, r.obj); else candidate(r.x, r.obj);
        return r.obj;
      }
      lb[j] = ub[j] = Math.rint(r.x[j]);
    }
    return INF;
  }

  // ---------------------------------------------------------------- results

  int finish(int status) {
    if (error != 0) status = GRB.INTERRUPTED;
    if (m.terminated && status != GRB.OPTIMAL) status = GRB.INTERRUPTED;
    this.status = status;
    Map<String, Object> sol = m.sol;
    sol.put("Status", status);
    sol.put("SolCount", pool.size());
    sol.put("Runtime", runtime());
    sol.put("Work", runtime());
    sol.put("IterCount", (double) iterations);
    sol.put("NodeCount", (double) Math.max(nodes - 1, 0));
    sol.put("BarIterCount", 0);
    sol.put("OpenNodeCount", (double) open);
    if (!pool.isEmpty()) {
      double obj = objective(bestObj), bnd = reportedBound(status);
      sol.put("ObjVal", obj);
      sol.put("ObjBound", bnd);
      sol.put("ObjBoundC", bnd);
      sol.put("MIPGap", gap(obj, bnd));
      store(best);
      for (int k = 0; k < m.numObj() && m.numObj() > 1; k++) {
        Model.Objective o = m.objective(k);
        double v = o.constant + o.c.entrySet().stream().mapToDouble(e -> e.getValue() * best[e.getKey().idx]).sum();
        for (Model.Term t : k == 0 ? m.q : List.<Model.Term>of()) v += t.v * best[t.a.idx] * best[t.b.idx];
        sol.put("ObjNVal#" + k, v);
        if (k == 0) sol.put("ObjVal", v);
      }
    } else if (status == GRB.OPTIMAL) {
      sol.put("ObjBound", objective(bound));
    }
    log(status == GRB.OPTIMAL ? String.format("Optimal objective %.12e", objective(bestObj))
        : status == GRB.INFEASIBLE ? "Infeasible model" : status == GRB.UNBOUNDED ? "Unbounded model"
        : status == GRB.INF_OR_UNBD ? "Infeasible or unbounded model" : "Stopped with status " + status);
    log(String.format("Solved in %d iterations and %.2f seconds", iterations, runtime()));
    return error;
  }

  /** Solution values, slacks and violations of a point; the pool's values for Xn. */
  void store(double[] x) {
    for (Model.Var v : m.vars) {
      v.a.put("X", x[v.idx]);
      for (int k = 0; k < pool.size(); k++) v.a.put("Xn#" + k, pool.get(k)[v.idx]);
    }
    double bv = 0, cv = 0, iv = 0;
    for (Model.Row r : m.rows) {
      double s = (Double) r.a.get("RHS") - Solve.row(r.c, 0, 0).value(x);
      r.a.put("Slack", s);
      char sense = (Character) r.a.get("Sense");
      cv = Math.max(cv, sense == '<' ? -s : sense == '>' ? s : Math.abs(s));
    }
    for (Model.QRow r : m.qrows) {
      double s = (Double) r.a.get("QCRHS") - Solve.row(r.c, 0, 0).value(x);
      for (Model.Term t : r.q) s -= t.v * x[t.a.idx] * x[t.b.idx];
      r.a.put("QCSlack", s);
      char sense = (Character) r.a.get("QCSense");
      cv = Math.max(cv, sense == '<' ? -s : sense == '>' ? s : Math.abs(s));
    }
    for (Model.NLRow r : m.nls) r.a.put("NLCSlack", (Double) r.a.get("NLCRHS") - Nonlinear.value(r.tree, x));
    for (Model.Var v : m.vars) {
      double lb = (Double) v.a.get("LB"), ub = (Double) v.a.get("UB"), xv = x[v.idx];
      char t = (Character) v.a.get("VType");
      boolean off = (t == 'S' || t == 'N') && Math.abs(xv) <= 1e-9;
      if (!off) bv = Math.max(bv, Math.max(lb - xv, xv - ub));
      if (t != 'C' && t != 'S') iv = Math.max(iv, Math.abs(xv - Math.rint(xv)));
    }
    m.sol.put("BoundVio", Math.max(bv, 0));
    m.sol.put("ConstrVio", Math.max(cv, 0));
    m.sol.put("IntVio", iv);
    m.sol.put("MaxVio", Math.max(Math.max(bv, cv), Math.max(iv, 0)));
    for (int k = 0; k < pool.size(); k++) m.sol.put("PoolNObjVal#" + k, lp.objective(pool.get(k)));
    m.sol.put("PoolObjVal", lp.objective(pool.get(0)));
  }
}
