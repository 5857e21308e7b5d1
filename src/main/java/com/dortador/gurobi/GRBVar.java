package com.dortador.gurobi;

/**
 * Gurobi variable class.
 *
 * Each instance of this class represents a variable (a column) in a model.
 * It contains the methods used to query and modify variable attributes.
 * A variable object is created by {@link GRBModel#addVar}, or by querying
 * existing variables with {@link GRBModel#getVarByName(String)} or
 * {@link GRBModel#getVars}.
 *
 * @see GRBConstr
 * @see GRBModel
 * @see GRB.DoubleAttr
 */
public class GRBVar
{
  /**
   * Holding this reference keeps the GRBCObj reachable, so its finalizer cannot free the native
   * model while this variable is still reachable.
   */
  private GRBCObj Cmodel = null;

  private long model;
  private int col_no;

  GRBVar(GRBCObj XCmodel, int col) { Cmodel = XCmodel; model = XCmodel.get(); col_no = col; }

  /**
   * Attribute access uses col_no as stored. Any negative value makes every get and set throw
   * 20001.
   */
  void setcolno(int col) { col_no = col; }
  int getcolno() { return col_no; }

  /**
   * Wrapper for var.getcolno.
   */
  public int index()
  {
    return getcolno();
  }

  /**
   * Query an integer attribute (variable).
   *
   * Query the value of an integer variable attribute. 
   */

  public int get(GRB.IntAttr attr) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    // The attribute is checked against the model before the native read. A mismatch throws with
    // the checker's error code.
    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    // One-element arrays receive the result. ind is passed but never read afterwards.
    int[] ind = new int[1];
    int[] value = new int[1];
      
    error = GurobiJni.getintattrlist(model, attr.toString(), col_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBVar.get", error);

    return value[0];
  }

  /**
   * Query an char attribute(variable).
   *
   * Query the value of an char variable attribute. 
   */

  public char get(GRB.CharAttr attr) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    int[] ind = new int[1];
    char[] value = new char[1];
      
    error = GurobiJni.getcharattrlist(model, attr.toString(), col_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBVar.get", error);

    return value[0];
  }

  /**
   * Query a double attribute (variable).
   *
   * Query the value of a double variable attribute. 
   */

  public double get(GRB.DoubleAttr attr) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    int[] ind = new int[1];
    double[] value = new double[1];
      
    error = GurobiJni.getdblattrlist(model, attr.toString(), col_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBVar.get", error);

    return value[0];
  }

  /**
   * Query a string attribute (variable).
   *
   * Query the value of a string variable attribute. 
   */

  public String get(GRB.StringAttr attr) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    int[] ind = new int[1];
    String[] value = new String[1];
      
    error = GurobiJni.getstrattrlist(model, attr.toString(), col_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBVar.get", error);

    return value[0];
  }

  /**
   * Modify an integer attribute (variable).
   *
   * Modify the value of an integer variable attribute. 
   */

  public void set(GRB.IntAttr attr, int newval) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    // The new value is wrapped in a one-element array because the native setter takes arrays.
    int[] ind = new int[1];
    int[] tmp = new int[1];
    tmp[0] = newval;
      
    error = GurobiJni.setintattrlist(model, attr.toString(), col_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBVar.set", error);

    return;
  }

  /**
   * Modify a char attribute (variable).
   *
   * Modify the value of a char variable attribute. 
   */

  public void set(GRB.CharAttr attr, char newval) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    int[] ind = new int[1];
    char[] tmp = new char[1];
    tmp[0] = newval;
      
    error = GurobiJni.setcharattrlist(model, attr.toString(), col_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBVar.set", error);

    return;
  }

  /**
   * Modify a double attribute (variable).
   *
   * Modify the value of a double variable attribute. 
   */

  public void set(GRB.DoubleAttr attr, double newval) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    int[] ind = new int[1];
    double[] tmp = new double[1];
    tmp[0] = newval;
      
    error = GurobiJni.setdblattrlist(model, attr.toString(), col_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBVar.set", error);

    return;
  }

  /**
   * Modify a string attribute (variable).
   *
   * Modify the value of a string variable attribute. 
   */

  public void set(GRB.StringAttr attr, String newval) throws GRBException
  {
    if (col_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    // Attributes are validated the same way as in the getters, so a non-variable attribute is
    // rejected before any write.
    int error = GRB.checkattrsize(model, attr.toString(), 1);
    if (error != 0)
      throw new GRBException("Not variable attribute", error);

    int[] ind = new int[1];
    String[] tmp = new String[1];
    tmp[0] = newval;
      
    error = GurobiJni.setstrattrlist(model, attr.toString(), col_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBVar.set", error);

    return;
  }
}
