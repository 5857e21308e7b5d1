package com.dortador.gurobi;

/** Base class for expression objects. */

public abstract class GRBExpr
{
}
