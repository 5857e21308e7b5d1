package com.dortador.gurobi;

/**
 * Class for managing general nonlinear constraints.
 */
public class GRBNLConstr
{
  /** Model object */
  private GRBCObj   Cmodel  = null;
  /** Model pointer */
  private long      model;
  /** Nonlinear constraint index */
  private int       num;

  /// GRBNLConstr() given model, of valid index
  GRBNLConstr(GRBCObj XCmodel, int nlc) {
    // Copies the native model pointer once; get and set use this copy, and the model object is
    // held alongside it.
    Cmodel = XCmodel;
    model = XCmodel.get();
    num = nlc;
  }

  /// GRBNLConstr() not given model, not of valid index
  GRBNLConstr() {
    // num -2 and model 0 mark an unbound nonlinear constraint. Only the constructors set model, so
    // setindex cannot bind it, and every get and set throws code 20001.
    num = -2;
    model = 0;
  }

  @Override
  protected void finalize() {
  }

  /**
   * Changes only the index; the model pointer stays as constructed.
   */
  void setindex(int nlc) {
    num = nlc;
  }

  /** Internal method to retrieve nonlinear constraint index */
  int getindex() {
    return num;
  }

  /**
   * Query the value of a character attribute for a general nonlinear constraint.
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

    // Rejects attributes that do not apply to nonlinear constraints. This failure carries a
    // different message from the native errors below.
    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    // val receives the single value for constraint num, and ind is passed to the native call
    // unfilled.
    int[] ind = new int[1];
    char[] val = new char[1];
    error = GurobiJni.getcharattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of an integer attribute for a general nonlinear constraint.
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
    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    int[] val = new int[1];
    error = GurobiJni.getintattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of a double attribute for a general nonlinear constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    double[] val = new double[1];
    error = GurobiJni.getdblattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.get", error);
    }
    return val[0];
  }

  /**
   * Query the value of a string attribute for a general nonlinear constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    String[] val = new String[1];
    error = GurobiJni.getstrattrlist(model, attr.toString(), num, 0, ind, val);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.get", error);
    }
    return val[0];
  }

  /**
   * Modify the value of a character attribute for a general nonlinear constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    char[] tmp = new char[1];
    tmp[0] = newval;
    // The list setter takes arrays, so newval travels in a one-element array.
    error = GurobiJni.setcharattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.set", error);
    }
  }

  /**
   * Modify the value of an integer attribute for a general nonlinear constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    int[] tmp = new int[1];
    tmp[0] = newval;
    // Uses the same one-element wrap as the char setter, with num selecting the constraint.
    error = GurobiJni.setintattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.set", error);
    }
  }

  /**
   * Modify the value of a double attribute for a general nonlinear constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    double[] tmp = new double[1];
    tmp[0] = newval;
    error = GurobiJni.setdblattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.set", error);
    }
  }

  /**
   * Modify the value of a string attribute for a general nonlinear constraint.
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

    int error=GRB.checkattrsize(model, attr.toString(), 6);
    if (error != 0) {
      throw new GRBException("Not NLConstr attribute", error);
    }

    int[] ind = new int[1];
    String[] tmp = new String[1];
    tmp[0] = newval;
    // A string value follows the same list path. Errors come back as "Error at GRBNLConstr.set"
    // with the native code.
    error = GurobiJni.setstrattrlist(model, attr.toString(), num, 0, ind, tmp);
    if (error != 0) {
      throw new GRBException("Error at GRBNLConstr.set", error);
    }
  }
}
