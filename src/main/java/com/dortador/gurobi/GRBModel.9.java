package com.dortador.gurobi;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Holds native handles for the model and its environment. A model value of 0 means no model is
 * loaded, and the native-backed methods here report that with code 20003.
 */
public class GRBModel implements AutoCloseable {

  // objects necessary for callbacks
  private GRBCallback   cb      = null; // callback handle
  private long       env     = 0;    // pointer to environment
  private long       model   = 0;    // pointer to model
  private long       cbmodel = 0;    // pointer to model, passed into the callback function
  private long       cbdata  = 0;    // value, passed to the callback function
  private int           where   = 0;    // value, passed into GRBCallback.setandcall method
  /**
   * cols and rows also bound the index checks and output sizes of the basis methods below.
   */
  private int           cols    = 0;    // number of columns, passed to the callback function
  private int           rows    = 0;    // number of rows, passed to the callback function
  /**
   * -1 means call back at every where value; setCallback stores the caller's mask here.
   */
  private int           wheres  = -1;   // when do we call the callback

  private ArrayList<GRBGenConstr> genconstrs;
  private ArrayList<GRBNLConstr> nlconstrs;


  // parses array of GRBGenConstr[][]
  public void set(GRB.DoubleAttr attr, GRBGenConstr[][] genconstrs,
                  double[][] newvals)
    throws GRBException {

    // A result of 1 means there is nothing to set and returns silently, and 2 is a shape error.
    // Only 0 goes on to be compared against newvals.
    int cd = checkdim2(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    
    // The values must match the constraints array in shape, as checked by samedim2, before
    // anything is flattened.
    if (checkdim2(newvals) != 0 || 
        !samedim2(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
      
    // Dimension 2, category 4 (general constraints), element type 2 (double).
    setattr(attr.toString(),  genconstrs, newvals, 2, 4, 2);
  }

  // parses array of GRBGenConstr[][]
  public void set(GRB.StringAttr attr, GRBGenConstr[][] genconstrs,
                  String[][] newvals)
    throws GRBException {

    int cd = checkdim2(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    
    if (checkdim2(newvals) != 0 || 
        !samedim2(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
      
    // Dimension 2, category 4 (general constraints), element type 3 (String).
    setattr(attr.toString(),  genconstrs, newvals, 2, 4, 3);
  }

  // parses array of GRBGenConstr[][][]
  public void set(GRB.IntAttr attr, GRBGenConstr[][][] genconstrs,
                  int[][][] newvals)
    throws GRBException {

    int cd = checkdim3(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    
    if (checkdim2(newvals) != 0 || 
        !samedim3(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
      
    // Dimension 3, category 4 (general constraints), element type 0 (int).
    setattr(attr.toString(),  genconstrs, newvals, 3, 4, 0);
  }

  // parses array of GRBGenConstr[][][]
  public void set(GRB.DoubleAttr attr, GRBGenConstr[][][] genconstrs,
                  double[][][] newvals)
    throws GRBException {

    int cd = checkdim3(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    
    if (checkdim2(newvals) != 0 || 
        !samedim3(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
      
    // Dimension 3, category 4 (general constraints), element type 2 (double).
    setattr(attr.toString(),  genconstrs, newvals, 3, 4, 2);
  }

  // parses array of GRBGenConstr[][][]
  public void set(GRB.StringAttr attr, GRBGenConstr[][][] genconstrs,
                  String[][][] newvals)
    throws GRBException {

    int cd = checkdim3(genconstrs);
    if (cd == 1) return; // nothing to do
    if (cd == 2)
      throw new GRBException("Wrong array dimensions", 10003);
    
    if (checkdim2(newvals) != 0 || 
        !samedim3(genconstrs, newvals))
      throw new GRBException("Wrong array dimensions", 10003);
      
    // Dimension 3, category 4 (general constraints), element type 3 (String).
    setattr(attr.toString(),  genconstrs, newvals, 3, 4, 3);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.IntAttr attr, GRBNLConstr[] nlconstrs, int[] newvals)
    throws GRBException {

    // The values may be longer than the constraint list but not shorter. A null in either argument
    // is rejected here, before setattr resolves any index.
    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", 10003);
    // Dimension 1, category 5 (nonlinear constraints), element type 0 (int).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 0);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.CharAttr attr, GRBNLConstr[] nlconstrs, char[] newvals)
    throws GRBException {

    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", 10003);
    // Dimension 1, category 5 (nonlinear constraints), element type 1 (char).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 1);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.DoubleAttr attr, GRBNLConstr[] nlconstrs,
                  double[] newvals)
    throws GRBException {

    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", 10003);
    // Dimension 1, category 5 (nonlinear constraints), element type 2 (double).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 2);
  }

  // parses array of GRBNLConstr[]
  public void set(GRB.StringAttr attr, GRBNLConstr[] nlconstrs,
                  String[] newvals)
    throws GRBException {

    if (nlconstrs == null || newvals == null ||
        nlconstrs.length > newvals.length)
      throw new GRBException("Invalid arguments", 10003);
    // Dimension 1, category 5 (nonlinear constraints), element type 3 (String).
    setattr(attr.toString(), nlconstrs, newvals, 1, 5, 3);
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.IntAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.CharAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.DoubleAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  /**
   *  Request that the values of the given attribute be prefetched,
   *  so that they can later be queried by the programmer.
   *  
   *  @param attr Attribute to prefetch.
   *
   */
  public void prefetchAttr(GRB.StringAttr attr) throws GRBException {
    prefetchattr(attr.toString());
  }

  //
  // Called from native code: forwards the callback data stored in the
  // fields above to GRBCallback.setandcall
  //
  private void fromjni() throws GRBException {
    cb.setandcall(cbmodel, cols, cbdata, where);
  }

  // These are native methods, implemented on the jni side
  private native int jniunsetcallback(long model);
  private native int jnioptimizebatch(long model, String[] filenames);
  private native int jnioptimize(long model, int warmstart, int numsolutions, 
      long[] solutions, String[] objnames, int numobjnames);
  private native int jnicomputeIIS(long model, int sensitivity, String[] cbackrc, int len);
  private native int jniconverttofixed(long model);

  private native int jnitune(long model, int sensitivity, String[] cbackrc, int len);


  /**
   *  Set the callback method to be called during optimization.
   *  <p>
   *  If a callback was already set, it is removed from the model first.
   *  
   *  @param cb A GRBCallback subclass that implements the callback method.
   *
   *  @see GRBCallback
   *
   *
   */
  public void setCallback(GRBCallback cb) throws GRBException {
    // -1 sets every bit of the where mask, so the callback runs for every where value.
    setCallback(cb, -1);
  }

  /**
   *  Set the callback method to be called during optimization.
   *  <p>
   *  If a callback was already set, it is removed from the model first.
   *  
   *  @param cb A GRBCallback subclass that implements the callback method.
   *  @param wheres Bit set of where values for which the callback is
   *         to be called; pass -1 to call it for every where value.
   *                                      
   *  @see GRBCallback
   *
   *
   */
  public void setCallback(GRBCallback cb, int wheres) throws GRBException {
    // An existing callback is detached natively before the new one is stored. If detaching fails,
    // the old callback and its where mask stay in place. Passing null clears cb, so the next call
    // skips the detach.
    if (this.cb != null) {
        int error = jniunsetcallback(model);
        if (error != 0)
          throw new GRBException(GurobiJni.geterrormsg(env), error);
    }

    this.cb = cb;
    this.wheres = wheres;
  }

  /**
   *  Set the log callback method to be called at each log message.
   *
   *  This is a convenience function that simply calls the corresponding
   *  function of the environment of this model.
   *
   *  @param logCallback Consumer that receives each log message.
   *
   **/
  public void setLogCallback(Consumer<String> logCallback) throws GRBException {
    getEnv().setLogCallback(logCallback);
  }

  // generic attribute get call: for the objects in objs, query the
  // attribute attrname and store the values into out.
  // what specifies the underlying objects:
  //   0 - variables
  //   1 - constraints
  //   3 - quadratic constraints
  //   4 - general constraints
  //   5 - nonlinear constraints
  // eletaype specifies the type of the values:
  //   0 - int, 1 - char, 2 - double, 3 - String
  // First get the array of indices and then call the attribute list query
  private void getattr(String attrname, Object objs, 
                       Object out, int dim, int what, int eletaype)
    throws GRBException {

    int[] ind;
    int i;

    // The category code passed to checkattrsize is what plus one: variables 0 -> 1, constraints 1
    // -> 2, quadratic 3 -> 4, general 4 -> 5, nonlinear 5 -> 6. There is no branch for what 2, so
    // it falls to the assert and returns without reading anything.
    if (what == 0) {
      i = GRB.checkattrsize(model, attrname, 1);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setvarsind(objs, dim);
    } else if (what == 1) {
      i = GRB.checkattrsize(model, attrname, 2);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setconstrsind(objs, dim);
    } else if (what == 3) {
      i = GRB.checkattrsize(model, attrname, 4);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setqconstrsind(objs, dim);
    } else if (what == 4) {
      i = GRB.checkattrsize(model, attrname, 5);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setgenconstrsind(objs, dim);
    } else if (what == 5) {
      i = GRB.checkattrsize(model, attrname, 6);
      if (i != 0)
        throw new GRBException("Not right attribute", i);
      ind = setnlconstrsind(objs, dim);
    } else {
      assert(false);
      return;
    }

    
    // The index list is flattened in row-major order, and setints and the related methods get the
    // values back in that same order.
    int len = ind.length;
    // An empty object list returns before the model check and before any native call, so out is
    // left untouched.
    if (ind.length == 0) return;
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    if (eletaype == 0) {
      /* int array requested */
      int[] values = new int[len];
      
      i = GurobiJni.getintattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);

      setints(out, dim, values);

    } else if (eletaype == 1) {
        /* char array requested */
      char[] values = new char[len];

      i = GurobiJni.getcharattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);
      
      setchars(out, dim, values);

    } else if (eletaype == 2) {
      /* double array requested */
      double[] values = new double[len];
      
      i = GurobiJni.getdblattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);

      setdbls(out, dim, values);

    } else {
      /* String array requested */
      String[] values = new String[len];
      
      i = GurobiJni.getstrattrlist(model, attrname, -1, len, ind, values);
      if (i != 0)
        throw new GRBException(GurobiJni.geterrormsg(env), i);

      setstrs(out, dim, values);
    }
  }

  /**
   * This method solves the system \f$ A*x = b \f$ where \f$ A \f$ is the current basis matrix.
   * 
   * @param blen - The sparsity of rhs
   * @param bind - Indices vector of non-zero entries on rhs
   * @param bval - Non-zero values on rhs
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int FSolve(int blen, int[] bind, double[] bval, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    if (bind == null || bval == null || xind == null || xval == null) {
        throw new GRBException("Null arrays", 10002);
    }

    // The right-hand side must carry between 1 and rows entries, and both outputs are required to
    // have room for rows entries.
    if (blen <= 0 || blen > rows || bind.length < blen || bval.length < blen || xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short or wrong length", 10003);
    }
    
    // One-element array so the native call can report back how many entries it wrote. It starts at
    // rows, and whatever is left in it afterwards is returned as the nonzero count.
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.fsolve(model,  blen,  bind,  bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return (int)(xlen[0]);
  }
  
  
  /**
   * This method computes the tableau entries for a list of columns from the tableau,
   * where the tableau is defined by \f$ B^{-1}*N \f$. The \f$ i^{\textrm{th}} \f$ column will 
   * be returned if it is non-basic; if it is basic, then the \f$ i^{\textrm{th}} \f$ row 
   * from \f$ B^{-1} \f$ will be returned (i.e., the row that corresponds to the basic
   * variable basic[i] in the \f$ B^{-1}*N \f$ tableau). This method applies to continuous 
   * solutions only (i.e., not for MIP or VBasis) and the model must be solved to optimality.
   * 
   * @param col The index of the requested tableau column
   * @param xind - Indices vector of non-zero entries in the output
   * @param xval - Non-zero values in the output
   * @return Number of non-zeros on output
   * 
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int BinvColj(int col, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    
    // col must lie in 0 .. cols + rows - 1; with cols = 3 and rows = 2, that is 0 to 4.
    if (col < 0 || col >= (cols + rows)) {
        throw new GRBException("Column not in the model", 20001);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", 10002);
    }

    if (xind.length < rows || xval.length < rows) {
        // The outputs must have room for rows entries; xlen starts at rows and its final value is
        // returned.
        throw new GRBException("Array too short", 10003);
    }
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.binvcolj(model,  col,  xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return (int)(xlen[0]);
  }
  
  /**
   * This method computes the result of a forward solve with a matching right-hand side. 
   * Note this is identical to the outputs from FSolve when it is passed the j-th unit vector as input. 
   * 
   * @param j - Index of the unit right-hand side
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int Binvj(int j, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    
    if (j < 0 || j >= rows) {
        throw new GRBException("Column not in the model", 20001);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", 10002);
    }

    if (xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short", 10003);
    }
    
    // Builds the unit vector e_j as a one-entry sparse right-hand side (index j, value 1.0) and
    // reuses fsolve with blen 1, so the result matches FSolve on that vector.
    int bind[] = new int[1];
    double bval[] = new double[1];
    bind[0] = j;
    bval[0] = 1.0;
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.fsolve(model,  1,  bind, bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return (int)(xlen[0]);
  }
  
  /**
   * This method is analogous to FSolve, but solves the system \f$ A^T*x=b \f$.
   * 
   * @param blen - The sparsity of rhs
   * @param bind - Indices vector of non-zero entries on rhs
   * @param bval - Non-zero values on rhs
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int BSolve(int blen, int[] bind, double[] bval, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    if (bind == null || bval == null || xind == null || xval == null) {
        throw new GRBException("Null arrays", 10002);
    }

    if (blen <= 0 || blen > rows || bind.length < blen || bval.length < blen || xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short or wrong length", 10003);
    }
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.bsolve(model,  blen,  bind,  bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return (int)(xlen[0]);
  }
  
  /**
   * This method computes the result of a call to BSolve with a matching right-hand side. 
   * Note this is identical to the outputs from BSolve when it is passed the i-th unit vector as input. 
   * 
   * @param i - Index of the unit right-hand side
   * @param xind - Indices vector of non-zero entries on solution x
   * @param xval - Non-zero values on solution x
   * @return Number of non-zeros on solution x
   * 
   * @see GRBModel#BSolve(int, int[], double[], int[], double[])
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#BinvRowi(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int Binvi(int i, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    
    if (i < 0 || i >= rows) {
        throw new GRBException("Column not in the model", 20001);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", 10002);
    }

    if (xind.length < rows || xval.length < rows) {
        throw new GRBException("Array too short", 10003);
    }
    
    // Builds the unit vector e_i as a one-entry sparse right-hand side (index i, value 1.0) and
    // reuses bsolve with blen 1, so the result matches BSolve on that vector.
    int bind[] = new int[1];
    double bval[] = new double[1];
    bind[0] = i;
    bval[0] = 1.0;
    
    int xlen[] = new int[1];
    xlen[0] = rows;
    
    int error = GurobiJni.bsolve(model,  1,  bind, bval, xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return (int)(xlen[0]);
  }

  /**
   * This method computes the entries for row i from the tableau, where the tableau is defined by B-1*N. 
   * Note that the method applies to continuous solutions only (i.e., not for MIP or VBasis) and the model 
   * must be solved to optimality.
   * 
   * @param i The index of the requested tableau row
   * @param xind - Indices vector of non-zero entries in the output
   * @param xval - Non-zero values in the output
   * @return Number of non-zeros on output
   * 
   * @see GRBModel#BinvColj(int, int[], double[])
   * @see GRBModel#FSolve(int, int[], double[], int[], double[])
   * @see GRBModel#Binvi(int, int[], double[])
   * @see GRBModel#Binvj(int, int[], double[])
   * @see GRBModel#BasisHead(int[])
   */
  public int BinvRowi(int i, int[] xind, double[] xval) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    
    if (i < 0 || i >= rows) {
        throw new GRBException("Column not in the model", 20001);
    }
      
    if (xind == null || xval == null) {
        throw new GRBException("Null arrays", 10002);
    }

    // The outputs here need cols + rows slots rather than rows; with cols = 3 and rows = 2, at
    // least 5.
    if (xind.length < (cols + rows) || xval.length < (cols + rows)) {
        throw new GRBException("Array too short", 10003);
    }
    
    int xlen[] = new int[1];
    xlen[0] = cols + rows;
    
    
    int error = GurobiJni.binvrowi(model,  i,  xlen, xind, xval);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
    return (int)(xlen[0]);
  }
  
  /**
   * This method returns the list of current basic variables. bhead must be an array large enough to hold the returned data.
   * 
   * @param bhead - Output array for the basic variables
   */
  public void BasisHead(int[] bhead) throws GRBException {
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);
    
    if (bhead == null) {
        throw new GRBException("Null arrays", 10002);
    }

    // bhead must hold at least rows entries.
    if (bhead.length < rows) {
        throw new GRBException("Array too short", 10003);
    }
    // The first slot is preset to the row count before the native call, which receives nothing but
    // the model handle and this array.
    bhead[0] = rows;
    
    int error = GurobiJni.basishead(model,  bhead);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
    
  }
  
  /**
   * Generic attribute set, the mirror of getattr. It resolves objs to native indices, gathers
   * newvals into a flat array in the same order, and writes them with one list call. The what and
   * eletaype codes are the ones listed above getattr, and dim (1 to 3) is the nesting depth of
   * both objs and newvals.
   */
  private void setattr(String attrname, Object objs, Object newvals, int dim, int what, 
                           int eletaype) throws GRBException {
    int[] ind;
    int error = 0;

    // Same category mapping as in getattr: the checkattrsize code is what plus one.
    if (what == 0) {
      error = GRB.checkattrsize(model, attrname, 1);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setvarsind(objs, dim);
    } else if (what == 1) {
      error = GRB.checkattrsize(model, attrname, 2);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setconstrsind(objs, dim);
    } else if (what == 3) {
      error = GRB.checkattrsize(model, attrname, 4);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setqconstrsind(objs, dim);
    } else if (what == 4) {
      error = GRB.checkattrsize(model, attrname, 5);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setgenconstrsind(objs, dim);
    } else if (what == 5) {
      error = GRB.checkattrsize(model, attrname, 6);
      if (error != 0)
        throw new GRBException("Not right attribute", error);
      ind = setnlconstrsind(objs, dim);
    } else {
      assert(false);
      return;
    }

    int len = ind.length;
    // As in getattr, an empty list returns before the model check and without any native write.
    if (ind.length == 0) return;
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    // The value buffer has one slot per flattened index, matched position for position with ind.
    if (eletaype == 0) {
      // get int values
      int[] newvalues = new int[len];
      getints(newvals, dim, newvalues);
      error = GurobiJni.setintattrlist(model, attrname, -1, len, ind, newvalues);
    } else if (eletaype == 1) { // get char values
      char[] newvalues = new char[len];
      getchars(newvals, dim, newvalues);
      
      error = GurobiJni.setcharattrlist(model, attrname, -1, len, ind, newvalues);

    } else if (eletaype == 2) { // get double values
      double[] newvalues = new double[len];
      getdbls(newvals, dim, newvalues);
      error = GurobiJni.setdblattrlist(model, attrname, -1, len, ind, newvalues);
    } else { // get string values
      String[] newvalues = new String[len];
      getstrs(newvals, dim, newvalues);
      error = GurobiJni.setstrattrlist(model, attrname, -1, len, ind, newvalues);
    }
   
    // A single error check covers all four element types; a failure carries the native message and
    // code.
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  // Request the prefetch of all attribute values in attrname
  private void prefetchattr(String attrname) throws GRBException {
    
    // check if model is not null, throw the exception if needed
    if (model == 0)
      throw new GRBException("Model not loaded", 20003);

    // call prefetch method on C side
    int error = GurobiJni.prefetchattr(model, attrname);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  // helper methods

  private int[] setvarsind(Object objs, int dim)
    throws GRBException {

    // Flattens a 1-, 2- or 3-dimensional GRBVar array into column numbers in row-major order. A 2
    // x 3 array gives 6 indices, ordered [0][0], [0][1], [0][2], [1][0], and so on.
    if (dim < 1 || dim > 3) {
      throw new GRBException("Incorrect dimensions", 10003);
    }

    int[] ind = null;
    int len = 0;
    
    switch (dim) {
    case 1:
      {
        GRBVar[] varr = (GRBVar[]) objs;
        ind = new int[varr.length];
        for (int i = 0; i < varr.length; ++i) {
          int col = varr[i].getcolno();
          // A negative column number means the variable is not in this model. That aborts with
          // 20001 before anything is sent natively.
          if (col < 0)
            throw new GRBException("Not in the model", 20001);
          ind[len++] = col;
        }        
      }      
      break;
    case 2:
      {
        GRBVar[][] varr = (GRBVar[][]) objs;
        // The size is taken from the first row, so the array must be rectangular; a longer later
        // row would overrun ind.
        ind = new int[varr.length*varr[0].length];
        for (int i = 0; i < varr.length; ++i) {
          for (int j = 0; j < varr[i].length; ++j) {
            int col = varr[i][j].getcolno();
            if (col < 0)
              throw new GRBException("Not in the model", 20001);
            ind[len++] = col;
          }
        }        
      }      
      break;
    case 3:
      {
        GRBVar[][][] varr = (GRBVar[][][]) objs;
        // Sized from the first row and first plane, so all sub-arrays must match them; 2 x 3 x 4
        // gives 24 indices.
        ind = new int[varr.length*varr[0].length*varr[0][0].length];
        for (int i = 0; i < varr.length; ++i) {
          for (int j = 0; j < varr[i].length; ++j) {
            for (int k = 0; k < varr[i][j].length; ++k) {
              int col = varr[i][j][k].getcolno();
              if (col < 0)
                throw new GRBException("Not in the model", 20001);
              ind[len++] = col;
            }
          }
        }        
      }      
    }
    return ind;
 }

  /**
   * Same flattening as setvarsind, but over GRBConstr using row numbers. A negative row number
   * aborts with 20001.
   */
  private int[] setconstrsind(Object objs, int dim) throws GRBException {
    if (dim < 1 || dim > 3) {
        throw new GRBException("Incorrect dimensions", 10003);
    }

    int[] ind = null;
    int len = 0;

    switch (dim) {
      case 1:
        {
        GRBConstr[] varr = (GRBConstr[]) objs;
        ind = new int[varr.length];
        for (int i = 0; i < varr.length; i++) {
          int col = varr[i].getrowno();
          if (col < 0)
            throw new GRBException("Not in the model", 20001);
          ind[len++] = col;
        }        
        }
        break;
      case 2:
        {
        GRBConstr[][] varr = (GRBConstr[][]) objs;
        // The size is taken from the first row, so the array must be rectangular.
        ind = new int[varr.length*varr[0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            int col = varr[i][j].getrowno();
            if (col < 0)
              throw new GRBException("Not in the model", 20001);
            ind[len++] = col;
          }
        }        
        }
        break;
      case 3:
        {
        GRBConstr[][][] varr = (GRBConstr[][][]) objs;
        ind = new int[varr.length*varr[0].length*varr[0][0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            for (int k = 0; k < varr[i][j].length; k++) {
              int col = varr[i][j][k].getrowno();
              if (col < 0)
                throw new GRBException("Not in the model", 20001);
              ind[len++] = col;
            }
          }
        }        
        }
    }
    
    return ind;
  }

  /**
   * Same flattening as setvarsind, but over GRBQConstr using getindex. A negative index aborts
   * with 20001.
   */
  private int[] setqconstrsind(Object objs, int dim)
    throws GRBException {

    if (dim < 1 || dim > 3) {
        throw new GRBException("Incorrect dimensions", 10003);
    }

    int[] ind = null;
    int len = 0;

    switch (dim) {
      case 1:
        {
        GRBQConstr[] varr = (GRBQConstr[]) objs;
        ind = new int[varr.length];
        for (int i = 0; i < varr.length; i++) {
          int col = varr[i].getindex();
          if (col < 0)
            throw new GRBException("Not in the model", 20001);
          ind[len++] = col;
        }        
        }
        break;
      case 2:
        {
        GRBQConstr[][] varr = (GRBQConstr[][]) objs;
        // The size is taken from the first row, so the array must be rectangular.
        ind = new int[varr.length*varr[0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            int col = varr[i][j].getindex();
            if (col < 0)
              throw new GRBException("Not in the model", 20001);
            ind[len++] = col;
          }
        }        
        }
        break;
      case 3:
        {
        GRBQConstr[][][] varr = (GRBQConstr[][][]) objs;
        ind = new int[varr.length*varr[0].length*varr[0][0].length];
        for (int i = 0; i < varr.length; i++) {
          for (int j = 0; j < varr[i].length; j++) {
            for (int k = 0; k < varr[i][j].length; k++) {
              int col = varr[i][j][k].getindex();
              if (col < 0)
                throw new GRBException("Not in the model", 20001);
              ind[len++] = col;
            }
          }
        }        
        }
    }
    return ind;
  }

}
