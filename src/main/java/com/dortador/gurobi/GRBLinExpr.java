package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Class for linear expressions.
 * <p>
 * To build a linear expression, first 
 * create an empty linear expression object, then add terms using
 * <CODE>addTerm/addTerms</CODE> method(s).
 * 
 * <p><b>Example:</b>
 * <pre>
 * GRBLinExpr expr = new GRBLinExpr();
 * 
 * // Add variable x[i] with coefficient 1.0
 * expr.addTerm(1.0, x[i]);
 *
 * // Add variable x[i+1] with coefficient 2.0
 * expr.addTerm(2.0, x[i+1]);
 *
 * // Add variable x[i+2] with coefficient 3.0
 * expr.addTerm(3.0, x[i+2]);
 * </pre>
 * <p>or
 * <pre>
 * GRBLinExpr expr = new GRBLinExpr();
 * 
 * double[] coeffs = new double[] {1.0, 2.0, 3.0};
 * GRBVar[] vars = new GRBVar[] {x[i], x[i+1], x[i+2]};
 * 
 * expr.addTerms(coeffs, vars);
 * </pre>
 */
public class GRBLinExpr extends GRBExpr
{
  /**
   * coeffs and vars always have the same length, with entry i of one paired to entry i of the
   * other. Every method here adds or removes both together.
   */
  double              constant;   // Additive constant in expression
  ArrayList<Double>   coeffs;     // Coeffs in expression (parallel to vars)
  ArrayList<GRBVar>   vars;       // Vars in expression (parallel to coeffs)

  @Override protected void finalize()
  {
  }

  /** Class constructor */
  public GRBLinExpr() {
    constant = 0.0;
    coeffs = new ArrayList<Double>();
    vars = new ArrayList<GRBVar>();
  }

  /**
   * Class constructor with an initialization.
   * @param le Linear expression object used for initialization
   * @throws GRBException An error occurred
   */
  
  public GRBLinExpr(GRBLinExpr le) throws GRBException {
    constant = le.constant;
    // Copies the lists, so later changes to either expression leave the other intact. The GRBVar
    // objects themselves are shared.
    coeffs = new ArrayList<Double>(le.coeffs);
    vars = new ArrayList<GRBVar>(le.vars);
  }

  /** 
   * Return the number of terms in the expression.
   * @return the number of terms in the expression
   */

  public int size() {
    return vars.size();
  }

  /**
   * Retrieve the <CODE>i</CODE>-th var in the expression.
   * 
   * @param i Element of the expression whose variable should be returned 
   *          (zero-based)
   * @return The variable at the specified index
   * @throws GRBException An error occurred
   */

  public GRBVar getVar(int i) throws GRBException {
    // Checking against coeffs.size() is enough because it equals vars.size() by the invariant
    // above.
    if (i < 0 || i >= coeffs.size()) {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }
    return vars.get(i);
  }

  /**
   * Retrieve the <CODE>i</CODE>-th coefficient in the expression.
   * 
   * @param i Element of the expression whose coefficient should be 
   *          returned (zero-based)
   * @return The coefficient at the specified index
   * @throws GRBException An error occurred
   */

  public double getCoeff(int i) throws GRBException {
    if (i < 0 || i >= coeffs.size()) {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }
    return coeffs.get(i).doubleValue();
  }

  /**
   * Retrieve the constant term (aka the offset) in the expression.
   * @return The constant term
   */

  public double getConstant() {
    return constant;
  }

  /**
   * Retrieve the value of the linear expression, evaluated at the
   * current solution values (X attribute) of its variables.
   * @return The value of the expression
   * @throws GRBException An error occurred
   */
  
  public double getValue() throws GRBException {
    // Each term queries X, which throws GRBException if no value is available. Example: constant 1
    // with terms 2x and 3y at x=1, y=2 gives 1+2+6 = 9.
    double v = constant;
    for (int i = 0; i < coeffs.size(); i++) {
      v += coeffs.get(i)*vars.get(i).get(GRB.DoubleAttr.X);
    }
    return v;
  }

  /**
   * Add a constant to the expression.
   * @param c Constant to add 
   */

  public void addConstant(double c) {
    constant += c;
  }

  /**
   * Add a single term (coefficient times a variable) into the expression object.
   * 
   * @param coeff Coefficient of term to be added to the expression 
   * @param var Variable in term to be added to the expression
   */

  public void addTerm(double coeff, GRBVar var) {
    // Terms are not merged, so adding x twice stores two entries.
    coeffs.add(coeff);
    vars.add(var);
  }

