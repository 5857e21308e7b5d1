/*
 * Solves a small integer model with several objectives, concurrent settings and scenarios, and
 * checks the points each feature yields. setUp rebuilds the environment and model before every
 * test. Each test then adds objectives, per-pass or concurrent environments, callbacks or scenario
 * data, calls optimize and compares values within TOL.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static com.dortador.gurobi.GRBModelTest.expr;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GRBMultiTest {
  static final double TOL = 1e-6;
  GRBEnv env;
  GRBModel model;
  GRBVar x, y;

  /** max x + y and the like over x + y <= 10, x <= 8, y <= 7, x and y integer. */
  @BeforeEach
  void setUp() throws GRBException {
    env = new GRBEnv();
    env.set(GRB.IntParam.OutputFlag, 0);
    model = new GRBModel(env);
    x = model.addVar(0, 8, 0, 'I', "x");
    y = model.addVar(0, 7, 0, 'I', "y");
    model.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    model.addConstr(expr(null, x, y), GRB.LESS_EQUAL, 10, "cap");
    model.update();
  }

  @Test
  void prioritiesAndTolerances() throws GRBException {
    // Objective 0 (x) has priority 2 and absolute tolerance 1. After x reaches 8, the second pass
    // may lower it to 7 to raise y, and x + y <= 10 then gives x = 7, y = 3.
    model.setObjectiveN(expr(null, x), 0, 2, 1, 1, 0, "first");
    model.setObjectiveN(expr(null, y), 1, 1, 1, 0, 0, "second");
    assertEquals(2, model.get(GRB.IntAttr.NumObj));
    assertEquals(1, model.getObjective(1).size());
    model.set(GRB.IntParam.ObjNumber, 0);
    assertEquals("first", model.get(GRB.StringAttr.ObjNName));
    assertEquals(1, model.get(GRB.DoubleAttr.ObjNAbsTol));
    List<Integer> passes = new ArrayList<>();
    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          // This branch fires once per objective pass, collecting OBJCNT values 1 and 2. Every
          // solution seen keeps x at 7 or more.
          if (where == GRB.CB_MULTIOBJ) {
            passes.add(getIntInfo(GRB.CB_MULTIOBJ_OBJCNT));
            assertTrue(getIntInfo(GRB.CB_MULTIOBJ_SOLCNT) >= 1);
            assertTrue(getSolution(x) >= 7 - TOL);
          }
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.optimize();
    assertEquals(List.of(1, 2), passes);
    assertEquals(7, x.get(GRB.DoubleAttr.X), TOL);
    assertEquals(3, y.get(GRB.DoubleAttr.X), TOL);
    model.set(GRB.IntParam.ObjNumber, 1);
    assertEquals(3, model.get(GRB.DoubleAttr.ObjNVal), TOL);
    model.set(GRB.IntParam.ObjNumber, 2);
    // Only objectives 0 and 1 exist, so ObjNumber 2 makes per-objective attributes fail with
    // 10006.
    assertEquals(10006, code(() -> model.get(GRB.DoubleAttr.ObjNVal)));
    assertEquals(10006, code(() -> model.get(GRB.IntAttr.ObjNPriority)));
  }

  @Test
  void samePriorityIsBlended() throws GRBException {
    // Equal priorities blend the objectives into x + 2y, so y takes its bound 7 and x the
    // remaining 3. ObjVal reports 3, the value of objective 0, not the blended 17.
    model.setObjectiveN(expr(null, x), 0, 1, 1, 0, 0, "x");
    model.setObjectiveN(expr(null, y), 1, 1, 2, 0, 0, "y");
    model.optimize();
    assertEquals(3, x.get(GRB.DoubleAttr.X), TOL);
    assertEquals(7, y.get(GRB.DoubleAttr.X), TOL);
    assertEquals(3, model.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void multiobjectiveEnvironmentAndStoppingAPass() throws GRBException {
    model.setObjectiveN(expr(null, x), 0, 2, 1, 0, 0, "first");
    model.setObjectiveN(expr(null, y), 1, 1, 1, 0, 0, "second");
    GRBEnv second = model.getMultiobjEnv(1);
    // The limit stops the second pass at its first solution, so the start (8, 0) stands. Once this
    // environment is discarded, the second pass raises y to 2 while x holds 8.
    second.set(GRB.IntParam.SolutionLimit, 1);
    model.set(GRB.DoubleAttr.Start, new GRBVar[] {x, y}, new double[] {8, 0});
    model.optimize();
    assertEquals(8, x.get(GRB.DoubleAttr.X), TOL);
    assertEquals(0, y.get(GRB.DoubleAttr.X), TOL);
    model.discardMultiobjEnvs();
    model.optimize();
    assertEquals(2, y.get(GRB.DoubleAttr.X), TOL);

    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          if (where == GRB.CB_MIP) stopOneMultiObj(0);
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
  }

  @Test
  void progressValuesAndAStoppedPassWithNoSolution() throws GRBException {
    model.setObjectiveN(expr(null, x), 0, 2, 1, 0, 0, "first");
    model.setObjectiveN(expr(null, y), 1, 1, 1, 0, 0, "second");
    model.set(GRB.DoubleAttr.Start, new GRBVar[] {x, y}, new double[] {0, 0});
    List<Double> first = new ArrayList<>();
    // mip[0] keeps the last MIP phase seen and mip[1] the largest cut count; the node phase must
    // equal the phase last seen at CB_MIP.
    int[] mip = {-1, 0};
    model.setCallback(new GRBCallback() {
      protected void callback() {
        try {
          if (where == GRB.CB_MIP) {
            mip[0] = getIntInfo(GRB.CB_MIP_PHASE);
            mip[1] = Math.max(mip[1], getIntInfo(GRB.CB_MIP_CUTCNT));
          } else if (where == GRB.CB_MIPNODE) {
            assertEquals(mip[0], getIntInfo(GRB.CB_MIPNODE_PHASE));
            // The cut x + y <= 9 is offered at every MIP node, and the largest cut count reported
            // is 1.
            addCut(expr(null, x, y), GRB.LESS_EQUAL, 9);
          } else if (where == GRB.CB_MULTIOBJ && getIntInfo(GRB.CB_MULTIOBJ_OBJCNT) == 1) {
            // The loop walks each info code from ITRCNT to WORK, skipping STATUS, which yields the
            // eight doubles counted below.
            for (int what = GRB.CB_MULTIOBJ_ITRCNT; what <= GRB.CB_MULTIOBJ_WORK; what++)
              if (what != GRB.CB_MULTIOBJ_STATUS) first.add(getDoubleInfo(what));
            stopOneMultiObj(1);
          }
        } catch (GRBException e) {
          fail(e);
        }
      }
    });
    model.optimize();
    assertEquals(GRB.PHASE_MIP_SEARCH, mip[0]);
    assertEquals(1, mip[1]);
    assertEquals(8, first.size());
    assertEquals(8, first.get(1), TOL);
    assertEquals(0, first.get(3), TOL);
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertTrue(model.get(GRB.IntAttr.SolCount) >= 1);
    assertEquals(8, x.get(GRB.DoubleAttr.X), TOL);
  }

  @Test
  void eachConcurrentEnvironmentStartsAfresh() throws GRBException {
    // This maximizes 5a + 4b subject to 6a + 4b <= 24 and a + 2b <= 6 over integers. a = 4, b = 0
    // gives 20, beating a = 3, b = 1 at 19. The node limits on the concurrent environments don't
    // keep the solve from OPTIMAL.
    GRBModel m = new GRBModel(env);
    GRBVar a = m.addVar(0, GRB.INFINITY, 5, 'I', "a"), b = m.addVar(0, GRB.INFINITY, 4, 'I', "b");
    m.set(GRB.IntAttr.ModelSense, GRB.MAXIMIZE);
    m.addConstr(expr(new double[] {6, 4}, a, b), GRB.LESS_EQUAL, 24, "c1");
    m.addConstr(expr(new double[] {1, 2}, a, b), GRB.LESS_EQUAL, 6, "c2");
    m.getConcurrentEnv(0).set(GRB.DoubleParam.NodeLimit, 2);
    m.getConcurrentEnv(1).set(GRB.DoubleParam.NodeLimit, 5);
    m.optimize();
    assertEquals(GRB.OPTIMAL, m.get(GRB.IntAttr.Status));
    assertEquals(20, m.get(GRB.DoubleAttr.ObjVal), TOL);
  }

  @Test
  void concurrentEnvironments() throws GRBException {
    model.setObjective(expr(null, x, y));
    GRBEnv slow = model.getConcurrentEnv(0), fast = model.getConcurrentEnv(1);
    // The primal environment has a zero time limit, so barrier wins. After the concurrent
    // environments are discarded, a zero limit on the model itself ends the solve with TIME_LIMIT.
    slow.set(GRB.IntParam.Method, GRB.METHOD_PRIMAL);
    slow.set(GRB.DoubleParam.TimeLimit, 0);
    fast.set(GRB.IntParam.Method, GRB.METHOD_BARRIER);
    model.optimize();
    assertEquals(GRB.OPTIMAL, model.get(GRB.IntAttr.Status));
    assertEquals(GRB.METHOD_BARRIER, model.get(GRB.IntAttr.ConcurrentWinMethod));
    model.discardConcurrentEnvs();
    model.set(GRB.DoubleParam.TimeLimit, 0);
    model.optimize();
    assertEquals(GRB.TIME_LIMIT, model.get(GRB.IntAttr.Status));
  }

  @Test
  void scenarios() throws GRBException {
    // The base model maximizes 2x + y: x = 8, y = 2 gives 18. Scenario 0 caps x at 2, so y = 7 and
    // the value is 4 + 7 = 11. Scenario 1 sets y's objective to 5 and the cap to 9, so y = 7, x =
    // 2 gives 4 + 35 = 39.
    model.setObjective(expr(new double[] {2, 1}, x, y));
    model.set(GRB.IntAttr.NumScenarios, 2);
    model.set(GRB.IntParam.ScenarioNumber, 0);
    model.set(GRB.StringAttr.ScenNName, "tight");
    x.set(GRB.DoubleAttr.ScenNUB, 2);
    model.set(GRB.IntParam.ScenarioNumber, 1);
    y.set(GRB.DoubleAttr.ScenNObj, 5);
    model.getConstrByName("cap").set(GRB.DoubleAttr.ScenNRHS, 9);
    model.optimize();
    assertEquals(18, model.get(GRB.DoubleAttr.ObjVal), TOL);
    assertEquals(4 + 35, model.get(GRB.DoubleAttr.ScenNObjVal), TOL);
    assertEquals(7, y.get(GRB.DoubleAttr.ScenNX), TOL);
    model.set(GRB.IntParam.ScenarioNumber, 0);
    assertEquals(11, model.get(GRB.DoubleAttr.ScenNObjVal), TOL);
    assertEquals("tight", model.get(GRB.StringAttr.ScenNName));
    // The single-scenario model follows the current ScenarioNumber 0 and solves to 11.
    // ScenarioNumber 2 lies beyond NumScenarios and gives 10006.
    GRBModel single = model.singleScenarioModel();
    single.optimize();
    assertEquals(11, single.get(GRB.DoubleAttr.ObjVal), TOL);
    model.set(GRB.IntParam.ScenarioNumber, 2);
    assertEquals(10006, code(() -> x.get(GRB.DoubleAttr.ScenNUB)));
    assertEquals(10006, code(model::singleScenarioModel));
  }
}
