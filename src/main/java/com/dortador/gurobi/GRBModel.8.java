package com.dortador.gurobi;

import java.util.ArrayList;

//
// Gurobi Java interface.
//
// A model holds its variables, linear constraints, quadratic
// constraints and general constraints, and sets their attributes.
public class GRBModel implements AutoCloseable
{
  // Variables, linear constraints, quadratic constraints and general
  // constraints currently associated with this model.
  private ArrayList<GRBVar>       vars;
  private ArrayList<GRBConstr>    constrs;
  private ArrayList<GRBQConstr>   qconstrs;
  private ArrayList<GRBGenConstr> genconstrs;

  /* Model attribute setters */

  // setattr takes the attribute name, the objects, the values, the array
  // dimension, the object kind (0 variable, 1 linear, 3 quadratic,
  // 4 general constraint) and the value type (0 int, 1 char, 2 double,
  // 3 string).

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBVar[] vars,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    // The two arrays may differ in length as long as newvals is at least as long as vars. For
    // example, 3 variables with 5 values pass this check. The length rule is applied to the whole
    // arrays, before subArray cuts out the start/len window.
    if ( vars == null || newvals == null ||
         vars.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(vars, start, len),
              subArray(newvals, start, len), 1, 0,
              3);
  }

  /**
   * Set char matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBVar[][] vars, char[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    // A checkdim2 result of 1 for the variable array ends the call before setattr runs, so no
    // attribute is written. The value array is not checked at all on this path.
    if (res == 1)
      return;
    // A checkdim2 result of 2 for the variable array is always rejected, before the value array is
    // looked at.
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    // The result for vars is overwritten here. From this point res describes only the value array,
    // and any non-zero result from it rejects the call.
    res = checkdim2(newvals);
    // A shape mismatch is folded into res as 1, so the res != 0 test below throws. Here 1 is an
    // error, while the same code from checkdim2(vars) above ends the call quietly. For example,
    // vars of 2x3 with newvals of 2x2 fails samedim2 and throws.
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    // The trailing arguments give dimension 2, object kind 0 (variables) and value type 1 (char).
    // These three codes must agree with the array shapes and element type passed, because setattr
    // gets no other type information.
    setattr(attr.toString(), vars, newvals, 2, 0,
            1);
  }

  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBVar[][] vars, int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 2, variables, value type 0 (int). Only the last code differs from
    // the char and double matrix setters.
    setattr(attr.toString(), vars, newvals, 2, 0,
            0);
  }

  /**
   * Set double matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBVar[][] vars, double[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 2, variables, value type 2 (double).
    setattr(attr.toString(), vars, newvals, 2, 0,
            2);
  }

  /**
   * Set String matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBVar[][] vars, String[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim2(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (!samedim2(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 2, variables, value type 3 (String).
    setattr(attr.toString(), vars, newvals, 2, 0,
            3);
  }

  /**
   * Set char 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBVar[][][] vars, char[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    // The 3d setters follow the same order as the matrix setters. A checkdim3 result of 1 for vars
    // returns without writing, and 2 throws.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim3(newvals);
    // A 3d shape mismatch between vars and newvals is turned into res 1 and rejected below, just
    // as in the 2d case.
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    // Dimension 3 tells setattr to walk three levels of nesting. The object kind stays 0 because
    // the objects are still variables.
    setattr(attr.toString(), vars, newvals, 3, 0,
            1);
  }

  /**
   * Set int 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBVar[][][] vars, int[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim3(newvals);
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), vars, newvals, 3, 0,
            0);
  }

  /**
   * Set double 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBVar[][][] vars, double[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim3(newvals);
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), vars, newvals, 3, 0,
            2);
  }

  /**
   * Set String 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBVar[][][] vars,
                  String[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the variable array first
    int res = checkdim3(vars);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim3(newvals);
    if (!samedim3(vars, newvals))
      res = 1;
    if (res != 0)
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), vars, newvals, 3, 0,
            3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.IntAttr attr, GRBConstr[] constrs,
                              int[] newvals, int start, int len)
    throws GRBException
  {
    // As for the variable setters, the length test looks at the full constrs and newvals arrays,
    // not at the start/len window that subArray takes out. Null for either array throws, so no
    // attribute is written.
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1, 1,
              0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.CharAttr attr, GRBConstr[] constrs, char[] newvals,
                              int start, int len)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1, 1,
              1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.DoubleAttr attr, GRBConstr[] constrs,
                              double[] newvals, int start, int len)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1,
              1, 2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBConstr[] constrs,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(constrs, start, len),
              subArray(newvals, start, len), 1,
              1, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.IntAttr attr, GRBConstr[] constrs, int[] newvals)
    throws GRBException
  {
    // This overload passes the arrays to setattr whole. Only null arrays and a value array shorter
    // than constrs are rejected here; extra trailing values are allowed by this check.
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), constrs, newvals, 1, 1,
              0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.CharAttr attr, GRBConstr[] constrs, char[] newvals)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), constrs, newvals, 1, 1,
              1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.DoubleAttr attr, GRBConstr[] constrs, double[] newvals)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), constrs, newvals, 1,
              1, 2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.StringAttr attr, GRBConstr[] constrs, String[] newvals)
    throws GRBException
  {
    if ( constrs == null || newvals == null ||
         constrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), constrs, newvals, 1,
              1, 3);
  }

  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBConstr[][] constrs, int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    // As with variables, a checkdim2 result of 1 for the constraint array returns without any
    // write.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    // For constraint matrices both conditions sit in one test. A non-zero check on the values, or
    // a shape that differs from constrs, throws the same 10003 error.
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 2, object kind 1 (linear constraint), value type 0 (int).
    setattr(attr.toString(), constrs, newvals, 2, 1,
            0);
  }

  /**
   * Set char matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBConstr[][] constrs, char[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), constrs, newvals, 2, 1,
            1);
  }

  /**
   * Set double matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBConstr[][] constrs,
                  double[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), constrs, newvals, 2, 1,
            2);
  }

  /**
   * Set String matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBConstr[][] constrs,
                  String[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim2(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), constrs, newvals, 2, 1,
            3);
  }

  /**
   * Set int 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBConstr[][][] constrs, int[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    // A checkdim3 result of 1 for the constraint array returns early, and 2 throws below.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    // The value array must have exactly the same 3d shape as constrs, or the call throws before
    // setattr.
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 3, object kind 1, value type 0 (int).
    setattr(attr.toString(), constrs, newvals, 3,
            1, 0);
  }

  /**
   * Set char 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBConstr[][][] constrs, char[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), constrs, newvals, 3,
            1, 1);
  }

  /**
   * Set double 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBConstr[][][] constrs,
                  double[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), constrs, newvals, 3,
            1, 2);
  }

  /**
   * Set String 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBConstr[][][] constrs,
                  String[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the constraint array first
    int res = checkdim3(constrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(constrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), constrs, newvals, 3,
            1, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.IntAttr attr, GRBQConstr[] qconstrs,
                              int[] newvals, int start, int len)
    throws GRBException
  {
    // For quadratic constraints, the null and length rules match the linear ones. The object kind
    // passed on is 3.
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.CharAttr attr, GRBQConstr[] qconstrs, char[] newvals,
                              int start, int len)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.DoubleAttr attr, GRBQConstr[] qconstrs,
                              double[] newvals, int start, int len)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 2);
  }


  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBQConstr[] qconstrs,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(qconstrs, start, len),
              subArray(newvals, start, len), 1,
              3, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.IntAttr attr, GRBQConstr[] qconstrs, int[] newvals)
    throws GRBException
  {
    // Object kind 3 marks quadratic constraints. The value array may be longer than qconstrs but
    // not shorter.
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              0);
  }

  /**
   * Set char vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.CharAttr attr, GRBQConstr[] qconstrs,
                  char[] newvals)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              1);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.DoubleAttr attr, GRBQConstr[] qconstrs,
                  double[] newvals)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.StringAttr attr, GRBQConstr[] qconstrs,
                  String[] newvals)
    throws GRBException
  {
    if ( qconstrs == null || newvals == null ||
         qconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), qconstrs, newvals, 1, 3,
              3);
  }


  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBQConstr[][] qconstrs, int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    // A checkdim2 result of 1 for qconstrs returns before any value is read.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    // A non-zero check on the values, or a shape that differs from qconstrs, throws 10003.
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 2, object kind 3 (quadratic), value type 0 (int).
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 0);

  }

  /**
   * Set char matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBQConstr[][] qconstrs,
                  char[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 1);

  }

  /**
   * Set double matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBQConstr[][] qconstrs,
                  double[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 2);

  }

  /**
   * Set String matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBQConstr[][] qconstrs,
                  String[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim2(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim2(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), qconstrs, newvals, 2,
            3, 3);
  }

  /**
   * Set int 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBQConstr[][][] qconstrs,
                  int[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    // A checkdim3 result of 1 for the quadratic constraint array returns without a write.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 3, object kind 3, value type 0 (int).
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 0);
  }

  /**
   * Set char 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.CharAttr attr, GRBQConstr[][][] qconstrs,
                  char[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 1);
  }

  /**
   * Set double 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.DoubleAttr attr, GRBQConstr[][][] qconstrs,
                  double[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 2);
  }

  /**
   * Set String 3d-matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.StringAttr attr, GRBQConstr[][][] qconstrs,
                  String[][][] newvals)
    throws GRBException
  {
    // Check the dimensions of the quadratic constraint array first
    int res = checkdim3(qconstrs);
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    if (res != 0 || !samedim3(qconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    setattr(attr.toString(), qconstrs, newvals, 3,
            3, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.IntAttr attr, GRBGenConstr[] genconstrs,
                  int[] newvals)
    throws GRBException
  {
    // General constraints use object kind 4. The same null and length rules apply as for the other
    // object kinds.
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), genconstrs, newvals, 1,
              4, 0);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs,
                  double[] newvals)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), genconstrs, newvals, 1,
              4, 2);
  }

  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  public void set(GRB.StringAttr attr, GRBGenConstr[] genconstrs,
                  String[] newvals)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), genconstrs, newvals, 1,
              4, 3);
  }

  /**
   * Set int vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.IntAttr attr, GRBGenConstr[] genconstrs,
                              int[] newvals, int start, int len)
    throws GRBException
  {
    // The length test is made on the full genconstrs and newvals arrays, before subArray takes the
    // start/len window.
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(genconstrs, start, len),
              subArray(newvals, start, len), 1,
              4, 0);
  }

  /**
   * Set double vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs,
                              double[] newvals, int start, int len)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(genconstrs, start, len),
              subArray(newvals, start, len), 1,
              4, 2);
  }


  /**
   * Set String vector attribute array values.
   * @throws  GRBException  Thrown on invalid arguments.
   */
  @Deprecated public void set(GRB.StringAttr attr, GRBGenConstr[] genconstrs,
                              String[] newvals, int start, int len)
    throws GRBException
  {
    if ( genconstrs == null || newvals == null ||
         genconstrs.length > newvals.length )
      throw new GRBException("Invalid arguments", 10003);
    else
      setattr(attr.toString(), subArray(genconstrs, start, len),
              subArray(newvals, start, len), 1,
              4, 3);
  }

  /**
   * Set int matrix attribute array values.
   * @throws  GRBException  Thrown on wrong array dimensions.
   */
  public void set(GRB.IntAttr attr, GRBGenConstr[][] genconstrs,
                  int[][] newvals)
    throws GRBException
  {
    // Check the dimensions of the general constraint array first
    int res = checkdim2(genconstrs);
    // A checkdim2 result of 1 for genconstrs returns early without a write.
    if (res == 1)
      return;
    if (res == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    res = checkdim2(newvals);
    // The values must have the same shape as genconstrs, and a non-zero check on them also throws.
    if (res != 0 || !samedim2(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
    // The codes are dimension 2, object kind 4 (general constraint), value type 0 (int).
    setattr(attr.toString(), genconstrs, newvals, 2,
            4, 0);

  }
 
}
