package com.pelvinex.vbv.testsuite.common.object.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through java.util.logging: debug at FINE, so it stays quiet unless logging is turned up,
 * and errors at SEVERE, with the stack trace of their cause.
 */
public class Log {

  private final Logger logger;

  Log(Logger logger) {
    this.logger = logger;
  }

  public void debug(String message) {
    logger.fine(message);
  }

  public void error(String message, Throwable cause) {
    logger.log(Level.SEVERE, message, cause);
  }
}
