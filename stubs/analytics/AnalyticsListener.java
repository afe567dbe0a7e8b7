// Stand-in for Crashlytics' AnalyticsEventLogger (as analytics.AnalyticsListener): receives analytics events.
package analytics;

import android.os.Bundle;

public interface AnalyticsListener {
  void logEvent(String name, Bundle params);
}
