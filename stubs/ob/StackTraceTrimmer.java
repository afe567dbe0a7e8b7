// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (obfuscated package ob).
package ob;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
