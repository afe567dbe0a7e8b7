// Stand-in for datatransport cct's ClientInfo.ClientType.
package telemetry.encoding;

public enum ClientType { UNKNOWN, ANDROID_FIREBASE }
