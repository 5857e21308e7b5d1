/*
 * Builds models through the modelling calls and checks what they store and report. It covers
 * counts and coefficients after update, queued removals and index shifts, pending items under
 * UpdateMode 0, and attribute access in scalar, slice and nested-array forms. It also covers
 * quadratic, SOS, general, nonlinear, multi-objective and piecewise parts, model copies, and the
 * refusal of ragged input and of a disposed model.
 */
package com.dortador.gurobi;

import static com.dortador.gurobi.GRBEnvTest.code;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GRBModelTest extends ModelCase {

  /**
   * A null coefficient array gives each variable coefficient 1, as the coefficients read back in
   * these tests show.
   */
  static GRBLinExpr expr(double[] c, GRBVar... v) throws GRBException {
    GRBLinExpr e = new GRBLinExpr();
    e.addTerms(c, v);
    return e;
  }

  @Test
  void buildLinearModel() throws GRBException {
    GRBVar x = model.addVar(0, 10, 1, GRB.CONTINUOUS, "x");
    // The upper bounds are null, so both variables get GRB.INFINITY, as asserted below. A name
    // array shorter than the variable count is accepted.
    GRBVar[] ys = model.addVars(new double[] {0, 1}, null, new double[] {2, 3}, new char[] {'I', 'C'},
                                new String[] {"y0"});
    GRBConstr c1 = model.addConstr(expr(new double[] {1, 2}, x, ys[0]), GRB.LESS_EQUAL, 8, "c1");
    GRBConstr[] cs = model.addConstrs(new GRBLinExpr[] {expr(null, x), expr(null, ys[1])},
                                      new char[] {'>', '='}, new double[] {1, 2}, null);
    // addRange adds an extra range variable with coefficient -1 in the row. That is why the model
    // ends with six variables and this row with three terms; the range variable's upper bound is 5
    // - 1 = 4.
    GRBConstr r = model.addRange(expr(null, x, ys[1]), 1, 5, "range");
    GRBColumn col = new GRBColumn();
    col.addTerm(4, c1);
    GRBVar z = model.addVar(0, 1, 0, GRB.BINARY, col, "z");
    GRBVar w = model.addVar(0, 1, 0, GRB.CONTINUOUS, new GRBConstr[] {cs[0]}, new double[] {-1}, "w");
    model.addConstr(x, GRB.GREATER_EQUAL, z, "xz");
    model.update();

    // The six variables are x, ys[0], ys[1], z, w and the range variable. The five constraints are
    // c1, cs[0], cs[1], range and xz. z is the only binary, and the integer ys[0] together with
    // binary z makes IsMIP 1.
    assertEquals(6, model.get(GRB.IntAttr.NumVars));
    assertEquals(5, model.get(GRB.IntAttr.NumConstrs));
    assertEquals(1, model.get(GRB.IntAttr.NumBinVars));
    assertEquals(1, model.get(GRB.IntAttr.IsMIP));
    assertEquals(4, model.getCoeff(c1, z));
    assertEquals(-1, model.getCoeff(cs[0], w));
    assertEquals("y0", ys[0].get(GRB.StringAttr.VarName));
    assertSame(ys[0], model.getVarByName("y0"));
    assertNull(model.getVarByName("nobody"));
    assertSame(r, model.getConstrByName("range"));
    GRBLinExpr row = model.getRow(r);
    assertEquals(3, row.size());
    assertEquals(-1, row.getCoeff(2));
    assertEquals(4, model.getVars()[5].get(GRB.DoubleAttr.UB));
    // x appears in c1, cs[0], range and xz, which gives four column entries.
    assertEquals(4, model.getCol(x).size());
    assertEquals(GRB.INFINITY, ys[0].get(GRB.DoubleAttr.UB));

    // x is listed twice with coefficient 1 and reads back as one term of 2, so duplicate terms are
    // merged when stored.
    GRBLinExpr obj = expr(new double[] {1, 1}, x, x);
    obj.addConstant(3);
    model.setObjective(obj, GRB.MAXIMIZE);
    GRBLinExpr back = (GRBLinExpr) model.getObjective();
    assertEquals(3, back.getConstant());
    assertEquals(2, back.getCoeff(0));
    assertEquals(-1, model.get(GRB.IntAttr.ModelSense));
  }

  @Test
  void changeAndRemoveAtUpdate() throws GRBException {
    GRBVar[] v = model.addVars(3, GRB.CONTINUOUS);
    GRBConstr[] c = model.addConstrs(new GRBLinExpr[] {expr(null, v), expr(null, v[2])},
                                     new char[] {'<', '<'}, new double[] {1, 2}, new String[] {"a", "b"});
    model.update();
    // The changes and removals below are queued. NumVars stays 3 until update, and the 7 set on
    // v[0] in c[1] disappears along with v[0].
    model.chgCoeff(c[0], v[1], 5);
    model.chgCoeffs(new GRBConstr[] {c[1]}, new GRBVar[] {v[0]}, new double[] {7});
    model.remove(v[0]);
    model.remove(c[0]);
    assertEquals(3, model.get(GRB.IntAttr.NumVars));
    model.update();
    assertEquals(2, model.get(GRB.IntAttr.NumVars));
    assertEquals(1, model.get(GRB.IntAttr.NumConstrs));
    // After update the survivors shift down to index 0. Reading an attribute of the removed
    // variable fails with 20001, and lookup by name still finds c[1].
    assertEquals(0, v[1].index());
    assertEquals(0, c[1].index());
    assertEquals(1, model.getCoeff(c[1], v[2]));
    assertEquals(1, model.getRow(c[1]).size());
    assertEquals(20001, code(() -> v[0].get(GRB.DoubleAttr.LB)));
    assertSame(c[1], model.getConstrByName("b"));
  }

  @Test
  void updateModeZeroKeepsNewItemsPending() throws GRBException {
    // With UpdateMode 0, a variable added since the last update can't be used in a constraint or
    // removed. A new constraint keeps index -1 until the next update.
    model.set(GRB.IntParam.UpdateMode, 0);
    GRBVar x = model.addVar(0, 1, 0, GRB.CONTINUOUS, "x");
    assertEquals(20001, code(() -> model.addConstr(expr(null, x), GRB.LESS_EQUAL, 1, "c")));
    assertEquals(20001, code(() -> model.remove(x)));
    model.update();
    GRBConstr c = model.addConstr(expr(null, x), GRB.LESS_EQUAL, 1, "c");
    assertEquals(-1, c.index());
    model.update();
    assertEquals(0, c.index());
  }

  @Test
  void failedRangesAndObjectiveReadsLeaveNoTrace() throws GRBException {
    model.set(GRB.IntParam.UpdateMode, 0);
    GRBVar pending = model.addVar(0, 1, 0, GRB.CONTINUOUS, "pending");
    // Both range calls fail on the pending variable without adding a range variable, so after
    // update only pending is counted.
    assertEquals(20001, code(() -> model.addRange(expr(null, pending), 0, 1, "r")));
    assertEquals(20001, code(() -> model.addRanges(new GRBLinExpr[] {expr(null, pending)}, new double[] {0},
                                                   new double[] {1}, null)));
    model.update();
    assertEquals(1, model.get(GRB.IntAttr.NumVars));
    assertEquals(1, model.getVars().length);
    // Asking for an objective index that doesn't exist gives 10006 and leaves the ObjNumber
    // parameter at 0.
    assertEquals(10006, code(() -> model.getObjective(3)));
    assertEquals(0, model.getEnv().get(GRB.IntParam.ObjNumber));
  }

  @Test
  void attributesInEveryForm() throws GRBException {
    GRBVar[][] v = new GRBVar[2][2];
    // v[i][j] gets upper bound i + j, so the bounds are 0, 1, 1 and 2 in creation order, which is
    // also the order getVars returns.
    for (int i = 0; i < 2; i++)
      for (int j = 0; j < 2; j++) v[i][j] = model.addVar(0, i + j, 0, 'C', "v" + i + j);
    model.update();
    GRBVar[] all = model.getVars();
    model.set(GRB.DoubleAttr.Obj, all, new double[] {1, 2, 3, 4});
    assertArrayEquals(new double[] {2, 3}, model.get(GRB.DoubleAttr.Obj, all, 1, 2));
    assertArrayEquals(new double[][] {{0, 1}, {1, 2}}, model.get(GRB.DoubleAttr.UB, v));
    model.set(GRB.CharAttr.VType, v, new char[][] {{'I', 'C'}, {'C', 'B'}});
    assertEquals('B', v[1][1].get(GRB.CharAttr.VType));
    v[0][0].set(GRB.StringAttr.VarName, "first");
    assertEquals("first", model.get(GRB.StringAttr.VarName, all)[0]);
    model.set(GRB.StringAttr.ModelName, "m");
    assertEquals("m", model.get(GRB.StringAttr.ModelName));
    model.update();
    // The objective range and the integer count need the update. NumIntVars is 2 because it counts
    // both the 'I' and the 'B' set above.
    assertEquals(4, model.get(GRB.DoubleAttr.MaxObjCoeff));
    assertEquals(1, model.get(GRB.DoubleAttr.MinObjCoeff));
    assertEquals(2, model.get(GRB.IntAttr.NumIntVars));

    // Asking a variable for a constraint attribute, asking the model for a variable attribute, or
    // setting an invalid VType each give 10003. BatchStatus gives 10004, and solution values
    // before any solve give 10005.
    assertEquals(10003, code(() -> v[0][0].get(GRB.DoubleAttr.RHS)));
    assertEquals(10003, code(() -> model.get(GRB.DoubleAttr.LB)));
    assertEquals(10004, code(() -> model.get(GRB.IntAttr.BatchStatus)));
    assertEquals(10005, code(() -> v[0][0].get(GRB.DoubleAttr.X)));
    assertEquals(10005, code(() -> model.get(GRB.DoubleAttr.ObjVal)));
    assertEquals(10003, code(() -> v[0][0].set(GRB.CharAttr.VType, 'Q')));
  }

  @Test
  void otherPartsAreStoredAndGivenBack() throws GRBException {
    GRBVar x = model.addVar(0, 4, 0, 'C', "x"), y = model.addVar(0, 4, 0, 'C', "y");
    GRBVar z = model.addVar(0, 4, 0, 'C', "z");
    // xy and yx, with coefficients 1 and 2, read back as one quadratic term of 3, while z stays in
    // the linear part.
    GRBQuadExpr q = new GRBQuadExpr();
    q.addTerm(1, x, y);
    q.addTerm(2, y, x);
    q.addTerm(1, z);
    model.setObjective(q);
    GRBQConstr qc = model.addQConstr(q, GRB.LESS_EQUAL, 9, "qc");
    GRBSOS sos = model.addSOS(new GRBVar[] {x, y}, new double[] {1, 2}, GRB.SOS_TYPE1);
    GRBGenConstr max = model.addGenConstrMax(z, new GRBVar[] {x, y}, 1.5, "max");
    // Node 0 is the sine and the root, with parent -1. Node 1 is its child, the variable with data
    // 1, which is y.
    GRBNLConstr nl = model.addNLConstr(new int[] {GRB.OPCODE_SIN, GRB.OPCODE_VARIABLE}, new double[] {0, 1},
                                       new int[] {-1, 0}, GRB.LESS_EQUAL, 0.5, "nl");
    // This sets index 1 with priority 2, weight 1 and zero tolerances; together with the objective
    // set above, NumObj becomes 2.
    model.setObjectiveN(expr(null, y), 1, 2, 1, 0, 0, "second");
    model.setPWLObj(x, new double[] {0, 1, 2}, new double[] {0, 1, 4});
    model.update();

    GRBQuadExpr obj = (GRBQuadExpr) model.getObjective();
    assertEquals(1, obj.size());
    assertEquals(3, obj.getCoeff(0));
    assertEquals(1, model.get(GRB.IntAttr.NumQNZs));
    GRBQuadExpr row = model.getQCRow(qc);
    assertEquals(1, row.size());
    assertEquals(9, qc.get(GRB.DoubleAttr.QCRHS));
    GRBVar[] members = new GRBVar[2];
    int[] type = new int[1];
    assertEquals(2, model.getSOS(sos, members, new double[2], type));
    assertSame(y, members[1]);
    assertEquals(GRB.SOS_TYPE1, type[0]);
    GRBVar[] res = new GRBVar[1];
    int[] len = new int[1];
    double[] constant = new double[1];
    model.getGenConstrMax(max, res, null, len, constant);
    assertSame(z, res[0]);
    assertEquals(2, len[0]);
    assertEquals(1.5, constant[0]);
    assertEquals(GRB.GENCONSTR_MAX, max.get(GRB.IntAttr.GenConstrType));
    int[] nnodes = new int[1];
    double[] data = new double[2];
    model.getNLConstrLHS(nl, nnodes, null, data, null);
    assertEquals(2, nnodes[0]);
    assertEquals(1, data[1]);
    double[] one = {-1};
    // A one-element data buffer for this two-node expression is refused with 10003 and left
    // unwritten.
    assertEquals(10003, code(() -> model.getNLConstrLHS(nl, null, null, one, null)));
    assertEquals(-1, one[0]);
    assertEquals(2, model.get(GRB.IntAttr.NumObj));
    assertEquals(1, model.getObjective(1).getCoeff(0));
    model.set(GRB.IntParam.ObjNumber, 1);
    assertEquals(2, model.get(GRB.IntAttr.ObjNPriority));
    assertEquals("second", model.get(GRB.StringAttr.ObjNName));
    double[] px = new double[3], py = new double[3];
    assertEquals(3, model.getPWLObj(x, px, py));
    assertEquals(4, py[2]);
  }

  @Test
  void copyIsIndependent() throws GRBException {
    GRBVar x = model.addVar(0, 1, 1, 'C', "x");
    model.addRange(expr(null, x), 0.5, 1, "r");
    GRBModel copy = new GRBModel(model);
    // The copy is taken before any update, yet it already counts x and the range variable. Changes
    // made to the copy leave the source untouched.
    assertEquals(2, copy.get(GRB.IntAttr.NumVars));
    copy.getVarByName("x").set(GRB.DoubleAttr.UB, 7);
    copy.remove(copy.getConstrByName("r"));
    copy.update();
    assertEquals(1, x.get(GRB.DoubleAttr.UB));
    assertEquals(0, copy.get(GRB.IntAttr.NumConstrs));
    model.update();
    assertEquals(1, model.get(GRB.IntAttr.NumConstrs));
    GRBModel other = new GRBModel(model, new GRBEnv());
    assertEquals(1, other.get(GRB.IntAttr.NumConstrs));
    // Neither a copy nor relax() of a solved model carries the solve result; both report LOADED.
    model.optimize();
    assertEquals(GRB.LOADED, new GRBModel(model).get(GRB.IntAttr.Status));
    assertEquals(GRB.LOADED, model.relax().get(GRB.IntAttr.Status));
  }

  @Test
  void disposedModelAndRaggedValuesAreRefused() throws GRBException {
    GRBVar x = model.addVar(0, 1, 0, 'C', "x");
    GRBLinExpr e = expr(null, x);
    GRBConstr[] c = model.addConstrs(new GRBLinExpr[] {e, e, e, e}, new char[] {'<', '<', '<', '<'},
                                     new double[] {1, 2, 3, 4}, null);
    GRBConstr[][][] box = {{{c[0], c[1]}, {c[2], c[3]}}};
    // The value arrays must match the 1x2x2 shape of box. Both ragged forms give 10003, and c[3]
    // keeps its rhs of 4.
    assertEquals(10003, code(() -> model.set(GRB.IntAttr.Lazy, box, new int[][][] {{{1, 1}, {1}}})));
    assertEquals(10003, code(() -> model.set(GRB.DoubleAttr.RHS, box, new double[][][] {{{5, 6}, {7, 8, 9}}})));
    assertEquals(4, c[3].get(GRB.DoubleAttr.RHS));
    // Once the model is disposed, getJSONSolution and setLogCallback fail with 20003, while
    // optimize and optimizeBatch fail with 10002.
    model.dispose();
    assertEquals(20003, code(model::getJSONSolution));
    assertEquals(20003, code(() -> model.setLogCallback(line -> { })));
    assertEquals(10002, code(model::optimize));
    assertEquals(10002, code(model::optimizeBatch));
  }
}
