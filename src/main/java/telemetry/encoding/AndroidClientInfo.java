/*
 * Immutable record of twelve device and build fields, any of which may be null. Equality and
 * hashing cover all twelve, so two instances match only when every field matches. equals accepts
 * any AndroidClientInfoBase by reading its getters.
 */
package telemetry.encoding;

/**
 * Information about the client device and build.
 */
public final class AndroidClientInfo extends AndroidClientInfoBase {

    /**
     * Boxed, so it may be null; a null and a 0 both add 0 to hashCode, while equals tells them
     * apart.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * No argument is checked, so null fields are allowed and are handled null-safely in equals,
     * hashCode and toString.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
            String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc,
            String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public Integer getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getHardware() {
        return hardware;
    }

    @Override
    public String getDevice() {
        return device;
    }

    @Override
    public String getProduct() {
        return product;
    }

    @Override
    public String getOsBuild() {
        return osBuild;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getFingerprint() {
        return fingerprint;
    }

    /**
     * The getter for locale is named getLocaleValue, and equals pairs this field with it.
     */
    @Override
    public String getLocaleValue() {
        return locale;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getMccMnc() {
        return mccMnc;
    }

    @Override
    public String getApplicationBuild() {
        return applicationBuild;
    }

    @Override
    public boolean equals(Object o) {
        // The same-reference shortcut skips the twelve field comparisons.
        if (o == this) {
            return true;
        }
        // Comparing against the base type through its getters lets another AndroidClientInfoBase
        // implementation with the same values count as equal.
        if (!(o instanceof AndroidClientInfoBase)) {
            return false;
        }
        AndroidClientInfoBase other = (AndroidClientInfoBase) o;
        // Each term treats two nulls as equal and a null against a non-null as unequal; the &&
        // chain stops at the first differing field.
        return (sdkVersion == null ? other.getSdkVersion() == null : sdkVersion.equals(other.getSdkVersion()))
                && (model == null ? other.getModel() == null : model.equals(other.getModel()))
                && (hardware == null ? other.getHardware() == null : hardware.equals(other.getHardware()))
                && (device == null ? other.getDevice() == null : device.equals(other.getDevice()))
                && (product == null ? other.getProduct() == null : product.equals(other.getProduct()))
                && (osBuild == null ? other.getOsBuild() == null : osBuild.equals(other.getOsBuild()))
                && (manufacturer == null ? other.getManufacturer() == null
                        : manufacturer.equals(other.getManufacturer()))
                && (fingerprint == null ? other.getFingerprint() == null : fingerprint.equals(other.getFingerprint()))
                && (locale == null ? other.getLocaleValue() == null : locale.equals(other.getLocaleValue()))
                && (country == null ? other.getCountry() == null : country.equals(other.getCountry()))
                && (mccMnc == null ? other.getMccMnc() == null : mccMnc.equals(other.getMccMnc()))
                && (applicationBuild == null ? other.getApplicationBuild() == null
                        : applicationBuild.equals(other.getApplicationBuild()));
    }

    @Override
    public int hashCode() {
        // Starts at the prime 1000003, then for each field XORs in its hash (0 for null) and
        // multiplies by 1000003, letting int overflow wrap.
        int h = 1000003;
        h = (h ^ (sdkVersion == null ? 0 : sdkVersion.hashCode())) * 1000003;
        h = (h ^ (model == null ? 0 : model.hashCode())) * 1000003;
        h = (h ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        h = (h ^ (device == null ? 0 : device.hashCode())) * 1000003;
        h = (h ^ (product == null ? 0 : product.hashCode())) * 1000003;
        h = (h ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        h = (h ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        h = (h ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        h = (h ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        h = (h ^ (country == null ? 0 : country.hashCode())) * 1000003;
        h = (h ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        // The last field is XORed in without a final multiply, so with all fields null the result
        // is 1000003 raised to the twelfth power, wrapped to int.
        return h ^ (applicationBuild == null ? 0 : applicationBuild.hashCode());
    }

    @Override
    public String toString() {
        // Nulls print as the text null, so the output cannot tell a null field from one holding
        // that string.
        return "AndroidClientInfo{sdkVersion=" + sdkVersion + ", model=" + model + ", hardware=" + hardware
                + ", device=" + device + ", product=" + product + ", osBuild=" + osBuild + ", manufacturer="
                + manufacturer + ", fingerprint=" + fingerprint + ", locale=" + locale + ", country=" + country
                + ", mccMnc=" + mccMnc + ", applicationBuild=" + applicationBuild + "}";
    }
}
