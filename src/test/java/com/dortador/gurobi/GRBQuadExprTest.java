/*
 * Tests the quadratic-expression container: building one from a linear or another quadratic
 * expression, scaled addition including of itself, and out-of-range lookups raising 10006.
 */
package com.dortador.gurobi;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GRBQuadExprTest {
  private final GRBCObj m = new GRBCObj();
  private final GRBVar x = new GRBVar(m, 0), y = new GRBVar(m, 1);

  @Test
  void addingCopiesAndSelfAddition() throws GRBException {
    GRBLinExpr le = new GRBLinExpr();
    le.addTerm(1, x);
    le.addConstant(2);
    GRBQuadExpr q = new GRBQuadExpr(le);
    q.addTerm(3, x, y);
    GRBQuadExpr copy = new GRBQuadExpr(q);
    copy.multAdd(-1, le);
    // q holds 3xy plus x + 2, so this yields quadratic terms 3xy and 6xy, linear part x and 2x,
    // and constant 6. le and copy keep their own values.
    q.multAdd(2, q);
    assertEquals(2, q.size());
    assertEquals(6, q.getCoeff(1));
    assertSame(y, q.getVar2(1));
    assertEquals(6, q.getLinExpr().getConstant());
    assertEquals(2, q.getLinExpr().size());
    assertEquals(1, le.size());
    assertEquals(0, copy.getLinExpr().getConstant());
    assertEquals(1, copy.size());
  }

  @Test
  void indexOutOfRange() {
    GRBQuadExpr q = new GRBQuadExpr();
    assertEquals(10006, assertThrows(GRBException.class, () -> q.getVar1(0)).getErrorCode());
    assertEquals(10006, assertThrows(GRBException.class, () -> q.getCoeff(-1)).getErrorCode());
  }
}
