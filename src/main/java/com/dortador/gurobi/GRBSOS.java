package com.dortador.gurobi;

/**
 * Class for managing SOS constraints.
 */
public class GRBSOS
{
  /** Model object */
  private GRBCObj      Cmodel  = null;
  /** Model pointer */
  private long         model;
  /** SOS constraint index */
  private int          num;

  /// GRBSOS() given model, of valid index
  GRBSOS(GRBCObj XCmodel, int sosc) {
    // Copies the native model pointer once, and get and set use this copy.
    Cmodel = XCmodel;
    model = XCmodel.get();
    num = sosc;
  }

  @Override
  protected void finalize() {
  }

  /**
   * Changes only the index; the model pointer stays as constructed.
   */
  void setindex(int sosc) {
    num = sosc;
  }

  /** Internal method to retrieve constraint index */
  int getindex() {
    return num;
  }

  /**
   * Query the value of an integer attribute for a SOS constraint.
   * 
   * @see GRB.IntAttr
   * @param attr Integer attribute
   * @return Value of the integer attribute
   * @throws GRBException An error occurred
   */
  
  public int get(GRB.IntAttr attr) throws GRBException {
    // Rejects an unbound object or a negative index before any native call.
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    // Rejects attributes that do not apply to SOS constraints. This failure carries a
    // different message from the native errors below.
    int error=GRB.checkattrsize(model, attr.toString(), 3);
    if (error != 0) {
      throw new GRBException("Not a SOS constraint attribute", error);
    }

    // val receives the single value for constraint num, and ind is passed unfilled.
    int[] ind = new int[1];
    int[] val = new int[1];
    error = GurobiJni.getintattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBSOS.get", error);
    }
    return val[0];
  }

  /**
   * Modify the value of an integer attribute for a SOS constraint.
   * 
   * @see GRB.IntAttr
   * @param attr Attribute to be modified
   * @param newval New value for the integer attribute
   * @throws GRBException An error occurred
   */
  
  public void set(GRB.IntAttr attr, int newval) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    int error=GRB.checkattrsize(model, attr.toString(), 3);
    if (error != 0) {
      throw new GRBException("Not a SOS constraint attribute", error);
    }

    int[] ind = new int[1];
    int[] tmp = new int[1];
    tmp[0] = newval;
    // The list setter takes arrays, so newval is wrapped in a one-element array.
    error = GurobiJni.setintattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBSOS.set", error);
    }
  }
}
