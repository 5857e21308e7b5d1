/*
 * Loads the native libraries for one version, read from a bundled properties file, and declares
 * the native entry points the rest of the program calls. The static block runs once, when the
 * class is first initialized, so a native method below can only run after that block has completed
 * normally; if the block throws, the class fails to initialize. The declarations keep no Java
 * state: they pass long handles, indices and arrays straight to native code. Java passes arguments
 * by value, so anything the native side returns besides the result value has to come back through
 * array arguments.
 */
package com.dortador.gurobi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Apart from the static initializer, every declared member is a static native method, and JNI
 * binds each one to a library symbol built from the package, class and method name.
 */
public class GurobiJni {

  static {

	  // Starts empty, so when the resource cannot be read the lookups below return null.
	  Properties props = new Properties();

	  // The leading slash makes getResourceAsStream resolve the name from the class path root
	  // rather than from this package's folder; try-with-resources closes the stream afterwards.
	  try ( InputStream is = GurobiJni.class.getResourceAsStream("/gurobi_version.properties")) {
		  props.load(is);
      } catch (IOException e) {
		  // An IOException is only printed, and initialization carries on with whatever keys were
		  // loaded before the failure.
		  e.printStackTrace();
	  }

      // The classifier chooses the loading path below: the value core relies on the JVM's library
      // search path, and any other value unpacks the libraries from the jar.
      String classifier = props.getProperty("classifier");

	 // fetch the version
      String gurobiVersion = props.getProperty("version");

      //fall-back solution if version is missing
      if (null == gurobiVersion || gurobiVersion.isEmpty()){
         // getImplementationVersion reads the Implementation-Version entry from the manifest of
         // the jar that supplied this package, and returns null when there is none.
         gurobiVersion = GurobiJni.class.getPackage().getImplementationVersion();
      }

    // Joins the first two dot-separated parts, so 12.0.1 gives 12 and 0, that is 120; split takes
    // a regular expression, hence the escaped dot, and the version needs at least one dot or index
    // 1 is out of bounds.
    String gurobiVersionShort = gurobiVersion.split("\\.")[0] + gurobiVersion.split("\\.")[1];

    if (classifier.equals("core")){
      // loadLibrary turns the name into the platform's file name and searches java.library.path,
      // so with the short version 120 on Linux it looks for libGurobiJni120.so there.
      System.loadLibrary("GurobiJni" + gurobiVersionShort);
    } else {
    	  
      // mapLibraryName only builds file names, such as a lib prefix and .so suffix on Linux or a
      // .dll suffix on Windows, without searching. The array order is the load order, so the first
      // library is already loaded when the second one is.
      String[] libs = {
          System.mapLibraryName("gurobi" + gurobiVersionShort),
          System.mapLibraryName("GurobiJni" + gurobiVersionShort)
      };

      try {
        // The full version, not the short one, is passed because both the resource folder inside
        // the jar and the local cache folder are named after it.
        NativeUtils.loadLibrariesFromJar(gurobiVersion, libs);
      } catch (IOException | GRBException e) {
        // Throwing ExceptionInInitializerError marks the class as failed; the JVM does not rerun
        // this block and answers later uses of the class with NoClassDefFoundError.
        throw new ExceptionInInitializerError(e);
  }
    }
  }

  // C declarations
  public static native int getattrinfo(long m, String attrname, int[] datatype);

  /**
   * The int, char, double and String list getters and setters share one parameter list and differ
   * only in the element type of values. Because JNI links by name, renaming or moving any native
   * method here makes its calls fail with UnsatisfiedLinkError unless the library exports the
   * matching symbol.
   */
  public static native int getintattrlist(long m, String attrname, int offset, int length, int[] ind, int[] values);

  public static native int setintattrlist(long m, String attrname, int offset, int length, int[] ind, int[] values);

  public static native int getcharattrlist(long m, String attrname, int offset, int length, int[] ind, char[] values);

