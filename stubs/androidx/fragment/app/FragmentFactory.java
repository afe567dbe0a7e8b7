// Stand-in for androidx.fragment's FragmentFactory (a(loader, name) is instantiate): makes a fragment by its no-argument constructor.
package androidx.fragment.app;

public class FragmentFactory {
    public Fragment instantiate(ClassLoader classLoader, String className) {
        try {
            return (Fragment) Class.forName(className, false, classLoader).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }

    public Fragment a(ClassLoader classLoader, String className) {
        return instantiate(classLoader, className);
    }
}
