// Stand-in for Firebase Encoders' Protobuf.IntEncoding as ML Kit's vision copy names it.
package app.codec;

public enum PolicyLevel { DEFAULT, SIGNED, FIXED }
