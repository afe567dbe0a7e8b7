// Stand-in for OkHttp 3's Call (obfuscated name).
package mh;

public interface e_2 {
    y_2 request();
}
