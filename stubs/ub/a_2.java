// Stand-in for Firebase Encoders' DataEncoder under its obfuscated name: encodes an object to a string.
package ub;

public interface a_2 {
    String encode(Object value);
}
