/*
 * Exercises solver callbacks on small MIPs: progress and incumbent info, lazy subtour cuts, node
 * relaxations with cuts and heuristic solutions, abort and where masks, exceptions raised inside a
 * callback, and log routing. Each test gets a fresh environment with console logging off, and each
 * anonymous callback records into captured lists or arrays that the test checks after optimize
 * returns.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static com.dortador.gurobi.GRBModelTest.expr;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GRBCallbackTest {
  static final double TOL = 1e-6;
  GRBEnv env;
  GRBModel model;
  GRBVar[] v;

  @BeforeEach
  void setUp() throws GRBException {
    env = new GRBEnv();
    env.set(GRB.IntParam.LogToConsole, 0);
    model = new GRBModel(env);
  }

  /** max 5a + 4b + 3c  s.t.  2a + 3b + c <= 5, binaries: optimum a = b = 1, objective 9. */
  void knapsack() throws GRBException {
    // Null bounds and names with type 'B' give three binaries whose objective coefficients are 5,
    // 4 and 3.
    v = model.addVars(null, null, new double[] {5, 4, 3}, new char[] {'B', 'B', 'B'}, null);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    model.addConstr(expr(new double[] {2, 3, 1}, v), GRB.LESS_EQUAL, 5, "cap");
  }

  @Test
  void progressAndIncumbents() throws GRBException {
    knapsack();
    List<Integer> wheres = new ArrayList<>();
    List<Double> objs = new ArrayList<>();
    // Captured locals must be effectively final, so the callback writes through one-element arrays
    // that are read after optimize.
    double[][] last = new double[1][];
    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          wheres.add(where);
          if (where == GRB.CB_MIP) {
            assertTrue(getDoubleInfo(GRB.CB_MIP_NODCNT) >= 0);
            assertTrue(getIntInfo(GRB.CB_MIP_SOLCNT) >= 0);
            assertTrue(getDoubleInfo(GRB.CB_RUNTIME) >= 0);
            // Incumbent objective info requested at a CB_MIP call must fail with
            // ERROR_INVALID_ARGUMENT.
            assertEquals(GRB.ERROR_INVALID_ARGUMENT, assertThrows(GRBException.class,
                () -> getDoubleInfo(GRB.CB_MIPSOL_OBJ)).getErrorCode());
          } else if (where == GRB.CB_MIPSOL) {
            objs.add(getDoubleInfo(GRB.CB_MIPSOL_OBJ));
            last[0] = getSolution(v);
            assertEquals(last[0][1], getSolution(v[1]));
            assertEquals(last[0][0], getSolution(new GRBVar[][] {{v[0]}})[0][0]);
          }
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.optimize();
    assertEquals(9, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertTrue(wheres.contains(GRB.CB_POLLING) && wheres.contains(GRB.CB_MIP) && wheres.contains(GRB.CB_MESSAGE));
    assertEquals(9, objs.get(objs.size() - 1), TOL);
    // Weights 2 + 3 = 5 fill the capacity exactly for value 9, and adding c would exceed it.
    assertArrayEquals(new double[] {1, 1, 0}, last[0], TOL);
  }

  /** A tour of six points whose subtours are cut by lazy constraints. */
  @Test
  void lazyConstraintsCutSubtours() throws GRBException {
    // Two clusters of three points, near x = 0 and x = 3, let the degree constraints alone be met
    // by two triangles, so lazy cuts are needed.
    double[][] p = {{0, 0}, {0, 1}, {0.1, 2}, {3, 0}, {3, 1}, {3.1, 2}};
    int n = p.length;
    GRBVar[][] x = new GRBVar[n][n];
    for (int i = 0; i < n; i++)
      for (int j = i + 1; j < n; j++)
        x[i][j] = x[j][i] = model.addVar(0, 1, Math.hypot(p[i][0] - p[j][0], p[i][1] - p[j][1]), 'B', "x" + i + j);
    model.update();
    // The diagonal takes an existing variable so x has no null entries; the degree loop, the tour
    // walk and the cut all skip i == j.
    for (int i = 0; i < n; i++) x[i][i] = x[i][(i + 1) % n];
    for (int i = 0; i < n; i++) {
      GRBLinExpr deg = new GRBLinExpr();
      for (int j = 0; j < n; j++) if (j != i) deg.addTerm(1, x[i][j]);
      model.addConstr(deg, GRB.EQUAL, 2, "deg" + i);
    }
    model.set(GRB.IntParam.LazyConstraints, 1);
    int[] lazies = new int[1];
    model.setCallback(new GRBCallback() {
      protected void callback() {
        if (where != GRB.CB_MIPSOL) return;
        try {
          double[][] s = getSolution(x);
          List<Integer> tour = new ArrayList<>(List.of(0));
          // Walks from node 0 along chosen edges, never straight back to prev; next <= 0 covers
          // both a dead end (-1) and closing the loop at 0.
          for (int prev = -1, at = 0; ; ) {
            int next = -1;
            for (int j = 0; j < n; j++) if (j != at && j != prev && s[at][j] > 0.5) next = j;
            if (next <= 0 || tour.contains(next)) break;
            tour.add(next);
            prev = at;
            at = next;
          }
          if (tour.size() < n) {
            GRBLinExpr e = new GRBLinExpr();
            for (int i : tour) for (int j : tour) if (i < j) e.addTerm(1, x[i][j]);
            // For a triangle {0, 1, 2} this adds x01 + x02 + x12 <= 2, ruling out that closed
            // subtour.
            addLazy(e, GRB.LESS_EQUAL, tour.size() - 1);
            lazies[0]++;
          }
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertTrue(lazies[0] > 0);
    double best = Double.MAX_VALUE;
    // Brute force over the 120 orders of nodes 1 to 5, each starting and ending at node 0, gives
    // the reference optimum.
    for (int[] perm : permutations(new int[] {1, 2, 3, 4, 5}, 0)) {
      double len = 0;
      // The update runs before k++, so at becomes the node just reached; at k == 5 the edge
      // returns to 0.
      for (int k = 0, at = 0; k <= perm.length; at = k < perm.length ? perm[k] : 0, k++) {
        int to = k < perm.length ? perm[k] : 0;
        len += Math.hypot(p[at][0] - p[to][0], p[at][1] - p[to][1]);
      }
      best = Math.min(best, len);
    }
    assertEquals(best, model.get(GRB.DoubleAttr.ObjVal), 1e-6);
  }

  /**
   * Swaps each remaining element into position k, recurses and swaps back, cloning at full depth
   * because a is reused.
   */
  static List<int[]> permutations(int[] a, int k) {
    List<int[]> all = new ArrayList<>();
    if (k == a.length) all.add(a.clone());
    for (int i = k; i < a.length; i++) {
      int t = a[k]; a[k] = a[i]; a[i] = t;
      all.addAll(permutations(a, k + 1));
      t = a[k]; a[k] = a[i]; a[i] = t;
    }
    return all;
  }

  @Test
  void nodeRelaxationCutsAndHeuristicSolutions() throws GRBException {
    knapsack();
    double[] used = {Double.NaN};
    double[][] rel = new double[1][];
    model.setCallback(new GRBCallback() {
      protected void callback() {
        if (where != GRB.CB_MIPNODE) return;
        try {
          assertEquals(GRB.OPTIMAL, getIntInfo(GRB.CB_MIPNODE_STATUS));
          if (rel[0] == null) {
            rel[0] = getNodeRel(v);
            addCut(expr(null, v), GRB.LESS_EQUAL, 2);
            // a = c = 1 weighs 3 and is worth 5 + 3 = 8, the value useSolution is expected to
            // return.
            setSolution(v, new double[] {1, 0, 1});
            used[0] = useSolution();
          }
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.optimize();
    assertEquals(8, used[0], TOL);
    // The plain LP takes c, then a, leaving capacity 2 for 2/3 of b, so b is expected to be
    // fractional.
    assertTrue(rel[0][1] > 0 && rel[0][1] < 1);
    assertEquals(9, model.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void controlFromTheCallback() throws GRBException {
    knapsack();
    int[] calls = new int[1];
    model.setCallback(new GRBCallback() {
      protected void callback() {
        if (where == GRB.CB_MIPSOL) calls[0]++;
        // Aborting at the first CB_MIP call must leave the status INTERRUPTED.
        if (where == GRB.CB_MIP) abort();
      }
    });
    model.optimize();
    assertEquals(GRB.INTERRUPTED, model.get(GRB.IntAttr.Status));

    model.setCallback(new GRBCallback() {
      protected void callback() {
        if (where == GRB.CB_MIPSOL) calls[0]++;
      }
    }, 1 << GRB.CB_MIP | 1 << GRB.CB_POLLING);
    model.optimize();
    // calls spans both runs; with only CB_MIP and CB_POLLING in the mask, the second callback
    // never sees CB_MIPSOL.
    assertEquals(0, calls[0]);

    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          if (where == GRB.CB_POLLING) {
            proceed();
            set(GRB.IntParam.SolutionLimit, 1);
          }
          // getSolution is refused at CB_MIP with ERROR_CALLBACK, and the runtime exception then
          // ends optimize as a GRBException carrying its message.
          if (where == GRB.CB_MIP) getSolution(v[0]);
        } catch (GRBException e) {
          assertEquals(GRB.ERROR_CALLBACK, e.getErrorCode());
          throw new IllegalStateException("stop here");
        }
      }
    });
    GRBException e = assertThrows(GRBException.class, model::optimize);
    assertTrue(e.getMessage().contains("stop here"));
    // The SolutionLimit set inside the callback is read back through the model's environment.
    assertEquals(1, model.getEnv().get(GRB.IntParam.SolutionLimit));
  }

  @Test
  void messagesAndLogCallbacks() throws GRBException {
    knapsack();
    List<String> messages = new ArrayList<>(), envLines = new ArrayList<>(), modelLines = new ArrayList<>();
    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          if (where == GRB.CB_MESSAGE) messages.add(getStringInfo(GRB.CB_MSG_STRING));
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    env.setLogCallback(envLines::add);
    model.optimize();
    assertTrue(messages.stream().anyMatch(s -> s.startsWith("Optimal objective")));
    assertTrue(envLines.stream().anyMatch(s -> s.startsWith("Optimal objective")));
    env.setLogCallback(null);
    model.setLogCallback(modelLines::add);
    int before = envLines.size();
    model.optimize();
    // With the environment callback cleared, output reaches only the model's log callback, so
    // envLines must not grow.
    assertEquals(before, envLines.size());
    assertTrue(modelLines.stream().anyMatch(s -> s.startsWith("Optimize a model")));
    model.setLogCallback(null);
    int seen = modelLines.size();
    model.optimize();
    assertEquals(seen, modelLines.size());
  }
}
