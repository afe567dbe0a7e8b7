// Stand-in for Glide's UnitTranscoder under its R8 name app.transcode.e_2.
package app.transcode;

public class e_2<Z> extends UnitTranscoder<Z> {
}
