// Stand-in for androidx.lifecycle's ViewModelProvider (obfuscated twin: lifecycle.d0_2; a(cls) is get): one view model per class per owner, made by its no-argument constructor.
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;

    public ViewModelProvider(f0_2 owner) {
        this.store = owner.getViewModelStore();
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getName();
        ViewModel model = store.get(key);
        if (modelClass.isInstance(model)) return modelClass.cast(model);
        try {
            T created = modelClass.getDeclaredConstructor().newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
