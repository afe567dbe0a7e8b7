/*
 * Writes a ClientInfoBase into an EncoderContext as two named fields, clientType then
 * androidClientInfo, read through the base getters.
 */
package telemetry.encoding;

import java.io.IOException;

import serial.EncoderContext;
import serial.FieldKey;
import serial.TypeEncoder;

/**
 * Encoder for ClientInfo
 */
public final class ClientInfoEncoder implements TypeEncoder {
  /**
   * Holds no state, so one shared instance serves every call.
   */
  public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

  public static final FieldKey CLIENT_TYPE_KEY =
      FieldKey.of("clientType");
  public static final FieldKey ANDROID_CLIENT_INFO_KEY =
      FieldKey.of("androidClientInfo");

  @Override
  public void encode(Object object, Object context) throws IOException {
    // Both casts throw ClassCastException if the encoder is handed another object type or context
    // type.
    ClientInfoBase clientInfo = (ClientInfoBase) object;
    EncoderContext encoderContext = (EncoderContext) context;
    encoderContext
        .add(CLIENT_TYPE_KEY, clientInfo.getClientType());
    encoderContext
        .add(
            ANDROID_CLIENT_INFO_KEY,
            clientInfo.getAndroidClientInfo());
  }
}
