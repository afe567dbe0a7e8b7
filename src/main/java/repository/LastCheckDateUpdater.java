// Step of the price-alert pipeline: stamps an alert item's last check date in the repository and passes it on.
package repository;

import java.util.Date;

public final class LastCheckDateUpdater implements functions.Converter {
    public final PriceAlertsRepository repository;
    public final int kind;

    public LastCheckDateUpdater(PriceAlertsRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        repository.lastChecked.put(item, new Date());
        return item;
    }
}
