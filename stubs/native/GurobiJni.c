/*
 * Stand-in for the maker's JNI library (libGurobiJni140), which cannot be had here.
 * Each native method that the library calls gets one forwarder into the Java method of the same
 * name and parameters in the stand-in's Java half, com.dortador.gurobi.standin.Native (an instance
 * native passes its object first). There is no logic in C.
 */
#include <jni.h>

static jclass half;

static jclass cls(JNIEnv *e) {
  if (!half) half = (*e)->NewGlobalRef(e, (*e)->FindClass(e, "com/dortador/gurobi/standin/Native"));
  return half;
}

#define MID(name, sig) static jmethodID mid; if (!mid) mid = (*e)->GetStaticMethodID(e, cls(e), name, sig)

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getattrinfo(JNIEnv *e, jclass c, jlong m, jstring attrname, jintArray datatype) {
  MID("getattrinfo", "(JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, datatype);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getintattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jintArray values) {
  MID("getintattrlist", "(JLjava/lang/String;II[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setintattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jintArray values) {
  MID("setintattrlist", "(JLjava/lang/String;II[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getcharattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jcharArray values) {
  MID("getcharattrlist", "(JLjava/lang/String;II[I[C)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setcharattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jcharArray values) {
  MID("setcharattrlist", "(JLjava/lang/String;II[I[C)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getdblattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jdoubleArray values) {
  MID("getdblattrlist", "(JLjava/lang/String;II[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setdblattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jdoubleArray values) {
  MID("setdblattrlist", "(JLjava/lang/String;II[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getstrattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jobjectArray values) {
  MID("getstrattrlist", "(JLjava/lang/String;II[I[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setstrattrlist(JNIEnv *e, jclass c, jlong m, jstring attrname, jint offset, jint length, jintArray ind, jobjectArray values) {
  MID("setstrattrlist", "(JLjava/lang/String;II[I[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname, offset, length, ind, values);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_prefetchattr(JNIEnv *e, jclass c, jlong m, jstring attrname) {
  MID("prefetchattr", "(JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, attrname);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getJSONSolution(JNIEnv *e, jclass c, jlong m, jobjectArray solution) {
  MID("getJSONSolution", "(J[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, solution);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getcoeff(JNIEnv *e, jclass c, jlong m, jint cind, jint vind, jdoubleArray value) {
  MID("getcoeff", "(JII[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, vind, value);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getconstrs(JNIEnv *e, jclass c, jlong m, jintArray numnzP, jintArray cbeg, jintArray cind, jdoubleArray cval, jint start, jint len) {
  MID("getconstrs", "(J[I[I[I[DII)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numnzP, cbeg, cind, cval, start, len);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getconstrbyname(JNIEnv *e, jclass c, jlong m, jstring name, jintArray cind) {
  MID("getconstrbyname", "(JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, cind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getvars(JNIEnv *e, jclass c, jlong m, jintArray numnzP, jintArray vbeg, jintArray vind, jdoubleArray vval, jint start, jint len) {
  MID("getvars", "(J[I[I[I[DII)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numnzP, vbeg, vind, vval, start, len);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getvarbyname(JNIEnv *e, jclass c, jlong m, jstring name, jintArray vind) {
  MID("getvarbyname", "(JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, vind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getsos(JNIEnv *e, jclass c, jlong m, jintArray nummembersP, jintArray types, jintArray sosbeg, jintArray sosind, jdoubleArray sosval, jint start, jint len) {
  MID("getsos", "(J[I[I[I[I[DII)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nummembersP, types, sosbeg, sosind, sosval, start, len);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getqconstr(JNIEnv *e, jclass c, jlong m, jint qind, jintArray numnzP, jintArray cind, jdoubleArray cval, jintArray numqnzP, jintArray qrow, jintArray qcol, jdoubleArray qval) {
  MID("getqconstr", "(JI[I[I[D[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, qind, numnzP, cind, cval, numqnzP, qrow, qcol, qval);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrmax(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray nvarsP, jintArray vars, jdoubleArray constantP) {
  MID("getgenconstrmax", "(JI[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, nvarsP, vars, constantP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrmin(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray nvarsP, jintArray vars, jdoubleArray constantP) {
  MID("getgenconstrmin", "(JI[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, nvarsP, vars, constantP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrabs(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray argvarP) {
  MID("getgenconstrabs", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, argvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrand(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray nvarsP, jintArray vars) {
  MID("getgenconstrand", "(JI[I[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, nvarsP, vars);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstror(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray nvarsP, jintArray vars) {
  MID("getgenconstror", "(JI[I[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, nvarsP, vars);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrnorm(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray nvarsP, jintArray vars, jdoubleArray whichP) {
  MID("getgenconstrnorm", "(JI[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, nvarsP, vars, whichP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrindicator(JNIEnv *e, jclass c, jlong m, jint cind, jintArray binvarP, jintArray binvalP, jintArray nvarsP, jintArray vars, jdoubleArray coeffs, jcharArray senseP, jdoubleArray rhsP) {
  MID("getgenconstrindicator", "(JI[I[I[I[I[D[C[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, binvarP, binvalP, nvarsP, vars, coeffs, senseP, rhsP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrpwl(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP, jintArray nbreaksP, jdoubleArray xpts, jdoubleArray ypts) {
  MID("getgenconstrpwl", "(JI[I[I[I[D[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP, nbreaksP, xpts, ypts);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrpoly(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP, jintArray plenP, jdoubleArray p) {
  MID("getgenconstrpoly", "(JI[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP, plenP, p);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrexp(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP) {
  MID("getgenconstrexp", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrexpa(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP, jdoubleArray aP) {
  MID("getgenconstrexpa", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP, aP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrlog(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP) {
  MID("getgenconstrlog", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrloga(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP, jdoubleArray aP) {
  MID("getgenconstrloga", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP, aP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrpow(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP, jdoubleArray aP) {
  MID("getgenconstrpow", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP, aP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrsin(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP) {
  MID("getgenconstrsin", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrcos(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP) {
  MID("getgenconstrcos", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrtan(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP) {
  MID("getgenconstrtan", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrlogistic(JNIEnv *e, jclass c, jlong m, jint cind, jintArray xvarP, jintArray yvarP) {
  MID("getgenconstrlogistic", "(JI[I[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, xvarP, yvarP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getgenconstrnl(JNIEnv *e, jclass c, jlong m, jint cind, jintArray resvarP, jintArray nnodesP, jintArray opP, jdoubleArray constP, jintArray parentP) {
  MID("getgenconstrnl", "(JI[I[I[I[D[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, resvarP, nnodesP, opP, constP, parentP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getpwlobj(JNIEnv *e, jclass c, jlong m, jint vind, jintArray nptsP, jdoubleArray x, jdoubleArray y) {
  MID("getpwlobj", "(JI[I[D[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, vind, nptsP, x, y);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_copymodel(JNIEnv *e, jclass c, jlong fromModel, jlong env, jlongArray toModelP) {
  MID("copymodel", "(JJ[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, fromModel, env, toModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_fixedmodel(JNIEnv *e, jclass c, jlong m, jlongArray fixedModelP) {
  MID("fixedmodel", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, fixedModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_relaxmodel(JNIEnv *e, jclass c, jlong m, jlongArray relaxedModelP) {
  MID("relaxmodel", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, relaxedModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_presolvemodel(JNIEnv *e, jclass c, jlong m, jlongArray presolvedModelP) {
  MID("presolvemodel", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, presolvedModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_dualmodel(JNIEnv *e, jclass c, jlong m, jlongArray dualModelP) {
  MID("dualmodel", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, dualModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_feasibility(JNIEnv *e, jclass c, jlong m, jlongArray feasModelP) {
  MID("feasibility", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, feasModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_linearize(JNIEnv *e, jclass c, jlong m, jlongArray linModelP) {
  MID("linearize", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, linModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_singlescenariomodel(JNIEnv *e, jclass c, jlong m, jlongArray ssModelP) {
  MID("singlescenariomodel", "(J[J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, ssModelP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_feasrelax(JNIEnv *e, jclass c, jlong m, jint relaxobjtype, jint minrelax, jdoubleArray lbpen, jdoubleArray ubpen, jdoubleArray rhspen, jdoubleArray feasobjP) {
  MID("feasrelax", "(JII[D[D[D[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, relaxobjtype, minrelax, lbpen, ubpen, rhspen, feasobjP);
}

JNIEXPORT jlong JNICALL Java_com_dortador_gurobi_GurobiJni_readmodel(JNIEnv *e, jclass c, jlong env, jstring filename) {
  MID("readmodel", "(JLjava/lang/String;)J"); return (*e)->CallStaticLongMethod(e, cls(e), mid, env, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_read(JNIEnv *e, jclass c, jlong m, jstring filename) {
  MID("read", "(JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_write(JNIEnv *e, jclass c, jlong m, jstring filename) {
  MID("write", "(JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_ismodelfile(JNIEnv *e, jclass c, jstring filename) {
  MID("ismodelfile", "(Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_isattrfile(JNIEnv *e, jclass c, jstring filename) {
  MID("isattrfile", "(Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_sync(JNIEnv *e, jclass c, jlong m, jlong cbdata, jobjectArray errormsg) {
  MID("sync", "(JJ[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cbdata, errormsg);
}

JNIEXPORT jlong JNICALL Java_com_dortador_gurobi_GurobiJni_newmodel(JNIEnv *e, jclass c, jintArray error, jlong env, jstring name, jint nvars, jdoubleArray obj, jdoubleArray lb, jdoubleArray ub, jcharArray vtype, jobjectArray varnames) {
  MID("newmodel", "([IJLjava/lang/String;I[D[D[D[C[Ljava/lang/String;)J"); return (*e)->CallStaticLongMethod(e, cls(e), mid, error, env, name, nvars, obj, lb, ub, vtype, varnames);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addvars(JNIEnv *e, jclass c, jlong m, jint numvars, jint numnz, jintArray vbeg, jintArray vind, jdoubleArray vval, jdoubleArray obj, jdoubleArray lb, jdoubleArray ub, jcharArray vtype, jobjectArray varnames) {
  MID("addvars", "(JII[I[I[D[D[D[D[C[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numvars, numnz, vbeg, vind, vval, obj, lb, ub, vtype, varnames);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addconstrs(JNIEnv *e, jclass c, jlong m, jint numconstrs, jint numnz, jintArray cbeg, jintArray cind, jdoubleArray cval, jcharArray sense, jdoubleArray lower, jdoubleArray rhs, jobjectArray constrnames) {
  MID("addconstrs", "(JII[I[I[D[C[D[D[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numconstrs, numnz, cbeg, cind, cval, sense, lower, rhs, constrnames);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addsos(JNIEnv *e, jclass c, jlong m, jint nsos, jint nnz, jintArray types, jintArray beg, jintArray ind, jdoubleArray weight) {
  MID("addsos", "(JII[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nsos, nnz, types, beg, ind, weight);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addqconstr(JNIEnv *e, jclass c, jlong m, jint numlnz, jintArray lind, jdoubleArray lval, jint numqnz, jintArray qrow, jintArray qcol, jdoubleArray qval, jchar sense, jdouble rhs, jstring constrname) {
  MID("addqconstr", "(JI[I[DI[I[I[DCDLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numlnz, lind, lval, numqnz, qrow, qcol, qval, sense, rhs, constrname);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrmax(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint nvars, jintArray vars, jdouble constant) {
  MID("addgenconstrmax", "(JLjava/lang/String;II[ID)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, nvars, vars, constant);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrmin(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint nvars, jintArray vars, jdouble constant) {
  MID("addgenconstrmin", "(JLjava/lang/String;II[ID)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, nvars, vars, constant);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrabs(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint argvar) {
  MID("addgenconstrabs", "(JLjava/lang/String;II)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, argvar);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrand(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint nvars, jintArray vars) {
  MID("addgenconstrand", "(JLjava/lang/String;II[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, nvars, vars);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstror(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint nvars, jintArray vars) {
  MID("addgenconstror", "(JLjava/lang/String;II[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, nvars, vars);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrnorm(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint nvars, jintArray vars, jdouble which) {
  MID("addgenconstrnorm", "(JLjava/lang/String;II[ID)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, nvars, vars, which);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrindicator(JNIEnv *e, jclass c, jlong m, jstring name, jint binvar, jint binval, jint nvars, jintArray vars, jdoubleArray coeffs, jchar sense, jdouble rhs) {
  MID("addgenconstrindicator", "(JLjava/lang/String;III[I[DCD)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, binvar, binval, nvars, vars, coeffs, sense, rhs);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrpwl(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jint npts, jdoubleArray xpts, jdoubleArray ypts) {
  MID("addgenconstrpwl", "(JLjava/lang/String;III[D[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, npts, xpts, ypts);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrpoly(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jint plen, jdoubleArray p, jstring options) {
  MID("addgenconstrpoly", "(JLjava/lang/String;III[DLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, plen, p, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrexp(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jstring options) {
  MID("addgenconstrexp", "(JLjava/lang/String;IILjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrexpa(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jdouble a, jstring options) {
  MID("addgenconstrexpa", "(JLjava/lang/String;IIDLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, a, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrlog(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jstring options) {
  MID("addgenconstrlog", "(JLjava/lang/String;IILjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrloga(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jdouble a, jstring options) {
  MID("addgenconstrloga", "(JLjava/lang/String;IIDLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, a, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrpow(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jdouble a, jstring options) {
  MID("addgenconstrpow", "(JLjava/lang/String;IIDLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, a, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrsin(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jstring options) {
  MID("addgenconstrsin", "(JLjava/lang/String;IILjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrcos(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jstring options) {
  MID("addgenconstrcos", "(JLjava/lang/String;IILjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrtan(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jstring options) {
  MID("addgenconstrtan", "(JLjava/lang/String;IILjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrlogistic(JNIEnv *e, jclass c, jlong m, jstring name, jint xvar, jint yvar, jstring options) {
  MID("addgenconstrlogistic", "(JLjava/lang/String;IILjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, xvar, yvar, options);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addgenconstrnl(JNIEnv *e, jclass c, jlong m, jstring name, jint resvar, jint nnodes, jintArray op, jdoubleArray constant, jintArray parent) {
  MID("addgenconstrnl", "(JLjava/lang/String;II[I[D[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, resvar, nnodes, op, constant, parent);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delvars(JNIEnv *e, jclass c, jlong m, jint numdel, jintArray ind) {
  MID("delvars", "(JI[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numdel, ind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delconstrs(JNIEnv *e, jclass c, jlong m, jint numdel, jintArray ind) {
  MID("delconstrs", "(JI[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numdel, ind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delsos(JNIEnv *e, jclass c, jlong m, jint numdel, jintArray ind) {
  MID("delsos", "(JI[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numdel, ind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delqconstrs(JNIEnv *e, jclass c, jlong m, jint numdel, jintArray ind) {
  MID("delqconstrs", "(JI[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numdel, ind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delgenconstrs(JNIEnv *e, jclass c, jlong m, jint numdel, jintArray ind) {
  MID("delgenconstrs", "(JI[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numdel, ind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_chgcoeffs(JNIEnv *e, jclass c, jlong m, jint numchgs, jintArray cind, jintArray vind, jdoubleArray val) {
  MID("chgcoeffs", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numchgs, cind, vind, val);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addqpterms(JNIEnv *e, jclass c, jlong m, jint numqnz, jintArray qrow, jintArray qcol, jdoubleArray qval) {
  MID("addqpterms", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numqnz, qrow, qcol, qval);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delq(JNIEnv *e, jclass c, jlong m) {
  MID("delq", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getq(JNIEnv *e, jclass c, jlong m, jintArray qnzP, jintArray qrow, jintArray qcol, jdoubleArray qval) {
  MID("getq", "(J[I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, qnzP, qrow, qcol, qval);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setobjectiven(JNIEnv *e, jclass c, jlong m, jint index, jint priority, jdouble weight, jdouble abstol, jdouble reltol, jstring name, jdouble const_, jint lnz, jintArray lind, jdoubleArray lval) {
  MID("setobjectiven", "(JIIDDDLjava/lang/String;DI[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, index, priority, weight, abstol, reltol, name, const_, lnz, lind, lval);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setpwlobj(JNIEnv *e, jclass c, jlong m, jint vind, jint nptsP, jdoubleArray x, jdoubleArray y) {
  MID("setpwlobj", "(JII[D[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, vind, nptsP, x, y);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setnlobj(JNIEnv *e, jclass c, jlong m, jint nnodes, jintArray op, jdoubleArray constant, jintArray parent) {
  MID("setnlobj", "(JI[I[D[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nnodes, op, constant, parent);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getnlobj(JNIEnv *e, jclass c, jlong m, jintArray nnodesP, jintArray op, jdoubleArray constant, jintArray parent) {
  MID("getnlobj", "(J[I[I[D[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nnodesP, op, constant, parent);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delnlobj(JNIEnv *e, jclass c, jlong m) {
  MID("delnlobj", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_addnlconstr(JNIEnv *e, jclass c, jlong m, jint nnodes, jintArray op, jdoubleArray constant, jintArray parent, jchar sense, jdouble rhs, jstring constrname) {
  MID("addnlconstr", "(JI[I[D[ICDLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nnodes, op, constant, parent, sense, rhs, constrname);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getnlconstr(JNIEnv *e, jclass c, jlong m, jint cind, jintArray nnodesP, jintArray op, jdoubleArray constants, jintArray parentP) {
  MID("getnlconstr", "(JI[I[I[D[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, cind, nnodesP, op, constants, parentP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getnlconstrbyname(JNIEnv *e, jclass c, jlong m, jstring name, jintArray cind) {
  MID("getnlconstrbyname", "(JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, name, cind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_delnlconstrs(JNIEnv *e, jclass c, jlong m, jint numdel, jintArray cind) {
  MID("delnlconstrs", "(JI[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, numdel, cind);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_clean2(JNIEnv *e, jclass c, jintArray lenP, jintArray ind, jdoubleArray val) {
  MID("clean2", "([I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, lenP, ind, val);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_clean3(JNIEnv *e, jclass c, jintArray lenP, jintArray qrow, jintArray qcol, jdoubleArray qval) {
  MID("clean3", "([I[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, lenP, qrow, qcol, qval);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_gettuneresult(JNIEnv *e, jclass c, jlong m, jint tunenum) {
  MID("gettuneresult", "(JI)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, tunenum);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_updatemodel(JNIEnv *e, jclass c, jlong m) {
  MID("updatemodel", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_reset(JNIEnv *e, jclass c, jlong m, jint clearall) {
  MID("reset", "(JI)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, clearall);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_checkmodel(JNIEnv *e, jclass c, jlong m) {
  MID("checkmodel", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_terminate(JNIEnv *e, jclass c, jlong m) {
  MID("terminate", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, m);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_proceed(JNIEnv *e, jclass c, jlong m) {
  MID("proceed", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_freemodel(JNIEnv *e, jclass c, jlong m) {
  MID("freemodel", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, m);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_message(JNIEnv *e, jclass c, jlong m, jstring message) {
  MID("message", "(JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, message);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getintparam(JNIEnv *e, jclass c, jlong env, jstring name, jintArray valueP) {
  MID("getintparam", "(JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, valueP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getdblparam(JNIEnv *e, jclass c, jlong env, jstring name, jdoubleArray valueP) {
  MID("getdblparam", "(JLjava/lang/String;[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, valueP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getstrparam(JNIEnv *e, jclass c, jlong env, jstring name, jobjectArray valueP) {
  MID("getstrparam", "(JLjava/lang/String;[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, valueP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getintparaminfo(JNIEnv *e, jclass c, jlong env, jstring name, jintArray valueP) {
  MID("getintparaminfo", "(JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, valueP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getdblparaminfo(JNIEnv *e, jclass c, jlong env, jstring name, jdoubleArray valueP) {
  MID("getdblparaminfo", "(JLjava/lang/String;[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, valueP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getstrparaminfo(JNIEnv *e, jclass c, jlong env, jstring name, jobjectArray valueP) {
  MID("getstrparaminfo", "(JLjava/lang/String;[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, valueP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setintparam(JNIEnv *e, jclass c, jlong env, jstring name, jint newvalue) {
  MID("setintparam", "(JLjava/lang/String;I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, newvalue);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setdblparam(JNIEnv *e, jclass c, jlong env, jstring name, jdouble newvalue) {
  MID("setdblparam", "(JLjava/lang/String;D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, newvalue);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setstrparam(JNIEnv *e, jclass c, jlong env, jstring name, jstring newvalue) {
  MID("setstrparam", "(JLjava/lang/String;Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, newvalue);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_setparam(JNIEnv *e, jclass c, jlong env, jstring name, jstring newvalueS) {
  MID("setparam", "(JLjava/lang/String;Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, name, newvalueS);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_resetparams(JNIEnv *e, jclass c, jlong env) {
  MID("resetparams", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_writeparams(JNIEnv *e, jclass c, jlong env, jstring filename) {
  MID("writeparams", "(JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_readparams(JNIEnv *e, jclass c, jlong env, jstring filename) {
  MID("readparams", "(JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_createenv(JNIEnv *e, jclass c, jlongArray envP, jint apiversionmajor, jint apiversionminor, jint apiversiontechnical) {
  MID("createenv", "([JIII)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, envP, apiversionmajor, apiversionminor, apiversiontechnical);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_newbatch(JNIEnv *e, jclass c, jlongArray batchP, jlong env, jstring batchid) {
  MID("newbatch", "([JJLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, batchP, env, batchid);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_loadenv(JNIEnv *e, jclass c, jlongArray envP, jstring logfilename, jint apiversionmajor, jint apiversionminor, jint apiversiontechnical, jint timeout) {
  MID("loadenv", "([JLjava/lang/String;IIII)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, envP, logfilename, apiversionmajor, apiversionminor, apiversiontechnical, timeout);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_startenv(JNIEnv *e, jclass c, jlong env) {
  MID("startenv", "(J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_abortstartenv(JNIEnv *e, jclass c, jlong env) {
  MID("abortstartenv", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, env);
}

JNIEXPORT jlong JNICALL Java_com_dortador_gurobi_GurobiJni_getenv(JNIEnv *e, jclass c, jlong model) {
  MID("getenv", "(J)J"); return (*e)->CallStaticLongMethod(e, cls(e), mid, model);
}

JNIEXPORT jlong JNICALL Java_com_dortador_gurobi_GurobiJni_getconcurrentenv(JNIEnv *e, jclass c, jlong model, jint num) {
  MID("getconcurrentenv", "(JI)J"); return (*e)->CallStaticLongMethod(e, cls(e), mid, model, num);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_discardconcurrentenvs(JNIEnv *e, jclass c, jlong model) {
  MID("discardconcurrentenvs", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, model);
}

JNIEXPORT jlong JNICALL Java_com_dortador_gurobi_GurobiJni_getmultiobjenv(JNIEnv *e, jclass c, jlong model, jint num) {
  MID("getmultiobjenv", "(JI)J"); return (*e)->CallStaticLongMethod(e, cls(e), mid, model, num);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_discardmultiobjenvs(JNIEnv *e, jclass c, jlong model) {
  MID("discardmultiobjenvs", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, model);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_releaselicense(JNIEnv *e, jclass c, jlong env) {
  MID("releaselicense", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, env);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_freeenv(JNIEnv *e, jclass c, jlong envP) {
  MID("freeenv", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, envP);
}

JNIEXPORT void JNICALL Java_com_dortador_gurobi_GurobiJni_freebatch(JNIEnv *e, jclass c, jlong batchID) {
  MID("freebatch", "(J)V"); (*e)->CallStaticVoidMethod(e, cls(e), mid, batchID);
}

JNIEXPORT jstring JNICALL Java_com_dortador_gurobi_GurobiJni_geterrormsg(JNIEnv *e, jclass c, jlong env) {
  MID("geterrormsg", "(J)Ljava/lang/String;"); return (jstring) (*e)->CallStaticObjectMethod(e, cls(e), mid, env);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_getwlstokenlifespan(JNIEnv *e, jclass c, jlong env, jintArray maxlife) {
  MID("getwlstokenlifespan", "(J[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, env, maxlife);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbgetdblinfo(JNIEnv *e, jclass c, jlong cb, jint where, jint what, jdoubleArray x) {
  MID("cbgetdblinfo", "(JII[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, cb, where, what, x);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbgetintinfo(JNIEnv *e, jclass c, jlong cb, jint where, jint what, jintArray x) {
  MID("cbgetintinfo", "(JII[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, cb, where, what, x);
}

JNIEXPORT jstring JNICALL Java_com_dortador_gurobi_GurobiJni_cbgetstrinfo(JNIEnv *e, jclass c, jlong cb, jint where, jint what) {
  MID("cbgetstrinfo", "(JII)Ljava/lang/String;"); return (jstring) (*e)->CallStaticObjectMethod(e, cls(e), mid, cb, where, what);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbcutorlazy(JNIEnv *e, jclass c, jlong cb, jint len, jdouble rhs, jintArray vind, jdoubleArray vval, jchar sense, jint iscut) {
  MID("cbcutorlazy", "(JID[I[DCI)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, cb, len, rhs, vind, vval, sense, iscut);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbsolution(JNIEnv *e, jclass c, jlong cb, jdoubleArray sol, jdoubleArray objP) {
  MID("cbsolution", "(J[D[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, cb, sol, objP);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_stoponemultiobj(JNIEnv *e, jclass c, jlong model, jlong cbdata, jint objnum) {
  MID("stoponemultiobj", "(JJI)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, model, cbdata, objnum);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbsetintparam(JNIEnv *e, jclass c, jlong m, jstring paramname, jint newvalue) {
  MID("cbsetintparam", "(JLjava/lang/String;I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, paramname, newvalue);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbsetdblparam(JNIEnv *e, jclass c, jlong m, jstring paramname, jdouble newvalue) {
  MID("cbsetdblparam", "(JLjava/lang/String;D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, paramname, newvalue);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_cbsetstrparam(JNIEnv *e, jclass c, jlong m, jstring paramname, jstring newvalue) {
  MID("cbsetstrparam", "(JLjava/lang/String;Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, paramname, newvalue);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_fsolve(JNIEnv *e, jclass c, jlong m, jint nzin, jintArray indin, jdoubleArray valin, jintArray nzoutP, jintArray indout, jdoubleArray valout) {
  MID("fsolve", "(JI[I[D[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nzin, indin, valin, nzoutP, indout, valout);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_binvcolj(JNIEnv *e, jclass c, jlong m, jint j, jintArray nzP, jintArray ind, jdoubleArray val) {
  MID("binvcolj", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, j, nzP, ind, val);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_bsolve(JNIEnv *e, jclass c, jlong m, jint nzin, jintArray indin, jdoubleArray valin, jintArray nzoutP, jintArray indout, jdoubleArray valout) {
  MID("bsolve", "(JI[I[D[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, nzin, indin, valin, nzoutP, indout, valout);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_binvrowi(JNIEnv *e, jclass c, jlong m, jint i, jintArray nzP, jintArray ind, jdoubleArray val) {
  MID("binvrowi", "(JI[I[I[D)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, i, nzP, ind, val);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GurobiJni_basishead(JNIEnv *e, jclass c, jlong m, jintArray head) {
  MID("basishead", "(J[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, m, head);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBModel_jniunsetcallback(JNIEnv *e, jobject o, jlong model) {
  MID("jniunsetcallback", "(Lcom/dortador/gurobi/GRBModel;J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, model);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBModel_jnioptimizebatch(JNIEnv *e, jobject o, jlong model, jobjectArray batchid) {
  MID("jnioptimizebatch", "(Lcom/dortador/gurobi/GRBModel;J[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, model, batchid);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBModel_jnioptimize(JNIEnv *e, jobject o, jlong model, jint hascb, jint async, jlongArray cbdata, jobjectArray errormsg, jint wheres) {
  MID("jnioptimize", "(Lcom/dortador/gurobi/GRBModel;JII[J[Ljava/lang/String;I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, model, hascb, async, cbdata, errormsg, wheres);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBModel_jnicomputeIIS(JNIEnv *e, jobject o, jlong model, jint hascb, jobjectArray errormsg, jint wheres) {
  MID("jnicomputeIIS", "(Lcom/dortador/gurobi/GRBModel;JI[Ljava/lang/String;I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, model, hascb, errormsg, wheres);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBModel_jniconverttofixed(JNIEnv *e, jobject o, jlong model) {
  MID("jniconverttofixed", "(Lcom/dortador/gurobi/GRBModel;J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, model);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBModel_jnitune(JNIEnv *e, jobject o, jlong model, jint hascb, jobjectArray errormsg, jint wheres) {
  MID("jnitune", "(Lcom/dortador/gurobi/GRBModel;JI[Ljava/lang/String;I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, model, hascb, errormsg, wheres);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBEnv_jniSetLogCB(JNIEnv *e, jobject o, jlong cenv, jint enable) {
  MID("jniSetLogCB", "(Lcom/dortador/gurobi/GRBEnv;JI)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, cenv, enable);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_jnidiscard(JNIEnv *e, jobject o, jlong batch) {
  MID("jnidiscard", "(Lcom/dortador/gurobi/GRBBatch;J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_jniretry(JNIEnv *e, jobject o, jlong batch) {
  MID("jniretry", "(Lcom/dortador/gurobi/GRBBatch;J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_jniabort(JNIEnv *e, jobject o, jlong batch) {
  MID("jniabort", "(Lcom/dortador/gurobi/GRBBatch;J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_jniwritejsonsolution(JNIEnv *e, jobject o, jlong batch, jstring filename) {
  MID("jniwritejsonsolution", "(Lcom/dortador/gurobi/GRBBatch;JLjava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch, filename);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_jnigetjsonsolution(JNIEnv *e, jobject o, jlong batch, jobjectArray json) {
  MID("jnigetjsonsolution", "(Lcom/dortador/gurobi/GRBBatch;J[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch, json);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_jniupdate(JNIEnv *e, jobject o, jlong batch) {
  MID("jniupdate", "(Lcom/dortador/gurobi/GRBBatch;J)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_getintattr(JNIEnv *e, jobject o, jlong batch, jstring name, jintArray value) {
  MID("getintattr", "(Lcom/dortador/gurobi/GRBBatch;JLjava/lang/String;[I)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch, name, value);
}

JNIEXPORT jint JNICALL Java_com_dortador_gurobi_GRBBatch_getstrattr(JNIEnv *e, jobject o, jlong batch, jstring name, jobjectArray value) {
  MID("getstrattr", "(Lcom/dortador/gurobi/GRBBatch;JLjava/lang/String;[Ljava/lang/String;)I"); return (*e)->CallStaticIntMethod(e, cls(e), mid, o, batch, name, value);
}
