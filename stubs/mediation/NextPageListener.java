// Stand-in for Google Mobile Ads' MediationNativeListener under a short package (rd_2 is its obfuscated form).
package mediation;

public interface NextPageListener {
}
