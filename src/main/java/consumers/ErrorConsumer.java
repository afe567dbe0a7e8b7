// Logs an error a price-alert pipeline step raised (the error is then replaced downstream).
package consumers;

import logging.AppLogger;

public enum ErrorConsumer {
    INSTANCE;

    public void accept(Throwable error) {
        AppLogger.logError(error);
    }
}
