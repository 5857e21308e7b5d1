package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Holds the model handle and the Java-side wrappers for its variables and constraints. Lists whose
 * wrappers are built elsewhere may still be null.
 */
public class GRBModel implements AutoCloseable
{
  /* Model object */
  private long    model = 0L;
  /**
   * -1 means the UpdateMode parameter has not been read yet; see getupdmode.
   */
  private int updatemode = -1;

  /**
   * These lists can be null, so code that walks them checks for null first.
   */
  private ArrayList<GRBVar> vars;
  private ArrayList<GRBConstr> constrs;
  private ArrayList<GRBSOS> sos;
  private ArrayList<GRBQConstr> qconstrs;
  private ArrayList<GRBGenConstr> genconstrs;
  private ArrayList<GRBNLConstr> nlconstrs;

  /**
   * Flattens a 1-, 2- or 3-dimensional array of general constraints into their indices, row by
   * row. For example, a 2x3 array yields [0][0], [0][1], [0][2], [1][0], [1][1], [1][2]. Throws
   * 20001 as soon as any constraint reports a negative index.
   */
  private int[] setgenconstrsind(Object arg, int dim) throws GRBException
  {
    // Any other dimension count is rejected with 10003 before the argument is cast.
    if (dim < 1 || dim > 3)
      throw new GRBException("Incorrect dimensions", 10003);
    
    int[] ind   = null;
    int   len   = 0;
    int   i;
    
    switch (dim) {
    case 1:
      GRBGenConstr []genConstrArr = (GRBGenConstr[]) arg;
      ind = new int[genConstrArr.length];
      for (i = 0; i < genConstrArr.length; i ++) {
        int sind;
        sind     = genConstrArr[i].getindex();
        if (sind < 0)
          throw new GRBException("Not in the model", 20001);
        ind[len++] = sind;
      }
      break;
    case 2:
      GRBGenConstr [][]genConstrArr2 = (GRBGenConstr[][]) arg;
      // The output size comes from the first row only, so every row must have the same length as
      // the first.
      ind = new int[genConstrArr2.length * genConstrArr2[0].length];
      for (i = 0; i < genConstrArr2.length; i ++) {
        int j;
        for (j = 0; j < genConstrArr2[i].length; j ++) {
          int sind;
          sind     = genConstrArr2[i][j].getindex();
          if (sind < 0)
            throw new GRBException("Not in the model", 20001);
          ind[len++] = sind;
        }
      }
      break;
    case 3:
      GRBGenConstr[][][] genConstrArr3 = (GRBGenConstr[][][]) arg;
      // Sized as outer x first row x first cell, for example 2x3x4 = 24, so the array must be a
      // full box.
      ind = new int[genConstrArr3.length * genConstrArr3[0].length * genConstrArr3[0][0].length];
      for (i = 0; i < genConstrArr3.length; i ++) {
        int j, k;
        for (j = 0; j < genConstrArr3[i].length; j ++) {
          for (k = 0; k < genConstrArr3[i][j].length; k ++) {
            int sind;
            sind     = genConstrArr3[i][j][k].getindex();
            if (sind < 0)
              throw new GRBException("Not in the model", 20001);
            ind[len++] = sind;
          }
        }
      }
      break;
    }
    
    return ind;
  }

  /**
   * Same flattening and error codes as setgenconstrsind, but for nonlinear constraints.
   */
  private int[] setnlconstrsind(Object arg, int dim) throws GRBException
  {
    if (dim < 1 || dim > 3)
      throw new GRBException("Incorrect dimensions", 10003);
    
    int[] ind   = null;
    int   len   = 0;
    int   i;
    
    switch (dim) {
    case 1:
      GRBNLConstr []nlConstrArr = (GRBNLConstr[]) arg;
      ind = new int[nlConstrArr.length];
      for (i = 0; i < nlConstrArr.length; i ++) {
        int sind;
        sind     = nlConstrArr[i].getindex();
        if (sind < 0)
          throw new GRBException("Not in the model", 20001);
        ind[len++] = sind;
      }
      break;
    case 2:
      GRBNLConstr [][]nlConstrArr2 = (GRBNLConstr[][]) arg;
      // The size again assumes every row matches the length of the first row.
      ind = new int[nlConstrArr2.length * nlConstrArr2[0].length];
      for (i = 0; i < nlConstrArr2.length; i ++) {
        int j;
        for (j = 0; j < nlConstrArr2[i].length; j ++) {
          int sind;
          sind     = nlConstrArr2[i][j].getindex();
          if (sind < 0)
            throw new GRBException("Not in the model", 20001);
          ind[len++] = sind;
        }
      }
      break;
    case 3:
      GRBNLConstr[][][] nlConstrArr3 = (GRBNLConstr[][][]) arg;
      ind = new int[nlConstrArr3.length * nlConstrArr3[0].length * nlConstrArr3[0][0].length];
      for (i = 0; i < nlConstrArr3.length; i ++) {
        int j, k;
        for (j = 0; j < nlConstrArr3[i].length; j ++) {
          for (k = 0; k < nlConstrArr3[i][j].length; k ++) {
            int sind;
            sind     = nlConstrArr3[i][j][k].getindex();
            if (sind < 0)
              throw new GRBException("Not in the model", 20001);
            ind[len++] = sind;
          }
        }
      }
      break;
    }
    
    return ind;
  }
  
