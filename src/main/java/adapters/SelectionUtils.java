package adapters;

import java.util.List;

/**
 * Selection checks over the lists of selected ids the view model holds.
 */
public final class SelectionUtils {
    private SelectionUtils() {}

    /** Whether id is in the selection; a null selection selects nothing. */
    public static boolean isSelected(List<?> selection, String id) {
        return selection != null && selection.contains(id);
    }
}
