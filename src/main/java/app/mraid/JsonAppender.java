/*
 * Appends key, width, key2 and height to the builder in that order, adding no separators or
 * quoting.
 */
package app.mraid;

public final class JsonAppender {
    public static void appendFields(StringBuilder rectJson, String key, int width, String key2, int height) {
        rectJson.append(key);
        rectJson.append(width);
        rectJson.append(key2);
        rectJson.append(height);
    }
}
