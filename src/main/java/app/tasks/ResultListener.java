package app.tasks;

/**
 * Receives the codes a scanner accepted, on the main thread.
 */
public interface ResultListener {
    void onScanResult(Object result);

    /** onScanResult under the name the barcode processor calls. */
    default void onBarcode(Object barcode) {
        onScanResult(barcode);
    }
}
