/*
 * Tests general constraints and nonlinear parts of a model: max, min, abs, and, or, norms,
 * indicators, piecewise-linear and function constraints, nonlinear expression trees,
 * piecewise-linear objectives, non-convex quadratics, and the input rules these families check.
 * The helpers work on the inherited model field: var adds a continuous variable, fix adds an
 * equality row named fix_<name> that a test later finds by name to move its right-hand side and
 * re-solve, and solve requires OPTIMAL before returning one value.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static com.dortador.gurobi.GRBModelTest.expr;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.DoubleUnaryOperator;
import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class GRBGeneralTest extends ModelCase {
  /**
   * TOL is for exact answers; PIECE, looser, is for values the solver reaches through a function
   * constraint or nonlinear objective.
   */
  static final double TOL = 1e-6, PIECE = 3e-3;

  GRBVar var(double lb, double ub, String name) throws GRBException {
    return model.addVar(lb, ub, 0, 'C', name);
  }

  void fix(GRBVar v, double value) throws GRBException {
    model.addConstr(expr(null, v), GRB.EQUAL, value, "fix_" + v.get(GRB.StringAttr.VarName));
  }

  double solve(GRBVar v) throws GRBException {
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    return v.get(GRB.DoubleAttr.X);
  }

  @Test
  void maxAndMinWithTheirConstant() throws GRBException {
    GRBVar x1 = var(0, 10, "x1"), x2 = var(0, 10, "x2"), y = var(-20, 20, "y"), z = var(-20, 20, "z");
    // The constant acts as a third operand: with x1 = 1, x2 = 2, max(1, 2, 3) = 3 and min(1, 2, 3)
    // = 1; moving x2 to 7 lifts the max to 7.
    model.addGenConstrMax(y, new GRBVar[] {x1, x2}, 3, "max");
    model.addGenConstrMin(z, new GRBVar[] {x1, x2}, 3, "min");
    fix(x1, 1);
    fix(x2, 2);
    assertEquals(3, solve(y), TOL);
    assertEquals(1, z.get(GRB.DoubleAttr.X), TOL);
    model.getConstrByName("fix_x2").set(GRB.DoubleAttr.RHS, 7);
    assertEquals(7, solve(y), TOL);
  }

  @Test
  void absoluteValue() throws GRBException {
    GRBVar x = var(-5, 5, "x"), y = var(0, 10, "y");
    // x = -3 gives y = 3 even when y is maximised; the free pair then reaches 3 at u = -3 when v
    // is minimised.
    model.addGenConstrAbs(y, x, "abs");
    fix(x, -3);
    model.setObjective(expr(null, y), GRB.MAXIMIZE);
    assertEquals(3, solve(y), TOL);
    GRBVar u = var(-GRB.INFINITY, GRB.INFINITY, "u"), v = var(-GRB.INFINITY, GRB.INFINITY, "v");
    model.addGenConstrAbs(v, u, "free");
    model.addConstr(expr(null, u), GRB.LESS_EQUAL, -3, "u");
    model.setObjective(expr(null, v), GRB.MINIMIZE);
    assertEquals(3, solve(v), TOL);
  }

  @Test
  void andOrOverBinaries() throws GRBException {
    GRBVar a = model.addVar(0, 1, 0, 'B', "a"), b = model.addVar(0, 1, 0, 'B', "b");
    GRBVar and = model.addVar(0, 1, 1, 'B', "and"), or = model.addVar(0, 1, -1, 'B', "or");
    model.addGenConstrAnd(and, new GRBVar[] {a, b}, "and");
    model.addGenConstrOr(or, new GRBVar[] {a, b}, "or");
    fix(a, 1);
    fix(b, 0);
    assertEquals(0, solve(and), TOL);
    assertEquals(1, or.get(GRB.DoubleAttr.X), TOL);
    model.getConstrByName("fix_b").set(GRB.DoubleAttr.RHS, 1);
    model.setObjective(expr(new double[] {-1, 1}, and, or));
    assertEquals(1, solve(and), TOL);
  }

  @Test
  void norms() throws GRBException {
    GRBVar x1 = var(-5, 5, "x1"), x2 = var(-5, 5, "x2");
    fix(x1, 3);
    fix(x2, -4);
    // For x = (3, -4): which 0 counts nonzeros, 2; 1 sums magnitudes, 7; 2 gives 5; infinity takes
    // the largest magnitude, 4. The 2-norm case gets a wider tolerance of 0.05.
    double[] which = {0, 1, 2, GRB.INFINITY}, expected = {2, 7, 5, 4};
    GRBVar[] y = new GRBVar[4];
    for (int k = 0; k < 4; k++) {
      y[k] = var(0, 20, "n" + k);
      model.addGenConstrNorm(y[k], new GRBVar[] {x1, x2}, which[k], "norm" + k);
    }
    model.setObjective(expr(null, y));
    solve(y[0]);
    for (int k = 0; k < 4; k++) assertEquals(expected[k], y[k].get(GRB.DoubleAttr.X), k == 2 ? 0.05 : TOL, "which " + which[k]);
    // Reassigning model makes var and the other helpers build on the new, empty model.
    model = new GRBModel(env);
    GRBVar u = var(-GRB.INFINITY, GRB.INFINITY, "u"), w = var(-GRB.INFINITY, GRB.INFINITY, "w");
    model.addConstr(expr(null, u, w), GRB.GREATER_EQUAL, 4, "free");
    // Minimising each norm over u + w >= 4: one nonzero, as at (4, 0), gives 1, the 1-norm 4, the
    // infinity norm 2 at u = w = 2; slot 2 is unused because the 2-norm is skipped.
    double[] free = {1, 4, 0, 2};
    for (int k : new int[] {0, 1, 3}) {
      GRBVar f = var(-GRB.INFINITY, GRB.INFINITY, "f" + k);
      model.addGenConstrNorm(f, new GRBVar[] {u, w}, which[k], "free" + k);
      model.setObjective(expr(null, f));
      assertEquals(free[k], solve(f), TOL, "free, which " + which[k]);
    }
  }

  @Test
  void indicatorsSwitchTheirRows() throws GRBException {
    GRBVar z = model.addVar(0, 1, 0, 'B', "z"), x = var(0, 10, "x"), w = var(0, 10, "w");
    model.addGenConstrIndicator(z, 1, expr(null, x), GRB.LESS_EQUAL, 2, "on");
    model.addGenConstrIndicator(z, 0, expr(null, w), GRB.GREATER_EQUAL, 5, "off");
    model.addGenConstrIndicator(z, 0, expr(null, x, w), GRB.EQUAL, 9, "sum");
    // Minimising w - x: with z = 1 only x <= 2 binds, so x = 2, w = 0; with z = 0, w >= 5 and x +
    // w = 9 give 2w - 9, least at w = 5, x = 4.
    model.setObjective(expr(new double[] {1, -1}, w, x));
    fix(z, 1);
    assertEquals(2, solve(x), TOL);
    assertEquals(0, w.get(GRB.DoubleAttr.X), TOL);
    model.getConstrByName("fix_z").set(GRB.DoubleAttr.RHS, 0);
    assertEquals(4, solve(x), TOL);
    assertEquals(5, w.get(GRB.DoubleAttr.X), TOL);
  }

  @Test
  void piecewiseLinearConstraint() throws GRBException {
    GRBVar x = var(0, 3, "x"), y = var(-10, 10, "y");
    GRBGenConstr pwl = model.addGenConstrPWL(x, y, new double[] {0, 1, 3}, new double[] {0, 2, 3}, "pwl");
    fix(x, 2);
    // x = 2 lies halfway between points (1, 2) and (3, 3), so y = 2 + 0.5 = 2.5.
    assertEquals(2.5, solve(y), TOL);
    double[] xs = {-1};  // too short, and refused before any point is written
    assertEquals(10003, code(() -> model.getGenConstrPWL(pwl, null, null, null, xs, null)));
    assertEquals(-1, xs[0]);
  }

  @Test
  void functionConstraintsShareOnePath() throws GRBException {
    Object[][] cases = {
      {1.5, (DoubleUnaryOperator) t -> t * t + 2 * t + 1}, {0.7, (DoubleUnaryOperator) Math::exp},
      {2.5, (DoubleUnaryOperator) t -> Math.pow(2, t)}, {2.2, (DoubleUnaryOperator) Math::log},
      {30.0, (DoubleUnaryOperator) Math::log10}, {2.6, (DoubleUnaryOperator) t -> Math.pow(t, 1.5)},
      {0.5, (DoubleUnaryOperator) Math::sin}, {0.5, (DoubleUnaryOperator) Math::cos},
      {0.5, (DoubleUnaryOperator) Math::tan}, {0.3, (DoubleUnaryOperator) t -> 1 / (1 + Math.exp(-t))}};
    GRBVar[] x = new GRBVar[cases.length], y = new GRBVar[cases.length];
    for (int k = 0; k < cases.length; k++) {
      double at = (Double) cases[k][0];
      // Only the log10 case, at 30, needs the wider [10, 50] domain; the rest fit in [0.1, 3],
      // which keeps log positive.
      x[k] = var(at > 10 ? 10 : 0.1, at > 10 ? 50 : 3, "x" + k);
      y[k] = var(-100, 100, "y" + k);
      fix(x[k], at);
    }
    model.addGenConstrPoly(x[0], y[0], new double[] {1, 2, 1}, "poly", "");
    model.addGenConstrExp(x[1], y[1], "exp", "");
    model.addGenConstrExpA(x[2], y[2], 2, "expa", "");
    model.addGenConstrLog(x[3], y[3], "log", "");
    model.addGenConstrLogA(x[4], y[4], 10, "loga", "");
    model.addGenConstrPow(x[5], y[5], 1.5, "pow", "");
    model.addGenConstrSin(x[6], y[6], "sin", "");
    model.addGenConstrCos(x[7], y[7], "cos", "");
    model.addGenConstrTan(x[8], y[8], "tan", "");
    GRBGenConstr logistic = model.addGenConstrLogistic(x[9], y[9], "logistic", "");
    // The update comes before the attribute is set on the logistic constraint; only that one gets
    // 500 pieces, yet all ten must match within PIECE.
    model.update();
    logistic.set(GRB.IntAttr.FuncPieces, 500);
    model.optimize();
    for (int k = 0; k < cases.length; k++) {
      double at = (Double) cases[k][0];
      assertEquals(((DoubleUnaryOperator) cases[k][1]).applyAsDouble(at), y[k].get(GRB.DoubleAttr.X), PIECE, "case " + k);
    }
  }

  @Test
  void exponentialMinimisedAgainstABound() throws GRBException {
    GRBVar x = var(-2, 3, "x"), y = model.addVar(-100, 100, 1, 'C', "y");
    model.addGenConstrExp(x, y, "exp", "");
    model.addConstr(expr(null, x), GRB.GREATER_EQUAL, 1, "bound");
    // y has objective 1 and equals e^x with x >= 1, so its least value is e; lowering
    // FuncPieceError to 1e-5 tightens the match to 3e-5.
    assertEquals(Math.E, solve(y), PIECE);
    model.set(GRB.DoubleParam.FuncPieceError, 1e-5);
    assertEquals(Math.E, solve(y), 3e-5);
  }

  @Test
  void nonlinearConstraintsAndObjective() throws GRBException {
    GRBVar x = var(1, 4, "x"), y = var(1, 4, "y"), z = var(-100, 100, "z");
    // The three arrays form a tree in prefix order: opcodes, data (a variable index or constant),
    // and each node's parent, -1 for the root. Here MULTIPLY has variables 0 and 1 as children, so
    // xy = 4, and x + y is least at x = y = 2, giving 4.
    model.addNLConstr(new int[] {GRB.OPCODE_MULTIPLY, GRB.OPCODE_VARIABLE, GRB.OPCODE_VARIABLE},
                      new double[] {0, 0, 1}, new int[] {-1, 0, 0}, GRB.EQUAL, 4, "xy");
    model.setObjective(expr(null, x, y));
    model.optimize();
    assertEquals(4, model.get(GRB.DoubleAttr.ObjVal), 0.02);
    assertEquals(4, x.get(GRB.DoubleAttr.X) * y.get(GRB.DoubleAttr.X), 0.02);

    // DIVIDE(variable 0, PLUS(constant 1, variable 1)): nodes 1 and 2 hang from the root and nodes
    // 3 and 4 from node 2, giving z = x / (1 + y).
    model.addGenConstrNL(z, new int[] {GRB.OPCODE_DIVIDE, GRB.OPCODE_VARIABLE, GRB.OPCODE_PLUS,
                                       GRB.OPCODE_CONSTANT, GRB.OPCODE_VARIABLE},
                         new double[] {0, 0, 0, 1, 1}, new int[] {-1, 0, 0, 2, 2}, "ratio");
    model.optimize();
    assertEquals(x.get(GRB.DoubleAttr.X) / (1 + y.get(GRB.DoubleAttr.X)), z.get(GRB.DoubleAttr.X), 0.02);

    // The linear objective is cleared so only exp(x) is minimised; x's bounds [1, 4] with xy = 4
    // allow x = 1, giving e.
    model.setObjective(new GRBLinExpr());
    model.setNLObj(new int[] {GRB.OPCODE_EXP, GRB.OPCODE_VARIABLE}, new double[] {0, 0}, new int[] {-1, 0});
    model.optimize();
    assertEquals(Math.E, model.get(GRB.DoubleAttr.ObjVal), PIECE);
  }

  @Test
  void nonlinearSlackObjectiveOptionsAndErrorCodes() throws GRBException {
    GRBVar x1 = var(-3, 3, "x1"), x2 = var(-3, 3, "x2"), w = model.addVar(1, 1, 2, 'C', "w");
    GRBNLConstr nl = model.addNLConstr(new int[] {GRB.OPCODE_PLUS, GRB.OPCODE_SQUARE, GRB.OPCODE_VARIABLE,
                                                  GRB.OPCODE_SQUARE, GRB.OPCODE_VARIABLE},
                                       new double[] {0, 0, 0, 0, 1}, new int[] {-1, 0, 1, 0, 3}, GRB.LESS_EQUAL, 8, "ball");
    model.setObjective(expr(new double[] {1, 1, 2}, x1, x2, w), GRB.MAXIMIZE);
    model.optimize();
    double x = x1.get(GRB.DoubleAttr.X), y = x2.get(GRB.DoubleAttr.X);
    assertEquals(8 - x * x - y * y, nl.get(GRB.DoubleAttr.NLCSlack), TOL);
    // The nonlinear objective -x1 is added to the linear x1 + x2 + 2w, which keeps w's coefficient
    // 2, so the total is x2 + 2 with w = 1.
    model.setNLObj(new int[] {GRB.OPCODE_MULTIPLY, GRB.OPCODE_CONSTANT, GRB.OPCODE_VARIABLE},
                   new double[] {0, -1, 0}, new int[] {-1, 0, 0});
    model.optimize();
    assertEquals(2, w.get(GRB.DoubleAttr.Obj));
    assertEquals(x2.get(GRB.DoubleAttr.X) + 2, model.get(GRB.DoubleAttr.ObjVal), PIECE);

    GRBVar t = var(0, 1, "t"), y1 = var(-10, 10, "y1"), y2 = var(-10, 10, "y2");
    fix(t, 0.3);
    // FuncPieces given in the options string or set as an attribute after update gives y1 = y2,
    // and two pieces are coarse enough to miss exp(0.3) by more than 0.01.
    GRBGenConstr exp = model.addGenConstrExp(t, y1, "exp1", "FuncPieces=2");
    GRBGenConstr set = model.addGenConstrExp(t, y2, "exp2", "");
    model.update();
    set.set(GRB.IntAttr.FuncPieces, 2);
    model.optimize();
    assertEquals(y2.get(GRB.DoubleAttr.X), y1.get(GRB.DoubleAttr.X), TOL);
    assertTrue(Math.abs(y1.get(GRB.DoubleAttr.X) - Math.exp(0.3)) > 0.01);
    // An unknown option name, reading an exp constraint as sin or max, and a variable index 99
    // that no variable has are each refused.
    assertEquals(10003, code(() -> model.addGenConstrExp(t, y1, "bad", "Pieces=2")));
    assertEquals(10003, code(() -> model.getGenConstrSin(exp, new GRBVar[1], new GRBVar[1])));
    assertEquals(10003, code(() -> model.getGenConstrMax(exp, new GRBVar[1], null, new int[1], null)));
    assertEquals(10006, code(() -> model.addNLConstr(new int[] {GRB.OPCODE_VARIABLE}, new double[] {99},
                                                     new int[] {-1}, GRB.LESS_EQUAL, 1, "bad")));
  }

  @Test
  void piecewiseLinearObjectives() throws GRBException {
    GRBVar x = var(0, 4, "x");
    // The V through (0, 2), (2, 0), (4, 2) is least at x = 2, value 0; maximising with x >= 1
    // rules out x = 0 and gives x = 4, value 2.
    model.setPWLObj(x, new double[] {0, 2, 4}, new double[] {2, 0, 2});
    assertEquals(2, solve(x), TOL);
    assertEquals(0, model.get(GRB.DoubleAttr.ObjVal), TOL);
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.addConstr(expr(null, x), GRB.GREATER_EQUAL, 1, "low");
    assertEquals(4, solve(x), TOL);
    assertEquals(2, model.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void maximisedPiecewiseLinearObjectiveNeitherConvexNorConcave() throws GRBException {
    GRBVar u = var(0, 3, "u"), v = var(0, 6, "v");
    // The maxima sit at u = 3 (value 4) and v = 4 (value 5), total 9; capping u at 2.5 gives 1 +
    // 0.5·3 = 2.5 on the last segment, total 7.5, still above u = 1's 2.
    model.setPWLObj(u, new double[] {0, 1, 2, 3}, new double[] {0, 2, 1, 4});
    model.setPWLObj(v, new double[] {0, 2, 4, 6}, new double[] {0, 4, 5, 3});
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    assertEquals(3, solve(u), TOL);
    assertEquals(9, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertEquals(4, v.get(GRB.DoubleAttr.X), TOL);
    u.set(GRB.DoubleAttr.UB, 2.5);
    assertEquals(2.5, solve(u), TOL);
    assertEquals(7.5, model.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void nonConvexQuadraticWithNonConvexTwo() throws GRBException {
    GRBVar x = var(0, 4, "x"), y = var(0, 4, "y");
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(1, x, y);
    model.setObjective(q, GRB.MAXIMIZE);
    model.addConstr(expr(null, x, y), GRB.LESS_EQUAL, 4, "sum");
    // xy is not concave, so the solve is refused until NonConvex is 2; then x = y = 2 gives 4.
    // With q reused as xy >= 3, x + y is least at x = y = √3, giving 2√3.
    assertEquals(10020, code(model::optimize));
    model.set(GRB.IntParam.NonConvex, 2);
    model.optimize();
    assertEquals(4, model.get(GRB.DoubleAttr.ObjVal), 0.02);
    model.setObjective(expr(null, x, y), GRB.MINIMIZE);
    model.addQConstr(q, GRB.GREATER_EQUAL, 3, "hyperbola");
    model.optimize();
    assertEquals(2 * Math.sqrt(3), model.get(GRB.DoubleAttr.ObjVal), 0.02);
  }

  @Test
  void rulesTheFamiliesRestOn() throws GRBException {
    GRBVar free = var(-GRB.INFINITY, GRB.INFINITY, "free"), y = var(-10, 10, "y");
    model.addGenConstrExp(free, y, "exp", "");
    // The exp constraint on a free x is accepted when added but refused at optimize.
    assertEquals(10003, code(model::optimize));
    // Norm type 3 is none of the 0, 1, 2 and infinity used above, opcode 42 is refused, and the
    // PWL x points 1, 0 decrease.
    assertEquals(10003, code(() -> model.addGenConstrNorm(y, new GRBVar[] {free}, 3, "bad")));
    assertEquals(10003, code(() -> model.addNLConstr(new int[] {42}, new double[] {0}, new int[] {-1},
                                                     GRB.EQUAL, 0, "bad")));
    assertEquals(10003, code(() -> model.addGenConstrPWL(y, free, new double[] {1, 0}, new double[] {0, 0}, "bad")));
    GRBModel other = new GRBModel(env);
    GRBVar a = other.addVar(0, 2, 0, 'C', "a"), b = other.addVar(0, 2, 0, 'C', "b");
    // Point (1, 1) given twice is accepted when added and refused only at optimize.
    other.addGenConstrPWL(a, b, new double[] {0, 1, 1, 2}, new double[] {0, 1, 1, 2}, "repeated");
    assertEquals(10003, code(other::optimize));
  }
}
