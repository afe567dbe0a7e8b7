// Stand-in for Firebase Functions' Serializer (obfuscated; m = encode): the data as it would be sent.
package hc;

public class f_2 {
    public Object m(Object data) {
        return data == null ? org.json.JSONObject.NULL : data;
    }
}
