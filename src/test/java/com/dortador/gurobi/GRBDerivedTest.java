/*
 * Tests models derived from, or searched within, the base model that ModelCase supplies through
 * the inherited model and env fields. It covers irreducible infeasible subsystems, feasibility
 * relaxations, relaxed and fixed copies, presolved, dual and feasibility models, linearized
 * products and tuning, each compared with values worked out by hand.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static com.dortador.gurobi.GRBModelTest.expr;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GRBDerivedTest extends ModelCase {
  static final double TOL = 1e-6;
  @TempDir Path dir;

  /** x + y >= 5 contradicts x + y <= 3 only with y <= 1: the IIS is the two rows and nothing else. */
  @Test
  void iisOfContradictingRowsAndABound() throws Exception {
    GRBVar x = model.addVar(0, 2, 0, 'C', "x"), y = model.addVar(0, 10, 0, 'C', "y");
    GRBConstr big = model.addConstr(expr(null, x, y), GRB.GREATER_EQUAL, 5, "big");
    GRBConstr loose = model.addConstr(expr(null, y), GRB.LESS_EQUAL, 8, "loose");
    // With x <= 2 and small capping y at 2, x + y reaches at most 4 < 5, so big, small and x's
    // upper bound conflict, while loose (y <= 8) never binds.
    GRBConstr small = model.addConstr(expr(new double[] {1}, y), GRB.LESS_EQUAL, 2, "small");
    int[] calls = new int[1];
    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          if (where == GRB.CB_IIS) {
            calls[0]++;
            assertTrue(getIntInfo(GRB.CB_IIS_CONSTRMIN) <= getIntInfo(GRB.CB_IIS_CONSTRMAX));
          }
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.computeIIS();
    assertTrue(calls[0] > 0);
    assertArrayEquals(new int[] {1, 0, 1}, model.get(GRB.IntAttr.IISConstr, new GRBConstr[] {big, loose, small}));
    assertEquals(1, x.get(GRB.IntAttr.IISUB));
    assertEquals(0, y.get(GRB.IntAttr.IISUB));
    assertEquals(0, x.get(GRB.IntAttr.IISLB));
    assertEquals(1, model.get(GRB.IntAttr.IISMinimal));
    model.write(dir.resolve("m.ilp").toString());
    String ilp = Files.readString(dir.resolve("m.ilp"));
    assertTrue(ilp.contains("big:") && ilp.contains("small:") && !ilp.contains("loose:"));

    // Forcing small out and lowering loose to 2 gives a second conflict, x <= 2 and y <= 2 against
    // x + y >= 5, now reported through big and loose.
    small.set(GRB.IntAttr.IISConstrForce, 0);
    loose.set(GRB.DoubleAttr.RHS, 2);
    model.computeIIS();
    assertArrayEquals(new int[] {1, 1, 0}, model.get(GRB.IntAttr.IISConstr, new GRBConstr[] {big, loose, small}));
    loose.set(GRB.DoubleAttr.RHS, 8);
    // With loose back at 8 and small still forced out, x + y >= 5, y <= 8 and x <= 2 are
    // satisfiable together, so no IIS without small exists.
    assertEquals(10015, code(model::computeIIS));
  }

  @Test
  void feasibilityRelaxation() throws GRBException {
    GRBVar x = model.addVar(0, 10, 1, 'C', "x");
    GRBConstr low = model.addConstr(expr(null, x), GRB.GREATER_EQUAL, 5, "low");
    model.addConstr(expr(null, x), GRB.LESS_EQUAL, 3, "high");
    model.update();
    // Only low may move, at penalty 2 per unit; high holds x at 3, two short of 5, so the least
    // relaxation costs 2 × 2 = 4 and ArtP_low carries the shortfall of 2.
    double relax = model.feasRelax(GRB.FEASRELAX_LINEAR, true, null, null, null,
                                   new GRBConstr[] {low}, new double[] {2});
    assertEquals(4, relax, 1e-5);
    assertEquals(3, model.get(GRB.IntAttr.NumConstrs));
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertEquals(3, x.get(GRB.DoubleAttr.X), 1e-5);
    assertEquals(2, model.getVarByName("ArtP_low").get(GRB.DoubleAttr.X), 1e-5);

    GRBModel q = new GRBModel(env);
    GRBVar y = q.addVar(0, 1, 0, 'C', "y");
    q.addConstr(expr(null, y), GRB.GREATER_EQUAL, 3, "three");
    q.addConstr(expr(null, y), GRB.GREATER_EQUAL, 2, "two");
    q.update();
    // y <= 1 misses the rows by 2 and 1, and squared penalties give 4 + 1 = 5; the quadratic
    // penalty is kept as one quadratic constraint.
    assertEquals(5, q.feasRelax(GRB.FEASRELAX_QUADRATIC, true, false, true), 1e-4);
    assertEquals(1, q.get(GRB.IntAttr.NumQConstrs));
    GRBModel card = new GRBModel(env);
    GRBVar z = card.addVar(0, 1, 0, 'C', "z");
    card.addConstr(expr(null, z), GRB.GREATER_EQUAL, 3, "three");
    card.update();
    card.feasRelax(GRB.FEASRELAX_CARDINALITY, false, true, false);
    card.optimize();
    assertEquals(1, card.get(GRB.DoubleAttr.ObjVal), 1e-6);
    assertEquals(3, z.get(GRB.DoubleAttr.X), 1e-6);
  }

  /** r = max(u, w, -100) >= 5 with u <= 3, w <= 4; then x + y >= 11 with x <= 3, y <= 2 relaxed by count. */
  @Test
  void iisWithAGeneralConstraintAndCardinalityRelaxation() throws GRBException {
    GRBVar u = model.addVar(0, 3, 0, 'C', "u"), w = model.addVar(0, 4, 0, 'C', "w");
    GRBVar r = model.addVar(0, 100, 0, 'C', "r");
    // u <= 3 and w <= 4 hold r = max(u, w, -100) to at most 4, so the IIS is the max, c0 and the
    // upper bounds of u and w, not r's bound of 100.
    GRBGenConstr max = model.addGenConstrMax(r, new GRBVar[] {u, w}, -100, "gmax");
    GRBConstr c0 = model.addConstr(expr(null, r), GRB.GREATER_EQUAL, 5, "c0");
    model.computeIIS();
    assertEquals(1, max.get(GRB.IntAttr.IISGenConstr));
    assertEquals(1, c0.get(GRB.IntAttr.IISConstr));
    assertArrayEquals(new int[] {0, 0, 0}, model.get(GRB.IntAttr.IISLB, new GRBVar[] {u, w, r}));
    assertArrayEquals(new int[] {1, 1, 0}, model.get(GRB.IntAttr.IISUB, new GRBVar[] {u, w, r}));
    assertEquals(1, model.get(GRB.IntAttr.IISMinimal));

    for (double rhs : new double[] {11, 20011}) {
      GRBModel m = new GRBModel(env);
      GRBVar x = m.addVar(0, 3, 1, 'C', "x"), y = m.addVar(0, 2, 2, 'C', "y");
      GRBConstr c = m.addConstr(expr(null, x, y), GRB.GREATER_EQUAL, rhs, "c0");
      // 3 + 2 falls short of 11; relaxing c0 counts as one violation, and the original objective x
      // + 2y is then minimised among least relaxations, reaching 0 at x = y = 0.
      if (rhs == 11) m.feasRelax(GRB.FEASRELAX_CARDINALITY, true, new GRBVar[] {x, y}, new double[] {1, 1},
                                 new double[] {1, 3}, new GRBConstr[] {c}, new double[] {0.5});
      else m.feasRelax(GRB.FEASRELAX_CARDINALITY, false, false, true);
      m.optimize();
      assertEquals(GRB.OPTIMAL, m.get(GRB.IntAttr.Status));
      assertEquals(rhs == 11 ? 0 : 1, m.get(GRB.DoubleAttr.ObjVal), TOL);
      assertTrue(y.get(GRB.DoubleAttr.X) >= -TOL);
    }
  }

  /** max 5a + 4b + 3c + x  s.t.  2a + 3b + c + x <= 5.5, binaries a, b, c and 0 <= x <= 1. */
  GRBVar[] knapsack() throws GRBException {
    GRBVar[] v = model.addVars(new double[4], new double[] {1, 1, 1, 1}, new double[] {5, 4, 3, 1},
                               new char[] {'B', 'B', 'B', 'C'}, new String[] {"a", "b", "c", "x"});
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.update();
    model.addConstr(expr(new double[] {2, 3, 1, 1}, v), GRB.LESS_EQUAL, 5.5, "cap");
    return v;
  }

  @Test
  void relaxFixedAndConvertToFixed() throws GRBException {
    knapsack();
    model.addSOS(new GRBVar[] {model.getVar(0), model.getVar(2)}, new double[] {1, 2}, GRB.SOS_TYPE1);
    assertEquals(10005, code(model::fixedModel));
    GRBModel relaxed = model.relax();
    assertEquals(0, relaxed.get(GRB.IntAttr.NumSOS));
    relaxed.optimize();
    // The relaxed copy drops the SOS and binaries become continuous: c at 3 per unit of capacity,
    // then a at 2.5, then 2.5 of b's 3 units give 3 + 5 + 10/3.
    assertEquals(34.0 / 3, relaxed.get(GRB.DoubleAttr.ObjVal), TOL);
    model.optimize();
    // SOS1 bars a and c together; a = b = 1 leaves 0.5 of capacity for x, giving 9.5, above c = b
    // = x = 1 at 8.
    assertEquals(9.5, model.get(GRB.DoubleAttr.ObjVal), TOL);
    GRBModel fixed = model.fixedModel();
    fixed.optimize();
    assertEquals(9.5, fixed.get(GRB.DoubleAttr.ObjVal), TOL);
    // With the integers fixed, x = 0.5 leaves cap binding, so its dual is x's objective
    // coefficient 1.
    assertEquals(1, fixed.getConstrs()[0].get(GRB.DoubleAttr.Pi), TOL);
    model.convertToFixed();
    assertEquals(0, model.get(GRB.IntAttr.IsMIP));
    model.optimize();
    assertEquals(1, model.getConstrs()[0].get(GRB.DoubleAttr.Pi), TOL);
  }

  @Test
  void presolveDualizeFeasibility() throws GRBException {
    GRBVar x = model.addVar(0, 10, 3, 'C', "x"), y = model.addVar(0, 10, 2, 'C', "y");
    GRBVar f = model.addVar(2, 2, 1, 'C', "fixed");
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.addConstr(expr(null, x, y, f), GRB.LESS_EQUAL, 6, "c1");
    model.addConstr(expr(new double[] {1, 3}, x, y), GRB.LESS_EQUAL, 6, "c2");
    model.addConstr(expr(null, f), GRB.LESS_EQUAL, 4, "onlyFixed");
    model.optimize();
    double optimum = model.get(GRB.DoubleAttr.ObjVal);
    // f is fixed at 2, so c1 leaves x + y <= 4 and x's larger coefficient takes it all: 3·4 + 2 =
    // 14, with x + 3y = 4 <= 6.
    assertEquals(14, optimum, TOL);
    GRBModel pre = model.presolve();
    assertEquals(2, pre.get(GRB.IntAttr.NumVars));
    assertEquals(2, pre.get(GRB.IntAttr.NumConstrs));
    pre.optimize();
    assertEquals(optimum, pre.get(GRB.DoubleAttr.ObjVal), TOL);
    GRBModel dual = model.dualize();
    dual.optimize();
    assertEquals(optimum, dual.get(GRB.DoubleAttr.ObjVal), TOL);
    GRBModel feas = model.feasibility();
    assertEquals(0, feas.get(GRB.DoubleAttr.MaxObjCoeff));
    feas.optimize();
    assertEquals(0, feas.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void linearizeProducts() throws GRBException {
    GRBVar b = model.addVar(0, 1, 0, 'B', "b"), n = model.addVar(0, 3, 0, 'I', "n");
    GRBVar x = model.addVar(0, 4, 0, 'C', "x");
    GRBQuadExpr obj = new GRBQuadExpr();
    obj.addTerm(1, b, x);
    obj.addTerm(1, n, x);
    obj.addTerm(-1, x);
    model.setObjective(obj, GRB.MAXIMIZE);
    model.addConstr(expr(null, n, x), GRB.LESS_EQUAL, 5, "c");
    GRBModel lin = model.linearize();
    assertEquals(0, lin.get(GRB.IntAttr.NumQNZs));
    lin.optimize();
    // The objective is x(b + n - 1); with b = 1 and n + x <= 5 the best is n = 3, x = 2 or n = 2,
    // x = 3, both 6.
    assertEquals(6, lin.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void tuning() throws GRBException {
    knapsack();
    model.set(GRB.IntParam.Threads, 2);
    assertEquals(10006, code(() -> model.getTuneResult(0)));
    model.tune();
    assertEquals(1, model.get(GRB.IntAttr.TuneResultCount));
    model.set(GRB.IntParam.Threads, 1);
    // Loading result 0 restores the tuned parameter set, which holds the Threads 2 in force during
    // tune rather than the later 1.
    model.getTuneResult(0);
    assertEquals(2, model.getEnv().get(GRB.IntParam.Threads));
    assertEquals(10006, code(() -> model.getTuneResult(1)));
  }
}
