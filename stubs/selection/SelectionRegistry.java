// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor under another copied name (one type with
// platforminfo.VersionComponent.ItemSelector; targetSdkString = select).
package selection;

public final class SelectionRegistry {
    public interface ItemSelector extends platforminfo.VersionComponent.ItemSelector {
        String targetSdkString(Object context);

        @Override
        default String select(Object context) {
            return targetSdkString(context);
        }
    }

    private SelectionRegistry() {}
}
