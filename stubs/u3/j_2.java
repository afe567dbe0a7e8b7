// Stand-in for Glide's DecodePath under its R8 name u3.j_2: decoders for one data class, then a transcoder.
package u3;

import java.util.List;

import app.transcode.ResourceTranscoder;

public class j_2<DataType, ResourceType, Transcode> {
  public final Class<DataType> dataClass;
  public final List<?> decoders;
  public final ResourceTranscoder<?, ?> transcoder;

  public j_2(Class<DataType> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
      List<?> decoders, ResourceTranscoder<?, ?> transcoder, Object listPool) {
    this.dataClass = dataClass;
    this.decoders = decoders;
    this.transcoder = transcoder;
  }
}
