// Stand-in for Firebase Firestore's FieldFilter (obfuscated; a_2 = its Operator, which the in-memory queries evaluate).
package ac;

public class m_2 {
    public enum a_2 {
        LESS_THAN,
        LESS_THAN_OR_EQUAL,
        EQUAL,
        NOT_EQUAL,
        GREATER_THAN,
        GREATER_THAN_OR_EQUAL,
        ARRAY_CONTAINS,
        ARRAY_CONTAINS_ANY,
        IN,
        NOT_IN
    }
}
