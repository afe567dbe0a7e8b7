// Stand-in for Google Mobile Ads' internal client factory (makes the ad loader builders).
package adsinternal;

public class ClientFactory {
}
