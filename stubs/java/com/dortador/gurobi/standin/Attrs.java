/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140: attribute names, types and
 * categories, and the get/set of model and element attributes. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Attrs {
  /** An attribute call that fails with a code and a message. */
  static final class Fail extends Exception {
    final int code;

    Fail(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  static final Map<String, String> NAMES = new HashMap<>();
  /** 0 int, 1 char, 2 double, 3 string. */
  static final Map<String, Integer> TYPE = new HashMap<>();
  /** 0 model, 1 var, 2 constr, 3 SOS, 4 qconstr, 5 genconstr, 6 nlconstr. */
  static final Map<String, Integer> CATEGORY = new HashMap<>();
  static final Set<String> SOLUTION = set("X RC Pi Slack QCSlack QCPi NLCSlack VBasis CBasis Xn PoolNX ScenNX "
      + "IISLB IISUB IISConstr IISSOS IISQConstr IISGenConstr IISNLConstr");
  static final Set<String> READONLY = set("X RC Pi Slack QCSlack QCPi NLCSlack Xn PoolNX ScenNX IISLB IISUB IISConstr "
      + "IISSOS IISQConstr IISGenConstr IISNLConstr GenConstrType PWLObjCvx VarPreStat SAObjLow SAObjUp SALBLow SALBUp "
      + "SAUBLow SAUBUp SARHSLow SARHSUp UnbdRay FarkasDual BarX BarPi PreCrossoverX PreCrossoverPi");
  static final Set<String> MODEL_SETTABLE = set("ModelSense ObjCon ModelName NumScenarios NumObj NumStart ObjNPriority "
      + "ObjNWeight ObjNRelTol ObjNAbsTol ObjNCon ObjNName ScenNName");
  static final Map<String, Object> DEFAULTS = new HashMap<>();

  static {
    String[][] categories = {
      {"VBasis PWLObjCvx BranchPriority VarPreStat IISLB IISUB IISLBForce IISUBForce VarHintPri Partition PoolIgnore VType "
        + "LB UB Obj Start PreFixVal X RC SAObjLow SAObjUp SALBLow SALBUp SAUBLow SAUBUp PoolNX Xn UnbdRay PStart BarX "
        + "PreCrossoverX VarHintVal ObjN ScenNLB ScenNUB ScenNObj ScenNX VarName VTag"},
      {"CBasis IISConstr IISConstrForce Lazy Sense RHS Pi Slack SARHSLow SARHSUp FarkasDual DStart BarPi PreCrossoverPi "
        + "ScenNRHS ConstrName CTag"},
      {"IISSOS IISSOSForce"},
      {"IISQConstr IISQConstrForce QCSense QCRHS QCPi QCSlack QCName QCTag"},
      {"IISGenConstr IISGenConstrForce GenConstrType FuncPieces FuncNonlinear FuncPieceError FuncPieceLength "
        + "FuncPieceRatio GenConstrName"},
      {"IISNLConstr IISNLConstrForce NLCSense NLCRHS NLCSlack NLCName NLCTag"}};
    for (GRB.IntAttr x : GRB.IntAttr.values()) attr(x.name(), 0);
    for (GRB.CharAttr x : GRB.CharAttr.values()) attr(x.name(), 1);
    for (GRB.DoubleAttr x : GRB.DoubleAttr.values()) attr(x.name(), 2);
    for (GRB.StringAttr x : GRB.StringAttr.values()) attr(x.name(), 3);
    for (int c = 0; c < categories.length; c++)
      for (String n : categories[c][0].split(" ")) CATEGORY.put(n, c + 1);
    for (String n : "Start PStart DStart VarHintVal PreFixVal ScenNLB ScenNUB ScenNObj ScenNRHS".split(" "))
      DEFAULTS.put(n, GRB.UNDEFINED);
    for (String n : "IISLBForce IISUBForce IISConstrForce IISSOSForce IISQConstrForce IISGenConstrForce IISNLConstrForce "
             .concat("FuncNonlinear").split(" "))
      DEFAULTS.put(n, -1);
    for (String n : "BranchPriority VarHintPri Partition PoolIgnore Lazy FuncPieces".split(" ")) DEFAULTS.put(n, 0);
    for (String n : "FuncPieceError FuncPieceLength FuncPieceRatio".split(" ")) DEFAULTS.put(n, -1.0);
    for (String n : "VTag CTag QCTag NLCTag".split(" ")) DEFAULTS.put(n, "");
  }

  private static Set<String> set(String names) {
    return new HashSet<>(Arrays.asList(names.split(" ")));
  }

  private static void attr(String name, int type) {
    NAMES.put(name.toLowerCase(), name);
    TYPE.put(name, type);
    CATEGORY.putIfAbsent(name, 0);
  }

  static String name(String name) {
    return name == null ? null : NAMES.get(name.toLowerCase());
  }

  static int info(Model m, String name, int[] info) {
    String n = name(name);
    if (n == null || n.startsWith("Batch")) return m.fail(GRB.ERROR_UNKNOWN_ATTRIBUTE, "Unknown attribute '" + name + "'");
    info[0] = TYPE.get(n);
    if (info.length > 1) info[1] = CATEGORY.get(n);
    return 0;
  }

  /** Get (set false) or set the values of an attribute in one of the four call shapes. */
  static int access(Model m, boolean set, String name, int type, int offset, int length, int[] ind, Object values) {
    String n = name(name);
    try {
      if (n == null || n.startsWith("Batch")) throw new Fail(GRB.ERROR_UNKNOWN_ATTRIBUTE, "Unknown attribute '" + name + "'");
      if (TYPE.get(n) != type) throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "Attribute '" + n + "' has another type");
      int cat = CATEGORY.get(n);
      if (length < 0) {
        if (cat != 0) throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "Attribute '" + n + "' is not a model attribute");
        if (set) setModel(m, n, Array.get(values, 0)); else Array.set(values, 0, getModel(m, n));
        return 0;
      }
      if (cat == 0) throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "Attribute '" + n + "' is a model attribute");
      int k = Math.max(length, 1);
      for (int i = 0; i < k; i++) {
        int j = length == 0 ? offset : offset < 0 ? ind[i] : offset + i;
        if (set) setElement(m, cat, n, j, Array.get(values, i));
        else Array.set(values, i, getElement(m, cat, n, j));
      }
      return 0;
    } catch (Fail f) {
      return m.fail(f.code, f.getMessage());
    }
  }

  /** The storage key of an attribute: a selected one carries the selecting parameter's value. */
  static String key(Model m, String n) throws Fail {
    if (n.startsWith("ScenN")) return n + "#" + selector(m, "ScenarioNumber", (Integer) getModel(m, "NumScenarios"));
    if (n.startsWith("PoolN") || n.equals("Xn")) return (n.equals("PoolNX") ? "Xn" : n) + "#" + m.env.intParam("SolutionNumber");
    if (n.startsWith("ObjPassN")) return n + "#" + m.env.intParam("ObjPassNumber");
    if (n.startsWith("ObjN")) return n + "#" + selector(m, "ObjNumber", m.numObj());
    return n;
  }

  static int selector(Model m, String param, int limit) throws Fail {
    int k = m.env.intParam(param);
    if (k >= limit) throw new Fail(GRB.ERROR_INDEX_OUT_OF_RANGE, param + " " + k + " is past the last one (" + limit + ")");
    return k;
  }

  static Model.Item item(Model m, int cat, int j) throws Fail {
    List<Model.Item> l = m.list(cat - 1);
    if (j < 0 || j >= l.size()) throw new Fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index " + j + " out of range");
    return l.get(j);
  }

  static Object getElement(Model m, int cat, String n, int j) throws Fail {
    Model.Item it = item(m, cat, j);
    switch (n) {
      case "ObjN":
        return m.objective(selector(m, "ObjNumber", m.numObj())).c.getOrDefault((Model.Var) it, 0.0);
      case "GenConstrType":
        return ((Model.Gen) it).type;
      case "PWLObjCvx":
        return m.pwl.containsKey(it) && !Solve.convex(m.pwl.get(it), 1) ? 0 : 1;
      default:
    }
    Object v = it.a.get(key(m, n));
    if (v == null) v = DEFAULTS.get(n);
    if (v == null && n.endsWith("Name")) v = (cat == 1 ? "C" : cat == 2 ? "R" : cat == 4 ? "QC" : cat == 5 ? "GC" : "NLC") + j;
    if (v == null) throw new Fail(GRB.ERROR_DATA_NOT_AVAILABLE, "Unable to retrieve attribute '" + n + "'");
    return v;
  }

  static void setElement(Model m, int cat, String n, int j, Object v) throws Fail {
    Model.Item it = item(m, cat, j);
    if (READONLY.contains(n)) throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "Attribute '" + n + "' cannot be set");
    if (n.equals("VType") && "CBISN".indexOf((Character) v) < 0 || n.endsWith("Sense") && "<>=".indexOf((Character) v) < 0)
      throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "Invalid value '" + v + "' for " + n);
    if (n.equals("ObjN")) {
      int k = selector(m, "ObjNumber", m.numObj());
      if (k == 0) n = "Obj";
      else {
        Model.put(m.objectives.computeIfAbsent(k, x -> new Model.Objective()).c, (Model.Var) it,
                  (Double) v - m.objective(k).c.getOrDefault((Model.Var) it, 0.0));
        return;
      }
    }
    if (v == null) it.a.remove(key(m, n)); else it.a.put(key(m, n), v);
  }

  static Object getModel(Model m, String n) throws Fail {
    switch (n) {
      case "NumVars": return m.count[Model.VAR];
      case "NumConstrs": return m.count[Model.ROW];
      case "NumSOS": return m.count[Model.SOS];
      case "NumQConstrs": return m.count[Model.QROW];
      case "NumGenConstrs": return m.count[Model.GEN];
      case "NumNLConstrs": return m.count[Model.NL];
      case "NumNZs": return m.rows.stream().mapToInt(r -> r.c.size()).sum();
      case "DNumNZs": return (double) m.rows.stream().mapToInt(r -> r.c.size()).sum();
      case "NumQNZs": return m.q.size();
      case "NumQCNZs": return m.qrows.stream().mapToInt(r -> r.q.size()).sum();
      case "NumIntVars": return (int) m.vars.stream().filter(v -> (Character) v.a.get("VType") != 'C' && (Character) v.a.get("VType") != 'S').count();
      case "NumBinVars": return (int) m.vars.stream().filter(v -> (Character) v.a.get("VType") == 'B').count();
      case "NumPWLObjVars": return m.pwl.size();
      case "IsMIP": return Solve.isMip(m) ? 1 : 0;
      case "IsQP": return m.q.isEmpty() ? 0 : 1;
      case "IsQCP": return m.qrows.isEmpty() ? 0 : 1;
      case "IsNLP": return m.nls.isEmpty() && m.nlobj == null && m.gens.stream().noneMatch(g -> g.tree != null) ? 0 : 1;
      case "IsMultiObj": return m.numObj() > 1 ? 1 : 0;
      case "NumObj": return m.numObj();
      case "ModelSense": return m.a.getOrDefault(n, 1);
      case "ObjCon": return m.a.getOrDefault(n, 0.0);
      case "ModelName": return m.a.getOrDefault(n, "");
      case "NumScenarios": case "NumStart": case "TuneResultCount": return m.a.getOrDefault(n, 0);
      case "ObjNPriority": return m.objective(selector(m, "ObjNumber", m.numObj())).priority;
      case "ObjNWeight": return m.objective(selector(m, "ObjNumber", m.numObj())).weight;
      case "ObjNRelTol": return m.objective(selector(m, "ObjNumber", m.numObj())).reltol;
      case "ObjNAbsTol": return m.objective(selector(m, "ObjNumber", m.numObj())).abstol;
      case "ObjNCon": return m.objective(selector(m, "ObjNumber", m.numObj())).constant;
      case "ObjNName": return m.objective(selector(m, "ObjNumber", m.numObj())).name;
      case "ScenNName": return m.a.getOrDefault(key(m, n), "");
      case "Status": return m.sol.getOrDefault(n, GRB.LOADED);
      case "SolCount": return m.sol.getOrDefault(n, 0);
      default:
    }
    if (n.startsWith("Max") || n.startsWith("Min")) return Solve.statistic(m, n);
    Object v = m.sol.get(key(m, n));
    if (v == null) throw new Fail(GRB.ERROR_DATA_NOT_AVAILABLE, "Unable to retrieve attribute '" + n + "'");
    return v;
  }

  static void setModel(Model m, String n, Object v) throws Fail {
    if (!MODEL_SETTABLE.contains(n)) throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "Attribute '" + n + "' cannot be set");
    if (n.equals("ModelSense") && (Integer) v != 1 && (Integer) v != -1)
      throw new Fail(GRB.ERROR_INVALID_ARGUMENT, "ModelSense must be 1 or -1");
    if (n.startsWith("ObjN")) {
      int k = selector(m, "ObjNumber", m.numObj());
      if (k == 0 && n.equals("ObjNCon")) {
        m.a.put("ObjCon", v);
        return;
      }
      Model.Objective o = m.objectives.computeIfAbsent(k, x -> new Model.Objective());
      switch (n) {
        case "ObjNPriority": o.priority = (Integer) v; break;
        case "ObjNWeight": o.weight = (Double) v; break;
        case "ObjNRelTol": o.reltol = (Double) v; break;
        case "ObjNAbsTol": o.abstol = (Double) v; break;
        case "ObjNCon": o.constant = (Double) v; break;
        default: o.name = v == null ? "" : (String) v;
      }
      return;
    }
    if (v == null) m.a.remove(key(m, n)); else m.a.put(key(m, n), v);
  }
}
