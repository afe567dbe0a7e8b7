// Stand-in for androidx.core's RemoteInput under its obfuscated name (the callers only make empty arrays of it).
package c0;

public class p_2 {
}