  /**
   * Add all terms from parallel arrays into the expression.
   * A null coefficient array uses 1.0 for every term.
   * 
   * @param coeff Parallel array of coefficients
   * @param var Parallel array of variables
   * @throws GRBException An error occurred
   */

  public void addTerms(double[] coeff, GRBVar[] var)
    throws GRBException
  {
    // A null variable array is a no-op, whatever coeff holds.
    if (var == null) return;
    addTerms(coeff, var, 0, var.length);
  }

  /**
   * Add selected terms from parallel arrays into the expression.
   * A null coefficient array uses 1.0 for every term.
   * 
   * @param coeff Coefficient array
   * @param var Variable array
   * @param start Index of first term to be added
   * @param len Number of terms to be added
   * @throws GRBException An error occurred
   */

  public void addTerms(double[] coeff, GRBVar[] var, int start, int len)
    throws GRBException
  {
    // Example: start 2 and len 3 give last 5, adding entries 2..4 and needing arrays of length at
    // least 5. A negative len, or an int overflow of start+len, makes last smaller than start, so
    // nothing is added and no exception is thrown.
    int last = start + len;  // avoid testing start+len in a loop

    // All checks run before the first add, so a rejected call leaves the expression unchanged.
    if (start < 0 || (coeff != null && last > coeff.length) || 
        var == null || last > var.length)
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);

    for (int i = start; i < last; i++) {
      if (coeff == null) coeffs.add(1.0);
      else coeffs.add(coeff[i]);

      vars.add(var[i]);
    }
  }

  /**
   * Add a linear expression into the existing expression object.
   * @param le Linear expression to add to the existing expression
   * @throws GRBException An error occurred
   */
  
  public void add(GRBLinExpr le) throws GRBException {
    multAdd(1.0, le);
  }

  /**
   * Multiply a linear expression by a scalar constant, then add 
   * the result into the existing expression.
   * 
   * @param m Scalar constant by which to multiply
   * @param le Linear expression to add in
   * @throws GRBException An error occurred
   */

  public void multAdd(double m, GRBLinExpr le)
    throws GRBException
  {
    // Returning early is exact here, since the constant would gain only 0*c.
    if (m == 0.0) return;  // nothing to add

    ArrayList<Double> addcoeffs;
    ArrayList<GRBVar> addvars;

    // In case the two expression objects are the same object (self addition)
    if(coeffs == le.coeffs) {
      // Snapshots le's terms so they are read from lists that the additions below do not change.
      addcoeffs = new ArrayList<Double>(le.coeffs);
      addvars = new ArrayList<GRBVar>(le.vars);
    } else {
      addcoeffs = le.coeffs;
      addvars = le.vars;
    }

    // With m equal to 1, the coefficients are appended as they are.
    if (m == 1.0) coeffs.addAll(addcoeffs);
    else
    {
      int size = le.size();
      for(int i = 0; i < size; i++)
        coeffs.add(m*addcoeffs.get(i));
    }
    
    vars.addAll(addvars);
    // Example: 2x + 1 multAdd(3, x + 4) gives 2x + 3x + 13, with x held as two terms.
    constant = constant + (m*le.getConstant());
  }

  /**
   * Remove a term from a linear expression.
   * 
   * @param i Element of the expression that should be removed 
   *          (zero-based)
   */

  public void remove(int i) {
    // An out-of-range index is ignored silently, unlike in getVar and getCoeff.
    if(i >= 0 && i < vars.size())
    {
      coeffs.remove(i);      
      vars.remove(i);
    }
  }

  /**
   * Remove variable from expression.
   * 
   * @param v Variable to remove from the expression
   * @return True if the variable was found and then removed, otherwise false
   */

  public boolean remove(GRBVar v) {
    // Loop backwards to allow for removal of elements
    int size = vars.size();
    // Runs backwards so removals do not shift entries still to be visited. Every occurrence is
    // removed, matched by identity (==) rather than equals.
    for(int i = size-1; i >= 0; i--)
    {
      if(v == vars.get(i))
      {
        coeffs.remove(i);      
        vars.remove(i);
      }
    }
    
    // True if at least one term was removed.
    if(size > vars.size())
      return true;
    else
      return false;
  }

  /**
   * Remove all terms and the constant from the expression.
   */

  public void clear() {
    constant = 0.0;
    coeffs.clear();
    vars.clear();
  }
}
