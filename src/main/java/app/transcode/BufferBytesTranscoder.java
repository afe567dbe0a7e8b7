/*
 * Turns a GIF drawable into the raw bytes held by its frame decoder. The class also acts as a
 * component that hands out new Tracker objects, and as an analytics listener that only writes a
 * debug log line.
 */
package app.transcode;

import component.Component;

import android.os.Bundle;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import engine.Resource;

import tracking.Tracker;

import app.gif.encode.GifDrawable;

import analytics.AnalyticsListener;

import bytes.BytesResource;

import buffer.ByteBufferFileWriter;

import options.EncodeOptions;

/** A {@link ResourceTranscoder} that converts {@link GifDrawable} into byte arrays. */
public class BufferBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]>, Component, AnalyticsListener {

	/**
	 * The integer argument is neither stored nor used.
	 */
	public BufferBytesTranscoder(int i) {}

	@Override
	public void logEvent(String name, Bundle params) {
		// Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that
		// tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
		}
	}

	@Override
	public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, EncodeOptions options) {
		final GifDrawable gifData = toTranscode.get();
		// The read-only view shares the decoder's bytes without letting this code change them or
		// move the decoder's own position.
		ByteBuffer byteBuffer = gifData.state.frameLoader.decoder.getData().asReadOnlyBuffer();
		AtomicReference<?> bufferRef = ByteBufferFileWriter.bufferRef;
		ByteBufferFileWriter.Slice slice;
		// Only a writable buffer backed by an array can expose that array directly
		if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
			byte[] array = byteBuffer.array();
			int arrayOffset = byteBuffer.arrayOffset();
			int limit = byteBuffer.limit();
			slice = new ByteBufferFileWriter.Slice(array, arrayOffset, limit);
		} else {
			slice = null;
		}
		byte[] data;
		// The backing array is reused only when the slice covers it from index 0 to its full
		// length, for example offset 0 and limit 1024 on a 1024-byte array; in any other case the
		// bytes are copied.
		if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
			data = byteBuffer.array();
		} else {
			ByteBuffer copySource = byteBuffer.asReadOnlyBuffer();
			data = new byte[copySource.limit()];
			((Buffer) copySource).position(0);
			copySource.get(data);
		}
		return new BytesResource(data);
	}

	@Override
	public Object get() {
		// Each call returns a fresh Tracker.
		return new Tracker();
	}
}
