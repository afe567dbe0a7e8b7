// Stand-in for Firebase Functions' Serializer (obfuscated; m = encode, a = decode): the data as it is sent, and a response's JSON values (arrays as lists).
package hc;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public Object m(Object data) {
        return data == null ? org.json.JSONObject.NULL : data;
    }

    public Object a(Object json) throws org.json.JSONException {
        if (json instanceof org.json.JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((org.json.JSONArray) json).length(); i++) {
                list.add(a(((org.json.JSONArray) json).get(i)));
            }
            return list;
        }
        return json == org.json.JSONObject.NULL ? null : json;
    }
}