  /* ***************************************** */
  /* SUPPORT FUNCTIONS TO COPY API TYPE ARRAYS */
  /* ***************************************** */

  private void setints(Object arr, int dim, int []other)
  {
    // Fills the nested int array arr from the flat array other in row-major order. other must hold
    // at least as many values as arr has cells. A dim outside 1..3 copies nothing.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      int [] a1 = (int[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      int [][] a2 = (int[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      int [][][] a3 = (int[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
 
  }

  private void getints(Object
    arr, int dim, int []other)
  {
    // Reverse of setints: copies arr into other in the same row-major order, so a set after a get
    // restores the same layout.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      int [] a1 = (int[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      int [][] a2 = (int[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      int [][][] a3 = (int[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  private void setchars(Object arr, int dim, char []other)
  {
    // Char version of setints, with the same order and size rule.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      char [] a1 = (char[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      char [][] a2 = (char[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      char [][][] a3 = (char[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
  }

  private void getchars(Object arr, int dim, char []other)
  {
    // Char version of getints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      char [] a1 = (char[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      char [][] a2 = (char[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      char [][][] a3 = (char[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  private void setdbls(Object arr, int dim, double []other)
  {
    // Double version of setints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      double [] a1 = (double[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      double [][] a2 = (double[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      double [][][] a3 = (double[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
  }

  private void getdbls(Object arr, int dim, double []other)
  {
    // Double version of getints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      double [] a1 = (double[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      double [][] a2 = (double[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      double [][][] a3 = (double[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  private void setstrs(Object arr, int dim, String []other)
  {
    // String version of setints. Only references are copied, not the strings.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      String [] a1 = (String[]) arr;
      for (i = 0; i < a1.length; i ++) {
        a1[i] = other[len++];
      }
      break;
    case 2:
      String [][] a2 = (String[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          a2[i][j] = other[len++];
        }
      break;
    case 3:
      String [][][] a3 = (String[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            a3[i][j][k] = other[len++];
          }
      break;
    }
  }

  private void getstrs(Object arr, int dim, String []other)
  {
    // String version of getints.
    int i, j;
    int len = 0;
    
    switch (dim) {
    case 1:
      String [] a1 = (String[]) arr;
      for (i = 0; i < a1.length; i ++) {
        other[len++] = a1[i];
      }
      break;
    case 2:
      String [][] a2 = (String[][]) arr;
      for (i = 0; i < a2.length; i ++)
        for (j = 0; j < a2[i].length; j ++) {
          other[len++] = a2[i][j];
        }
      break;
    case 3:
      String [][][] a3 = (String[][][]) arr;
      for (i = 0; i < a3.length; i ++)
        for (j = 0; j < a3[i].length; j ++)
          for (int k = 0; k < a3[i][j].length; k ++) {
            other[len++] = a3[i][j][k];
          }
      break;
    }
  }

  /**
   * Returns 1 for null, empty, or an empty first row, 2 when some row differs in length from the
   * first, and 0 for a rectangular array.
   */
  private int checkdim2(Object[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    // Row 0 sets the expected length, so the scan starts at row 1.
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }

  /**
   * Returns 0 only for a non-empty box in which every row and cell matches the first. Unlike
   * checkdim2, a ragged array returns 1, the same code as an empty one.
   */
  private int checkdim3(Object[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      // Checking the row length first keeps the inner loop's j < len2 within the bounds of arr[i].
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * int version of checkdim2, with the same codes 0, 1 and 2.
   */
  private int checkdim2(int[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }

  /**
   * int version of checkdim3, with the same codes.
   */
  private int checkdim3(int[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * char version of checkdim2.
   */
  private int checkdim2(char[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }

  /**
   * char version of checkdim3.
   */
  private int checkdim3(char[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * double version of checkdim2.
   */
  private int checkdim2(double[][] arr)
  {
    int i;
    int len2;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 )
      return 1;
    
    len2 = arr[0].length;
    
    for (i = 1; i < arr.length; i ++)
      if ( arr[ i ].length != len2 ) {
        return 2;
      }
    
    return 0;
  }
  
  /**
   * double version of checkdim3.
   */
  private int checkdim3(double[][][] arr)
  {
    int i;
    int len2;
    int len3;
    
    if (arr == null || arr.length == 0 || arr[0].length == 0 || arr[0][0].length == 0)
      return 1;
    
    len2 = arr[0].length;
    len3 = arr[0][0].length;
    
    for (i = 0; i < arr.length; i ++) {
      int j;
      
      if (arr[i].length != len2)
        return 1;
      for (j = 0; j < len2; j ++)
        if ( arr[ i ][j].length != len3) {
          return 1;
        }
    }
    
    return 0;
  }

  /**
   * Compares only the outer length and the first row's length. It is meaningful only once both
   * arrays are known to be rectangular, and both must be non-empty because arr[0] is read.
   */
  private boolean samedim2(Object [][] arr, Object [][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Compares the outer, first-row and first-cell lengths only, so both arrays must already be
   * full, non-empty boxes.
   */
  private boolean samedim3(Object [][][] arr, Object [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Checks that an int array has the same shape as an object array. The same preconditions apply.
   */
  private boolean samedim2(Object [][] arr, int [][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Three-dimensional form of the shape check for int arrays.
   */
  private boolean samedim3(Object [][][] arr, int [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Shape check for char arrays.
   */
  private boolean samedim2(Object [][] arr, char [][] arr2 )
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Three-dimensional form of the shape check for char arrays.
   */
  private boolean samedim3(Object [][][] arr, char [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Shape check for double arrays.
   */
  private boolean samedim2(Object [][] arr, double [][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) ) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Three-dimensional form of the shape check for double arrays.
   */
  private boolean samedim3(Object [][][] arr, double [][][] arr2)
  {
    if ( (arr.length != arr2.length) || (arr[0].length != arr2[0].length) || (arr[0][0].length != arr2[0][0].length) ) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns a new array holding src[s] to src[s+len-1]. For example, with src of length 5, s=3 and
   * len=2 gives src[3] and src[4], while len=3 throws 10003.
   */
  private GRBVar[] subArray(GRBVar []src, int s, int len)
    throws GRBException
  {
    int i;

    // Range check done before allocating, so a bad range produces a GRBException rather than an
    // index error partway through the copy.
    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    GRBVar[] dst = new GRBVar[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBConstr[] subArray(GRBConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    GRBConstr[] dst = new GRBConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBQConstr[] subArray(GRBQConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    GRBQConstr[] dst = new GRBQConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBGenConstr[] subArray(GRBGenConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    GRBGenConstr[] dst = new GRBGenConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule as the variable version.
   */
  private GRBNLConstr[] subArray(GRBNLConstr []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    GRBNLConstr[] dst = new GRBNLConstr[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule. The copied strings are shared, not duplicated.
   */
  private String[] subArray(String []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    String[] dst = new String[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule, for int arrays.
   */
  private int[] subArray(int []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    int[] dst = new int[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule, for char arrays.
   */
  private char[] subArray(char []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    char[] dst = new char[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Same range rule, for double arrays.
   */
  private double[] subArray(double []src, int s, int len)
    throws GRBException
  {
    int i;

    if (s < 0 || s+len > src.length)
      throw new GRBException("Invalid arguments", 10003);

    double[] dst = new double[len];
    for (i = 0; i < len; i ++)
      dst[i] = src[i+s];

    return dst;
  }

  /**
   * Reads UpdateMode from the environment on the first call and returns the cached value
   * afterwards. A later change to the parameter is not seen here unless updatemode is reset to -1.
   */
  private int getupdmode() throws GRBException
  {
    if (updatemode == -1)
      updatemode = getEnv().get(GRB.IntParam.UpdateMode);

    return updatemode;
  }

  /**
   * Returns true if any variable, linear, SOS, quadratic, general or nonlinear constraint has an
   * index or row/column number of -2 or lower. -1 does not count as a pending deletion.
   */
  private boolean hasPendingDeletions() throws GRBException
  {
    int i, j;

    // With no model handle nothing can be pending, so the lists are not inspected.
    if ( model == 0 ) {
      return false;
    }

    // Variables are checked by column number, and linear constraints below by row number. All
    // other kinds use getindex.
    if ( vars != null ) {
      for ( i = 0; i < vars.size(); i++ ) {
        GRBVar v = vars.get(i);
        j = v.getcolno();
        // Returns at the first match, so the order of the scans has no effect on the result.
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( constrs != null ) {
      for ( i = 0; i < constrs.size(); i++ ) {
        GRBConstr c = constrs.get(i);
        j = c.getrowno();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( sos != null ) {
      for ( i = 0; i < sos.size(); i++ ) {
        GRBSOS c = sos.get(i);
        j = c.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( qconstrs != null ) {
      for ( i = 0; i < qconstrs.size(); i++ ) {
        GRBQConstr qc = qconstrs.get(i);
        j = qc.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( genconstrs != null ) {
      for ( i = 0; i < genconstrs.size(); i++ ) {
        GRBGenConstr genc = genconstrs.get(i);
        j = genc.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    if ( nlconstrs != null ) {
      for ( i = 0; i < nlconstrs.size(); i++ ) {
        GRBNLConstr nlc = nlconstrs.get(i);
        j = nlc.getindex();
        if ( j <= -2 ) {
          return true;
        }
      }
    }

    return false;
  }
}
