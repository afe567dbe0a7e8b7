// Stand-in for Firebase's LibraryVersionComponent under the copied name platforminfo.VersionComponent: its
// VersionExtractor (select = extract a version string from a Context).
package platforminfo;

public final class VersionComponent {
    public interface ItemSelector {
        String select(Object context);
    }

    private VersionComponent() {}
}
