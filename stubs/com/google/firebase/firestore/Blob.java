// Stand-in for Firebase Firestore's Blob (twin: store.BlobValue): immutable bytes.
package com.google.firebase.firestore;

import java.util.Arrays;

public class Blob implements Comparable<Blob> {
    private final byte[] bytes;

    protected Blob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Blob fromBytes(byte[] bytes) {
        // Returns a store.BlobValue here, where Firestore's returns a plain Blob.
        return new store.BlobValue(bytes);
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    @Override
    public int compareTo(Blob other) {
        int n = Math.min(bytes.length, other.bytes.length);
        for (int i = 0; i < n; i++) {
            int c = Integer.compare(bytes[i] & 0xff, other.bytes[i] & 0xff);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(bytes.length, other.bytes.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Blob && Arrays.equals(bytes, ((Blob) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