  public static native int setcharattrlist(long m, String attrname, int offset, int length, int[] ind, char[] values);

  public static native int getdblattrlist(long m, String attrname, int offset, int length, int[] ind, double[] values);

  public static native int setdblattrlist(long m, String attrname, int offset, int length, int[] ind, double[] values);

  public static native int getstrattrlist(long m, String attrname, int offset, int length, int[] ind, String[] values);

  public static native int setstrattrlist(long m, String attrname, int offset, int length, int[] ind, String[] values);

  public static native int prefetchattr(long m, String attrname);

  /**
   * A String cannot be changed in place, so the only way for native code to hand back a string
   * next to the int result is to store it into an element of the solution array.
   */
  public static native int getJSONSolution(long m, String[] solution);

  public static native int getcoeff(long m, int cind, int vind, double[] value);

  /**
   * numnzP is an array so that native code can report a count through its element, since an int
   * argument is copied; many other parameters ending in P in this class are arrays for the same
   * reason.
   */
  public static native int getconstrs(long m, int[] numnzP, int[] cbeg, int[] cind, double[] cval, int start, int len);

  public static native int getconstrbyname(long m, String name, int[] cind);

  public static native int getvars(long m, int[] numnzP, int[] vbeg, int[] vind, double[] vval, int start, int len);

  public static native int getvarbyname(long m, String name, int[] vind);

  public static native int getsos(long m, int[] nummembersP, int[] types, int[] sosbeg, int[] sosind, double[] sosval,
      int start, int len);

  public static native int getqconstr(long m, int qind, int[] numnzP, int[] cind, double[] cval, int[] numqnzP,
      int[] qrow, int[] qcol, double[] qval);

  /**
   * Each getgenconstr method lines up with the addgenconstr method of the same suffix further
   * down. Scalars that the add call takes by value, such as resvar, nvars or constant, appear here
   * as arrays so that values can travel back, and the get side has no name or options parameter.
   */
  public static native int getgenconstrmax
          (long m, int cind, int[] resvarP, int[] nvarsP, int[] vars, double[] constantP);
  public static native int getgenconstrmin
          (long m, int cind, int[] resvarP, int[] nvarsP, int[] vars, double[] constantP);
  public static native int getgenconstrabs(long m, int cind, int[] resvarP, int[] argvarP);
  public static native int getgenconstrand(long m, int cind, int[] resvarP, int[] nvarsP, int[] vars);
  public static native int getgenconstror(long m, int cind, int[] resvarP, int[] nvarsP, int[] vars);
  public static native int getgenconstrnorm
          (long m, int cind, int[] resvarP, int[] nvarsP, int[] vars, double[] whichP);
  public static native int getgenconstrindicator
          (long m, int cind, int[] binvarP, int[] binvalP, int[] nvarsP, int[] vars,
                  double[] coeffs, char[] senseP, double[] rhsP);
  public static native int getgenconstrpwl
          (long m, int cind, int[] xvarP, int[] yvarP, int[] nbreaksP, double[] xpts, double[] ypts);
  public static native int getgenconstrpoly
          (long m, int cind, int[] xvarP, int[] yvarP, int[] plenP, double[] p);
  public static native int getgenconstrexp(long m, int cind, int[] xvarP, int[] yvarP);
  public static native int getgenconstrexpa
          (long m, int cind, int[] xvarP, int[] yvarP, double[] aP);
  public static native int getgenconstrlog(long m, int cind, int[] xvarP, int[] yvarP);
  public static native int getgenconstrloga
          (long m, int cind, int[] xvarP, int[] yvarP, double[] aP);
  public static native int getgenconstrpow
          (long m, int cind, int[] xvarP, int[] yvarP, double[] aP);
  public static native int getgenconstrsin(long m, int cind, int[] xvarP, int[] yvarP);
  public static native int getgenconstrcos(long m, int cind, int[] xvarP, int[] yvarP);
  public static native int getgenconstrtan(long m, int cind, int[] xvarP, int[] yvarP);
  public static native int getgenconstrlogistic(long m, int cind, int[] xvarP, int[] yvarP);
  /**
   * The op, constP and parent arrays follow the same trio used by setnlobj, getnlobj, addnlconstr,
   * getnlconstr and addgenconstrnl, so all of them share one expression layout.
   */
  public static native int getgenconstrnl
          (long m, int cind, int[] resvarP, int[] nnodesP, int[] opP, double[] constP, int[] parentP);

