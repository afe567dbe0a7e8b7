/*
 * Identity transcoder that returns the given resource object itself, for cases where source and
 * target types already match.
 */
package app.transcode;

import engine.Resource;

import options.EncodeOptions;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

  /**
   * One shared instance serves every type because it holds no state.
   */
  public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, EncodeOptions options) {
    return toTranscode;
  }
}
