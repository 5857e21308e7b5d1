package com.dortador.gurobi;

/**
 * Class for managing the general constraints.
 */
public class GRBGenConstr
{
  /** Model object */
  private GRBCObj      Cmodel  = null;
  /** Model pointer */
  private long         model;
  /** Constraint index */
  private int          num;

  /// GRBGenConstr() given model, of valid index
  GRBGenConstr(GRBCObj XCmodel, int genc) {
    // Copies the native model pointer once, and get and set use this copy.
    Cmodel = XCmodel;
    model = XCmodel.get();
    num = genc;
  }

  /// GRBGenConstr() not given model, not of valid index
  GRBGenConstr() {
    // num -2 and model 0 mark an unbound constraint. model is set only by the constructors, so
    // every get and set on such an object throws code 20001.
    num = -2;
    model = 0;
  }

  @Override
  protected void finalize() {
  }

  /**
   * Changes only the index; the model pointer stays as constructed.
   */
  void setindex(int genc) {
    num = genc;
  }

  /** Internal method to retrieve constraint index */
  int getindex() {
    return num;
  }

  /**
   * Query the value of an integer attribute for a general constraint.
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

    // Rejects attributes that do not apply to general constraints. This failure carries a
    // different message from the native errors below.
    int error=GRB.checkattrsize(model, attr.toString(), 5);
    if (error != 0) {
      throw new GRBException("Not a general constraint attribute", error);
    }

    // val receives the single value for constraint num, and ind is passed unfilled.
    int[] ind = new int[1];
    int[] val = new int[1];
    error = GurobiJni.getintattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBGenConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of a double attribute for a general constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 5);
    if (error != 0) {
      throw new GRBException("Not a general constraint attribute", error);
    }

    int[] ind = new int[1];
    double[] val = new double[1];
    error = GurobiJni.getdblattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBGenConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of a string attribute for a general constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 5);
    if (error != 0) {
      throw new GRBException("Not a general constraint attribute", error);
    }

    int[] ind = new int[1];
    String[] val = new String[1];
    error = GurobiJni.getstrattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBGenConstr.get", error);
    }
    return val[0];
  }

  /**
   * Modify the value of an integer attribute for a general constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 5);
    if (error != 0) {
      throw new GRBException("Not a general constraint attribute", error);
    }

    int[] ind = new int[1];
    int[] tmp = new int[1];
    tmp[0] = newval;
    // The list setter takes arrays, so newval is wrapped in a one-element array.
    error = GurobiJni.setintattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBGenConstr.set", error);
    }
  }

  /**
   * Modify the value of a double attribute for a general constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 5);
    if (error != 0) {
      throw new GRBException("Not a general constraint attribute", error);
    }

    int[] ind = new int[1];
    double[] tmp = new double[1];
    tmp[0] = newval;
    error = GurobiJni.setdblattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBGenConstr.set", error);
    }
  }

  /**
   * Modify the value of a string attribute for a general constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 5);
    if (error != 0) {
      throw new GRBException("Not a general constraint attribute", error);
    }

    int[] ind = new int[1];
    String[] tmp = new String[1];
    tmp[0] = newval;
    // A string value goes through the same one-element list path as int and double.
    error = GurobiJni.setstrattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBGenConstr.set", error);
    }
  }
}
