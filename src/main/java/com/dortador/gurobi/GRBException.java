package com.dortador.gurobi;

/** Class used for Gurobi exceptions. */
public class GRBException extends Exception
{
  /**
   * Stays 0 when no error code is given to the constructor.
   */
  private int error;

  /**
   * Class constructor for an unknown Gurobi error.
   */

  public GRBException() {
    error = 0;
  }

  /**
   * Class constructor for a known Gurobi error type.
   * @param errcode Gurobi error code
   */

  public GRBException(int errcode) {
    error = errcode;
  }

  /**
   * Create an exception using the given error message.
   * @param errmsg Error message
   */

  public GRBException(String errmsg) {
    // Sets the message only; the error code stays 0.
    super(errmsg);
    error = 0;
  }

  /**
   * Create an exception using the given error message and error code.
   * @param errmsg Error message
   * @param errcode Gurobi error code
   */

  public GRBException(String errmsg, int errcode) {
    super(errmsg);
    error = errcode;
  }

  /**
   * Return Gurobi error code associated with the error.
   * @return Gurobi error code
   */

  public int getErrorCode() {
    return error;
  }
}
