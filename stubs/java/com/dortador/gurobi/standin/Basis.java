/*
 * Part of the stand-in for the maker's engine behind libGurobiJni140, which cannot be had here:
 * the optimal LP basis read off a solution (basic columns and slacks), the duals and reduced
 * costs that agree with it, and the basis routines, with a dense LU. Not part of the library.
 */
package com.dortador.gurobi.standin;

import com.dortador.gurobi.GRB;
import java.util.ArrayList;
import java.util.List;

final class Basis {
  final int rows, cols;
  /** Column j of [A I]: structural j < cols, slack of row j - cols. */
  final double[][] a;
  final int[] head;
  final double[][] b;

  private Basis(double[][] a, int rows, int cols, int[] head) {
    this.a = a;
    this.rows = rows;
    this.cols = cols;
    this.head = head;
    b = new double[rows][rows];
    for (int k = 0; k < rows; k++)
      for (int i = 0; i < rows; i++) b[i][k] = a[head[k]][i];
  }

  /**
   * Reads the basis off an optimal point and sets Pi, RC, VBasis and CBasis; for a convex QP, they
   * are those of the LP whose objective is the gradient at the point.
   */
  static void set(Model m, Solve.Lp lp, double[] x) {
    int rows = m.rows.size(), cols = m.vars.size();
    double[] c = new double[cols];
    for (int j = 0; j < cols; j++) c[j] = lp.cols.get(j)[2];
    for (int t = 0; t < lp.qa.size(); t++) {
      c[lp.qa.get(t)[0]] += lp.qv.get(t) * x[lp.qa.get(t)[1]];
      c[lp.qa.get(t)[1]] += lp.qv.get(t) * x[lp.qa.get(t)[0]];
    }
    double[][] a = new double[cols + rows][rows];
    for (Model.Row r : m.rows) {
      for (java.util.Map.Entry<Model.Var, Double> e : r.c.entrySet()) a[e.getKey().idx][r.idx] = e.getValue();
      a[cols + r.idx][r.idx] = 1;
    }
    double tol = 1e-7;
    List<Integer> order = new ArrayList<>();
    for (int j = 0; j < cols; j++)
      if (x[j] > lp.cols.get(j)[0] + tol && x[j] < lp.cols.get(j)[1] - tol) order.add(j);
    for (Model.Row r : m.rows)
      if (Math.abs((Double) r.a.get("RHS") - Solve.row(r.c, 0, 0).value(x)) > tol) order.add(cols + r.idx);
    for (int i = 0; i < rows; i++) if (!order.contains(cols + i)) order.add(cols + i);
    for (int j = 0; j < cols; j++) if (!order.contains(j)) order.add(j);
    List<double[]> basisVectors = new ArrayList<>();
    int[] head = new int[rows];
    int k = 0;
    for (int j : order) {
      if (k == rows) break;
      double[] v = a[j].clone();
      double norm = Math.sqrt(dot(v, v));
      for (double[] u : basisVectors) {
        double d = dot(v, u);
        for (int i = 0; i < rows; i++) v[i] -= d * u[i];
      }
      double rest = Math.sqrt(dot(v, v));
      if (norm == 0 || rest <= 1e-9 * norm) continue;
      for (int i = 0; i < rows; i++) v[i] /= rest;
      basisVectors.add(v);
      head[k++] = j;
    }
    Basis basis = new Basis(a, rows, cols, head);
    double[] cb = new double[rows];
    for (int i = 0; i < rows; i++) cb[i] = head[i] < cols ? c[head[i]] : 0;
    double[] y = solve(basis.b, cb, true);
    boolean[] basic = new boolean[cols + rows];
    for (int j : head) basic[j] = true;
    for (Model.Row r : m.rows) {
      r.a.put("Pi", y[r.idx]);
      r.a.put("CBasis", basic[cols + r.idx] ? 0 : -1);
    }
    for (Model.Var v : m.vars) {
      double rc = c[v.idx] - dot(a[v.idx], y);
      v.a.put("RC", rc);
      double lb = lp.cols.get(v.idx)[0], ub = lp.cols.get(v.idx)[1];
      v.a.put("VBasis", basic[v.idx] ? 0 : Math.abs(x[v.idx] - lb) <= tol ? -1 : Math.abs(x[v.idx] - ub) <= tol ? -2 : -3);
    }
    m.basis = basis;
  }

