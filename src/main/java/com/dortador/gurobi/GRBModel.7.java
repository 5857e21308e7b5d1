package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Every attribute accessor here follows one pattern. It allocates a result array shaped like the
 * input, then passes the attribute name, the input, the result and three integer codes to getattr
 * or setattr. As an AutoCloseable, a model can be opened in a try-with-resources block so that
 * close runs on every exit path.
 */
public class GRBModel implements AutoCloseable {

  // Internal state
  
  private ArrayList<GRBVar> vars;
  private ArrayList<GRBConstr> constrs;
  private ArrayList<GRBQConstr> qconstrs;
  private ArrayList<GRBGenConstr> genconstrs;
  private ArrayList<GRBNLConstr> nlconstrs;

  // Attribute functions
  
  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraints.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBConstr[] constrs) throws GRBException
    {
      // The result is sized from constrs.length. A null constrs therefore throws
      // NullPointerException here, before any attribute is read. An empty array gives an empty
      // result, which is still passed to getattr.
      int []values;
      values = new int[constrs.length];
      // The last three arguments are the nesting depth of constrs and values (1 here), then a code
      // that is 1 for every GRBConstr call in this class, then a code that follows the result
      // type: 0 for int, 1 for char, 2 for double, 3 for String. If the result type changes, the
      // last code has to change with it.
      getattr(attr.toString(), constrs, values, 1, 1, 0);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraints.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraints to query
   *  @return The set of requested attribute values.
   */
  public char[]
    get(GRB.CharAttr attr, GRBConstr[] constrs) throws GRBException
    {
      char []values;
      values = new char[constrs.length];
      // Type code 1 pairs with the char[] result. Depth and constraint code stay 1, as in the int
      // overload.
      getattr(attr.toString(), constrs, values, 1, 1, 1);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraints.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBConstr[] constrs) throws GRBException
    {
      double []values;
      values = new double[constrs.length];
      // Type code 2 pairs with the double[] result. Everything else matches the int overload.
      getattr(attr.toString(), constrs, values, 1, 1, 2);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraints.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBConstr[] constrs) throws GRBException
    {
      String []values;
      values = new String[constrs.length];
      // Type code 3 pairs with String[]. A new String array starts with null entries, so any entry
      // getattr does not set comes back null.
      getattr(attr.toString(), constrs, values, 1, 1, 3);
      return values;
    }

  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the constraints.  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraints to query
   * @param start Index of first constraint to query
   * @param len Number of constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException {
    // Reassigning the parameter only rebinds the local name, so the caller's array is left as it
    // was. getattr sees only the slice.
    constrs    = subArray(constrs, start, len);
    // The result length is len itself, not the length of the sliced array. For example, 10
    // constraints with start 4 and len 3 give a 3-entry result for positions 4, 5 and 6.
    int[] values = new int[len];
    // Depth and codes are the same as in the full-array int overload. Only the input array
    // differs.
    getattr(attr.toString(), constrs, values, 1, 1, 0);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a subset of the constraints.  
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public char[] get(GRB.CharAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload. Only the result type and type code 1
          // differ.
          constrs    = subArray(constrs, start, len);
          char[] values = new char[len];
          getattr(attr.toString(), constrs, values, 1, 1, 1);
          return values;
        }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the constraints.  
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2 for double.
          constrs    = subArray(constrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), constrs, values, 1, 1, 2);
          return values;
        }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the constraints.  
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBConstr[] constrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3 for String.
          constrs    = subArray(constrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), constrs, values, 1, 1, 3);
          return values;
        }

  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraint lists to query
   * @return The set of requested attribute values.
   */
  public int[][] get(GRB.IntAttr attr, GRBConstr[][] constrs) throws GRBException {
    // checkdim2 decides whether the rest runs. A result of 1 makes the method return null instead
    // of an array, so callers must handle null. A result of 2 becomes a GRBException with
    // ERROR_INVALID_ARGUMENT. Any other value lets the query go ahead.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    // Both sizes come from the outer array and its first row, so values is always rectangular.
    // Reading constrs[0] needs at least one row; on an empty outer array it would throw
    // ArrayIndexOutOfBoundsException. That is why it comes after the checkdim2 tests.
    int len1          = constrs[0].length;
    // For example, 3 rows of 5 constraints give a 3 by 5 result holding 15 values.
    int[][] values = new int[len0][len1];
    // Depth 2 marks both arrays as two-dimensional. The constraint code 1 and type code 0 are as
    // in the one-dimensional int overload.
    getattr(attr.toString(), constrs, values, 2, 1, 0);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public char[][] get(GRB.CharAttr attr, GRBConstr[][] constrs) throws GRBException {
    // The checkdim2 handling is the same as in the int overload: 1 returns null, 2 throws,
    // anything else proceeds.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    int len1          = constrs[0].length;
    char[][] values = new char[len0][len1];
    // Depth 2 with type code 1 for the char result.
    getattr(attr.toString(), constrs, values, 2, 1, 1);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public double[][] get(GRB.DoubleAttr attr, GRBConstr[][] constrs) throws GRBException {
    // The checkdim2 handling is the same as in the int overload: 1 returns null, 2 throws,
    // anything else proceeds.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    int len1          = constrs[0].length;
    double[][] values = new double[len0][len1];
    // Depth 2 with type code 2 for the double result.
    getattr(attr.toString(), constrs, values, 2, 1, 2);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public String[][] get(GRB.StringAttr attr, GRBConstr[][] constrs) throws GRBException {
    // The checkdim2 handling is the same as in the int overload: 1 returns null, 2 throws,
    // anything else proceeds.
    int retVal = checkdim2(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = constrs.length;
    int len1          = constrs[0].length;
    String[][] values = new String[len0][len1];
    // Depth 2 with type code 3. Entries not set by getattr stay null.
    getattr(attr.toString(), constrs, values, 2, 1, 3);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   * Query a constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists of lists.
   *
   * @param attr Integer attribute to query
   * @param constrs Constraint lists of lists to query
   * @return The set of requested attribute values.
   */
  public int[][][] get(GRB.IntAttr attr, GRBConstr[][][] constrs) throws GRBException {
    // The result of checkdim3 is handled like that of checkdim2: 1 returns null, 2 throws with
    // ERROR_INVALID_ARGUMENT, and any other value proceeds.
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    // Sizing from constrs[0][0] needs a first row that has a first entry. The result is a full box
    // even if later rows are shaped differently. For example, a 2 by 3 by 4 input gives 24 values.
    int len2            = constrs[0][0].length;
    int[][][] values = new int[len0][len1][len2];
    // Depth 3, with constraint code 1 and type code 0.
    getattr(attr.toString(), constrs, values, 3, 1, 0);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Character attribute to query
   *  @param constrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public char[][][] get(GRB.CharAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    int len2            = constrs[0][0].length;
    char[][][] values = new char[len0][len1][len2];
    // Depth 3 with type code 1 for char.
    getattr(attr.toString(), constrs, values, 3, 1, 1);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Double attribute to query
   *  @param constrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public double[][][] get(GRB.DoubleAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    int len2            = constrs[0][0].length;
    double[][][] values = new double[len0][len1][len2];
    // Depth 3 with type code 2 for double.
    getattr(attr.toString(), constrs, values, 3, 1, 2);
    return values;
  }

  /**
   * Query constraint attribute.
   *
   *  Query a constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr String attribute to query
   *  @param constrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public String[][][] get(GRB.StringAttr attr, GRBConstr[][][] constrs) throws GRBException {
    int retVal = checkdim3(constrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = constrs.length;
    int len1            = constrs[0].length;
    int len2            = constrs[0][0].length;
    String[][][] values = new String[len0][len1][len2];
    // Depth 3 with type code 3 for String.
    getattr(attr.toString(), constrs, values, 3, 1, 3);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraints.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Quadratic constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      // This is the same shape as the linear-constraint getter. The element code passed here is 3,
      // which every GRBQConstr call in this class uses.
      int []values;
      values = new int[qconstrs.length];
      // Depth 1, element code 3, type code 0 for int.
      getattr(attr.toString(), qconstrs, values, 1, 3, 0);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraints.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Quadratic constraints to query
   *  @return The set of requested attribute values.
   */
  public char[]
    get(GRB.CharAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      char []values;
      values = new char[qconstrs.length];
      getattr(attr.toString(), qconstrs, values, 1, 3, 1);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraints.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Quadratic constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      double []values;
      values = new double[qconstrs.length];
      getattr(attr.toString(), qconstrs, values, 1, 3, 2);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraints.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Quadratic constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBQConstr[] qconstrs) throws GRBException
    {
      String []values;
      values = new String[qconstrs.length];
      getattr(attr.toString(), qconstrs, values, 1, 3, 3);
      return values;
    }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the constraints.  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Constraints to query
   * @param start Index of first constraint to query
   * @param len Number of constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException {
    // As in the constraint overload, this rebinds only the local name. The result length comes
    // from len, not from the slice.
    qconstrs    = subArray(qconstrs, start, len);
    int[] values = new int[len];
    getattr(attr.toString(), qconstrs, values, 1, 3, 0);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a subset of the constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public char[] get(GRB.CharAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 1 for char.
          qconstrs    = subArray(qconstrs, start, len);
          char[] values = new char[len];
          getattr(attr.toString(), qconstrs, values, 1, 3, 1);
          return values;
        }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2 for double.
          qconstrs    = subArray(qconstrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), qconstrs, values, 1, 3, 2);
          return values;
        }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the constraints.
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Constraints to query
   *  @param start Index of first constraint to query
   *  @param len Number of constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBQConstr[] qconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3 for String.
          qconstrs    = subArray(qconstrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), qconstrs, values, 1, 3, 3);
          return values;
        }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Constraint lists to query
   * @return The set of requested attribute values.
   */
  public int[][] get(GRB.IntAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    // A checkdim2 result of 1 returns null and 2 throws, as in the linear-constraint overloads.
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    // Sizing from the first row needs at least one row and yields a rectangular result.
    int len1          = qconstrs[0].length;
    int[][] values = new int[len0][len1];
    // Depth 2, element code 3, type code 0.
    getattr(attr.toString(), qconstrs, values, 2, 3, 0);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public char[][] get(GRB.CharAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    int len1          = qconstrs[0].length;
    char[][] values = new char[len0][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 1);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public double[][] get(GRB.DoubleAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    int len1          = qconstrs[0].length;
    double[][] values = new double[len0][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 2);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Constraint lists to query
   *  @return The set of requested attribute values.
   */
  public String[][] get(GRB.StringAttr attr, GRBQConstr[][] qconstrs) throws GRBException {
    int retVal = checkdim2(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = qconstrs.length;
    int len1          = qconstrs[0].length;
    String[][] values = new String[len0][len1];
    getattr(attr.toString(), qconstrs, values, 2, 3, 3);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   * Query a quadratic constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of constraint lists of lists.
   *
   * @param attr Integer attribute to query
   * @param qconstrs Constraint lists of lists to query
   * @return The set of requested attribute values.
   */
  public int[][][] get(GRB.IntAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    // A checkdim3 result of 1 returns null and 2 throws. Sizes come from qconstrs[0] and
    // qconstrs[0][0].
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    int[][][] values = new int[len0][len1][len2];
    // Depth 3, element code 3, type code 0.
    getattr(attr.toString(), qconstrs, values, 3, 3, 0);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Character attribute to query
   *  @param qconstrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public char[][][] get(GRB.CharAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    char[][][] values = new char[len0][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 1);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr Double attribute to query
   *  @param qconstrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public double[][][] get(GRB.DoubleAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    double[][][] values = new double[len0][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 2);
    return values;
  }

  /**
   * Query quadratic constraint attribute.
   *
   *  Query a quadratic constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of constraint
   *  lists of lists.
   *
   *  @param attr String attribute to query
   *  @param qconstrs Constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public String[][][] get(GRB.StringAttr attr, GRBQConstr[][][] qconstrs) throws GRBException {
    int retVal = checkdim3(qconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = qconstrs.length;
    int len1            = qconstrs[0].length;
    int len2            = qconstrs[0][0].length;
    String[][][] values = new String[len0][len1][len2];
    getattr(attr.toString(), qconstrs, values, 3, 3, 3);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of general constraints.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBGenConstr[] genconstrs) throws GRBException
    {
      // General constraints use element code 4 in every call in this class. A null genconstrs
      // throws NullPointerException at the length read.
      int []values;
      values = new int[genconstrs.length];
      // Depth 1, element code 4, type code 0 for int.
      getattr(attr.toString(), genconstrs, values, 1, 4, 0);
      return values;
    }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of general
   *  constraints.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs) throws GRBException
    {
      double []values;
      values = new double[genconstrs.length];
      // Type code 2 for double, with element code 4.
      getattr(attr.toString(), genconstrs, values, 1, 4, 2);
      return values;
    }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of general
   *  constraints.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBGenConstr[] genconstrs) throws GRBException
    {
      String []values;
      values = new String[genconstrs.length];
      // Type code 3 for String, with element code 4.
      getattr(attr.toString(), genconstrs, values, 1, 4, 3);
      return values;
    }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the general constraints.  The list disregards entries in 
   * positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraints to query
   * @param start Index of first general constraint to query
   * @param len Number of general constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBGenConstr[] genconstrs,
      int start, int len) throws GRBException {
    // This rebinds only the local name. The result has exactly len entries, for positions start
    // through start + len - 1.
    genconstrs    = subArray(genconstrs, start, len);
    int[] values = new int[len];
    getattr(attr.toString(), genconstrs, values, 1, 4, 0);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the general
   *  constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraints to query
   *  @param start Index of first general constraint to query
   *  @param len Number of general constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBGenConstr[] genconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2.
          genconstrs    = subArray(genconstrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), genconstrs, values, 1, 4, 2);
          return values;
        }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the general
   *  constraints.
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraints to query
   *  @param start Index of first general constraint to query
   *  @param len Number of general constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBGenConstr[] genconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3.
          genconstrs    = subArray(genconstrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), genconstrs, values, 1, 4, 3);
          return values;
        }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of general constraint lists.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraint lists to query
   * @return The set of requested attribute values.
   */
  public int[][] get(GRB.IntAttr attr, GRBGenConstr[][] genconstrs) throws GRBException {
    // A checkdim2 result of 1 returns null and 2 throws. The first row sets the width of every
    // result row.
    int retVal = checkdim2(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = genconstrs.length;
    int len1          = genconstrs[0].length;
    int[][] values = new int[len0][len1];
    // Depth 2, element code 4, type code 0.
    getattr(attr.toString(), genconstrs, values, 2, 4, 0);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of general
   *  constraint lists.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraint lists to query
   *  @return The set of requested attribute values.
   */
  public double[][] get(GRB.DoubleAttr attr, GRBGenConstr[][] genconstrs) throws GRBException {
    int retVal = checkdim2(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = genconstrs.length;
    int len1          = genconstrs[0].length;
    double[][] values = new double[len0][len1];
    getattr(attr.toString(), genconstrs, values, 2, 4, 2);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of general
   *  constraint lists.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraint lists to query
   *  @return The set of requested attribute values.
   */
  public String[][] get(GRB.StringAttr attr, GRBGenConstr[][] genconstrs) throws GRBException {
    int retVal = checkdim2(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0          = genconstrs.length;
    int len1          = genconstrs[0].length;
    String[][] values = new String[len0][len1];
    getattr(attr.toString(), genconstrs, values, 2, 4, 3);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   * Query a general constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of general constraint lists of lists.
   *
   * @param attr Integer attribute to query
   * @param genconstrs General constraint lists of lists to query
   * @return The set of requested attribute values.
   */
  public int[][][] get(GRB.IntAttr attr, GRBGenConstr[][][] genconstrs) throws GRBException {
    // A checkdim3 result of 1 returns null and 2 throws. The box size comes from genconstrs[0][0].
    int retVal = checkdim3(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = genconstrs.length;
    int len1            = genconstrs[0].length;
    int len2            = genconstrs[0][0].length;
    int[][][] values = new int[len0][len1][len2];
    // Depth 3, element code 4, type code 0.
    getattr(attr.toString(), genconstrs, values, 3, 4, 0);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of general
   *  constraint lists of lists.
   *
   *  @param attr Double attribute to query
   *  @param genconstrs General constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public double[][][] get(GRB.DoubleAttr attr, GRBGenConstr[][][] genconstrs) throws GRBException {
    int retVal = checkdim3(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = genconstrs.length;
    int len1            = genconstrs[0].length;
    int len2            = genconstrs[0][0].length;
    double[][][] values = new double[len0][len1][len2];
    getattr(attr.toString(), genconstrs, values, 3, 4, 2);
    return values;
  }

  /**
   * Query general constraint attribute.
   *
   *  Query a general constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of general
   *  constraint lists of lists.
   *
   *  @param attr String attribute to query
   *  @param genconstrs General constraint lists of lists to query
   *  @return The set of requested attribute values.
   */
  public String[][][] get(GRB.StringAttr attr, GRBGenConstr[][][] genconstrs) throws GRBException {
    int retVal = checkdim3(genconstrs);
    if (retVal == 1)
      return null;
    if (retVal == 2)
      throw new GRBException("Wrong array dimensions", GRB.ERROR_INVALID_ARGUMENT);
    int len0            = genconstrs.length;
    int len1            = genconstrs[0].length;
    int len2            = genconstrs[0][0].length;
    String[][][] values = new String[len0][len1][len2];
    getattr(attr.toString(), genconstrs, values, 3, 4, 3);
    return values;
  }

  /**
   * Query nonlinear constraint attribute.
   *
   * Query a nonlinear constraint attribute of type {@link GRB.IntAttr Integer},
   * for a list of nonlinear constraints.
   *
   * @param attr Integer attribute to query
   * @param nlconstrs Nonlinear constraints to query
   * @return The set of requested attribute values.
   */
  public int[]
    get(GRB.IntAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      // Nonlinear constraints use element code 5 in every call in this class. The result is sized
      // from the input length, so null fails here.
      int []values;
      values = new int[nlconstrs.length];
      // Depth 1, element code 5, type code 0 for int.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 0);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a list of nonlinear constraints.
   *
   *  @param attr Character attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public char[]
    get(GRB.CharAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      char []values;
      values = new char[nlconstrs.length];
      // Type code 1 for char, with element code 5.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 1);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a list of nonlinear constraints.
   *
   *  @param attr Double attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public double[]
    get(GRB.DoubleAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      double []values;
      values = new double[nlconstrs.length];
      // Type code 2 for double, with element code 5.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 2);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.StringAttr String}, for a list of nonlinear constraints.
   *
   *  @param attr String attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public String[]
    get(GRB.StringAttr attr, GRBNLConstr[] nlconstrs) throws GRBException
    {
      String []values;
      values = new String[nlconstrs.length];
      // Type code 3 for String, with element code 5.
      getattr(attr.toString(), nlconstrs, values, 1, 5, 3);
      return values;
    }

  /**
   * Query nonlinear constraint attribute.
   *
   * Query a nonlinear constraint attribute of type {@link GRB.IntAttr Integer},
   * for a subset of the nonlinear constraints.  The list disregards entries in 
   * positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   * @param attr Integer attribute to query
   * @param nlconstrs Nonlinear constraints to query
   * @param start Index of first nonlinear constraint to query
   * @param len Number of nonlinear constraints to query
   * @return The set of requested attribute values.
   */
  public int[] get(GRB.IntAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException {
    // This rebinds only the local name. The result length is len, independent of the slice length.
    nlconstrs    = subArray(nlconstrs, start, len);
    int[] values = new int[len];
    getattr(attr.toString(), nlconstrs, values, 1, 5, 0);
    return values;
  }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.CharAttr Character}, for a subset of the nonlinear
   *  constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Character attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @param start Index of first nonlinear constraint to query
   *  @param len Number of nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public char[] get(GRB.CharAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 1.
          nlconstrs    = subArray(nlconstrs, start, len);
          char[] values = new char[len];
          getattr(attr.toString(), nlconstrs, values, 1, 5, 1);
          return values;
        }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.DoubleAttr Double}, for a subset of the nonlinear
   *  constraints.
   *  The list disregards entries in positions 
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr Double attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @param start Index of first nonlinear constraint to query
   *  @param len Number of nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public double[] get(GRB.DoubleAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 2.
          nlconstrs    = subArray(nlconstrs, start, len);
          double[] values = new double[len];
          getattr(attr.toString(), nlconstrs, values, 1, 5, 2);
          return values;
        }

  /**
   * Query nonlinear constraint attribute.
   *
   *  Query a nonlinear constraint attribute of type
   *  {@link GRB.StringAttr String}, for a subset of the nonlinear
   *  constraints.
   *  The list disregards entries in positions 
   *  0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> and beyond.
   *
   *  @param attr String attribute to query
   *  @param nlconstrs Nonlinear constraints to query
   *  @param start Index of first nonlinear constraint to query
   *  @param len Number of nonlinear constraints to query
   *  @return The set of requested attribute values.
   */
  public String[] get(GRB.StringAttr attr, GRBNLConstr[] nlconstrs,
      int start, int len) throws GRBException
        {
          // Slicing is the same as in the int overload, with type code 3.
          nlconstrs    = subArray(nlconstrs, start, len);
          String[] values = new String[len];
          getattr(attr.toString(), nlconstrs, values, 1, 5, 3);
          return values;
        }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * integer attribute.
   *
   * @param attr Integer attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.IntAttr attr, GRBVar[] vars, int[] newvals)
    throws GRBException
    {
      // A null in either array is rejected, and so is a newvals shorter than vars. A longer
      // newvals passes this check. For example, 2 variables with 3 values pass, while 3 variables
      // with 2 values throw.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Variable calls pass element code 0, where the constraint getters pass 1, 3, 4 or 5. Depth
      // 1 and type code 0 for int match the getters.
      setattr(attr.toString(), vars, newvals, 1, 0, 0);
    }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * character attribute.  For example, to set the VType attributes of the 
   * first two 
   * variables to 'b', you could invoke
   * <pre>
   *  model.set(GRB.CharAttr.VType, <br>
   *            new GRBVar[] {var0, var1},<br>
   *            new char[] {'b', 'b'});</pre>
   *
   * @param attr Character attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.CharAttr attr, GRBVar[] vars, char[] newvals)
    throws GRBException
    {
      // The same null and length check as the int setter: newvals may be longer than vars but not
      // shorter.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Element code 0 with type code 1 for char values.
      setattr(attr.toString(), vars, newvals, 1, 0, 1);
    }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * double attribute.  For example, to set the UB attributes of the first two 
   * variables to 1.0 and 2.0, you could invoke
   * <pre>
   *  model.set(GRB.DoubleAttr.UB, <br>
   *            new GRBVar[] {var0, var1},<br>
   *            new double[] {1.0, 2.0});</pre>
   *
   * @param attr Double attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.DoubleAttr attr, GRBVar[] vars, double[] newvals)
    throws GRBException
    {
      // The same null and length check as the int setter.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Element code 0 with type code 2 for double values.
      setattr(attr.toString(), vars, newvals, 1, 0, 2);
    }

  /**
   * Set variable attribute.
   *
   * Modify a list of variables to have a different value for a specified
   * string attribute.
   *
   * @param attr String attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   */
  public void set(GRB.StringAttr attr, GRBVar[] vars, String[] newvals)
    throws GRBException
    {
      // The same null and length check as the int setter. A null entry inside newvals is not
      // rejected here.
      if ((vars == null || newvals == null) ||
          vars.length > newvals.length) 
        throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
      // Element code 0 with type code 3 for String values.
      setattr(attr.toString(), vars, newvals, 1, 0, 3);
    }

  /**
   * Set variable attribute.
   *
   * Modify a subset of the variables to have a different value for a specified 
   * integer attribute.  The list disregards entries in positions 0 
   * through <b>start</b>-1, and positions <b>start</b>+<b>len</b> 
   * and beyond.
   *
   * @param attr Integer attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   * @param start Index of first variable to modify
   * @param len Number of variables to modify
   */
  @Deprecated
  public void set(GRB.IntAttr attr, GRBVar[] vars, int[] newvals, int start,
      int len) throws GRBException
      {
        // The length check runs on the whole arrays before slicing. It compares full lengths, not
        // the len entries actually written.
        if ((vars == null || newvals == null) ||
            vars.length > newvals.length) 
          throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        // Both arrays are sliced with the same start and len, so vars[start + i] stays paired with
        // newvals[start + i]. For example, four variables with values {0, 0, 5, 7}, start 2 and
        // len 2 pair the third and fourth variables with 5 and 7.
        vars    = subArray(vars, start, len);
        newvals = subArray(newvals, start, len);
        // After slicing, the call matches the full-array int setter: depth 1, element code 0, type
        // code 0.
        setattr(attr.toString(), vars, newvals, 1, 0, 0);
      }

  /**
   * Set variable attribute.
   *
   * Modify a subset of the variables to have a different value for a specified 
   * character attribute.  The list disregards entries in positions
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> 
   * and beyond.
   * For example, to set the VType attributes of the last two 
   * variables to 'b', you could invoke
   * <pre>
   *  model.set(GRB.CharAttr.VType, <br>
   *            new GRBVar[] {var0, var1, var2, var3},<br>
   *            new char[] {'o', 'o', 'b', 'b'}, 2, 2);</pre>
   *
   * @param attr Character attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   * @param start Index of first variable to modify
   * @param len Number of variables to modify
   */
  @Deprecated
  public void set(GRB.CharAttr attr, GRBVar[] vars, char[] newvals, int start,
      int len) throws GRBException
      {
        // The check runs on the unsliced arrays, as in the int overload.
        if ((vars == null || newvals == null) ||
            vars.length > newvals.length) 
          throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        // The same start and len apply to both arrays, keeping each variable paired with the value
        // at its own index.
        vars    = subArray(vars, start, len);
        newvals = subArray(newvals, start, len);
        // Element code 0 with type code 1 for char.
        setattr(attr.toString(), vars, newvals, 1, 0, 1);
      }

  /**
   * Set variable attribute.
   *
   * Modify a subset of the variables to have a different value for a specified 
   * double attribute.  The list disregards entries in positions
   * 0 through <b>start</b>-1, and positions <b>start</b>+<b>len</b> 
   * and beyond.
   * For example, to set the UB attributes of the last two 
   * variables to 1.0 and 2.0, you could invoke
   * <pre>
   *  model.set(GRB.DoubleAttr.UB, <br>
   *            new GRBVar[] {var0, var1, var2, var3},<br>
   *            new double[] {0.0, 0.0, 1.0, 2.0}, 2, 2);</pre>
   *
   * @param attr Double attribute to modify
   * @param vars Target variables
   * @param newvals New values of the target variables (one for each element 
   *               in <b>vars</b>)
   * @param start Index of first variable to modify
   * @param len Number of variables to modify
   */
  @Deprecated
  public void set(GRB.DoubleAttr attr, GRBVar[] vars, double[] newvals, int start,
      int len) throws GRBException
      {
        // The check runs on the unsliced arrays, as in the int overload.
        if ((vars == null || newvals == null) ||
            vars.length > newvals.length) 
          throw new GRBException("Invalid arguments", GRB.ERROR_INVALID_ARGUMENT);
        // The same start and len apply to both arrays. In the example above, this is how the last
        // two variables receive 1.0 and 2.0.
        vars    = subArray(vars, start, len);
        newvals = subArray(newvals, start, len);
        // Element code 0 with type code 2 for double.
        setattr(attr.toString(), vars, newvals, 1, 0, 2);
      }

}
