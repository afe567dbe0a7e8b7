// Stand-in for Firebase Crashlytics' MiddleOutStrategy: keeps the first and last frames of a trace longer than
// trimmedSize. (The second constructor argument is R8's id for the classes it merged into this one.)
package app.trace;

public final class StackTraceTrimmer implements ob.StackTraceTrimmer {
    private final int trimmedSize;

    public StackTraceTrimmer(int trimmedSize, int mergedClassId) { this.trimmedSize = trimmedSize; }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= trimmedSize) return stackTrace;
        int backHalf = trimmedSize / 2;
        int frontHalf = trimmedSize - backHalf;
        StackTraceElement[] trimmed = new StackTraceElement[trimmedSize];
        System.arraycopy(stackTrace, 0, trimmed, 0, frontHalf);
        System.arraycopy(stackTrace, stackTrace.length - backHalf, trimmed, frontHalf, backHalf);
        return trimmed;
    }
}
