// Stand-in for the Nimbus SDK's controller state lookup (stateOf maps a state to its case: 1 loaded, 3 playing).
package util;

public final class ContentTypeMapper {
    private ContentTypeMapper() {
    }

    public static int stateOf(int state) {
        return state;
    }
}
