// Stand-in for Play services' Result (obfuscated): anything with a Status.
package t6;

public interface f_2 {
    com.google.android.gms.common.api.Status getStatus();
}
