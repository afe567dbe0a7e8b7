// Stand-in for Google Mobile Ads' CustomEventNativeListener under the other package the app imports it from.
package bundle;

public interface ImpressionSuppression extends app.bundle.ImpressionSuppression {
}
