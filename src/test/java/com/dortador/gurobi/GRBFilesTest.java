/*
 * Tests how models and solutions travel through files: LP and MPS round trips of a model with
 * every kind of part, solution, start, parameter and JSON files, rejected reads and writes, and a
 * batch from submission to discard. Each test gets a fresh environment with output off, and write
 * and read pick the format from the file extension.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static com.dortador.gurobi.GRBModelTest.expr;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GRBFilesTest {
  @TempDir Path dir;
  GRBEnv env;

  @BeforeEach
  void setUp() throws GRBException {
    env = new GRBEnv();
    env.set(GRB.IntParam.OutputFlag, 0);
  }

  String file(String name) {
    return dir.resolve(name).toString();
  }

  /** Every kind of part that the model files carry. */
  GRBModel everything() throws GRBException {
    GRBModel m = new GRBModel(env);
    GRBVar x = m.addVar(0, 4, -4, 'C', "x"), y = m.addVar(-2, 5, -1, 'I', "y");
    GRBVar b = m.addVar(0, 1, -2, 'B', "b"), s = m.addVar(1, 3, 1, 'S', "s"), f = m.addVar(-GRB.INFINITY, GRB.INFINITY, 0, 'C', "f");
    GRBQuadExpr obj = new GRBQuadExpr(expr(new double[] {-4, -1, -2, 1}, x, y, b, s));
    obj.addTerm(1, x, x);
    obj.addTerm(0.5, x, y);
    obj.addTerm(1, y, y);
    obj.addConstant(7);
    m.setObjective(obj, GRB.MINIMIZE);
    m.addConstr(expr(null, x, y), GRB.LESS_EQUAL, 6, "c1");
    m.addConstr(expr(new double[] {1, -1}, f, y), GRB.EQUAL, 0, "link");
    m.addRange(expr(null, x, b), 1, 3, "range");
    GRBQuadExpr ball = new GRBQuadExpr();
    ball.addTerm(1, x, x);
    ball.addTerm(1, y, y);
    ball.addTerm(1, x);
    m.addQConstr(ball, GRB.LESS_EQUAL, 20, "ball");
    m.addSOS(new GRBVar[] {b, s}, new double[] {1, 2}, GRB.SOS_TYPE1);
    m.update();
    return m;
  }

  @Test
  void lpAndMpsRoundTrips() throws GRBException {
    GRBModel m = everything();
    m.optimize();
    double optimum = m.get(GRB.DoubleAttr.ObjVal);
    // Each format must keep the counts, types, bounds, range and quadratic right-hand side, and
    // re-solve to the same optimum within 1e-5.
    for (String name : new String[] {"m.lp", "m.mps"}) {
      m.write(file(name));
      GRBModel r = new GRBModel(env, file(name));
      for (GRB.IntAttr a : new GRB.IntAttr[] {GRB.IntAttr.NumVars, GRB.IntAttr.NumConstrs, GRB.IntAttr.NumQConstrs,
                                              GRB.IntAttr.NumSOS, GRB.IntAttr.NumIntVars, GRB.IntAttr.NumQNZs})
        assertEquals(m.get(a), r.get(a), name + " " + a);
      GRBVar y = r.getVarByName("y");
      assertEquals('I', y.get(GRB.CharAttr.VType));
      assertEquals(-2, y.get(GRB.DoubleAttr.LB));
      assertEquals('S', r.getVarByName("s").get(GRB.CharAttr.VType));
      assertEquals(-GRB.INFINITY, r.getVarByName("f").get(GRB.DoubleAttr.LB));
      assertNotNull(r.getConstrByName("range"));
      assertEquals(20, r.getQConstrs()[0].get(GRB.DoubleAttr.QCRHS));
      r.optimize();
      assertEquals(optimum, r.get(GRB.DoubleAttr.ObjVal), 1e-5, name);
    }
  }

  @Test
  void solutionStartParameterAndJsonFiles() throws Exception {
    GRBModel m = everything();
    m.optimize();
    m.write(file("m.sol"));
    m.write(file("m.mst"));
    // Threads is set on the model's own environment so that the .prm file carries 3 into r's
    // environment on read.
    m.getEnv().set(GRB.IntParam.Threads, 3);
    m.write(file("m.prm"));
    m.write(file("m.json"));
    assertTrue(Files.readString(dir.resolve("m.sol")).contains("x "));

    GRBModel r = everything();
    // Reading the .mst gives start values, not a solution, so m's X is compared with r's Start.
    r.read(file("m.mst"));
    r.read(file("m.prm"));
    assertEquals(3, r.getEnv().get(GRB.IntParam.Threads));
    assertEquals(m.getVarByName("y").get(GRB.DoubleAttr.X), r.getVarByName("y").get(GRB.DoubleAttr.Start));
    assertEquals(Files.readString(dir.resolve("m.json")), m.getJSONSolution());

    String json = m.getJSONSolution();
    // The patterns expect one space after each colon and these keys in this order; the loop then
    // checks every name and value pair and that each variable appears.
    Matcher info = Pattern.compile("\"Status\": (\\d+), \"ObjVal\": ([-0-9.eE]+), \"SolCount\": (\\d+)").matcher(json);
    assertTrue(info.find(), json);
    assertEquals(GRB.OPTIMAL, Integer.parseInt(info.group(1)));
    assertEquals(m.get(GRB.DoubleAttr.ObjVal), Double.parseDouble(info.group(2)));
    Matcher vars = Pattern.compile("\\{\"VarName\": \"(\\w+)\", \"X\": ([-0-9.eE]+)\\}").matcher(json);
    int n = 0;
    while (vars.find()) {
      assertEquals(m.getVarByName(vars.group(1)).get(GRB.DoubleAttr.X), Double.parseDouble(vars.group(2)));
      n++;
    }
    assertEquals(m.get(GRB.IntAttr.NumVars), n);
  }

  @Test
  void fileErrors() throws Exception {
    GRBModel m = everything();
    assertEquals(10012, code(() -> new GRBModel(env, file("missing.lp"))));
    // The column entry names a row, nowhere, that the ROWS section never declares.
    Files.writeString(dir.resolve("bad.mps"), "ROWS\n X\nCOLUMNS\n    x nowhere 1\n");
    assertEquals(10012, code(() -> new GRBModel(env, file("bad.mps"))));
    assertEquals(10013, code(() -> m.write(file("m.xyz"))));
    assertEquals(10012, code(() -> m.read(file("m.xyz"))));
    // m was never solved in this test, so there is no solution to write.
    assertEquals(10005, code(() -> m.write(file("unsolved.sol"))));
  }

  @Test
  void partsTheFilesCannotHoldAndFilesThatAreNotModels() throws Exception {
    GRBModel m = new GRBModel(env);
    // z is fixed at 1, so the indicator forces x <= 1 against low's x >= 2; the model is
    // infeasible and computeIIS has a conflict to find.
    GRBVar z = m.addVar(1, 1, 0, 'B', "z"), x = m.addVar(0, 10, 0, 'C', "x");
    m.addConstr(expr(null, x), GRB.GREATER_EQUAL, 2, "low");
    m.addGenConstrIndicator(z, 1, expr(null, x), GRB.LESS_EQUAL, 1, "ind");
    for (String name : new String[] {"m.lp", "m.mps"}) {
      // Neither format takes the indicator, and the refused write leaves no file behind.
      assertEquals(GRB.ERROR_NOT_SUPPORTED, code(() -> m.write(file(name))));
      assertFalse(Files.exists(dir.resolve(name)));
    }
    m.computeIIS();
    assertEquals(GRB.ERROR_NOT_SUPPORTED, code(() -> m.write(file("m.ilp"))));
    for (String name : new String[] {"words.mps", "words.lp"}) {
      Files.writeString(dir.resolve(name), "apple banana\ncherry\nplum pear fig\n");
      assertEquals(10012, code(() -> new GRBModel(env, file(name))));
    }
  }

  @Test
  void batchFromSubmissionToDiscard() throws Exception {
    GRBModel m = everything();
    // optimizeBatch returns the batch ID, which GRBBatch reopens; the batch is expected to be
    // COMPLETED with no error.
    String id = m.optimizeBatch();
    GRBBatch batch = new GRBBatch(env, id);
    assertEquals(id, batch.get(GRB.StringAttr.BatchID));
    assertEquals(GRB.BatchStatus.COMPLETED, batch.get(GRB.IntAttr.BatchStatus));
    assertEquals(0, batch.get(GRB.IntAttr.BatchErrorCode));
    assertEquals("", batch.get(GRB.StringAttr.BatchErrorMessage));
    batch.update();
    m.optimize();
    assertEquals(m.getJSONSolution(), batch.getJSONSolution());
    batch.writeJSONSolution(file("batch.json"));
    assertEquals(m.getJSONSolution(), Files.readString(dir.resolve("batch.json")));
    // abort makes the solution unavailable until retry brings the batch back to COMPLETED.
    batch.abort();
    assertEquals(GRB.BatchStatus.ABORTED, batch.get(GRB.IntAttr.BatchStatus));
    assertEquals(10005, code(batch::getJSONSolution));
    batch.retry();
    assertEquals(GRB.BatchStatus.COMPLETED, batch.get(GRB.IntAttr.BatchStatus));
    // After discard the batch can no longer be updated or reopened by ID; after dispose even
    // reading its status fails, with a separate code.
    batch.discard();
    assertEquals(10003, code(batch::update));
    batch.dispose();
    assertEquals(20003, code(() -> batch.get(GRB.IntAttr.BatchStatus)));
    assertEquals(10003, code(() -> new GRBBatch(env, id)));
    assertEquals(10003, code(() -> new GRBBatch(env, "no-such-batch")));
    m.setCallback(new GRBCallback() {
      protected void callback() { }
    });
    // A model with a callback can't be sent as a batch.
    assertEquals(10003, code(m::optimizeBatch));
    m.dispose();
    for (int i = 0; i < 3; i++) {  // the two batches that failed to open give nothing back
      // gc and runFinalization only request collection, so they are repeated before checking that
      // no models remain counted on env.
      System.gc();
      System.runFinalization();
    }
    assertTrue(env.modelCntZero());
  }
}
