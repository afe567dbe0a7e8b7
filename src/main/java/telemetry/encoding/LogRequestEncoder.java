/*
 * Writes a batched log request into an EncoderContext as a single field holding its whole list of
 * log requests.
 */
package telemetry.encoding;

import java.io.IOException;

import serial.EncoderContext;
import serial.FieldKey;
import serial.TypeEncoder;

/**
 * Encoder for the log requests of a batched log request.
 */
public final class LogRequestEncoder implements TypeEncoder {
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

  /**
   * The value stored under this key is the full list returned by getLogRequests, not one request.
   */
  public static final FieldKey LOG_REQUEST_KEY =
      FieldKey.of("logRequest");

  @Override
  public void encode(Object object, Object context) throws IOException {
    BatchedLogRequestBase logRequest = (BatchedLogRequestBase) object;
    EncoderContext encoderContext = (EncoderContext) context;
    encoderContext
        .add(LOG_REQUEST_KEY, logRequest.getLogRequests());
  }
}
