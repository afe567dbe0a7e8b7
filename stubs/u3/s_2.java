// Stand-in for Glide's LoadPath under its R8 name u3.s_2: the decode paths for one data class.
package u3;

import java.util.List;

public class s_2<Data, ResourceType, Transcode> {
  public final Class<Data> dataClass;
  public final List<? extends j_2<?, ?, ?>> decodePaths;

  public s_2(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
      List<? extends j_2<?, ?, ?>> decodePaths, Object listPool) {
    this.dataClass = dataClass;
    this.decodePaths = decodePaths;
  }
}
