// Stand-in for WorkManager's Logger under its obfuscated package (one type with worklogging.WorkLogger): tagOf = tagWithPrefix.
package y1;

public class Logger extends worklogging.WorkLogger {
    public static String tagOf(String tag) { return createTag(tag); }

    private Logger() {}
}
