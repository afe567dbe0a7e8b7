// Stand-in for Firebase Analytics' measurement script value (its tag-script interpreter).
package u7;

public interface ScriptValue {
    ScriptValue UNDEFINED = new ScriptValue() {
        @Override
        public String toString() {
            return "undefined";
        }
    };
}
