/*
 * Holds a start time, a session, an o_2 instance and settings, all fixed at construction, and
 * answers the AppComponent getters from them.
 */
package app.component;

import m0.o_2;

public class AppComponentImpl implements AppComponent {

    public final long startTimeMs;

    public final Session session;

    public final o_2 clock;

    public final Settings settings;

    // The two trailing int arguments are accepted but not stored.
    public AppComponentImpl(long startTimeMs, Session session, o_2 clock, Settings settings, int first, int second) {
        this.startTimeMs = startTimeMs;
        this.session = session;
        this.clock = clock;
        this.settings = settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public o_2 getRegistry() {
        return clock;
    }
}
