// Stand-in for Glide's ResourceDecoder under its R8 name f_2: a(data, options) = handles, b(data, w, h, options) = decode.
package com.bumptech.glide.load;

import java.io.IOException;

import app.engine.Resource;
import app.options.EncodeOptions;

public interface f_2 extends ResourceDecoder<Object, Object> {
  boolean a(Object source, EncodeOptions options) throws IOException;

  Resource b(Object source, int width, int height, EncodeOptions options) throws IOException;
}
