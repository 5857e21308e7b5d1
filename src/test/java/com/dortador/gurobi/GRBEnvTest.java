/*
 * Tests environments: logging, starting empty environments and the licence settings that make
 * start fail, copying models between environments, and setting, querying, saving and restoring
 * parameters. The static code helper, shared by the other test classes, turns an expected
 * GRBException into its error code.
 */
package com.dortador.gurobi;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GRBEnvTest {
  @TempDir Path dir;

  /**
   * Fails the test unless e throws a GRBException, and returns that exception's error code for
   * comparison.
   */
  static int code(Executable e) {
    return assertThrows(GRBException.class, e::run).getErrorCode();
  }

  /**
   * Unlike Runnable, run may throw checked exceptions, so method references such as env::start fit
   * directly.
   */
  interface Executable {
    void run() throws Exception;
  }

  @Test
  void logFileAndOutputFlag() throws Exception {
    Path log = dir.resolve("env.log");
    GRBEnv env = new GRBEnv(log.toString());
    // With console logging off the message still reaches the log file; OutputFlag 0 then silences
    // the file too.
    env.set(GRB.IntParam.LogToConsole, 0);
    env.message("first line");
    env.set(GRB.IntParam.OutputFlag, 0);
    env.message("hidden line");
    String text = Files.readString(log);
    assertTrue(text.contains("first line"));
    assertFalse(text.contains("hidden line"));
    env.dispose();
  }

  @Test
  void emptyEnvironmentStartsAndTheLicenceServerRefuses() throws Exception {
    GRBEnv env = new GRBEnv(true);
    env.set(GRB.IntParam.OutputFlag, 0);
    env.start();
    new GRBModel(env).dispose();
    env.release();
    assertEquals(10009, code(env::getWLSTokenLifespan));

    GRBEnv wls = new GRBEnv(true);
    wls.set(GRB.StringParam.WLSAccessID, "some-id");
    // The WLS, licence-ID and cloud settings each make start fail with the same code, and the
    // failure leaves an error message.
    assertEquals(10009, code(wls::start));
    assertFalse(wls.getErrorMsg().isEmpty());
    GRBEnv licence = new GRBEnv(true);
    licence.set(GRB.IntParam.LicenseID, 42);
    assertEquals(10009, code(licence::start));
    licence.abortStart();
    GRBEnv cloud = new GRBEnv(true);
    cloud.set(GRB.StringParam.CloudAccessID, "some-id");
    assertEquals(10009, code(cloud::start));

    GRBModel source = new GRBModel(env);
    source.addVar(0, 1, 1, GRB.CONTINUOUS, "x");
    String file = dir.resolve("m.lp").toString();
    source.write(file);
    // Copying into an environment whose start failed, or one never started, is refused, as is
    // reading a file into an unstarted one; the started env accepts both.
    GRBException copy = assertThrows(GRBException.class, () -> new GRBModel(source, wls));
    assertEquals(10003, copy.getErrorCode());
    assertFalse(copy.getMessage().isEmpty());
    assertEquals(10003, code(() -> new GRBModel(source, new GRBEnv(true))));
    assertEquals(10012, code(() -> new GRBModel(new GRBEnv(true), file)));
    assertEquals(1, new GRBModel(source, env).get(GRB.IntAttr.NumVars));
    assertEquals(1, new GRBModel(env, file).get(GRB.IntAttr.NumVars));
  }

  @Test
  void parameters() throws Exception {
    GRBEnv env = new GRBEnv();
    assertEquals(1, env.get(GRB.IntParam.UpdateMode));
    env.set(GRB.DoubleParam.TimeLimit, 5.5);
    // Names given as strings match regardless of case, and values are parsed from text.
    env.set("mipgap", "0.25");
    env.set("THREADS", "2");
    env.set(GRB.StringParam.ResultFile, "out.sol");
    assertEquals(5.5, env.get(GRB.DoubleParam.TimeLimit));
    assertEquals(0.25, env.get(GRB.DoubleParam.MIPGap));
    assertEquals(2, env.get(GRB.IntParam.Threads));
    assertEquals("out.sol", env.get(GRB.StringParam.ResultFile));

    int[] info = new int[4];
    // Slot 0 of each info array holds the current value, as the TimeLimit and ResultFile checks
    // show.
    env.getParamInfo(GRB.IntParam.OutputFlag, info);
    assertArrayEquals(new int[] {1, 0, 1, 1}, info);
    double[] dinfo = new double[4];
    env.getParamInfo(GRB.DoubleParam.TimeLimit, dinfo);
    assertEquals(5.5, dinfo[0]);
    String[] sinfo = new String[2];
    env.getParamInfo(GRB.StringParam.ResultFile, sinfo);
    assertEquals("out.sol", sinfo[0]);

    Path prm = dir.resolve("p.prm");
    env.writeParams(prm.toString());
    // resetParams puts Threads back to 0, so the values seen after readParams can only come from
    // the file.
    env.resetParams();
    assertEquals(0, env.get(GRB.IntParam.Threads));
    env.readParams(prm.toString());
    assertEquals(2, env.get(GRB.IntParam.Threads));
    assertEquals(5.5, env.get(GRB.DoubleParam.TimeLimit));
  }

  @Test
  void parameterErrors() throws Exception {
    GRBEnv env = new GRBEnv();
    assertEquals(10007, code(() -> env.set("NoSuchParam", "1")));
    assertEquals(10008, code(() -> env.set(GRB.IntParam.OutputFlag, 2)));
    assertEquals(10008, code(() -> env.set(GRB.DoubleParam.TimeLimit, -1)));
    assertEquals(10003, code(() -> env.set("Threads", "many")));
    assertEquals(10012, code(() -> env.readParams(dir.resolve("missing.prm").toString())));
    assertFalse(env.getErrorMsg().isEmpty());
  }
}
