// Stand-in for Google Mobile Ads' mediation ad request (NativeMediationAdRequest) handed to a custom event.
package mediation;

public interface MediationConfiguration {
}
