// Stand-in for the state object a Glide encoder creates (state.DecoderState): holds nothing.
package state;

public class DecoderState {
}
