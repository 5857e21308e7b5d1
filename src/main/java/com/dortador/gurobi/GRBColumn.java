package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Column of a constraint matrix for use in model building.
 * 
 * This class captures a set of (Constr, coefficient) pairs.  It 
 * can be used to build a new variable by adding it to both the objective
 * function and all of the specified Constr's.  For example, consider 
 * the following Java code fragment:
 * 
 * <blockquote><pre>
 * GRBConstr c1, c2;
 * GRBVar x, y;
 * 
 * // Create new variable 'w' that first appears in Constr's 'c1'
 * // (coefficient 3) and 'c2' (coefficient 2), and in the objective
 * // with the coefficient 4.
 * 
 * GRBEnv   env   = model.getEnv();
 * GRBColumn col = new GRBColumn();
 * col.addTerm(3, c1); col.addTerm(2, c2);
 * GRBVar w = model.addVar(0, 1, 4, GRB.CONTINUOUS, col, "w");
 * </pre></blockquote>
 */
public class GRBColumn
{
  /**
   * These are parallel lists: entry i of coeffs belongs to entry i of constrs. Every add or remove
   * must touch both lists.
   */
  ArrayList<Double> coeffs;
  ArrayList<GRBConstr> constrs;

  protected void finalize() { }

  /**
   * Create an empty GRBColumn object. You must add terms below to build up the
   * column.
   */
  public GRBColumn()
  {
    coeffs = new ArrayList<Double>();
    constrs = new ArrayList<GRBConstr>();
  }

  /**
   * Create a copy of a GRBColumn object.
   */
  public GRBColumn(GRBColumn col) throws GRBException
  {
    coeffs = new ArrayList<Double>();
    constrs = new ArrayList<GRBConstr>();
    
    // The lists are new, but the constraint objects are the same references as in col.
    for (int i = 0; i < col.constrs.size(); i++)
    {
      coeffs.add(col.coeffs.get(i));
      constrs.add(col.constrs.get(i));
    }
  }

  /**
   * Number of coefficients in a GRBColumn.
   */
  public int size()
  {
    return constrs.size();
  }

  /**
   * Constraint for the i-th term (0-based). 
   */
  public GRBConstr getConstr(int i) throws GRBException
  {
    if (i < 0 || i >= coeffs.size())
    {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }

    return constrs.get(i);
  }

  /**
   * Coefficient for the i-th term. 
   */
  public double getCoeff(int i) throws GRBException
  {
    if (i < 0 || i >= coeffs.size())
    {
      throw new GRBException("Index i out of range", GRB.ERROR_INDEX_OUT_OF_RANGE);
    }

    return coeffs.get(i).doubleValue();
  }

  /**
   * Add a new (coefficient, constraint) pair 
   */
  public void addTerm(double coeff, GRBConstr constr)
  {
    coeffs.add(coeff);
    constrs.add(constr);
  }

  public void addTerms(double[] coeffs, GRBConstr[] constrs) throws GRBException
  {
    // A null constrs array is ignored silently by this overload.
    if (constrs != null)
      addTerms(coeffs, constrs, 0, constrs.length);
  }

  public void addTerms(double[] coeffs, GRBConstr[] constrs, int start, int len)
    throws GRBException
  {
    // last is exclusive. For example, start 2 and len 3 add entries 2, 3 and 4.
    int last = start + len;

    // A null coeffs array is allowed and gives every term coefficient 1.0. A null constrs array is
    // rejected.
    if (start < 0 || (coeffs != null && last > coeffs.length) ||
        constrs == null || last > constrs.length)
    {
      throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
    }

    for (int i = start; i < last; i++)
    {
      if (coeffs == null)
        this.coeffs.add(1.0);
      else
        this.coeffs.add(coeffs[i]);
      this.constrs.add(constrs[i]);
    }
  }

  /**
   * Remove the i-th term.
   */
  public void remove(int i)
  {
    // An index out of range is ignored here, while the getters throw for one.
    if (i >= 0 && i < constrs.size())
    {
      coeffs.remove(i);
      constrs.remove(i);
    }
  }

  /**
   * Remove the term that belongs to the given constraint.
   */
  public boolean remove(GRBConstr constr)
  {
    int i;
    // The match uses reference identity, not sameAs, and only the first match is removed.
    for (i = 0; i < constrs.size() && constr != constrs.get(i); i++);
    if (i < constrs.size())
    {
      coeffs.remove(i);
      constrs.remove(i);
      return true;
    }

    return false;
  }

  /**
   * Clear a GRBColumn object to set it back to its empty state.
   */
  public void clear()
  {
    coeffs.clear();
    constrs.clear();
  }
}
