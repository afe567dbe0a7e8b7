// Stand-in for Firebase Analytics' measurement script control value (break / continue / return).
package u7;

public class ControlValue implements ScriptValue {
    public final String kind;
    public final ScriptValue value;

    public ControlValue(String kind, ScriptValue value) {
        this.kind = kind;
        this.value = value;
    }
}
