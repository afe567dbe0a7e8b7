// The app's price-alerts repository as PushDeeplinkHandler's alert pipeline names it: when each alert item was
// last checked, and the alerts the pipeline updated. Nothing in the app builds one yet.
package repository;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PriceAlertsRepository {
    public final Map<Object, Date> lastChecked = new HashMap<>();
    public final Map<String, Object> updatedAlerts = new HashMap<>();
}
