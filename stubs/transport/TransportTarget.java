// Stand-in for datatransport's TransportContext under another copied name (one type with o5.j_2, which extends it).
package transport;

public abstract class TransportTarget {}
