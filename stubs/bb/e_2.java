// Stand-in for Firebase Crashlytics' FirebaseCrashlytics under its obfuscated name (a() = getInstance, b() = setUserId).
package bb;

public class e_2 extends crashlytics.FirebaseCrashlytics {
    public static e_2 a() {
        return (e_2) getInstance();
    }

    public void b(String id) {
        setUserId(id);
    }
}
