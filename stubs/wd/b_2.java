// Stand-in for Firebase Performance's AndroidMemoryReading under its obfuscated name.
package wd;

public class b_2 extends readings.MemoryReading {
}
