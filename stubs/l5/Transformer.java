// Stand-in for datatransport's Transformer under its obfuscated package (one type with transport.Transformer).
package l5;

public interface Transformer<T, U> extends transport.Transformer<T, U> {}
