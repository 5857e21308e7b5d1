package com.dortador.gurobi;

import java.util.ArrayList;

/**
 * Wraps a native model handle; a handle of 0 means no model is loaded, and every add method checks
 * this before touching it. Each added constraint is also recorded in the matching Java list, so
 * those lists follow the order of successful native adds.
 */
public class GRBModel implements AutoCloseable
{
    // Pointer to model
    private long model;
    /**
     * Counts the constraints from addRanges whose lower and upper bounds are both finite.
     */
    private int newranges;
    private GRBCObj Cmodel;
    /**
     * Used only to fetch the message text when a native call returns a nonzero error.
     */
    private long env;
    private ArrayList<GRBVar> vars;
    private ArrayList<GRBConstr> constrs;
    private ArrayList<GRBQConstr> qconstrs;
    private ArrayList<GRBGenConstr> genconstrs;

    /**
     * Core of the linear adders. Every given array must supply num entries. Null senses default to
     * LESS_EQUAL, and null rhss default to 0. A non-null lhss turns each row into a range, and it
     * needs rhss as its upper side.
     */
    private GRBConstr[] addConstrs(GRBLinExpr[] exprs, char[] senses, double[] lhss, double[] rhss, String[] names) throws GRBException
    {
        // lhss is not in this test, so a call that gives only lhss is rejected by the next check
        // instead.
        if ((exprs == null) && (senses == null) && (rhss == null) && (names == null)) {
            throw new GRBException("Invalid arguments", 10003);
        }

        if (lhss != null && rhss == null) {
            throw new GRBException("Invalid arguments", 10003);
        }

        if (model == 0) {
            throw new GRBException("Model not loaded", 20003);
        }

        // Number of constraints is the length of the shortest given array
        int num = Integer.MAX_VALUE;
        if (exprs  != null && exprs.length < num)  num = exprs.length;
        if (senses != null && senses.length < num) num = senses.length;
        if (rhss   != null && rhss.length < num)   num = rhss.length;
        if (lhss   != null && lhss.length < num)   num = lhss.length;
        if (names  != null && names.length < num)  num = names.length;

        // Now extract values
        int nz = 0, m = 0, error;
        // beg[j] is where row j starts in ind/val, so row j fills beg[j] up to beg[j+1]-1, or up
        // to nz for the last row.
        int[] beg = new int[num];
        int[] ind = null;
        double[] val = null;
        char[] xsense;
        double[] xrhs  = new double[num];
        double[] xlhs  = null;
        String[] xnames = null;
        int i, j, l, k;

        if(senses != null)
        {
            xsense = senses;
        } 
        else
        {
            xsense = new char[num];
            for (i = 0; i < num; i++) xsense[i] = GRB.LESS_EQUAL;
        }

        if (rhss != null)
        {
            for (i = 0; i < num; i++)
            {
                xrhs[i] = rhss[i];
            }
        }
        else
        {
            for (i = 0; i < num; i++) xrhs[i] = 0.0;   
        }

        if (names != null) xnames = names;

        // Two passes: the first checks every variable and sizes the arrays, so nothing is filled
        // if any variable has no column.
        if (exprs != null)
        {
            // Determine # of non-zeros
            for (j = 0; j < num; j++)
            {
                l = exprs[j].size();
                // m is the longest single expression, which is enough for the tind/tval scratch
                // arrays that hold one row at a time.
                if (l > m) m = l;
                nz   += l;            // update # of non-zeros
                for (i = 0; i < l; i++)
                {
                    GRBVar v = exprs[j].getVar(i);
                    k = v.getcolno();
                    if (k < 0)
                    {
                        throw new GRBException("Not in the model", 20001);
                    }
                }
            }

            // nz here is an upper bound. Cleaning can drop entries, so the tail of ind/val may
            // stay unused, and only the final nz is passed on.
            ind = new int[nz];
            val = new double[nz];

            int tind[] = new int[m];
            double tval[] = new double[m];

            // nz is reused as the write position for the second pass.
            nz = 0;
            for (j = 0; j < num; j++)
            {
                // The expression constant moves to the right-hand side. Example: x + 2 <= 5 is
                // stored as x <= 3.
                xrhs[j] -= exprs[j].getConstant();
                // beg is recorded before any cleaning, so a row that cleans down to nothing gets
                // the same start as the next row.
                beg[j] = nz;
                l = 0;
                for (i = 0; i < exprs[j].size(); i++)
                {
                    GRBVar v = exprs[j].getVar(i);
                    k = v.getcolno();
                    // The first pass has already rejected negative columns, so this is reached
                    // only if a column changes between the two passes.
                    if (k < 0)
                    {
                        throw new GRBException("Internal Error20003");
                    }
                    tind[l] = k;
                    tval[l] = exprs[j].getCoeff(i);
                    l++;
                }

                // Clean out extraneous zeroes and duplicate indices
                if (l != 0)
                {
                    // A one-element array lets the native call return the new entry count.
                    int tmp[] = new int[1];
                    tmp[0] = l;
                    error = GurobiJni.clean2(tmp, tind, tval);
                    if (error != 0)
                    {
                        throw new GRBException("Out of memory", error);
                    }
                    l = tmp[0];

                    for (i = 0; i < l; i++)
                    {
                        ind[nz] = tind[i];
                        val[nz] = tval[i];
                        nz++;
                    }
                }
            }
        }

        // rhss is non-null here, because the guard at the top rejects lhss without rhss.
        if (lhss != null)
        {
            xlhs = new double[num];
            // This equals lhss[i] minus the expression constant, since xrhs[i] is rhss[i] minus
            // that constant, or rhss[i] alone without exprs. Example: bounds 2 and 10 with
            // constant 3 give xlhs -1 and xrhs 7.
            for (i = 0; i < num; i++) xlhs[i] = lhss[i] + xrhs[i] - rhss[i];
        }

        error = GurobiJni.addconstrs(model, num, nz, beg, ind, val, xsense,
                                         xlhs, xrhs, xnames);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBConstr[] newconstrs = new GRBConstr[num];

        // When getupdmode() returns 1, new constraints get row numbers right after those already
        // in constrs. This assumes constrs.size() matches the model's current row count. Otherwise
        // they are created with -1.
        if (getupdmode() == 1)
        {
            int row = constrs.size();
            for (i = 0; i < num; i++)
            {
                newconstrs[i] = new GRBConstr(Cmodel, row);
                row++;
                constrs.add(newconstrs[i]);
            }
        }
        else
        {
            for (i = 0; i < num; i++)
            {
                newconstrs[i] = new GRBConstr(Cmodel, -1);
                constrs.add(newconstrs[i]);
            }
        }

        return newconstrs;
    }

