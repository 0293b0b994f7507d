package com.pelvinex.vbv.testsuite.common.object.log;

import java.util.logging.Logger;

/**
 * Hands out a Log for a class, named after that class.
 */
public final class LoggerFactory {

  private LoggerFactory() {
  }

  public static Log getLogger(Class<?> clazz) {
    return new Log(Logger.getLogger(clazz.getName()));
  }
}
