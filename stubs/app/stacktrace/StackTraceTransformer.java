// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy as the copied fallback strategy names it
// (transform = trim; one type with ob.StackTraceTrimmer).
package app.stacktrace;

public interface StackTraceTransformer extends ob.StackTraceTrimmer {
    StackTraceElement[] transform(StackTraceElement[] stackTrace);

    @Override
    default StackTraceElement[] trim(StackTraceElement[] stackTrace) { return transform(stackTrace); }
}
