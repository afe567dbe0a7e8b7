// Stand-in for ML Kit's event metadata builder: the encoding chosen for an event.
package app.codec;

public final class EncodingState {
    public boolean isJson;
    public Boolean enabled;

    public EncodingState(int unused) {}
}