   /**
    * Add new linear constraints to a model, taken from the entries
    * start to start+len-1 of the given arrays.
    * @param lhsExprs An array of linear expressions.
    * @param senses An array of senses for the new constraints.
    * @param rhss An array of right-hand side values.
    * @param names An array of names for the new constraints.
    * @param start The first array entry to use.
    * @param len The number of constraints to add.
    * @return Array of references for new constraint objects, or null if len is not positive.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBConstr[] addConstrs(GRBLinExpr[] lhsExprs, char[] senses,
                                  double[] rhss, String[] names,
                                  int start, int len)
         throws GRBException
    {
        // last is one past the final entry used.
        int last = start + len;

        // Every array that is given must cover entries start through last-1. Null arrays are
        // allowed and skip this check.
        if (start < 0 ||
            (lhsExprs != null && lhsExprs.length < last) ||
            (names != null && names.length < last) ||
            (senses != null && senses.length < last) ||
            (rhss != null && rhss.length < last))
        {
            throw new GRBException("Invalid arguments", 10003);
        }

        if ((lhsExprs == null) && (senses == null) && (rhss == null) && (names == null))
        {
            throw new GRBException("Invalid arguments", 10003);
        }

        // Checked after argument validation, so bad arrays still throw even when len is zero.
        if (len <= 0) return null;

        // The whole arrays are used, no copy needed
        if (start == 0 &&
            ((lhsExprs != null && lhsExprs.length == len) ||
             (names != null && names.length == len) ||
             (senses != null && senses.length == len) ||
             (rhss != null && rhss.length == len)))
        {
            return addConstrs(lhsExprs, senses, rhss, names);
        }

        String[] xnames = null;
        GRBLinExpr[] xexpr = null;
        char[] xsense = null;
        double[] xrhs = null;

        // Only arrays the caller gave are sliced. Null ones stay null, so the defaults in the core
        // method still apply.
        if (names != null) xnames = new String[len];
        if (lhsExprs != null) xexpr = new GRBLinExpr[len];
        if (senses != null) xsense = new char[len];
        if (rhss != null) xrhs = new double[len];

        int k = 0;
        for (int i = start; i < last; i++)
        {
            if (lhsExprs != null) xexpr[k] = lhsExprs[i];
            if (senses != null) xsense[k] = senses[i];
            if (rhss != null) xrhs[k] = rhss[i];
            if (names != null) xnames[k] = names[i];
            k++;
        }

        // No lhss is passed, so these are plain single-sided constraints.
        return addConstrs(xexpr, xsense, null, xrhs, xnames);
    }

   /**
    * Add new range constraints to a model.
    * Each constraint bounds its expression between a lower and an upper value.
    * @param exprs An array of linear expressions.
    * @param lower An array of lower ranges.
    * @param upper An array of upper ranges.
    * @param names An array of names for the new constraints.
    * @return Array of references for new constraint objects.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBConstr[] addRanges(GRBLinExpr[] exprs, double[] lower,
                                  double[] upper, String[] names)
         throws GRBException
    {

        // As in addConstrs, the shortest given array sets the count.
        int num = Integer.MAX_VALUE;
        if (exprs != null && exprs.length < num) num = exprs.length;
        if (lower != null && lower.length < num) num = lower.length;
        if (upper != null && upper.length < num) num = upper.length;
        if (names != null && names.length < num) num = names.length;

       double[] xlower = new double[num];
       double[] xupper = new double[num];
       
       for(int i = 0; i < num; i++)
       {
           // Values at or beyond plus or minus 1E20 are treated as infinite and clamped to exactly
           // that value. A null array means that side is unbounded.
           if (lower == null || lower[i] < -1E20)
           {
               xlower[i] = -1E20;
           }
           else
           {
               xlower[i] = lower[i];
           }

           if (upper == null || upper[i] > 1E20)
           {
               xupper[i] = 1E20;
           }
           else
           {
               xupper[i] = upper[i];
           }

           // Only rows with both sides finite are counted. Example: lower 0 and upper 5 counts,
           // but lower -1E30 does not.
           if ((xlower[i] > -1E20) && (xupper[i] < 1E20))
           {
               // The count is raised before the constraints are added.
               newranges++;// keep track of 2-sided range constraints
           }
       }

       // lower goes in as lhss and upper as rhss. Null senses default to LESS_EQUAL, so each row
       // becomes a range.
       return addConstrs(exprs, null, xlower, xupper, names);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      // All overloads reduce to "ex sense 0" with ex = lhs - rhs. Example: x*x <= y becomes x*x -
      // y <= 0.
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A linear expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  GRBLinExpr rhsExpr, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The linear expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBLinExpr lhsExpr, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsVar A variable object on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  GRBVar rhsVar, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.addTerm(-1.0, rhsVar);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsVar The variable object on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBVar lhsVar, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      // The variable enters as a linear term with coefficient 1.
      GRBQuadExpr ex = new GRBQuadExpr();
      ex.addTerm(1.0, lhsVar);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhsExpr The quadratic expression on the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhs A constant value for the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(GRBQuadExpr lhsExpr, char sense,
                                  double rhs, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr(lhsExpr);
      ex.addConstant(-rhs);
      return addQConstr(ex, sense, name);
    }

   /**
    * Add a new quadratic constraint to a model.
    * @param lhs A constant value for the left-hand side of the new constraint.
    * @param sense The sense for the new constraint (GRB.LESS_EQUAL, GRB.EQUAL or GRB.GREATER_EQUAL).
    * @param rhsExpr A quadratic expression on the right-hand side of the new constraint.
    * @param name Name for the new constraint.
    * @return Reference for the new quadratic constraint object.
    * @throws  GRBException  Throws exception on failure.
    */

