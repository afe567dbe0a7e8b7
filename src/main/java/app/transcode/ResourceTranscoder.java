package app.transcode;

import engine.Resource;

import options.EncodeOptions;

/**
 * Transcodes a resource of one type to a resource of another type.
 *
 * @param <Z> The type of resource that will be transcoded.
 * @param <R> The type of resource that results from the transcoding.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Implementations may recycle the input resource, as BitmapJpegEncoder does.
   */
  Resource<R> transcode(Resource<Z> toTranscode, EncodeOptions options);
}
