// Stand-in for WorkManager's Logger under the name the copied DelayedWorkTracker uses (one type with worklogging.WorkLogger): create = tagWithPrefix.
package app.logtags;

public class LogTags extends worklogging.WorkLogger {
    public static String create(String tag) { return createTag(tag); }

    private LogTags() {}
}
