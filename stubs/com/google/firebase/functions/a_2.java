// Stand-in for Firebase Functions' HTTP response callback (obfuscated): completes the call's task with the decoded "result" of the response body.
package com.google.firebase.functions;

public class a_2 implements mh.f_2 {
    public final hc.e_2 a;
    public final n8.j_2 b;

    public a_2(hc.e_2 functions, n8.j_2 completionSource) {
        a = functions;
        b = completionSource;
    }

    @Override
    public void onFailure(mh.e_2 call, java.io.IOException e) {
        b.a(e);
    }

    /** The response is the body's text: {"result": ..} (or "data"). */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(mh.e_2 call, Object response) {
        try {
            org.json.JSONObject body = new org.json.JSONObject((String) response);
            Object data = body.has("data") ? body.get("data") : body.get("result");
            b.b(new hc.l_2(a.b.a(data)));
        } catch (org.json.JSONException e) {
            b.a(e);
        }
    }
}
