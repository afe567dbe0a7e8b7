// Stand-in for WorkManager's Scheduler (the GreedyScheduler the copied DelayedWorkTracker only holds).
package app.work;

public interface Scheduler {}
