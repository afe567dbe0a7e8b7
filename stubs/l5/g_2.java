// Stand-in for datatransport's TransportFactory under its obfuscated name (one type with transport.LogTransportFactory).
package l5;

public interface g_2 extends transport.LogTransportFactory {}
