// Last step of the price-alert pipeline: records the checked value as the alert's update and passes it on.
package repository;

public final class AlertUpdater implements functions.Converter {
    public final PriceAlertsRepository repository;
    public final String alertId;
    public final int kind;

    public AlertUpdater(PriceAlertsRepository repository, String alertId, int kind) {
        this.repository = repository;
        this.alertId = alertId;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        repository.updatedAlerts.put(alertId, value);
        return value;
    }
}
