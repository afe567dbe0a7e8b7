/*
 * Records transcoders as source-class and target-class entries and answers which target classes a
 * resource class can reach.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

/** Keeps track of supported {@link ResourceTranscoder}s and their source and result type. */
public class TranscoderRegistry {

  /**
   * Entries are scanned in insertion order, and nothing here removes duplicates.
   */
  public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      Class<Z> resourceClass, Class<R> transcodeClass) {
    ArrayList<Class<R>> result = new ArrayList<>();
    // When no conversion is needed, transcodeClass is returned once. Otherwise it is added once
    // per matching entry, so two matching entries give a two-element list and none gives an empty
    // list.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      // Short circuit when no transcoding is needed.
      result.add(transcodeClass);
      return result;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(resourceClass, transcodeClass)) {
        result.add(transcodeClass);
      }
    }
    return result;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> sourceClass;
    public final Class<R> targetClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        Class<Z> sourceClass, Class<R> targetClass, ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = sourceClass;
      this.targetClass = targetClass;
      this.transcoder = transcoder;
    }

    /**
     * An entry matches when its source class is the given source class or a supertype of it, and
     * its target class is assignable to the requested target. For example, an Object-to-byte[]
     * entry matches a Bitmap-to-byte[] request.
     */
    public boolean matches(Class<?> sourceClass, Class<?> targetClass) {
      return this.sourceClass.isAssignableFrom(sourceClass)
          && targetClass.isAssignableFrom(this.targetClass);
    }
  }
}
