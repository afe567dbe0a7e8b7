// Stand-in for datatransport's stateless cursor functions as the copied TaskCallback names them:
// READ_PAYLOAD_BYTES joins the payload chunks (column 0 blobs) of the cursor's rows, which the copied
// PagerAdapterHelper kind 3 (BLOB_MERGER) does.
package app.listeners;

public final class StatelessCallback implements t5.j_2.b_2 {
    public static final StatelessCallback READ_PAYLOAD_BYTES = new StatelessCallback();

    @Override
    public Object apply(Object cursor) {
        return PagerAdapterHelper.BLOB_MERGER.apply(cursor);
    }

    private StatelessCallback() {}
}
