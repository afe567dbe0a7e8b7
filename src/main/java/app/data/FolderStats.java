package app.data;

/**
 * A folder's stats as stored in its Firestore document: the number of items in it.
 */
public class FolderStats {
    private Long count;

    public FolderStats() {}

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
