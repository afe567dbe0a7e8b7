// Stand-in for datatransport cct's AndroidClientInfo base: the device and build the logs come from.
package telemetry.encoding;

public abstract class AndroidClientInfoBase {
    public abstract Integer getSdkVersion();
    public abstract String getModel();
    public abstract String getHardware();
    public abstract String getDevice();
    public abstract String getProduct();
    public abstract String getOsBuild();
    public abstract String getManufacturer();
    public abstract String getFingerprint();
    public abstract String getLocaleValue();
    public abstract String getCountry();
    public abstract String getMccMnc();
    public abstract String getApplicationBuild();
}
