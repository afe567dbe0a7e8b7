// Stand-in for AndroidX MultiDex: the VM here (ART / the JVM under Robolectric) loads every class itself, so installation is never needed.
package multidex;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class MultiDex {
    public static final Set<File> installedApk = new HashSet<>();
    public static final boolean IS_VM_MULTIDEX_CAPABLE = true;

    /** Only reached on a VM without multidex support; here it just records the apk as installed. */
    public static void doInstallation(Context mainContext, File sourceApk, File dataDir, String secondaryFolderName,
            String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) throws Exception {
        synchronized (installedApk) {
            installedApk.add(sourceApk);
        }
    }

    private MultiDex() {}
}