    public GRBQConstr addQConstr(double lhs, char sense,
                                  GRBQuadExpr rhsExpr, String name)
         throws GRBException
    {
      GRBQuadExpr ex = new GRBQuadExpr();
      // A constant on the left is kept as the constant of ex and later moves to the right-hand
      // side as -lhs.
      ex.addConstant(lhs);
      ex.multAdd(-1.0, rhsExpr);
      return addQConstr(ex, sense, name);
    }

    /**
     * Add a new quadratic constraint "lhsExpr sense 0" to a model.
     *
     * @param lhsExpr The left-hand side expression for the new constraint (a quadratic expression).
     * @param sense The sense for the new constraint (<code>GRB.LESS_EQUAL</code>, <code>GRB.EQUAL</code>, or <code>GRB.GREATER_EQUAL</code>).
     * @param name Optional name for new constraint.
     *
     * @return Reference for the new quadratic constraint object.
     *
     * @throws GRBException Throws <code>GRBException</code> on failure.
     */

    private GRBQConstr addQConstr (GRBQuadExpr lhsExpr, char sense, String name)
        throws GRBException
    {
        if (model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        // The constant of the linear part becomes the right-hand side with its sign flipped in the
        // native call.
        GRBLinExpr linexpr = lhsExpr.getLinExpr();

        int lnz = linexpr.size();
        int[] lind = new int[lnz];
        double[] lval = new double[lnz];
        int qnz = lhsExpr.size();
        int[] qrow = new int[qnz];
        int[] qcol = new int[qnz];
        double[] qval = new double[qnz];

        char[] senses = new char[1];
        double[] rhses = new double[1];
        double[] lhses = new double[1];
        String[] names = new String[1];

        int i;

        // Extract linexpr
        for (i = 0; i < lnz; i++)
        {
            GRBVar v = linexpr.getVar(i);
            if (v.getcolno() < 0)
            {
                throw new GRBException("Not in the model", 20001);
            }
            lind[i] = v.getcolno();
            lval[i] = linexpr.getCoeff(i);
        }

        // tmp carries the term count in and the cleaned count back out. Unlike addConstrs, this
        // runs even when there are no linear terms.
        int[] tmp = new int[1];
        tmp[0] = lnz;
        int error = GurobiJni.clean2(tmp, lind, lval);
        if (error != 0)
        {
            throw new GRBException("Out of memory", error);
        }
        lnz = tmp[0];

        // Extract qexpr
        for (i = 0; i < qnz; i++)
        {
            GRBVar v1 = lhsExpr.getVar1(i);
            GRBVar v2 = lhsExpr.getVar2(i);
            if (v1.getcolno() < 0 || v2.getcolno() < 0)
            {
                throw new GRBException("Not in the model", 20001);
            }
            // Each pair is ordered so the smaller column is the row. That way x*y and y*x give the
            // same (row, col) key no matter how the terms were written.
            if (v1.getcolno() < v2.getcolno()) {
                qrow[i] = v1.getcolno();
                qcol[i] = v2.getcolno();
            } else {
                qcol[i] = v1.getcolno();
                qrow[i] = v2.getcolno();
            }
            qval[i] = lhsExpr.getCoeff(i);
        }

        // qrow and qcol are ordered before this call, so pairs written in either order share one
        // key.
        tmp[0] = qnz;
        error = GurobiJni.clean3(tmp, qrow, qcol, qval);
        if (error != 0)
        {
            throw new GRBException("Out of memory", error);
        }
        qnz = tmp[0];

        // Add to model
        error = GurobiJni.addqconstr(model, lnz, lind, lval,
                                        qnz, qrow, qcol, qval,
                                        sense, -linexpr.getConstant(), name);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        // Quadratic and general constraints always get index -1 here, whatever the update mode.
        GRBQConstr qc = new GRBQConstr(Cmodel, -1);
        qconstrs.add(qc);
        return qc;
    }

    /**
     * Every general-constraint adder checks in the same order: model loaded, result variable in
     * the model, array present, then each array element. The first failure throws before any
     * native call.
     */
    public GRBGenConstr addGenConstrMax(GRBVar resvar, GRBVar[] vars,
                                     double constant, String name)
         throws GRBException
    {
        if (model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }

        if (vars == null)
        {
            throw new GRBException("Invalid arguments", 10003);
        }

        // An empty vars array passes through with len 0; only a null array is rejected here.
        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i< len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", 20001);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrmax(model, name, resind, len, ind, constant);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrMin(GRBVar resvar, GRBVar[] vars,
                                    double constant, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }

        if (vars == null)
        {
            throw new GRBException("Invalid arguments", 10003);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i < len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", 20001);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrmin(model, name, resind, len, ind, constant);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * Both resvar and argvar must already have columns; argvar is checked after resvar.
     */
    public GRBGenConstr addGenConstrAbs(GRBVar resvar, GRBVar argvar, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }

        int argind = argvar.getcolno();
        
        if (argind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }

        int error = GurobiJni.addgenconstrabs(model, name, resind, argind);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrAnd(GRBVar resvar, GRBVar[] vars, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }
        
        if (vars == null) {
            throw new GRBException("Invalid arguments", 10003);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i < len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", 20001);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrand(model, name, resind, len, ind);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrOr(GRBVar resvar, GRBVar[] vars, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }
        
        if (vars == null)
        {
            throw new GRBException("Invalid arguments", 10003);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i < len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", 20001);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstror(model, name, resind, len, ind);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrNorm(GRBVar resvar, GRBVar[] vars, double which, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int resind = resvar.getcolno();
        
        if (resind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }

        if (vars == null)
        {
            throw new GRBException("Invalid arguments", 10003);
        }

        int len = vars.length;
        int[] ind = new int[len];

        for (int i = 0; i< len; i++)
        {
            int j = vars[i].getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", 20001);
            }
            ind[i] = j;
        }

        int error = GurobiJni.addgenconstrnorm(model, name, resind, len, ind, which);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * binval and sense are passed on unchecked; any validation happens in the native call.
     */
    public GRBGenConstr addGenConstrIndicator(GRBVar binvar, int binval, GRBLinExpr expr,
                                 char sense, double rhs, String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int binind = binvar.getcolno();
        
        if (binind < 0)
        {
            throw new GRBException("Not in the model", 20001);
        }

        // Duplicate and zero terms are cleaned just as for linear rows, and the count may shrink.
        int len = expr.size();
        int[] ind = new int[len];
        double[] val = new double[len];

        for (int i = 0; i < len; i++)
        {
            GRBVar v = expr.getVar(i);
            int j = v.getcolno();
            if (j < 0)
            {
                throw new GRBException("Variable not in the model", 20001);
            }
            ind[i] = j;
            val[i] = expr.getCoeff(i);
        }

        // Clean out extraneous zeroes and duplicate indices
        int[] tmp = new int[1];
        tmp[0] = len;
        int error = GurobiJni.clean2(tmp, ind, val);
        if (error != 0)
        {
            throw new GRBException("Out of memory", error);
        }
        len = tmp[0];

        // Example: binvar = 1 implies x + 4 <= 10 is stored as x <= 6.
        rhs -= expr.getConstant();

        error = GurobiJni.addgenconstrindicator(model, name, binind, binval, len, ind, val, sense, rhs);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    public GRBGenConstr addGenConstrPWL(GRBVar xvar, GRBVar yvar, double[] xpts, double[] ypts,
                           String name)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", 20001);
        }

        // Each point array needs at least two entries.
        if (xpts == null || xpts.length < 2 ||
            ypts == null || ypts.length < 2) {
            throw new GRBException("Invalid arguments", 10003);
        }

        // The shorter array sets the point count. Example: four x points and three y points give
        // three points, and the fourth x is ignored.
        int npts = xpts.length;
        if (ypts.length < npts) npts = ypts.length;
        int error = GurobiJni.addgenconstrpwl(model, name, xind, yind, npts, xpts, ypts);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * p must be non-empty. Its full length is passed along with options, which is handed on
     * unchanged.
     */
    @Deprecated
    public GRBGenConstr addGenConstrPoly(GRBVar xvar, GRBVar yvar, double[] p,
                                      String name, String options)
     throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", 20001);
        }

        if (p == null || p.length <= 0)
        {
            throw new GRBException("Empty polynomial function constraint", 10003);
        }

        int plen = p.length;
        int error = GurobiJni.addgenconstrpoly(model, name, xind, yind, plen, p, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    /**
     * Only the two variable columns are checked here; options is handed to the native call as is.
     */
    @Deprecated
    public GRBGenConstr addGenConstrExp(GRBVar xvar, GRBVar yvar, String name,
                              String options)
         throws GRBException
     {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", 20001);
        }

        int error = GurobiJni.addgenconstrexp(model, name, xind, yind, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
     }

    /**
     * a is passed unchanged to the native call; no range is checked here.
     */
    @Deprecated
    public GRBGenConstr addGenConstrExpA(GRBVar xvar, GRBVar yvar, double a, 
                               String name, String options)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", 20001);
        }

        int error = GurobiJni.addgenconstrexpa(model, name, xind, yind, a, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

    @Deprecated
    public GRBGenConstr addGenConstrLog(GRBVar xvar, GRBVar yvar, String name,
                              String options)
         throws GRBException
    {
        if (this.model == 0)
        {
            throw new GRBException("Model not loaded", 20003);
        }

        int xind = xvar.getcolno();
        int yind = yvar.getcolno();
        
        if (xind < 0 || yind < 0)
        {
            throw new GRBException("xvar or yvar not in the model", 20001);
        }

        int error = GurobiJni.addgenconstrlog(model, name, xind, yind, options);
        if (error != 0)
        {
            throw new GRBException(GurobiJni.geterrormsg(env), error);
        }

        GRBGenConstr genc = new GRBGenConstr(Cmodel, -1);
        genconstrs.add(genc);
        return genc;
    }

}
