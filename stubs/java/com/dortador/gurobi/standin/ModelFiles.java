/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140, which cannot be had here:
 * model files in the LP and MPS formats (written and read), solution and start files (.sol, .mst),
 * parameter files (.prm), the JSON solution and the IIS as a model (.ilp). Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ModelFiles {
  static final double INF = GRB.INFINITY;

  static String ext(String file) {
    int dot = file == null ? -1 : file.lastIndexOf('.');
    return dot < 0 ? "" : file.substring(dot + 1).toLowerCase(Locale.ROOT);
  }

  static int isModelFile(String file) { return ext(file).equals("lp") || ext(file).equals("mps") ? 1 : 0; }

  static int isAttrFile(String file) { return ext(file).equals("sol") || ext(file).equals("mst") ? 1 : 0; }

  static String num(double d) {
    if (d >= 1e20) return "inf";
    if (d <= -1e20) return "-inf";
    return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
  }

  static double parse(String s) {
    String t = s.toLowerCase(Locale.ROOT).replace("+", "");
    if (t.equals("inf") || t.equals("infinity")) return s.startsWith("-") ? -INF : INF;
    if (t.equals("-inf") || t.equals("-infinity")) return -INF;
    return Double.parseDouble(s);
  }

  static String name(Model m, Model.Item it, String attr, String prefix) {
    Object n = it.a.get(attr);
    return n == null ? prefix + it.idx : (String) n;
  }

  static String var(Model.Var v) { return v.a.containsKey("VarName") ? (String) v.a.get("VarName") : "C" + v.idx; }

  // ---------------------------------------------------------------- writing

  /**
   * The first part that a model file would leave out: of the model for .lp and .mps, of its IIS
   * for .ilp; null when there is none.
   */
  static String unwritten(Model m, String ext) {
    // Gurobi's LP and MPS files can hold general constraints, piecewise-linear objectives and
    // multiple objectives. Here any of these makes write fail with ERROR_NOT_SUPPORTED, and so
    // does an IIS that holds general constraints when .ilp is written.
    if (ext.equals("ilp")) {
      if (m.gens.stream().anyMatch(g -> Integer.valueOf(1).equals(g.a.get("IISGenConstr")))) return "general constraints";
      return m.nls.stream().anyMatch(r -> Integer.valueOf(1).equals(r.a.get("IISNLConstr"))) ? "NL constraints" : null;
    }
    if (!ext.equals("lp") && !ext.equals("mps")) return null;
    return !m.gens.isEmpty() ? "general constraints" : !m.nls.isEmpty() ? "NL constraints"
        : m.nlobj != null ? "an NL objective" : !m.pwl.isEmpty() ? "piecewise-linear objectives"
        : m.numObj() > 1 ? "multiple objectives" : (Integer) m.a.getOrDefault("NumScenarios", 0) > 0 ? "scenarios" : null;
  }

  static int write(Model m, String file) {
    String part = unwritten(m, ext(file));
    if (part != null)
      return m.fail(GRB.ERROR_NOT_SUPPORTED, "The model files here do not hold " + part + ": '" + file + "' not written");
    StringBuilder b = new StringBuilder();
    switch (ext(file)) {
      case "lp": lp(m, b, null); break;
      case "ilp": if (!m.sol.containsKey("IISMinimal")) return m.fail(GRB.ERROR_DATA_NOT_AVAILABLE, "No IIS available");
        lp(m, b, it -> Integer.valueOf(1).equals(it.a.get(iisAttr(m, it)))); break;
      case "mps": mps(m, b); break;
      case "sol": case "mst":
        b.append("# ").append(ext(file).equals("sol") ? "Solution" : "MIP start").append(" for model ")
         .append(m.a.getOrDefault("ModelName", "")).append('\n');
        if (m.sol.containsKey("ObjVal")) b.append("# Objective value = ").append(num((Double) m.sol.get("ObjVal"))).append('\n');
        for (Model.Var v : m.vars) {
          Object x = v.a.containsKey("X") ? v.a.get("X") : ext(file).equals("mst") ? v.a.get("Start") : null;
          if (x == null && ext(file).equals("sol")) return m.fail(GRB.ERROR_DATA_NOT_AVAILABLE, "No solution available");
          if (x != null && (Double) x != GRB.UNDEFINED) b.append(var(v)).append(' ').append(num((Double) x)).append('\n');
        }
        break;
      case "prm": return m.env.writeParams(file);
      case "json": b.append(json(m)); break;
      // Gurobi also writes other file types, such as basis (.bas), hint (.hnt) and attribute
      // (.attr) files, and compressed model files such as .lp.gz. Here ext yields "gz" for a
      // compressed name, so each of these lands in this branch with ERROR_FILE_WRITE.
      default: return m.fail(GRB.ERROR_FILE_WRITE, "Unknown file type for file '" + file + "'");
    }
    try {
      Files.writeString(Paths.get(file), b);
      return 0;
    } catch (IOException e) {
      return m.fail(GRB.ERROR_FILE_WRITE, "Unable to write file '" + file + "'");
    }
  }

  private static String iisAttr(Model m, Model.Item it) {
    if (it instanceof Model.Row) return "IISConstr";
    if (it instanceof Model.QRow) return "IISQConstr";
    if (it instanceof Model.Sos) return "IISSOS";
    return "IISGenConstr";
  }

  /** The JSON solution: status, objective and solution count, then each variable's value. */
  static String json(Model m) {
    StringBuilder b = new StringBuilder("{\"SolutionInfo\": {\"Status\": ").append(m.sol.getOrDefault("Status", 1));
    if (m.sol.containsKey("ObjVal")) b.append(", \"ObjVal\": ").append(m.sol.get("ObjVal"));
    b.append(", \"SolCount\": ").append(m.sol.getOrDefault("SolCount", 0)).append("}, \"Vars\": [");
    boolean first = true;
    for (Model.Var v : m.vars) {
      if (!v.a.containsKey("X")) continue;
      b.append(first ? "" : ", ").append("{\"VarName\": \"").append(var(v).replace("\\", "\\\\").replace("\"", "\\\""))
       .append("\", \"X\": ").append(v.a.get("X")).append('}');
      first = false;
    }
    return b.append("]}").toString();
  }

  private static void terms(StringBuilder b, Map<Model.Var, Double> c, boolean all, List<Model.Var> vars) {
    for (Model.Var v : all ? vars : new ArrayList<>(c.keySet())) {
      double d = c.getOrDefault(v, 0.0);
      b.append(d < 0 ? " - " : " + ").append(num(Math.abs(d))).append(' ').append(var(v));
    }
  }

  private static void quad(StringBuilder b, List<Model.Term> q, double factor) {
    if (q.isEmpty()) return;
    b.append(" + [");
    for (Model.Term t : q) {
      double d = t.v * factor;
      b.append(d < 0 ? " - " : " + ").append(num(Math.abs(d))).append(' ').append(var(t.a));
      b.append(t.a == t.b ? " ^ 2" : " * " + var(t.b));
    }
    b.append(" ]").append(factor == 2 ? " / 2" : "");
  }

  private static String sense(char s) { return s == '<' ? "<=" : s == '>' ? ">=" : "="; }

  /** The LP format; with a filter, only the items it keeps (and the variables they use). */
  static void lp(Model m, StringBuilder b, java.util.function.Predicate<Model.Item> keep) {
    int sense = (Integer) m.a.getOrDefault("ModelSense", 1);
    b.append("\\ Model ").append(m.a.getOrDefault("ModelName", "")).append('\n');
    b.append(sense > 0 ? "Minimize\n" : "Maximize\n").append(" obj:");
    Map<Model.Var, Double> obj = new java.util.LinkedHashMap<>();
    if (keep == null) for (Model.Var v : m.vars) obj.put(v, (Double) v.a.get("Obj"));
    terms(b, obj, keep == null, m.vars);
    if (keep == null) quad(b, m.q, 2);
    double con = (Double) m.a.getOrDefault("ObjCon", 0.0);
    if (con != 0 && keep == null) b.append(con < 0 ? " - " : " + ").append(num(Math.abs(con)));
    b.append("\nSubject To\n");
    for (Model.Row r : m.rows) {
      if (keep != null && !keep.test(r)) continue;
      b.append(' ').append(name(m, r, "ConstrName", "R")).append(':');
      terms(b, r.c, false, m.vars);
      b.append(' ').append(sense((Character) r.a.get("Sense"))).append(' ').append(num((Double) r.a.get("RHS"))).append('\n');
    }
    for (Model.QRow r : m.qrows) {
      if (keep != null && !keep.test(r)) continue;
      b.append(' ').append(name(m, r, "QCName", "QC")).append(':');
      terms(b, r.c, false, m.vars);
      quad(b, r.q, 1);
      b.append(' ').append(sense((Character) r.a.get("QCSense"))).append(' ').append(num((Double) r.a.get("QCRHS"))).append('\n');
    }
    b.append("Bounds\n");
    StringBuilder bin = new StringBuilder(), gen = new StringBuilder(), semi = new StringBuilder();
    for (Model.Var v : m.vars) {
      double lb = (Double) v.a.get("LB"), ub = (Double) v.a.get("UB");
      char t = (Character) v.a.get("VType");
      if (keep != null && !Integer.valueOf(1).equals(v.a.get("IISLB"))) lb = -INF;
      if (keep != null && !Integer.valueOf(1).equals(v.a.get("IISUB"))) ub = INF;
      if (t == 'B') bin.append(' ').append(var(v));
      else {
        if (t == 'I' || t == 'N') gen.append(' ').append(var(v));
        if (t == 'S' || t == 'N') semi.append(' ').append(var(v));
        if (lb == ub) b.append(' ').append(var(v)).append(" = ").append(num(lb)).append('\n');
        else if (lb <= -1e20 && ub >= 1e20) b.append(' ').append(var(v)).append(" free\n");
        else b.append(' ').append(num(lb)).append(" <= ").append(var(v)).append(" <= ").append(num(ub)).append('\n');
      }
    }
    if (bin.length() > 0) b.append("Binaries\n").append(bin).append('\n');
    if (gen.length() > 0) b.append("Generals\n").append(gen).append('\n');
    if (semi.length() > 0) b.append("Semi-continuous\n").append(semi).append('\n');
    if (!m.sos.isEmpty()) b.append("SOS\n");
    for (Model.Sos s : m.sos) {
      if (keep != null && !keep.test(s)) continue;
      b.append(" s").append(s.idx).append(": S").append(s.type).append(" ::");
      for (int i = 0; i < s.v.length; i++) b.append(' ').append(var(s.v[i])).append(':').append(num(s.w[i]));
      b.append('\n');
    }
    b.append("End\n");
  }

  /** The free MPS format. */
  static void mps(Model m, StringBuilder b) {
    b.append("NAME ").append(m.a.getOrDefault("ModelName", "")).append('\n');
    if ((Integer) m.a.getOrDefault("ModelSense", 1) < 0) b.append("OBJSENSE\n    MAX\n");
    b.append("ROWS\n N  OBJ\n");
    for (Model.Row r : m.rows) b.append(' ').append(mpsSense((Character) r.a.get("Sense"))).append("  ").append(name(m, r, "ConstrName", "R")).append('\n');
    for (Model.QRow r : m.qrows) b.append(' ').append(mpsSense((Character) r.a.get("QCSense"))).append("  ").append(name(m, r, "QCName", "QC")).append('\n');
    b.append("COLUMNS\n");
    boolean marker = false;
    for (Model.Var v : m.vars) {
      char t = (Character) v.a.get("VType");
      boolean integer = t == 'I' || t == 'B' || t == 'N';
      if (integer != marker) {
        b.append("    MARKER 'MARKER' '").append(integer ? "INTORG" : "INTEND").append("'\n");
        marker = integer;
      }
      b.append("    ").append(var(v)).append(" OBJ ").append(num((Double) v.a.get("Obj"))).append('\n');
      for (Model.Row r : m.rows)
        if (r.c.containsKey(v)) b.append("    ").append(var(v)).append(' ').append(name(m, r, "ConstrName", "R")).append(' ').append(num(r.c.get(v))).append('\n');
      for (Model.QRow r : m.qrows)
        if (r.c.containsKey(v)) b.append("    ").append(var(v)).append(' ').append(name(m, r, "QCName", "QC")).append(' ').append(num(r.c.get(v))).append('\n');
    }
    if (marker) b.append("    MARKER 'MARKER' 'INTEND'\n");
    b.append("RHS\n");
    double con = (Double) m.a.getOrDefault("ObjCon", 0.0);
    if (con != 0) b.append("    RHS OBJ ").append(num(-con)).append('\n');
    for (Model.Row r : m.rows) b.append("    RHS ").append(name(m, r, "ConstrName", "R")).append(' ').append(num((Double) r.a.get("RHS"))).append('\n');
    for (Model.QRow r : m.qrows) b.append("    RHS ").append(name(m, r, "QCName", "QC")).append(' ').append(num((Double) r.a.get("QCRHS"))).append('\n');
    b.append("BOUNDS\n");
    for (Model.Var v : m.vars) {
      double lb = (Double) v.a.get("LB"), ub = (Double) v.a.get("UB");
      char t = (Character) v.a.get("VType");
      String n = var(v);
      if (t == 'B' && lb == 0 && ub == 1) { b.append(" BV BND ").append(n).append('\n'); continue; }
      if (lb == ub) { b.append(" FX BND ").append(n).append(' ').append(num(lb)).append('\n'); continue; }
      if (lb <= -1e20 && ub >= 1e20) { b.append(" FR BND ").append(n).append('\n'); continue; }
      if (lb <= -1e20) b.append(" MI BND ").append(n).append('\n');
      else if (lb != 0) b.append(" LO BND ").append(n).append(' ').append(num(lb)).append('\n');
      if (t == 'S' || t == 'N') b.append(" SC BND ").append(n).append(' ').append(num(ub)).append('\n');
      else if (ub < 1e20 || t == 'B' || t == 'I') b.append(" UP BND ").append(n).append(' ').append(num(ub)).append('\n');
    }
    if (!m.q.isEmpty()) {
      b.append("QUADOBJ\n");
      for (Model.Term t : m.q)
        b.append("    ").append(var(t.a)).append(' ').append(var(t.b)).append(' ').append(num(t.a == t.b ? 2 * t.v : t.v)).append('\n');
    }
    for (Model.QRow r : m.qrows) {
      b.append("QCMATRIX ").append(name(m, r, "QCName", "QC")).append('\n');
      for (Model.Term t : r.q) {
        if (t.a == t.b) b.append("    ").append(var(t.a)).append(' ').append(var(t.a)).append(' ').append(num(t.v)).append('\n');
        else {
          b.append("    ").append(var(t.a)).append(' ').append(var(t.b)).append(' ').append(num(t.v / 2)).append('\n');
          b.append("    ").append(var(t.b)).append(' ').append(var(t.a)).append(' ').append(num(t.v / 2)).append('\n');
        }
      }
    }
    if (!m.sos.isEmpty()) b.append("SOS\n");
    for (Model.Sos s : m.sos) {
      b.append(" S").append(s.type).append(" SOS s").append(s.idx).append('\n');
      for (int i = 0; i < s.v.length; i++) b.append("    ").append(var(s.v[i])).append(' ').append(num(s.w[i])).append('\n');
    }
    b.append("ENDATA\n");
  }

  private static char mpsSense(char s) { return s == '<' ? 'L' : s == '>' ? 'G' : 'E'; }

  // ---------------------------------------------------------------- reading

  /** Builds a model while a file is read: columns by name, created on first use. */
  static final class Builder {
    final Model m;
    final Map<String, Integer> cols = new HashMap<>();

    Builder(Model m) { this.m = m; }

    int col(String name) {
      return cols.computeIfAbsent(name, n -> {
        m.addvars(1, 0, new int[1], null, null, null, null, null, null, new String[] {n});
        return m.vars.size() - 1;
      });
    }

    Model.Var v(String name) { return m.vars.get(col(name)); }

    void row(String name, Map<Integer, Double> c, List<int[]> qa, List<Double> qv, char sense, double rhs) {
      int[] ind = c.keySet().stream().mapToInt(Integer::intValue).toArray();
      double[] val = c.values().stream().mapToDouble(Double::doubleValue).toArray();
      if (qa == null || qa.isEmpty()) {
        m.addconstrs(1, ind.length, new int[1], ind, val, new char[] {sense}, null, new double[] {rhs}, new String[] {name});
      } else {
        int[] r = new int[qa.size()], s = new int[qa.size()];
        double[] w = new double[qa.size()];
        for (int k = 0; k < r.length; k++) { r[k] = qa.get(k)[0]; s[k] = qa.get(k)[1]; w[k] = qv.get(k); }
        m.addqconstr(ind.length, ind, val, r.length, r, s, w, sense, rhs, name);
      }
    }
  }

  /** Reads a model file; null (with the message on env) when it cannot be read. */
  static Model readModel(Env env, String file) {
    Model m = new Model(env);
    try {
      List<String> lines = Files.readAllLines(Paths.get(file));
      switch (ext(file)) {
        case "lp": readLp(new Builder(m), lines); break;
        case "mps": readMps(new Builder(m), lines); break;
        // Gurobi reads more model formats, such as .rew, .rlp and .ilp, and compressed files such
        // as .mps.gz. Here any extension other than .lp or .mps throws, and the catch below
        // reports it as ERROR_FILE_READ.
        default: throw new IllegalArgumentException("unknown file type");
      }
      m.update();
      return m;
    } catch (IOException | RuntimeException e) {
      env.fail(GRB.ERROR_FILE_READ, "Unable to read file '" + file + "': " + e.getMessage());
      return null;
    }
  }

  /**
   * Only these LP sections are recognised. Gurobi's LP format also has sections for general
   * constraints, lazy constraints, user cuts and piecewise-linear objectives, and this reader does
   * not handle any of them.
   */
  static final List<String> SECTIONS = Arrays.asList("minimize", "minimum", "min", "maximize", "maximum", "max",
      "subject", "such", "st", "s.t.", "bounds", "bound", "binaries", "binary", "bin", "generals", "general", "gen",
      "semi-continuous", "semis", "semi", "sos", "end");

  static void readLp(Builder b, List<String> lines) {
    String section = "";
    List<String> tokens = new ArrayList<>();
    for (String raw : lines) {
      String line = raw.replaceAll("\\\\.*", "").trim();
      if (line.isEmpty()) continue;
      String first = line.split("\\s+")[0].toLowerCase(Locale.ROOT);
      if (SECTIONS.contains(first) && !line.contains(":") || first.equals("subject") || first.equals("such")) {
        lpSection(b, section, tokens);
        tokens.clear();
        section = first.startsWith("min") ? "min" : first.startsWith("max") ? "max" : first.startsWith("s") && !first.startsWith("semi")
            && !first.equals("sos") ? "st" : first.startsWith("bound") ? "bounds" : first.startsWith("bin") ? "bin"
            : first.startsWith("gen") ? "gen" : first.startsWith("semi") ? "semi" : first;
        continue;
      }
      tokens.addAll(tokenize(line));
    }
    lpSection(b, section, tokens);
  }

  static List<String> tokenize(String line) {
    List<String> t = new ArrayList<>();
    java.util.regex.Matcher x = java.util.regex.Pattern.compile(
        "<=|>=|=<|=>|::|[<>=:\\[\\]\\^*/+-]|[0-9.]+(?:[eE][+-]?[0-9]+)?|[^\\s<>=:\\[\\]\\^*/+-]+").matcher(line);
    while (x.find()) t.add(x.group());
    return t;
  }

  static boolean isNum(String s) {
    return s.matches("[0-9.]+(?:[eE][+-]?[0-9]+)?") || s.equalsIgnoreCase("inf") || s.equalsIgnoreCase("infinity");
  }

  static boolean isSense(String s) { return s.matches("<=|>=|=<|=>|<|>|="); }

  /** An expression from tokens at pos until a sense or the end: linear part, quadratic part, constant. */
  static int expr(Builder b, List<String> t, int pos, Map<Integer, Double> c, List<int[]> qa, List<Double> qv, double[] con) {
    double sign = 1;
    boolean inQ = false;
    int qStart = 0;
    while (pos < t.size() && !isSense(t.get(pos))) {
      String s = t.get(pos);
      if (s.equals("+")) { pos++; continue; }
      if (s.equals("-")) { sign = -sign; pos++; continue; }
      if (s.equals("[")) { inQ = true; qStart = qv.size(); pos++; continue; }
      if (s.equals("]")) {
        inQ = false;
        pos++;
        if (pos + 1 < t.size() && t.get(pos).equals("/")) {
          double d = parse(t.get(pos + 1));
          for (int k = qStart; k < qv.size(); k++) qv.set(k, qv.get(k) / d);
          pos += 2;
        }
        continue;
      }
      double coef = 1;
      if (isNum(s)) {
        coef = parse(s);
        pos++;
        if (pos >= t.size() || isSense(t.get(pos)) || t.get(pos).matches("[+\\-\\]]")) {
          con[0] += sign * coef;
          sign = 1;
          continue;
        }
        if (t.get(pos).equals("*")) pos++;
      }
      int j = b.col(t.get(pos++));
      if (inQ) {
        int k = j;
        if (pos < t.size() && t.get(pos).equals("^")) pos += 2;
        else if (pos < t.size() && t.get(pos).equals("*")) { k = b.col(t.get(pos + 1)); pos += 2; }
        qa.add(new int[] {j, k});
        qv.add(sign * coef);
      } else {
        c.merge(j, sign * coef, Double::sum);
      }
      sign = 1;
    }
    return pos;
  }

  static void lpSection(Builder b, String section, List<String> t) {
    Model m = b.m;
    switch (section) {
      case "min": case "max": {
        m.a.put("ModelSense", section.equals("min") ? 1 : -1);
        int pos = t.size() > 1 && t.get(1).equals(":") ? 2 : 0;
        Map<Integer, Double> c = new java.util.LinkedHashMap<>();
        List<int[]> qa = new ArrayList<>();
        List<Double> qv = new ArrayList<>();
        double[] con = new double[1];
        expr(b, t, pos, c, qa, qv, con);
        for (Map.Entry<Integer, Double> e : c.entrySet()) m.vars.get(e.getKey()).a.put("Obj", e.getValue());
        m.a.put("ObjCon", con[0]);
        for (int k = 0; k < qa.size(); k++) Model.addTerm(m.q, m.vars.get(qa.get(k)[0]), m.vars.get(qa.get(k)[1]), qv.get(k));
        break;
      }
      case "st": {
        int pos = 0;
        while (pos < t.size()) {
          String name = null;
          if (pos + 1 < t.size() && t.get(pos + 1).equals(":")) { name = t.get(pos); pos += 2; }
          Map<Integer, Double> c = new java.util.LinkedHashMap<>();
          List<int[]> qa = new ArrayList<>();
          List<Double> qv = new ArrayList<>();
          double[] con = new double[1];
          pos = expr(b, t, pos, c, qa, qv, con);
          String s = t.get(pos++);
          double sign = 1;
          if (t.get(pos).equals("-")) { sign = -1; pos++; } else if (t.get(pos).equals("+")) pos++;
          double rhs = sign * parse(t.get(pos++)) - con[0];
          b.row(name, c, qa, qv, s.contains("<") ? '<' : s.contains(">") ? '>' : '=', rhs);
        }
        break;
      }
      case "bounds": {
        int pos = 0;
        while (pos < t.size()) pos = bound(b, t, pos);
        break;
      }
      case "bin": case "gen": case "semi":
        for (String n : t) {
          Model.Var v = b.v(n);
          char old = (Character) v.a.get("VType");
          if (section.equals("bin")) { v.a.put("VType", 'B'); v.a.put("UB", Math.min((Double) v.a.get("UB"), 1.0)); }
          else if (section.equals("gen")) v.a.put("VType", old == 'S' ? 'N' : 'I');
          else v.a.put("VType", old == 'I' ? 'N' : 'S');
        }
        break;
      case "sos": {
        int pos = 0;
        while (pos < t.size()) {
          pos += 2;  // name :
          int type = t.get(pos++).equalsIgnoreCase("S1") ? 1 : 2;
          pos++;     // ::
          List<Integer> ind = new ArrayList<>();
          List<Double> w = new ArrayList<>();
          while (pos + 2 < t.size() && t.get(pos + 1).equals(":") && isNum(t.get(pos + 2))) {
            ind.add(b.col(t.get(pos)));
            w.add(parse(t.get(pos + 2)));
            pos += 3;
          }
          m.addsos(ind.size(), type, ind.stream().mapToInt(Integer::intValue).toArray(),
                   w.stream().mapToDouble(Double::doubleValue).toArray());
        }
        break;
      }
      default:
        if (section.isEmpty() && !t.isEmpty()) throw new IllegalArgumentException("text before the objective section");
    }
  }

  /** One bound statement: "x free", "x = v", "l <= x <= u", "x <= u", "x >= l", "l <= x". */
  static int bound(Builder b, List<String> t, int pos) {
    List<String> s = new ArrayList<>();
    while (pos < t.size()) {
      String x = t.get(pos);
      if (x.equals("-") || x.equals("+")) { s.add(x + t.get(pos + 1)); pos += 2; }
      else { s.add(x); pos++; }
      boolean more = pos < t.size() && (isSense(t.get(pos)) || isSense(s.get(s.size() - 1))
          || t.get(pos).equalsIgnoreCase("free"));
      if (!more) break;
    }
    if (s.size() == 2 && s.get(1).equalsIgnoreCase("free")) {
      b.v(s.get(0)).a.put("LB", -INF);
      b.v(s.get(0)).a.put("UB", INF);
    } else if (s.size() == 5) {
      b.v(s.get(2)).a.put("LB", parse(s.get(0)));
      b.v(s.get(2)).a.put("UB", parse(s.get(4)));
    } else if (s.size() == 3) {
      boolean varFirst = !isNum(s.get(0).replaceFirst("^[+-]", ""));
      Model.Var v = b.v(varFirst ? s.get(0) : s.get(2));
      double d = parse(varFirst ? s.get(2) : s.get(0));
      String sense = s.get(1);
      boolean upper = varFirst == sense.contains("<");
      if (sense.equals("=")) { v.a.put("LB", d); v.a.put("UB", d); }
      else v.a.put(upper ? "UB" : "LB", d);
    }
    return pos;
  }

  /**
   * RANGES is a standard MPS section that Gurobi reads, but it is not in this list, so readMps
   * rejects a file that uses it as having an unknown section.
   */
  static final List<String> MPS_SECTIONS = Arrays.asList("NAME", "OBJSENSE", "ROWS", "COLUMNS", "RHS", "BOUNDS",
      "QUADOBJ", "QMATRIX", "QCMATRIX", "SOS", "ENDATA");

  static void readMps(Builder b, List<String> lines) {
    Model m = b.m;
    String section = "", objRow = null, qcRow = null;
    Map<String, Integer> rowIndex = new HashMap<>();
    Map<String, Character> rowSense = new java.util.LinkedHashMap<>();
    Map<String, Map<Integer, Double>> rowCoef = new HashMap<>();
    Map<String, Double> rhs = new HashMap<>();
    Map<String, List<int[]>> qa = new HashMap<>();
    Map<String, List<Double>> qv = new HashMap<>();
    boolean integer = false, rows = false;
    List<Integer> sosInd = null;
    List<Double> sosW = null;
    int sosType = 0;
    List<Object[]> soss = new ArrayList<>();
    for (String raw : lines) {
      if (raw.trim().isEmpty() || raw.startsWith("*")) continue;
      String[] f = raw.trim().split("\\s+");
      if (!Character.isWhitespace(raw.charAt(0))) {
        section = f[0].toUpperCase(Locale.ROOT);
        if (!MPS_SECTIONS.contains(section)) throw new IllegalArgumentException("unknown section " + f[0]);
        rows |= section.equals("ROWS");
        if (section.equals("NAME") && f.length > 1) m.a.put("ModelName", f[1]);
        if (section.equals("OBJSENSE") && f.length > 1) m.a.put("ModelSense", f[1].toUpperCase().startsWith("MAX") ? -1 : 1);
        if (section.equals("QCMATRIX")) qcRow = f[1];
        if (section.equals("QUADOBJ") || section.equals("QMATRIX")) qcRow = null;
        continue;
      }
      switch (section) {
        case "OBJSENSE": m.a.put("ModelSense", f[0].toUpperCase().startsWith("MAX") ? -1 : 1); break;
        case "ROWS":
          if (!f[0].matches("[NnLlGgEe]") || f.length != 2) throw new IllegalArgumentException("cannot read " + raw.trim());
          if (f[0].equalsIgnoreCase("N")) { if (objRow == null) objRow = f[1]; }
          else {
            rowSense.put(f[1], f[0].equalsIgnoreCase("L") ? '<' : f[0].equalsIgnoreCase("G") ? '>' : '=');
            rowCoef.put(f[1], new java.util.LinkedHashMap<>());
          }
          break;
        case "COLUMNS": {
          if (f.length > 2 && f[1].equals("'MARKER'")) { integer = f[2].equals("'INTORG'"); break; }
          int j = b.col(f[0]);
          if (integer) m.vars.get(j).a.put("VType", 'I');
          for (int k = 1; k + 1 < f.length; k += 2) {
            if (f[k].equals(objRow)) m.vars.get(j).a.put("Obj", parse(f[k + 1]));
            else rowCoef.get(f[k]).merge(j, parse(f[k + 1]), Double::sum);
          }
          break;
        }
        case "RHS":
          for (int k = f.length % 2 == 0 ? 0 : 1; k + 1 < f.length; k += 2) {
            if (f[k].equals(objRow)) m.a.put("ObjCon", -parse(f[k + 1]));
            else rhs.put(f[k], parse(f[k + 1]));
          }
          break;
        case "BOUNDS": {
          String type = f[0].toUpperCase(Locale.ROOT);
          Model.Var v = b.v(f[2]);
          double d = f.length > 3 ? parse(f[3]) : 0;
          switch (type) {
            case "UP": v.a.put("UB", d); break;
            case "LO": v.a.put("LB", d); break;
            case "FX": v.a.put("LB", d); v.a.put("UB", d); break;
            case "FR": v.a.put("LB", -INF); v.a.put("UB", INF); break;
            case "MI": v.a.put("LB", -INF); break;
            case "PL": v.a.put("UB", INF); break;
            case "BV": v.a.put("VType", 'B'); v.a.put("LB", 0.0); v.a.put("UB", 1.0); break;
            case "LI": v.a.put("VType", 'I'); v.a.put("LB", d); break;
            case "UI": v.a.put("VType", 'I'); v.a.put("UB", d); break;
            case "SC": v.a.put("VType", (Character) v.a.get("VType") == 'I' ? 'N' : 'S'); v.a.put("UB", f.length > 3 ? d : INF); break;
            default: throw new IllegalArgumentException("cannot read " + raw.trim());
          }
          break;
        }
        case "QUADOBJ": case "QMATRIX": {
          int i = b.col(f[0]), j = b.col(f[1]);
          double d = parse(f[2]);
          if (section.equals("QMATRIX") && i > j) break;
          Model.addTerm(m.q, m.vars.get(i), m.vars.get(j), i == j || section.equals("QMATRIX") ? d / 2 : d);
          if (section.equals("QMATRIX") && i != j) Model.addTerm(m.q, m.vars.get(i), m.vars.get(j), d / 2);
          break;
        }
        case "QCMATRIX":
          qa.computeIfAbsent(qcRow, x -> new ArrayList<>()).add(new int[] {b.col(f[0]), b.col(f[1])});
          qv.computeIfAbsent(qcRow, x -> new ArrayList<>()).add(parse(f[2]));
          break;
        case "SOS":
          if (f[0].equalsIgnoreCase("S1") || f[0].equalsIgnoreCase("S2")) {
            sosType = f[0].endsWith("1") ? 1 : 2;
            sosInd = new ArrayList<>();
            sosW = new ArrayList<>();
            soss.add(new Object[] {sosType, sosInd, sosW});
          } else {
            sosInd.add(b.col(f[0]));
            sosW.add(parse(f[1]));
          }
          break;
        default: throw new IllegalArgumentException("cannot read " + raw.trim());
      }
    }
    if (!rows) throw new IllegalArgumentException("no ROWS section");
    for (Map.Entry<String, Character> r : rowSense.entrySet())
      if (!qa.containsKey(r.getKey()))
        b.row(r.getKey(), rowCoef.get(r.getKey()), null, null, r.getValue(), rhs.getOrDefault(r.getKey(), 0.0));
    for (Map.Entry<String, Character> r : rowSense.entrySet())
      if (qa.containsKey(r.getKey()))
        b.row(r.getKey(), rowCoef.get(r.getKey()), qa.get(r.getKey()), qv.get(r.getKey()), r.getValue(), rhs.getOrDefault(r.getKey(), 0.0));
    for (Object[] s : soss) {
      @SuppressWarnings("unchecked") List<Integer> ind = (List<Integer>) s[1];
      @SuppressWarnings("unchecked") List<Double> w = (List<Double>) s[2];
      m.addsos(ind.size(), (Integer) s[0], ind.stream().mapToInt(Integer::intValue).toArray(),
               w.stream().mapToDouble(Double::doubleValue).toArray());
    }
  }

  /** Reads a data file into a model: start values (.sol, .mst) or parameters (.prm). */
  static int read(Model m, String file) {
    try {
      switch (ext(file)) {
        case "prm": return m.env.readParams(file);
        case "sol": case "mst":
          for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] f = line.split("\\s+");
            for (Model.Var v : m.vars) if (var(v).equals(f[0])) v.a.put("Start", parse(f[1]));
          }
          return 0;
        // Gurobi's read also accepts other data files, such as basis (.bas), hint (.hnt), priority
        // (.ord) and attribute (.attr) files. Here every one of them fails with ERROR_FILE_READ.
        default: return m.fail(GRB.ERROR_FILE_READ, "Unknown file type for file '" + file + "'");
      }
    } catch (IOException | RuntimeException e) {
      return m.fail(GRB.ERROR_FILE_READ, "Unable to read file '" + file + "'");
    }
  }
}
