/*
 * Stand-in for the maker's native environment (part of the engine behind libGurobiJni140, which
 * cannot be had here): parameters, log output and the licence refusal. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import com.dortador.gurobi.GRBEnv;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Env {
  static final double INF = GRB.INFINITY;
  /** Lower-case name to the enum's spelling, and that spelling to 0 int, 1 double, 2 string. */
  static final Map<String, String> NAMES = new HashMap<>();
  static final Map<String, Integer> TYPES = new LinkedHashMap<>();
  /** Default, minimum and maximum of the numeric parameters that the stand-in acts on. */
  static final Map<String, double[]> RANGES = new HashMap<>();

  static {
    for (GRB.IntParam p : GRB.IntParam.values()) param(p.name(), 0);
    for (GRB.DoubleParam p : GRB.DoubleParam.values()) param(p.name(), 1);
    for (GRB.StringParam p : GRB.StringParam.values()) param(p.name(), 2);
    range("OutputFlag", 1, 0, 1); range("LogToConsole", 1, 0, 1); range("UpdateMode", 1, 0, 1);
    range("LazyConstraints", 0, 0, 1); range("NonConvex", -1, -1, 2); range("Method", -1, -1, 7);
    range("ObjNumber", 0, 0, GRB.MAXINT); range("ScenarioNumber", 0, 0, GRB.MAXINT);
    range("SolutionNumber", 0, 0, GRB.MAXINT); range("SolutionLimit", GRB.MAXINT, 1, GRB.MAXINT);
    range("Threads", 0, 0, 1024); range("Presolve", -1, -1, 2); range("PoolSolutions", 10, 1, 2000000000);
    range("FuncPieces", 0, -2, 2000000000); range("FuncNonlinear", -1, -1, 1);
    range("InfUnbdInfo", 0, 0, 1); range("DualReductions", 1, 0, 1); range("DisplayInterval", 5, 1, GRB.MAXINT);
    range("TimeLimit", INF, 0, INF); range("NodeLimit", INF, 0, INF); range("IterationLimit", INF, 0, INF);
    range("WorkLimit", INF, 0, INF); range("Cutoff", INF, -INF, INF);
    range("BestObjStop", -INF, -INF, INF); range("BestBdStop", INF, -INF, INF);
    range("FeasibilityTol", 1e-6, 1e-9, 1e-2); range("IntFeasTol", 1e-5, 1e-9, 1e-1);
    range("OptimalityTol", 1e-6, 1e-9, 1e-2); range("MIPGap", 1e-4, 0, INF); range("MIPGapAbs", 1e-10, 0, INF);
    range("FuncPieceError", 1e-3, 1e-5, 1e6); range("FuncPieceLength", -1, -1, 1e6);
    range("FuncPieceRatio", -1, -1, 1); range("FuncMaxVal", 1e6, 0, INF);
  }

  private static void param(String name, int type) {
    NAMES.put(name.toLowerCase(), name);
    TYPES.put(name, type);
    if (type == 0) range(name, 0, -GRB.MAXINT, GRB.MAXINT);
    else if (type == 1) range(name, 0, -INF, INF);
  }

  private static void range(String name, double def, double min, double max) {
    RANGES.put(name, new double[] {def, min, max});
  }

  final Env parent;
  final Map<String, Object> values = new HashMap<>();
  String error = "";
  int code;
  boolean started;
  /** The GRBEnv whose jniPrintLog receives this environment's log lines, or null. */
  GRBEnv logTarget;

  Env(Env parent) {
    this.parent = parent;
    if (parent != null) {
      values.putAll(parent.values);
      started = parent.started;
    }
  }

  /** Records the message that geterrormsg gives for this environment and returns the code. */
  int fail(int code, String message) {
    error = message;
    this.code = code;
    return code;
  }

  /** The enum spelling of a parameter name given in any case, or null. */
  static String name(String name) {
    return name == null ? null : NAMES.get(name.trim().toLowerCase());
  }

  Object get(String name) {
    String n = name(name);
    return values.containsKey(n) ? values.get(n) : initial(n);
  }

  /** The default of a parameter (named by its enum spelling), of the parameter's type. */
  static Object initial(String n) {
    int type = TYPES.get(n);
    if (type == 2) return "";
    double d = RANGES.get(n)[0];
    return type == 0 ? (Object) (int) d : (Object) d;
  }

  int intParam(String name) {
    return (Integer) get(name);
  }

  double dblParam(String name) {
    return (Double) get(name);
  }

  String strParam(String name) {
    return (String) get(name);
  }

  /** Reads a parameter of the given type (0 int, 1 double, 2 string) into out[0]. */
  int read(String name, int type, Object out) {
    String n = name(name);
    if (n == null || TYPES.get(n) != type) return fail(GRB.ERROR_UNKNOWN_PARAMETER, "Unknown parameter '" + name + "'");
    if (out != null) java.lang.reflect.Array.set(out, 0, get(n));
    return 0;
  }

  /** Sets a parameter of the given type, range checked. */
  int write(String name, int type, Object value) {
    String n = name(name);
    if (n == null || TYPES.get(n) != type) return fail(GRB.ERROR_UNKNOWN_PARAMETER, "Unknown parameter '" + name + "'");
    if (type != 2) {
      double v = ((Number) value).doubleValue();
      double[] r = RANGES.get(n);
      if (v < r[1] || v > r[2])
        return fail(GRB.ERROR_VALUE_OUT_OF_RANGE, "Unable to set parameter " + n + " to " + value + " (outside of range)");
    }
    values.put(n, value == null ? "" : value);
    return 0;
  }

  /** Sets a parameter from text, parsed by the parameter's type. */
  int write(String name, String text) {
    String n = name(name);
    if (n == null) return fail(GRB.ERROR_UNKNOWN_PARAMETER, "Unknown parameter '" + name + "'");
    int type = TYPES.get(n);
    if (type == 2) return write(n, 2, text);
    try {
      double v = text.trim().equalsIgnoreCase("default") ? RANGES.get(n)[0] : Double.parseDouble(text.trim());
      if (type == 0 && v != Math.rint(v))
        return fail(GRB.ERROR_INVALID_ARGUMENT, "Value " + text + " is not an integer for " + n);
      return type == 0 ? write(n, 0, (int) Math.max(Math.min(v, Integer.MAX_VALUE), Integer.MIN_VALUE)) : write(n, 1, v);
    } catch (NumberFormatException | NullPointerException e) {
      return fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid value '" + text + "' for parameter " + n);
    }
  }

  /** Current, minimum, maximum and default of a parameter, as far as info is long. */
  int info(String name, int type, Object info) {
    int error = read(name, type, info);
    if (error != 0 || info == null) return error;
    String n = name(name);
    Object[] all;
    if (type == 2) all = new Object[] {get(n), ""};
    else {
      double[] r = RANGES.get(n);
      all = type == 0 ? new Object[] {get(n), (int) r[1], (int) r[2], (int) r[0]} : new Object[] {get(n), r[1], r[2], r[0]};
    }
    for (int i = 0; i < Math.min(all.length, java.lang.reflect.Array.getLength(info)); i++)
      java.lang.reflect.Array.set(info, i, all[i]);
    return 0;
  }

  /** Back to the defaults; the log file stays. */
  void reset() {
    Object log = values.get("LogFile");
    values.clear();
    if (log != null) values.put("LogFile", log);
  }

  /** One "Name value" line for each parameter that is not at its default. */
  int writeParams(String file) {
    try (PrintWriter w = new PrintWriter(new FileWriter(file))) {
      w.println("# Parameter settings");
      for (String n : TYPES.keySet())
        if (values.containsKey(n) && !values.get(n).equals(initial(n))) w.println(n + "  " + values.get(n));
      return 0;
    } catch (IOException e) {
      return fail(GRB.ERROR_FILE_WRITE, "Unable to write parameter file " + file);
    }
  }

  /** Reads "Name value" lines; '#' starts a comment. */
  int readParams(String file) {
    try {
      for (String line : Files.readAllLines(Paths.get(file))) {
        line = line.replaceAll("#.*", "").trim();
        if (line.isEmpty()) continue;
        String[] f = line.split("\\s+", 2);
        int error = write(f[0], f.length > 1 ? f[1] : "");
        if (error != 0) return error;
      }
      return 0;
    } catch (IOException e) {
      return fail(GRB.ERROR_FILE_READ, "Unable to read parameter file " + file);
    }
  }

  /** Starts the environment; what stands for a licence server always refuses. */
  int start() {
    for (String n : values.keySet())
      if ((n.startsWith("WLS") || n.startsWith("Cloud") || n.equals("LicenseID") || n.equals("TokenServer"))
          && !values.get(n).equals(initial(n)))
        return fail(GRB.ERROR_NO_LICENSE, "No license: the license server (" + n + ") refused the request");
    started = true;
    return 0;
  }

  /** 0 once the environment has started; else no model may be made, copied or read into it. */
  int checkStarted() {
    return started ? 0 : fail(GRB.ERROR_INVALID_ARGUMENT, "Environment not started");
  }

  GRBEnv logTarget() {
    return logTarget != null || parent == null ? logTarget : parent.logTarget();
  }

  /** Writes one log line where OutputFlag, LogToConsole, LogFile and the log callback say. */
  void log(String line) {
    if (intParam("OutputFlag") == 0) return;
    if (intParam("LogToConsole") == 1) System.out.println(line);
    String file = strParam("LogFile");
    if (!file.isEmpty()) {
      try (FileWriter w = new FileWriter(file, true)) {
        w.write(line + System.lineSeparator());
      } catch (IOException e) {
        error = "Unable to write log file " + file;
      }
    }
    GRBEnv target = logTarget();
    if (target != null) {
      Reflect.set(target, "logmsg", line);
      Reflect.call(target, "jniPrintLog");
    }
  }
}
