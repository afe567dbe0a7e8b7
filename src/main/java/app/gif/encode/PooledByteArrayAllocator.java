/*
 * Supplies byte arrays to the downsampler. It borrows arrays from the array pool when one was
 * given, and allocates them directly otherwise.
 */
package app.gif.encode;

import decoder.Downsampler;
import pool.ArrayPool;
import pool.BitmapPool;

public final class PooledByteArrayAllocator implements Downsampler.ByteArrayAllocator {
    public final ArrayPool arrayPool;
    public final BitmapPool bitmapPool;

    public PooledByteArrayAllocator(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    public byte[] getByteArray(int size) {
        ArrayPool arrayPool = this.arrayPool;
        // A null pool falls back to a new array of exactly size bytes.
        return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
    }
}
