// Stand-in for Play services' ProviderInstaller (obfuscated; a = the API availability it checks).
package j8;

public final class a_2 {
    public static final s6.e_2 a = new s6.e_2();

    private a_2() {
    }
}
