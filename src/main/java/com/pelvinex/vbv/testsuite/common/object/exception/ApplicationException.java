package com.pelvinex.vbv.testsuite.common.object.exception;

/**
 * Checked exception through which the crypto services report a failed operation.
 */
public class ApplicationException extends Exception {

  public ApplicationException(String message) {
    super(message);
  }

  public ApplicationException(String message, Throwable cause) {
    super(message, cause);
  }
}
