// What RefreshObserver refreshes when an observed filter changes (the price chart controller).
package app.ui;

public final class RefreshHost {
    public interface Refreshable {
        void refresh();
    }

    private RefreshHost() {}
}
