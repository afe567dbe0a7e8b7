// Stand-in for Firebase Encoders' Protobuf.IntEncoding (as ML Kit's copy names it): how an int field is written.
package logging;

public enum RemoteMessageBuilder { DEFAULT, SIGNED, FIXED }
