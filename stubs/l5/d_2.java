// Stand-in for datatransport's Priority (obfuscated name).
package l5;

public enum d_2 { DEFAULT, VERY_LOW, HIGHEST }
