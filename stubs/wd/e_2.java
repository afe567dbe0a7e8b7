// Stand-in for Firebase Performance's CpuMetricReading under its obfuscated name.
package wd;

public class e_2 extends readings.CpuReading {
}
