// Stand-in for Firebase ABT's FirebaseABTesting (obfuscated): Analytics is not linked, so experiments cannot be set.
package ra;

import java.util.List;

public class c_2 {
    /** throwAbtExceptionIfAnalyticsIsNull() */
    public void e() throws a_2 {
        throw new a_2("The Analytics SDK is not available.");
    }

    /** addAllExperiments(experiments) */
    public void a(List<b_2> experiments) throws a_2 {
        e();
    }
}
