/*
 * Writes a NetworkInfoBase into an EncoderContext as two named fields, the network type followed
 * by the mobile subtype.
 */
package telemetry.encoding;

import java.io.IOException;

import serial.EncoderContext;
import serial.FieldKey;
import serial.TypeEncoder;

/**
 * Encoder for NetworkInfo
 */
public final class NetworkInfoEncoder implements TypeEncoder {
  public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();

  public static final FieldKey NETWORK_TYPE_KEY =
      FieldKey.of("networkType");
  public static final FieldKey MOBILE_SUBTYPE_KEY =
      FieldKey.of("mobileSubtype");

  @Override
  public void encode(Object object, Object context) throws IOException {
    // The object must be a NetworkInfoBase and the context an EncoderContext, or the casts throw
    // ClassCastException before anything is written.
    NetworkInfoBase networkInfo = (NetworkInfoBase) object;
    EncoderContext encoderContext = (EncoderContext) context;
    encoderContext
        .add(NETWORK_TYPE_KEY, networkInfo.getNetworkType());
    encoderContext
        .add(MOBILE_SUBTYPE_KEY, networkInfo.getMobileSubtype());
  }
}
