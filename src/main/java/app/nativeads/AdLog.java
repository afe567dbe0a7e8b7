package app.nativeads;

import logging.AppLogger;

public class AdLog {
  // Messages are only logged once a sink has been set.
  public static void info(String msg) {
    if (sink != null) {
      AppLogger.tag("LanraVelAds").log(3, msg);
    }
  }

  public static void error(String msg, Throwable t) {
    if (sink != null) {
      // The message and the throwable are logged as two separate calls.
      AppLogger.tag("LanraVelAds").log(6, msg);
      AppLogger.error(t);
    }
  }

  /**
   * Until this is non-null, info and error discard everything. The interface declares no methods.
   */
  public static LogSink sink = null;

  public interface LogSink {
  }
}