  public static native int getpwlobj(long m, int vind, int[] nptsP, double[] x, double[] y);

  /**
   * The calls from copymodel to singlescenariomodel each return an int and receive the derived
   * model's handle through a long array argument; copymodel alone also takes an env handle.
   */
  public static native int copymodel(long fromModel, long env, long[] toModelP);

  public static native int fixedmodel(long m, long[] fixedModelP);

  public static native int relaxmodel(long m, long[] relaxedModelP);

  public static native int presolvemodel(long m, long[] presolvedModelP);

  public static native int dualmodel(long m, long[] dualModelP);

  public static native int feasibility(long m, long[] feasModelP);

  public static native int linearize(long m, long[] linModelP);

  public static native int singlescenariomodel(long m, long[] ssModelP);

  public static native int feasrelax
      (long m, int relaxobjtype, int minrelax, double[] lbpen, double[] ubpen, double[] rhspen, double[] feasobjP);

  /**
   * readmodel, newmodel and loadmodel return a handle directly as a long rather than an int; of
   * the three, only newmodel has an array beside it, error, for a code.
   */
  public static native long readmodel(long env, String filename);

  public static native int read(long m, String filename);

  public static native int write(long m, String filename);

  /**
   * ismodelfile and isattrfile take no handle, only a file name.
   */
  public static native int ismodelfile(String filename);

  public static native int isattrfile(String filename);

  /**
   * sync takes a cbdata handle besides the model, plus a String array whose element native code
   * can fill with an error message.
   */
  public static native int sync(long m, long cbdata, String[] errormsg);

  public static native long newmodel
      (int[] error, long env, String name, int nvars, double[] obj, double[] lb, double[] ub, char[] vtype,
          String[] varnames);

  public static native long loadmodel
      (long env, String name, int numvars, int numconstrs, int modelsense, double objcon, double[] obj, char[] sense,
          double[] rhs, int[] vbeg, int[] vlen, int[][] vind, double[] vval, double[] lb, double[] ub, char[] vtype,
          String[] varnames, String[] constrnames);

  public static native int addvars
      (long m, int numvars, int numnz, int[] vbeg, int[] vind, double[] vval, double[] obj, double[] lb, double[] ub,
          char[] vtype, String[] varnames);

  public static native int addconstrs
      (long m, int numconstrs, int numnz, int[] cbeg, int[] cind, double[] cval, char[] sense, double[] lower,
          double[] rhs, String[] constrnames);

  public static native int addsos(long m, int nsos, int nnz, int[] types, int[] beg, int[] ind, double[] weight);

  public static native int addqconstr
      (long m, int numlnz, int[] lind, double[] lval, int numqnz, int[] qrow, int[] qcol, double[] qval, char sense,
          double rhs, String constrname);

