// Stand-in for OkHttp 3's Callback (obfuscated name).
package mh;

public interface f_2 {
    void onFailure(e_2 call, java.io.IOException e);

    void onResponse(e_2 call, Object response);
}
