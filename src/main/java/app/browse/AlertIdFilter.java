package app.browse;

import base.Entity;

/**
 * The alert-id step of a price alert's refresh (PushDeeplinkHandler): keeps the value when it is
 * the entry with the given id, else gives null.
 */
public final class AlertIdFilter implements functions.Converter {
    public final String alertId;
    public final int kind;

    public AlertIdFilter(String alertId, int kind) {
        this.alertId = alertId;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return value instanceof Entity && alertId != null && alertId.equals(((Entity) value).id) ? value : null;
    }
}
