// Stand-in for Firebase Firestore's Document key comparator, named model.Documents: compare orders by key.
package model;

public final class Documents {
    private Documents() {
    }

    public static int compare(Document left, Document right) {
        return left.getKey().compareTo(right.getKey());
    }
}
