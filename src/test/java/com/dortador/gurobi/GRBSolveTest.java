/*
 * Runs the solver end to end on small models whose optima can be worked by hand. These include
 * linear programs with duals and basis routines; integer, semi-continuous, SOS and quadratic
 * models; infeasible, unbounded and non-convex cases; time limits and asynchronous solves. setUp
 * gives each test a fresh environment that logs to a file in a temporary directory, with console
 * output off, so the log can be read back.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static com.dortador.gurobi.GRBModelTest.expr;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GRBSolveTest {
  static final double TOL = 1e-6;
  @TempDir Path dir;
  GRBEnv env;
  GRBModel model;

  @BeforeEach
  void setUp() throws GRBException {
    env = new GRBEnv(dir.resolve("solve.log").toString());
    env.set(GRB.IntParam.LogToConsole, 0);
    model = new GRBModel(env);
  }

  /** max 3x + 2y  s.t.  c1: x + y <= 4,  c2: x + 3y <= 6;  optimum x = 4, y = 0. */
  GRBVar[] lp() throws GRBException {
    GRBVar x = model.addVar(0, GRB.INFINITY, 3, 'C', "x"), y = model.addVar(0, GRB.INFINITY, 2, 'C', "y");
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.addConstr(expr(null, x, y), GRB.LESS_EQUAL, 4, "c1");
    model.addConstr(expr(new double[] {1, 3}, x, y), GRB.LESS_EQUAL, 6, "c2");
    return new GRBVar[] {x, y};
  }

  /** A parity model whose branch and bound runs long: 2 * sum x = 31 over binaries. */
  void parity() throws GRBException {
    // Two times an integer sum can never equal the odd 31, yet the relaxation is met at sum 15.5,
    // so no integer point exists.
    GRBVar[] x = model.addVars(40, GRB.BINARY);
    double[] two = new double[40];
    java.util.Arrays.fill(two, 2);
    model.update();
    model.addConstr(expr(two, x), GRB.EQUAL, 31, "odd");
  }

  @Test
  void linearProgramWithDualsAndLog() throws Exception {
    GRBVar[] v = lp();
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertEquals(12, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertEquals(12, model.get(GRB.DoubleAttr.ObjBound), TOL);
    assertArrayEquals(new double[] {4, 0}, model.get(GRB.DoubleAttr.X, v), TOL);
    assertEquals(12, expr(new double[] {3, 2}, v).getValue(), TOL);
    GRBConstr[] c = model.getConstrs();
    // At x = 4, y = 0, c1 is tight with price 3, x's objective coefficient. c2 has slack 6 - 4 = 2
    // and price 0, and y's reduced cost is 2 - 3 = -1. VBasis 0 marks x basic, and -1 marks y at
    // its lower bound.
    assertArrayEquals(new double[] {3, 0}, model.get(GRB.DoubleAttr.Pi, c), TOL);
    assertArrayEquals(new double[] {0, 2}, model.get(GRB.DoubleAttr.Slack, c), TOL);
    assertArrayEquals(new double[] {0, -1}, model.get(GRB.DoubleAttr.RC, v), TOL);
    assertArrayEquals(new int[] {0, -1}, model.get(GRB.IntAttr.VBasis, v));
    assertEquals(1, model.get(GRB.IntAttr.SolCount));
    assertEquals(0, model.get(GRB.DoubleAttr.MaxVio), TOL);
    assertTrue(model.get(GRB.DoubleAttr.Runtime) >= 0);
    assertTrue(model.get(GRB.DoubleAttr.IterCount) >= 1);
    String log = Files.readString(dir.resolve("solve.log"));
    assertTrue(log.contains("Optimize a model with 2 rows, 2 columns"));
    assertTrue(log.contains("Optimal objective"));
    // reset discards the solution: status returns to LOADED and X becomes unavailable again.
    model.reset();
    assertEquals(GRB.LOADED, model.get(GRB.IntAttr.Status));
    assertEquals(10005, code(() -> v[0].get(GRB.DoubleAttr.X)));
  }

  @Test
  void basisRoutinesMultiplyBack() throws GRBException {
    lp();
    model.optimize();
    int[] head = new int[2];
    model.BasisHead(head);
    // The basis is x (index 0) and the slack of c2 (index 2 + 1 = 3). An entry of 2 or more stands
    // for the slack of row head - 2.
    assertArrayEquals(new int[] {0, 3}, new int[] {Math.min(head[0], head[1]), Math.max(head[0], head[1])});
    int[] xind = new int[2];
    double[] xval = new double[2];
    // Solves B x = (1, 2), then multiplies B back, using matrix coefficients for structural
    // columns and a unit column for each slack. With column (1, 1) for x and (0, 1) for the c2
    // slack, both solution entries are 1.
    int n = model.FSolve(2, new int[] {0, 1}, new double[] {1, 2}, xind, xval);
    double[] x = new double[2];
    for (int k = 0; k < n; k++) x[xind[k]] = xval[k];
    double[] bx = new double[2];
    GRBConstr[] c = model.getConstrs();
    for (int k = 0; k < 2; k++)
      for (int i = 0; i < 2; i++)
        bx[i] += x[k] * (head[k] < 2 ? model.getCoeff(c[i], model.getVar(head[k])) : head[k] - 2 == i ? 1 : 0);
    assertArrayEquals(new double[] {1, 2}, bx, TOL);
    int[] ind = new int[4];
    double[] val = new double[4];
    // The inverse of B times a basic column is a unit vector, so it has one nonzero, equal to 1.
    assertEquals(1, model.BinvColj(head[0], ind, val));
    assertEquals(1, val[0], TOL);
    n = model.BinvRowi(0, ind, val);
    assertTrue(n >= 1);
    n = model.BSolve(1, new int[] {0}, new double[] {1}, xind, xval);
    assertTrue(n >= 1);
  }

  @Test
  void mixedIntegerProgram() throws GRBException {
    // Capacity 5 with weights 2, 3 and 1 picks the first two binaries for 5 + 4 = 9. 2n <= 7 gives
    // integer n = 3, so the total is 12.
    GRBVar[] v = model.addVars(null, null, new double[] {5, 4, 3}, new char[] {'B', 'B', 'B'}, null);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    model.addConstr(expr(new double[] {2, 3, 1}, v), GRB.LESS_EQUAL, 5, "cap");
    GRBVar n = model.addVar(0, 10, 1, GRB.INTEGER, "n");
    model.addConstr(expr(new double[] {2}, n), GRB.LESS_EQUAL, 7, "half");
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertEquals(9 + 3, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertEquals(3, n.get(GRB.DoubleAttr.X), TOL);
    assertEquals(0, model.get(GRB.DoubleAttr.MIPGap), 1e-4);
    assertEquals(0, model.get(GRB.DoubleAttr.IntVio), TOL);
    assertTrue(model.get(GRB.IntAttr.SolCount) >= 1);
    assertTrue(model.get(GRB.DoubleAttr.NodeCount) >= 0);
    // Duals aren't available for a MIP (10005), and the basis routines refuse it with 10016.
    assertEquals(10005, code(() -> model.getConstrs()[0].get(GRB.DoubleAttr.Pi)));
    assertEquals(10016, code(() -> model.BasisHead(new int[2])));
  }

  @Test
  void startValuesAreUsed() throws GRBException {
    GRBVar[] v = model.addVars(null, null, new double[] {1, 1}, new char[] {'I', 'I'}, null);
    model.update();
    model.addConstr(expr(null, v), GRB.GREATER_EQUAL, 2, "c");
    // The start (2, 3) is feasible, and SolutionLimit 1 stops the solve there instead of at an
    // optimum totalling 2.
    model.set(GRB.DoubleAttr.Start, v, new double[] {2, 3});
    model.set(GRB.IntParam.SolutionLimit, 1);
    model.optimize();
    assertEquals(GRB.SOLUTION_LIMIT, model.get(GRB.IntAttr.Status));
    assertArrayEquals(new double[] {2, 3}, model.get(GRB.DoubleAttr.X, v), TOL);
  }

  @Test
  void semiContinuousAndSemiInteger() throws GRBException {
    GRBVar s = model.addVar(2, 5, 1, GRB.SEMICONT, "s");
    GRBVar t = model.addVar(1.5, 5, 1, GRB.SEMIINT, "t");
    // s may be 0 or in [2, 5], and t may be 0 or an integer in [1.5, 5]. The right-hand sides 1
    // and 0.5 force each to 2; with rhs 0 both can drop to 0.
    model.addConstr(expr(null, s), GRB.GREATER_EQUAL, 1, "s1");
    model.addConstr(expr(null, t), GRB.GREATER_EQUAL, 0.5, "t1");
    model.optimize();
    assertEquals(2, s.get(GRB.DoubleAttr.X), TOL);
    assertEquals(2, t.get(GRB.DoubleAttr.X), TOL);
    model.getConstrs()[0].set(GRB.DoubleAttr.RHS, 0);
    model.getConstrs()[1].set(GRB.DoubleAttr.RHS, 0);
    model.optimize();
    assertEquals(0, model.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void specialOrderedSets() throws GRBException {
    GRBVar[] v = model.addVars(new double[3], new double[] {1, 1, 1}, new double[] {1, 2, 1}, null, null);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    // SOS1 on v[0] and v[1] allows one nonzero, so v[1] (objective 2) plus v[2] gives 3. SOS2 over
    // all three allows two adjacent nonzeros, and both pairs give 3 with v[1] = 1.
    GRBSOS s1 = model.addSOS(new GRBVar[] {v[0], v[1]}, new double[] {1, 2}, GRB.SOS_TYPE1);
    model.optimize();
    assertEquals(3, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertEquals(0, v[0].get(GRB.DoubleAttr.X), TOL);
    model.remove(s1);
    model.addSOS(v, new double[] {1, 2, 3}, GRB.SOS_TYPE2);
    model.optimize();
    assertEquals(3, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertEquals(1, v[1].get(GRB.DoubleAttr.X), TOL);
  }

  @Test
  void convexQuadraticObjectiveAndConstraint() throws GRBException {
    GRBVar x = model.addVar(-10, 10, 0, 'C', "x"), y = model.addVar(-10, 10, 0, 'C', "y");
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(1, x, x);
    q.addTerm(1, y, y);
    q.addTerm(-2, x);
    q.addTerm(-4, y);
    model.setObjective(q);
    model.optimize();
    // x^2 + y^2 - 2x - 4y is least at (1, 2), where it equals 1 + 4 - 2 - 8 = -5.
    assertEquals(-5, model.get(GRB.DoubleAttr.ObjVal), 1e-5);
    assertEquals(2, y.get(GRB.DoubleAttr.X), 1e-4);

    model.setObjective(expr(null, x, y), GRB.MAXIMIZE);
    GRBQuadExpr ball = new GRBQuadExpr();
    ball.addTerm(1, x, x);
    ball.addTerm(1, y, y);
    // Maximizing x + y over x^2 + y^2 <= 2 reaches (1, 1) with value 2, leaving the constraint
    // tight.
    GRBQConstr qc = model.addQConstr(ball, GRB.LESS_EQUAL, 2, "ball");
    model.optimize();
    assertEquals(2, model.get(GRB.DoubleAttr.ObjVal), 1e-4);
    assertTrue(Math.abs(qc.get(GRB.DoubleAttr.QCSlack)) <= 1e-5);
  }

  @Test
  void specialOrderedSetWhoseMembersCannotBeZero() throws GRBException {
    GRBVar p = model.addVar(1, 5, 1, 'C', "p"), q = model.addVar(1, 5, 1, 'C', "q");
    GRBSOS s = model.addSOS(new GRBVar[] {p, q}, new double[] {1, 2}, GRB.SOS_TYPE1);
    model.optimize();
    // Both members have lower bound 1, but SOS1 needs one of them at 0, so the IIS holds the SOS
    // and both lower bounds.
    assertEquals(GRB.INFEASIBLE, model.get(GRB.IntAttr.Status));
    model.computeIIS();
    assertEquals(1, s.get(GRB.IntAttr.IISSOS));
    assertArrayEquals(new int[] {1, 1}, model.get(GRB.IntAttr.IISLB, new GRBVar[] {p, q}));
  }

  @Test
  void quadraticConstraintWhoseFirstRelaxationIsUnbounded() throws GRBException {
    GRBVar x = model.addVar(-GRB.INFINITY, GRB.INFINITY, 1, 'C', "x");
    GRBVar l = model.addVar(-GRB.INFINITY, GRB.INFINITY, 0, 'C', "l");
    model.addConstr(expr(null, x, l), GRB.GREATER_EQUAL, 0, "link");
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(1, l, l);
    model.addQConstr(q, GRB.LESS_EQUAL, 4, "square");
    // l^2 <= 4 keeps l at most 2, so x >= -l reaches -2; without the link x has no lower limit.
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertEquals(-2, model.get(GRB.DoubleAttr.ObjVal), 1e-5);
    model.remove(model.getConstrByName("link"));
    model.optimize();
    assertEquals(GRB.UNBOUNDED, model.get(GRB.IntAttr.Status));
  }

  @Test
  void dualsOfAConvexQuadraticProgram() throws GRBException {
    GRBVar x = model.addVar(0, GRB.INFINITY, 0, 'C', "x");
    GRBConstr c = model.addConstr(expr(null, x), GRB.GREATER_EQUAL, 1, "c");
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(1, x, x);
    model.setObjective(q);
    model.optimize();
    // Minimizing x^2 with x >= 1 ends at x = 1, where the gradient 2x = 2 is the constraint's
    // dual. x lies above its bound of 0, so its reduced cost is 0.
    assertEquals(2, c.get(GRB.DoubleAttr.Pi), 1e-5);
    assertEquals(0, x.get(GRB.DoubleAttr.RC), 1e-5);
  }

  @Test
  void nonConvexIsRefused() throws GRBException {
    GRBVar x = model.addVar(0, 1, 0, 'C', "x"), y = model.addVar(0, 1, 0, 'C', "y");
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(1, x, x);
    q.addTerm(-1, y, y);
    model.addQConstr(q, GRB.LESS_EQUAL, 1, "saddle");
    // x^2 - y^2 <= 1 is not convex, and optimize fails with 10020.
    assertEquals(10020, code(model::optimize));
  }

  @Test
  void infeasibleAndUnbounded() throws GRBException {
    GRBVar x = model.addVar(0, GRB.INFINITY, 1, 'C', "x");
    GRBConstr c = model.addConstr(expr(null, x), GRB.GREATER_EQUAL, 2, "low");
    model.addConstr(expr(null, x), GRB.LESS_EQUAL, 1, "high");
    model.optimize();
    assertEquals(GRB.INFEASIBLE, model.get(GRB.IntAttr.Status));
    assertEquals(10005, code(() -> x.get(GRB.DoubleAttr.X)));
    assertEquals(10005, code(() -> model.get(GRB.DoubleAttr.ObjVal)));
    model.remove(c);
    model.remove(model.getConstrByName("high"));
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.optimize();
    int status = model.get(GRB.IntAttr.Status);
    // With both constraints removed, maximizing x may be reported as UNBOUNDED or as INF_OR_UNBD,
    // so both are accepted.
    assertTrue(status == GRB.UNBOUNDED || status == GRB.INF_OR_UNBD, "status " + status);
  }

  @Test
  void timeLimitAndAsynchronousTerminate() throws Exception {
    parity();
    model.set(GRB.DoubleParam.TimeLimit, 0.3);
    model.optimize();
    assertEquals(GRB.TIME_LIMIT, model.get(GRB.IntAttr.Status));
    model.set(GRB.DoubleParam.TimeLimit, GRB.INFINITY);
    // optimizeasync returns while the solve runs; terminate followed by sync ends it with
    // INTERRUPTED.
    model.optimizeasync();
    assertEquals(GRB.INPROGRESS, model.get(GRB.IntAttr.Status));
    Thread.sleep(100);
    model.terminate();
    model.sync();
    assertEquals(GRB.INTERRUPTED, model.get(GRB.IntAttr.Status));
  }

  @Test
  void asynchronousSolveAndSyncReportError() throws GRBException {
    lp();
    model.optimizeasync();
    model.sync();
    assertEquals(12, model.get(GRB.DoubleAttr.ObjVal), TOL);
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(-1, model.getVar(0), model.getVar(0));
    model.setObjective(q, GRB.MINIMIZE);
    // optimizeasync doesn't throw for the non-convex objective -x^2; sync is the call that reports
    // 10020.
    model.optimizeasync();
    assertEquals(10020, code(model::sync));
  }
}
