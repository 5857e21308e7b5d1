package com.dortador.gurobi;

/**
 * Distributed batch object.
 *
 * This object represents a distributed batch job. Its primary
 * methods allow you to interact with the Batch-ID from which the
 * object was created.
 */
public class GRBBatch implements AutoCloseable
{
  /**
   * genv is kept so dispose() can lower the environment's count, and env is its native handle,
   * from which error messages are read.
   */
  private GRBEnv genv = null;
  private long env = 0;
  private long batch = 0;
  /**
   * This stays nonzero once freed, so freebatch and the count decrease happen only once, whichever
   * of dispose, close or finalize runs first. A failed constructor sets it too, as it holds nothing
   * to free.
   */
  private int isfreed = 0;

  native private int jnidiscard(long batch);

  native private int jniretry(long batch);

  native private int jniabort(long batch);

  native private int jniwritejsonsolution(long batch, String filename);

  native private int jnigetjsonsolution(long batch, String[] json);

  native private int jniupdate(long batch);

  native private int getintattr(long batch, String name, int[] value);

  native private int getstrattr(long batch, String name, String[] value);

  /**
   * Update the state of the Batch object.
   *
   * This methods updates the local state of the Batch object to
   * match the global state of the actual underlying distributed batch
   * job.
   */
  public void update() throws GRBException {
    int error = jniupdate(batch);
    // Errors are reported through the environment, so the message comes from env rather than from
    // the batch handle.
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }

  /**
   * Abort a distributed batch job.
   */
  public void abort() throws GRBException {
    int error = jniabort(batch);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
   * Retry a distributed batch job.
   */
  public void retry() throws GRBException {
    int error = jniretry(batch);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
   * Discard a distributed batch job.
   */
  public void discard() throws GRBException {
    int error = jnidiscard(batch);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
   * Create a Batch object from a Batch Id and a GRBEnv object.
   *
   * This constructor loads the distributed batch job to which
   * the provided batch ID refers.
   */
  public GRBBatch(GRBEnv env, String batchID) throws GRBException {
    genv = env;
    this.env = env.get();

    long[] jbatch = new long[1];
    // On success the native handle is written into jbatch[0]. On failure the thrown code is always
    // 10003, not the returned error, and the environment count is left unchanged.
    int error = GurobiJni.newbatch(jbatch, this.env, batchID);
    if (error != 0) {
      isfreed = 1;
      throw new GRBException(GurobiJni.geterrormsg(this.env), GRB.ERROR_INVALID_ARGUMENT);
    }

    batch = jbatch[0];
    // The count is raised only after a handle exists. This pairs it with the single decrease in
    // dispose().
    genv.modelCntIncrease();
  }

  /**
   * Get native reference
   */

  long get() {
    return batch;
  }

  /**
   * Dispose native Gurobi object.
   */

  public void dispose() {
    if (isfreed == 0) {
      isfreed = 1;
      GurobiJni.freebatch(batch);
      // Zeroing the handle makes the attribute getters throw 20003 after disposal.
      batch = 0;
      genv.modelCntDecrease();
    }
  }

  /**
   * Finalize native Gurobi object.
   */

  protected void finalize() {
    dispose();
  }

  /**
   * Close batch object
   */

  public void close() throws GRBException {
    dispose();
  }

  /**
   * Query an integer attribute (batch).
   *
   * Query the value of an integer batch attribute.
   */

  public int get(GRB.IntAttr attr) throws GRBException
  {
    // batch is 0 after dispose(), so this rejects a freed object before any native call.
    if ( batch == 0 ) 
        throw new GRBException("Invalid Batch Object", GRB.ERROR_INTERNAL);

    int[] val = new int[1];
    int error = getintattr(batch, attr.name(), val);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    return val[0];
  }

  /**
   * Query a string attribute (batch).
   *
   * Query the value of a string batch attribute.
   */

  public String get(GRB.StringAttr attr) throws GRBException
  {
    if ( batch == 0 ) 
        throw new GRBException("Invalid Batch Object", GRB.ERROR_INTERNAL);

    String[] val = new String[1];
    int error = getstrattr(batch, attr.name(), val);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    return val[0];
  }


  /**
   * Write the distributed solution to file in json format.
   */
  public void writeJSONSolution(String filename) throws GRBException {
    int error = jniwritejsonsolution(batch, filename);
    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);
  }


  /**
   * Get the JSON-formatted solution of the batch job as a String.
   */
  public String getJSONSolution() throws GRBException {
    String[] val = new String[1];
    int error = jnigetjsonsolution(batch, val);

    if (error != 0)
      throw new GRBException(GurobiJni.geterrormsg(env), error);

    return val[0];
  }
}
