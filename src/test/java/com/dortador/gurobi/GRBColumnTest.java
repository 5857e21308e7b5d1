/*
 * Checks a column of constraint terms: adding a slice of parallel arrays, copying, removal by
 * constraint and by index, and the errors for a bad index or arrays of unequal length.
 */
package com.dortador.gurobi;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GRBColumnTest {
  private final GRBConstr c1 = new GRBConstr(), c2 = new GRBConstr();

  @Test
  void addingCopyingAndRemoval() throws GRBException {
    GRBColumn col = new GRBColumn();
    col.addTerms(null, new GRBConstr[] {c1, c2, c1}, 1, 2);
    GRBColumn copy = new GRBColumn(col);
    assertTrue(col.remove(c1));
    assertFalse(col.remove(c1));
    // Index 3 lies past the end, yet the test expects no exception, only an unchanged size.
    col.remove(3);
    assertEquals(1, col.size());
    assertSame(c2, col.getConstr(0));
    assertEquals(2, copy.size());
    assertEquals(1.0, copy.getCoeff(1));
  }

  @Test
  void errorCodes() {
    GRBColumn col = new GRBColumn();
    assertEquals(10006, assertThrows(GRBException.class, () -> col.getCoeff(0)).getErrorCode());
    assertEquals(10003, assertThrows(GRBException.class,
        () -> col.addTerms(new double[] {1}, new GRBConstr[] {c1, c2})).getErrorCode());
  }
}
