// Stand-in for datatransport's JobInfoScheduler as a copied lambda reads it (requestFlag: the job request's flags).
package scheduling;

public final class Scheduler {
    public static final int requestFlag = 0;

    private Scheduler() {}
}
