// Stand-in for ML Kit's built event metadata.
package app.codec;

public final class BindingState {
    public final boolean isJson;

    public BindingState(EncodingState state) { this.isJson = state.isJson; }
}
