package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Class for quadratic expressions.
 * <p>
 * A quadratic expression is a linear expression (terms and a constant)
 * plus a list of quadratic terms, each a coefficient times the product
 * of two variables.
 *
 * <p><b>Example:</b>
 * <pre>
 * GRBQuadExpr expr = new GRBQuadExpr();
 *
 * // Add x*y with coefficient 2.0, and x with coefficient 3.0
 * expr.addTerm(2.0, x, y);
 * expr.addTerm(3.0, x);
 * </pre>
 */
public class GRBQuadExpr extends GRBExpr
{
  /**
   * qcoeffs, qvars1 and qvars2 always have the same length, with entry i of each forming the
   * term qcoeffs[i]*qvars1[i]*qvars2[i].
   */
  GRBLinExpr          linexpr;    // Linear part, constant included
  ArrayList<Double>   qcoeffs;    // Coeffs of the quadratic terms
  ArrayList<GRBVar>   qvars1;     // First vars of the quadratic terms
  ArrayList<GRBVar>   qvars2;     // Second vars of the quadratic terms

  /** Class constructor */
  public GRBQuadExpr() {
    linexpr = new GRBLinExpr();
    qcoeffs = new ArrayList<Double>();
    qvars1 = new ArrayList<GRBVar>();
    qvars2 = new ArrayList<GRBVar>();
  }

  /**
   * Class constructor with a linear expression as its initial value.
   * @param le Linear expression object used for initialization
   * @throws GRBException An error occurred
   */

  public GRBQuadExpr(GRBLinExpr le) throws GRBException {
    this();
    linexpr = new GRBLinExpr(le);
  }

  /**
   * Class constructor with an initialization. The lists are copied, so later changes to either
   * expression leave the other intact.
   * @param qe Quadratic expression object used for initialization
   * @throws GRBException An error occurred
   */

  public GRBQuadExpr(GRBQuadExpr qe) throws GRBException {
    linexpr = new GRBLinExpr(qe.linexpr);
    qcoeffs = new ArrayList<Double>(qe.qcoeffs);
    qvars1 = new ArrayList<GRBVar>(qe.qvars1);
    qvars2 = new ArrayList<GRBVar>(qe.qvars2);
  }

  /**
   * Return the number of quadratic terms in the expression.
   * @return the number of quadratic terms
   */

  public int size() {
    return qcoeffs.size();
  }

  /**
   * Retrieve the first variable of the <CODE>i</CODE>-th quadratic term.
   * @param i Quadratic term (zero-based)
   * @return The first variable of the term
   * @throws GRBException An error occurred
   */

  public GRBVar getVar1(int i) throws GRBException {
    if (i < 0 || i >= qcoeffs.size()) {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }
    return qvars1.get(i);
  }

  /**
   * Retrieve the second variable of the <CODE>i</CODE>-th quadratic term.
   * @param i Quadratic term (zero-based)
   * @return The second variable of the term
   * @throws GRBException An error occurred
   */

  public GRBVar getVar2(int i) throws GRBException {
    if (i < 0 || i >= qcoeffs.size()) {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }
    return qvars2.get(i);
  }

  /**
   * Retrieve the coefficient of the <CODE>i</CODE>-th quadratic term.
   * @param i Quadratic term (zero-based)
   * @return The coefficient of the term
   * @throws GRBException An error occurred
   */

  public double getCoeff(int i) throws GRBException {
    if (i < 0 || i >= qcoeffs.size()) {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }
    return qcoeffs.get(i).doubleValue();
  }

  /**
   * Retrieve the linear part of the expression, its constant included.
   * @return The linear part (not a copy)
   */

  public GRBLinExpr getLinExpr() {
    return linexpr;
  }

  /**
   * Add a constant to the expression.
   * @param c Constant to add
   */

  public void addConstant(double c) {
    linexpr.addConstant(c);
  }

  /**
   * Add a linear term (coefficient times a variable) into the expression.
   * @param coeff Coefficient of the term
   * @param var Variable of the term
   */

  public void addTerm(double coeff, GRBVar var) {
    linexpr.addTerm(coeff, var);
  }

  /**
   * Add a quadratic term (coefficient times the product of two variables) into the expression.
   * Terms are not merged, so adding x*y twice stores two entries.
   * @param coeff Coefficient of the term
   * @param var1 First variable of the term
   * @param var2 Second variable of the term
   */

  public void addTerm(double coeff, GRBVar var1, GRBVar var2) {
    qcoeffs.add(coeff);
    qvars1.add(var1);
    qvars2.add(var2);
  }

  /**
   * Multiply a linear expression by a scalar constant, then add the result into the linear part.
   * @param m Scalar constant by which to multiply
   * @param le Linear expression to add in
   * @throws GRBException An error occurred
   */

  public void multAdd(double m, GRBLinExpr le) throws GRBException {
    linexpr.multAdd(m, le);
  }

  /**
   * Multiply a quadratic expression by a scalar constant, then add the result into the existing
   * expression.
   * @param m Scalar constant by which to multiply
   * @param qe Quadratic expression to add in
   * @throws GRBException An error occurred
   */

  public void multAdd(double m, GRBQuadExpr qe) throws GRBException {
    if (m == 0.0) return;  // nothing to add

    // GRBLinExpr.multAdd takes care of self addition for the linear part; the quadratic terms are
    // read by count, so the terms appended here are not read again.
    linexpr.multAdd(m, qe.linexpr);
    int size = qe.size();
    for (int i = 0; i < size; i++) {
      qcoeffs.add(m*qe.qcoeffs.get(i));
      qvars1.add(qe.qvars1.get(i));
      qvars2.add(qe.qvars2.get(i));
    }
  }
}
