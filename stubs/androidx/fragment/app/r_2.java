// Stand-in for androidx.fragment's FragmentActivity under its obfuscated name (extends FragmentActivity; the AppCompat activities extend it, and fragments' getActivity() returns it).
package androidx.fragment.app;

public class r_2 extends FragmentActivity {
}
