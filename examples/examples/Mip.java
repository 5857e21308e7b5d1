/*
 * Builds the binary program in the class comment inside a new environment, solves it, and prints
 * the status, the objective and each variable's value. Variables are added before the objective
 * and constraints that use them, and ObjVal and X are read only after optimize returns.
 */
package examples;

import com.dortador.gurobi.GRB;
import com.dortador.gurobi.GRBEnv;
import com.dortador.gurobi.GRBException;
import com.dortador.gurobi.GRBLinExpr;
import com.dortador.gurobi.GRBModel;
import com.dortador.gurobi.GRBVar;

/**
 * The README's example: a small MIP.
 *
 *   maximize    x +   y + 2 z
 *   subject to  x + 2 y + 3 z <= 4
 *               x +   y       >= 1
 *               x, y, z binary
 */
public class Mip {
  public static void main(String[] args) throws GRBException {
    GRBEnv env = new GRBEnv();
    GRBModel model = new GRBModel(env);

    // Bounds 0 and 1 with type BINARY; the objective coefficient is left at 0 because setObjective
    // supplies it below.
    GRBVar x = model.addVar(0.0, 1.0, 0.0, GRB.BINARY, "x");
    GRBVar y = model.addVar(0.0, 1.0, 0.0, GRB.BINARY, "y");
    GRBVar z = model.addVar(0.0, 1.0, 0.0, GRB.BINARY, "z");

    GRBLinExpr obj = new GRBLinExpr();
    obj.addTerm(1.0, x); obj.addTerm(1.0, y); obj.addTerm(2.0, z);
    model.setObjective(obj, GRB.MAXIMIZE);

    GRBLinExpr c0 = new GRBLinExpr();
    c0.addTerm(1.0, x); c0.addTerm(2.0, y); c0.addTerm(3.0, z);
    model.addConstr(c0, GRB.LESS_EQUAL, 4.0, "c0");

    GRBLinExpr c1 = new GRBLinExpr();
    c1.addTerm(1.0, x); c1.addTerm(1.0, y);
    model.addConstr(c1, GRB.GREATER_EQUAL, 1.0, "c1");

    model.optimize();

    System.out.println("Status: " + model.get(GRB.IntAttr.Status));
    System.out.println("Obj: " + model.get(GRB.DoubleAttr.ObjVal));
    for (GRBVar v : new GRBVar[] {x, y, z})
      System.out.println(v.get(GRB.StringAttr.VarName) + " " + v.get(GRB.DoubleAttr.X));

    // The model is disposed before the environment it was created in.
    model.dispose();
    env.dispose();
  }
}
