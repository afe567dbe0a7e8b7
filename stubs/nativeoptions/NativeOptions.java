// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder.
package nativeoptions;

public class NativeOptions {
    public final int adChoicesPlacement;
    public final int mediaAspectRatio;

    public NativeOptions(Builder builder) {
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.mediaAspectRatio = builder.mediaAspectRatio;
    }

    public static class Builder {
        public int adChoicesPlacement;
        public int mediaAspectRatio;
    }
}
