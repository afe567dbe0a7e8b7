// Stand-in for WorkManager's RunnableScheduler as the copied DelayedWorkTracker names it (it only holds one).
package app.common;

public interface ButtonListeners {}
