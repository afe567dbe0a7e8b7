// Stand-in for Firebase Crashlytics' report Thread (name, importance, frames) read back from JSON.
package report;

public final class ThreadInfo {
    public final String name;
    public final int importance;
    public final FrameList<?> frames;

    public ThreadInfo(String name, int importance, FrameList<?> frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
