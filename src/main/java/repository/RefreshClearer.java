// The value the price-alert pipeline yields in place of a failed check: "clear the refresh".
package repository;

public enum RefreshClearer {
    INSTANCE
}
