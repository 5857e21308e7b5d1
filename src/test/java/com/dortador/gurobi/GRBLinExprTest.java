/*
 * Tests the linear-expression container directly: appending terms, constants and scaled copies of
 * itself, removing terms by variable or position, and the error codes for bad indices and
 * mismatched arrays.
 */
package com.dortador.gurobi;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GRBLinExprTest {
  private final GRBCObj m = new GRBCObj();
  private final GRBVar x = new GRBVar(m, 0), y = new GRBVar(m, 1);

  @Test
  void addingAndSelfAddition() throws GRBException {
    GRBLinExpr e = new GRBLinExpr();
    e.addTerms(new double[] {2, 3}, new GRBVar[] {x, y});
    e.addTerms(null, new GRBVar[] {x, y}, 1, 1);
    e.addConstant(1);
    // At this point the expression holds 2x, 3y and 1y, since null coefficients count as 1, with
    // constant 1. Adding twice itself gives six terms and constant 3, and size 6 shows that only
    // the three original terms are added again.
    e.multAdd(2, e);
    assertEquals(6, e.size());
    assertEquals(3, e.getConstant());
    assertEquals(4, e.getCoeff(3));
    assertEquals(2, e.getCoeff(5));
    assertSame(y, e.getVar(5));
  }

  @Test
  void removalByVariableAndIndex() throws GRBException {
    GRBLinExpr e = new GRBLinExpr();
    e.addTerms(new double[] {1, 2, 3}, new GRBVar[] {x, y, x});
    // remove(x) drops both x terms, so the second call finds none. remove(5) is out of range and
    // leaves the y term in place.
    assertTrue(e.remove(x));
    assertFalse(e.remove(x));
    e.remove(5);
    assertEquals(1, e.size());
    e.remove(0);
    assertEquals(0, e.size());
  }

  @Test
  void errorCodes() {
    GRBLinExpr e = new GRBLinExpr();
    assertEquals(10006, assertThrows(GRBException.class, () -> e.getVar(0)).getErrorCode());
    assertEquals(10006, assertThrows(GRBException.class, () -> e.getCoeff(-1)).getErrorCode());
    assertEquals(10003, assertThrows(GRBException.class,
        () -> e.addTerms(new double[] {1}, new GRBVar[] {x, y})).getErrorCode());
    assertEquals(0, e.size());
  }
}
