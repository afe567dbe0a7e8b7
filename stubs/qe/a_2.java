// Stand-in for ML Kit's Barcode, obfuscated twin (c() = getFormat, e() = getRawValue); every barcode made is a barcode.ScannedCode.
package qe;

public abstract class a_2 {
    protected a_2() {
    }

    /** getFormat(). */
    public abstract int c();

    /** getRawValue(). */
    public abstract String e();
}