  static double dot(double[] u, double[] v) {
    double s = 0;
    for (int i = 0; i < u.length; i++) s += u[i] * v[i];
    return s;
  }

  /** Solves B x = r (or B^T x = r) by Gaussian elimination with partial pivoting. */
  static double[] solve(double[][] b, double[] r, boolean transpose) {
    int n = r.length;
    double[][] a = new double[n][n + 1];
    for (int i = 0; i < n; i++) {
      for (int j = 0; j < n; j++) a[i][j] = transpose ? b[j][i] : b[i][j];
      a[i][n] = r[i];
    }
    for (int c = 0; c < n; c++) {
      int p = c;
      for (int i = c + 1; i < n; i++) if (Math.abs(a[i][c]) > Math.abs(a[p][c])) p = i;
      double[] t = a[c]; a[c] = a[p]; a[p] = t;
      for (int i = c + 1; i < n; i++) {
        double f = a[i][c] / a[c][c];
        for (int j = c; j <= n; j++) a[i][j] -= f * a[c][j];
      }
    }
    double[] x = new double[n];
    for (int i = n - 1; i >= 0; i--) {
      double s = a[i][n];
      for (int j = i + 1; j < n; j++) s -= a[i][j] * x[j];
      x[i] = s / a[i][i];
    }
    return x;
  }

  /** The basis of a model, or null with the error recorded. */
  static Basis of(Model m) {
    if (m.basis == null)
      m.fail(Solve.isMip(m) ? GRB.ERROR_NOT_FOR_MIP : GRB.ERROR_DATA_NOT_AVAILABLE, "No optimal LP basis available");
    return m.basis;
  }

  /** Writes the nonzeros of a dense vector as a sparse one; returns their count. */
  static int sparse(double[] x, int[] n, int[] ind, double[] val) {
    int k = 0;
    for (int i = 0; i < x.length; i++)
      if (Math.abs(x[i]) > 1e-12) {
        if (ind != null && k < ind.length) ind[k] = i;
        if (val != null && k < val.length) val[k] = x[i];
        k++;
      }
    n[0] = k;
    return 0;
  }

  /** B x = b (transpose false) or B^T x = b for a sparse b. */
  static int solve(Model m, boolean transpose, int nz, int[] ind, double[] val, int[] n, int[] xind, double[] xval) {
    Basis s = of(m);
    if (s == null) return m.env.code;
    double[] r = new double[s.rows];
    for (int k = 0; k < nz; k++) {
      if (ind[k] < 0 || ind[k] >= s.rows) return m.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
      r[ind[k]] += val[k];
    }
    return sparse(solve(s.b, r, transpose), n, xind, xval);
  }

  /** Column j of B^-1 [A I]. */
  static int column(Model m, int j, int[] n, int[] ind, double[] val) {
    Basis s = of(m);
    if (s == null) return m.env.code;
    if (j < 0 || j >= s.cols + s.rows) return m.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    return sparse(solve(s.b, s.a[j], false), n, ind, val);
  }

  /** Row i of B^-1 [A I]. */
  static int row(Model m, int i, int[] n, int[] ind, double[] val) {
    Basis s = of(m);
    if (s == null) return m.env.code;
    if (i < 0 || i >= s.rows) return m.fail(GRB.ERROR_INDEX_OUT_OF_RANGE, "Index out of range");
    double[] e = new double[s.rows];
    e[i] = 1;
    double[] y = solve(s.b, e, true);
    double[] r = new double[s.cols + s.rows];
    for (int j = 0; j < r.length; j++) r[j] = dot(s.a[j], y);
    return sparse(r, n, ind, val);
  }

  static int head(Model m, int[] head) {
    Basis s = of(m);
    if (s == null) return m.env.code;
    System.arraycopy(s.head, 0, head, 0, s.rows);
    return 0;
  }
}
