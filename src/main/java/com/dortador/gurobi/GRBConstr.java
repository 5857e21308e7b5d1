package com.dortador.gurobi;

/**
 * Gurobi constraint class.
 * 
 * Each instance of this class represents a constraint in a model.
 * It contains the methods used to query and modify constraint
 * attributes, both individually and in batch mode. A constraint
 * object can be created by calling {@link GRBModel#addConstr(GRBLinExpr,char,
 * double,String)}, or by querying existing constraints using
 * {@link GRBModel#getConstrByName(String)} or {@link GRBModel#getConstrs}.
 *
 * @see GRBVar
 * @see GRBModel
 * @see GRB.DoubleAttr
 */
public class GRBConstr 
{  
  /**
   * Holding this reference keeps the GRBCObj reachable, so its finalizer cannot free the native
   * model while this constraint is still reachable.
   */
  private GRBCObj Cmodel = null;

  private long model;
  private int row_no;

  protected void finalize() { }

  /**
   * A default-constructed constraint has row -2 and model 0, so every get and set throws 20001.
   */
  GRBConstr() { row_no = -2; model = 0; }
  GRBConstr(GRBCObj XCmodel, int row) { Cmodel = XCmodel; model = XCmodel.get(); row_no = row; }
  
  /**
   * Attribute access uses row_no as stored. Any negative value makes every get and set throw
   * 20001.
   */
  void setrowno(int row) { row_no = row; }
  int getrowno() { return row_no; }

  /**
   * Compares to Gurobi constraints. Returns true if and only if two Gurobi
   * constraints are the same.
   */
   
  public boolean sameAs(GRBConstr otherConstr) 
  {
    // Equality is by model handle and row number, not object identity, so two wrappers for the
    // same row compare equal.
    return model == otherConstr.model && row_no == otherConstr.row_no;
  }

  /**
   * Wrapper for constr.getrowno.
   */
  public int index()
  {
    return getrowno();
  }

  /**
   * Query an integer attribute (constraint).
   *
   * Query the value of an integer constraint attribute. 
   */

  public int get(GRB.IntAttr attr) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    // The attribute is checked against the model before the native read. A mismatch throws with
    // the checker's error code.
    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    // One-element arrays receive the result. ind is passed but never read afterwards.
    int[] ind = new int[1];
    int[] value = new int[1];
      
    error = GurobiJni.getintattrlist(model, attr.toString(), row_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.get", error);

    return value[0];
  }

  /**
   * Query an char attribute(constraint).
   *
   * Query the value of an char constraint attribute. 
   */

  public char get(GRB.CharAttr attr) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    int[] ind = new int[1];
    char[] value = new char[1];
      
    error = GurobiJni.getcharattrlist(model, attr.toString(), row_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.get", error);

    return value[0];
  }

  /**
   * Query a double attribute (constraint).
   *
   * Query the value of a double constraint attribute. 
   */

  public double get(GRB.DoubleAttr attr) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    int[] ind = new int[1];
    double[] value = new double[1];
      
    error = GurobiJni.getdblattrlist(model, attr.toString(), row_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.get", error);

    return value[0];
  }

  /**
   * Query a string attribute (constraint).
   *
   * Query the value of a string constraint attribute. 
   */

  public String get(GRB.StringAttr attr) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    int[] ind = new int[1];
    String[] value = new String[1];
      
    error = GurobiJni.getstrattrlist(model, attr.toString(), row_no, 0, ind, value);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.get", error);

    return value[0];
  }

  /**
   * Modify an integer attribute (constraint).
   *
   * Modify the value of an integer constraint attribute. 
   */

  public void set(GRB.IntAttr attr, int newval) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    // The new value is wrapped in a one-element array because the native setter takes arrays.
    int[] ind = new int[1];
    int[] tmp = new int[1];
    tmp[0] = newval;
      
    error = GurobiJni.setintattrlist(model, attr.toString(), row_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.set", error);

    return;
  }

  /**
   * Modify a char attribute (constraint).
   *
   * Modify the value of a char constraint attribute. 
   */

  public void set(GRB.CharAttr attr, char newval) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    int[] ind = new int[1];
    char[] tmp = new char[1];
    tmp[0] = newval;
      
    error = GurobiJni.setcharattrlist(model, attr.toString(), row_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.set", error);

    return;
  }

  /**
   * Modify a double attribute (constraint).
   *
   * Modify the value of a double constraint attribute. 
   */

  public void set(GRB.DoubleAttr attr, double newval) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    int[] ind = new int[1];
    double[] tmp = new double[1];
    tmp[0] = newval;
      
    error = GurobiJni.setdblattrlist(model, attr.toString(), row_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.set", error);

    return;
  }

  /**
   * Modify a string attribute (constraint).
   *
   * Modify the value of a string constraint attribute. 
   */

  public void set(GRB.StringAttr attr, String newval) throws GRBException
  {
    if (row_no < 0 || model == 0) 
      throw new GRBException(GRB.ERROR_NOT_IN_MODEL);

    // Attributes are validated the same way as in the getters, so a non-constraint attribute is
    // rejected before any write.
    int error = GRB.checkattrsize(model, attr.toString(), 2);
    if (error != 0)
      throw new GRBException("Not constraint attribute", error);

    int[] ind = new int[1];
    String[] tmp = new String[1];
    tmp[0] = newval;
      
    error = GurobiJni.setstrattrlist(model, attr.toString(), row_no, 0, ind, tmp);

    if (error != 0)
      throw new GRBException("Error at GRBConstr.set", error);

    return;
  }
}