  public static native int addgenconstrmax
          (long m, String name, int resvar, int nvars, int[] vars, double constant);
  public static native int addgenconstrmin
          (long m, String name, int resvar, int nvars, int[] vars, double constant);
  public static native int addgenconstrabs(long m, String name, int resvar, int argvar);
  public static native int addgenconstrand(long m, String name, int resvar, int nvars, int[] vars);
  public static native int addgenconstror(long m, String name, int resvar, int nvars, int[] vars);
  public static native int addgenconstrnorm
          (long m, String name, int resvar, int nvars, int[] vars, double which);
  public static native int addgenconstrindicator
          (long m, String name, int binvar, int binval, int nvars, int[] vars, double[] coeffs, char sense, double rhs);
  public static native int addgenconstrpwl
          (long m, String name, int xvar, int yvar, int npts, double[] xpts, double[] ypts);
  public static native int addgenconstrpoly
          (long m, String name, int xvar, int yvar, int plen, double[] p, String options);
  public static native int addgenconstrexp(long m, String name, int xvar, int yvar, String options);
  public static native int addgenconstrexpa
          (long m, String name, int xvar, int yvar, double a, String options);
  public static native int addgenconstrlog(long m, String name, int xvar, int yvar, String options);
  public static native int addgenconstrloga
          (long m, String name, int xvar, int yvar, double a, String options);
  public static native int addgenconstrpow
          (long m, String name, int xvar, int yvar, double a, String options);
  public static native int addgenconstrsin(long m, String name, int xvar, int yvar, String options);
  public static native int addgenconstrcos(long m, String name, int xvar, int yvar, String options);
  public static native int addgenconstrtan(long m, String name, int xvar, int yvar, String options);
  public static native int addgenconstrlogistic
          (long m, String name, int xvar, int yvar, String options);
  public static native int addgenconstrnl
          (long m, String name, int resvar, int nnodes, int[] op, double[] constant, int[] parent);

  /**
   * The delete calls share one shape: a count numdel and an index array, which is named ind
   * everywhere except cind in delnlconstrs.
   */
  public static native int delvars(long m, int numdel, int[] ind);

  public static native int delconstrs(long m, int numdel, int[] ind);

  public static native int delsos(long m, int numdel, int[] ind);

  public static native int delqconstrs(long m, int numdel, int[] ind);

  public static native int delgenconstrs(long m, int numdel, int[] ind);

  public static native int chgcoeffs(long m, int numchgs, int[] cind, int[] vind, double[] val);

  public static native int addqpterms(long m, int numqnz, int[] qrow, int[] qcol, double[] qval);

  public static native int delq(long m);

  public static native int getq(long m, int[] qnzP, int[] qrow, int[] qcol, double[] qval);

  /**
   * The constant is named const_ in setobjective and setobjectiven because const is a reserved
   * word in Java.
   */
  public static native int setobjective
      (long m, int sense, double const_, int numlnz, int[] lind, double[] lval, int numqnz, int[] qrow, int[] qcol,
          double[] qval);

  public static native int setobjectiven(long m, int index, int priority, double weight, double abstol, double reltol,
      String name, double const_, int lnz, int[] lind, double[] lval);

  public static native int setpwlobj(long m, int vind, int nptsP, double[] x, double[] y);

  public static native int setnlobj(long m, int nnodes, int[] op, double[] constant, int[] parent);
  public static native int getnlobj(long m, int[] nnodesP, int[] op, double[] constant, int[] parent);
  public static native int delnlobj(long m);

  public static native int addnlconstr
          (long m, int nnodes, int[] op, double[] constant, int[] parent, char sense, double rhs, String constrname);

  public static native int getnlconstr
          (long m, int cind, int[] nnodesP, int[] op, double[] constants, int[] parentP);

  public static native int getnlconstrbyname(long m, String name, int[] cind);

  public static native int delnlconstrs(long m, int numdel, int[] cind);

  /**
   * clean2 and clean3 take no handle at all; the length travels in the array lenP so that a new
   * value can be stored into its element.
   */
  public static native int clean2(int[] lenP, int[] ind, double[] val);

  public static native int clean3(int[] lenP, int[] qrow, int[] qcol, double[] qval);

  public static native int gettuneresult(long m, int tunenum);

  public static native int updatemodel(long m);

  public static native int reset(long m, int clearall);

  public static native int checkmodel(long m);

  /**
   * terminate, freemodel and the free, discard, release and abort calls near the end return void,
   * so callers get no status from them.
   */
  public static native void terminate(long m);

  public static native int proceed(long m);

  public static native void freemodel(long m);

  public static native int message(long m, String message);

