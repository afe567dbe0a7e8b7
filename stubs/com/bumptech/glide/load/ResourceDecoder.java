// Stand-in for Glide's ResourceDecoder (obfuscated twin: load.f_2): decodes data into a resource.
package com.bumptech.glide.load;

public interface ResourceDecoder<T, Z> {
}
