package com.dortador.gurobi;

/**
 * Class for managing quadratic constraints.
 */
public class GRBQConstr
{
  /** Model object */
  private GRBCObj   Cmodel  = null;
  /** Model pointer */
  private long      model;
  /** Quadratic constraint index */
  private int       num;

  /// GRBQConstr() given model, of valid index
  GRBQConstr(GRBCObj XCmodel, int qc) {
    // Copies the native model pointer once; get and set use this copy, and the model object is
    // held alongside it.
    Cmodel = XCmodel;
    model = XCmodel.get();
    num = qc;
  }

  @Override
  protected void finalize() {
  }

  /**
   * Changes only the index; the model pointer stays as constructed.
   */
  void setindex(int qc) {
    num = qc;
  }

  /** Internal method to retrieve quadratic constraint index */
  int getindex() {
    return num;
  }

  /**
   * Query the value of a character attribute for a quadratic constraint.
   * 
   * @see GRB.CharAttr
   * @param attr Character attribute
   * @return Value of the character attribute
   * @throws GRBException An error occurred
   */
  
  public char get(GRB.CharAttr attr) throws GRBException {
    // Checked before any native call, so an unbound object or a negative index never reaches
    // GurobiJni.
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    // Rejects attributes that do not apply to quadratic constraints. This failure carries a
    // different message from the native errors below.
    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    // val receives the single value for constraint num, and ind is passed to the native call
    // unfilled.
    int[] ind = new int[1];
    char[] val = new char[1];
    error = GurobiJni.getcharattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of an integer attribute for a quadratic constraint.
   * 
   * @see GRB.IntAttr
   * @param attr Integer attribute
   * @return Value of the integer attribute
   * @throws GRBException An error occurred
   */
  
  public int get(GRB.IntAttr attr) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    // Each overload repeats the attribute check, since the attribute type differs per overload.
    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    int[] val = new int[1];
    error = GurobiJni.getintattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of a double attribute for a quadratic constraint.
   * 
   * @see GRB.DoubleAttr
   * @param attr Double attribute
   * @return Value of the double attribute
   * @throws GRBException An error occurred
   */
  
  public double get(GRB.DoubleAttr attr) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    double[] val = new double[1];
    error = GurobiJni.getdblattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of a string attribute for a quadratic constraint.
   * 
   * @see GRB.StringAttr
   * @param attr String attribute
   * @return Value of the string attribute
   * @throws GRBException An error occurred
   */
  
  public String get(GRB.StringAttr attr) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    String[] val = new String[1];
    error = GurobiJni.getstrattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.get", error);
    }
    return val[0];
  }

  /**
   * Modify the value of a character attribute for a quadratic constraint.
   * 
   * @see GRB.CharAttr
   * @param attr Attribute to be modified
   * @param newval New value for the character attribute
   * @throws GRBException An error occurred
   */
  
  public void set(GRB.CharAttr attr, char newval) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    char[] tmp = new char[1];
    tmp[0] = newval;
    // The list setter takes arrays, so newval travels in a one-element array.
    error = GurobiJni.setcharattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.set", error);
    }
  }

  /**
   * Modify the value of an integer attribute for a quadratic constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    int[] tmp = new int[1];
    tmp[0] = newval;
    // Uses the same one-element wrap as the char setter, with num selecting the constraint.
    error = GurobiJni.setintattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.set", error);
    }
  }

  /**
   * Modify the value of a double attribute for a quadratic constraint.
   * 
   * @see GRB.DoubleAttr
   * @param attr Attribute to be modified
   * @param newval New value for the double attribute
   * @throws GRBException An error occurred
   */
  
  public void set(GRB.DoubleAttr attr, double newval) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    double[] tmp = new double[1];
    tmp[0] = newval;
    error = GurobiJni.setdblattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.set", error);
    }
  }

  /**
   * Modify the value of a string attribute for a quadratic constraint.
   * 
   * @see GRB.StringAttr
   * @param attr Attribute to be modified
   * @param newval New value for the string attribute
   * @throws GRBException An error occurred
   */
  
  public void set(GRB.StringAttr attr, String newval) throws GRBException {
    if (num < 0 || model == 0) {
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL); 
    }

    int error=GRB.checkattrsize(model, attr.toString(), 4);
    if (error != 0) {
      throw new GRBException("Not QConstr attribute", error);
    }

    int[] ind = new int[1];
    String[] tmp = new String[1];
    tmp[0] = newval;
    // A string value follows the same list path. Errors come back as "Error at GRBQConstr.set"
    // with the native code.
    error = GurobiJni.setstrattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBQConstr.set", error);
    }
  }
}