  /**
   * The parameter getters and setters take an environment handle named env, not a model handle;
   * each info variant uses the same value array type as its plain getter.
   */
  public static native int getintparam(long env, String name, int[] valueP);

  public static native int getdblparam(long env, String name, double[] valueP);

  public static native int getstrparam(long env, String name, String[] valueP);

  public static native int getintparaminfo(long env, String name, int[] valueP);

  public static native int getdblparaminfo(long env, String name, double[] valueP);

  public static native int getstrparaminfo(long env, String name, String[] valueP);

  public static native int setintparam(long env, String name, int newvalue);

  public static native int setdblparam(long env, String name, double newvalue);

  public static native int setstrparam(long env, String name, String newvalue);

  /**
   * setparam takes the new value as a String whatever the parameter's type, unlike the three typed
   * setters above it.
   */
  public static native int setparam(long env, String name, String newvalueS);

  public static native int resetparams(long env);

  public static native int writeparams(long env, String filename);

  public static native int readparams(long env, String filename);

  /**
   * createenv and loadenv receive the environment handle through envP, a long array, and take the
   * API version as three separate ints.
   */
  public static native int createenv(long[] envP, int apiversionmajor, int apiversionminor, int apiversiontechnical);

  public static native int newbatch(long[] batchP, long env, String batchid);

  public static native int loadenv(long[] envP, String logfilename, int apiversionmajor, int apiversionminor,
      int apiversiontechnical, int timeout);

  public static native int startenv(long env);

  public static native void abortstartenv(long env);

  /**
   * These take a model handle and return long handles directly instead of an int status.
   */
  public static native long getenv(long model);
  public static native long getconcurrentenv(long model, int num);
  public static native void discardconcurrentenvs(long model);
  public static native long getmultiobjenv(long model, int num);
  public static native void discardmultiobjenvs(long model);
  public static native void releaselicense(long env);
  /**
   * Here envP is a plain long handle value, not an array as in createenv and loadenv.
   */
  public static native void freeenv(long envP);
  public static native void freebatch(long batchID);
  public static native String geterrormsg(long env);

  public static native int getwlstokenlifespan(long env, int[] maxlife);

  /**
   * version returns nothing, so its output can only arrive in the vers array.
   */
  public static native void version(int[] vers);

  // callback
  public static native int cbgetdblinfo(long cb, int where, int what, double[] x);

  /**
   * The callback calls take the cb handle with where and what codes; cbgetstrinfo returns its
   * String directly, while the int and double variants use the array x.
   */
  public static native int cbgetintinfo(long cb, int where, int what, int[] x);

  public static native String cbgetstrinfo(long cb, int where, int what);

  public static native int cbcutorlazy(long cb, int len, double rhs, int[] vind, double[] vval, char sense, int iscut);

  public static native int cbsolution(long cb, double[] sol, double[] objP);

  public static native int stoponemultiobj(long model, long cbdata, int objnum);

  public static native int converttofixed(long model);

  /**
   * Unlike setintparam and its siblings, the callback setters take a long named m instead of env.
   */
  public static native int cbsetintparam(long m, String paramname, int newvalue);

  public static native int cbsetdblparam(long m, String paramname, double newvalue);

  public static native int cbsetstrparam(long m, String paramname, String newvalue);

  /**
   * fsolve and bsolve share one layout: an input given by nzin, indin and valin, and an output
   * count in the array nzoutP with indout and valout beside it.
   */
  public static native int fsolve
      (long m, int nzin, int[] indin, double[] valin, int[] nzoutP, int[] indout, double[] valout);

  public static native int binvcolj(long m, int j, int[] nzP, int[] ind, double[] val);

  public static native int bsolve(long m, int nzin, int[] indin, double[] valin, int[] nzoutP,
      int[] indout, double[] valout);

  public static native int binvrowi(long m, int i, int[] nzP, int[] ind, double[] val);

  public static native int basishead(long m, int[] head);

}
