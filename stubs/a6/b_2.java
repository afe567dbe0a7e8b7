// Stand-in for Google Mobile Ads' InitializationStatus (obfuscated name a6.b_2): d() maps adapter class to status.
package a6;

import java.util.Map;

public interface b_2 {
    Map<String, a_2> d();
}
