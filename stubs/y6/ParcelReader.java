// Stand-in for Play services' SafeParcelReader under its obfuscated package (one type with app.parcel.ParcelReader).
package y6;

public final class ParcelReader extends app.parcel.ParcelReader {
    private ParcelReader() {}
}
