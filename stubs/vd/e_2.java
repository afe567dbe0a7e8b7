// Stand-in for Firebase Performance's Timer under its obfuscated name.
package vd;

public class e_2 extends timing.SampleTime {
}
