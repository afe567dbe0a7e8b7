// Stand-in for Firebase Crashlytics' report File (filename and contents) read back from JSON.
package reports;

public final class ReportFile {
    public final String filename;
    public final byte[] contents;

    public ReportFile(String filename, byte[] contents, Object unused) {
        this.filename = filename;
        this.contents = contents;
    }
}
