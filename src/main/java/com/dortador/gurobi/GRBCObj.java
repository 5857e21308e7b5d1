/*
 * Holds a native pointer with a type code; dispose frees it as a model (type 1) or an environment
 * (type 2), and finalize calls dispose.
 */
package com.dortador.gurobi;

public class GRBCObj {
  private long cptr = 0;
  private int type = -1;

  GRBCObj() {
    cptr = 0;
    type = -1;
  }

  GRBCObj(long xcptr, int xtype) {
    cptr = xcptr;
    type = xtype;
  }

  long get() {
    return cptr;
  }

  public void dispose() {
    if (type > 0) {
      if (type == 1)
        GurobiJni.freemodel(cptr);
      else if (type == 2)
        GurobiJni.freeenv(cptr);
    }
    // Zeroing both makes any later dispose or finalize free nothing, so the pointer is freed at
    // most once.
    cptr = 0;
    type = 0;
  }

  protected void finalize() {
    dispose();
  }
}
