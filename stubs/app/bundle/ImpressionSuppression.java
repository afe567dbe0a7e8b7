// Stand-in for Google Mobile Ads' CustomEventNativeListener (the app's name for it; bundle.ImpressionSuppression extends it).
package app.bundle;

public interface ImpressionSuppression {
}
