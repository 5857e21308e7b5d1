package com.dortador.gurobi;

import org.junit.jupiter.api.BeforeEach;

/** A quiet environment and an empty model for each test. */
abstract class ModelCase {
  GRBEnv env;
  GRBModel model;

  @BeforeEach
  void quietModel() throws GRBException {
    env = new GRBEnv();
    env.set(GRB.IntParam.OutputFlag, 0);
    model = new GRBModel(env);
  }
}
