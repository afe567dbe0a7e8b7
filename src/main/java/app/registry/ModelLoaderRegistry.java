/*
 * Groups ModelLoaderEntry objects under string keys and answers which resource classes can be
 * produced for a model class. entriesFor() creates a key's slot on first use and returns the
 * stored list itself, so callers add entries by appending to it. findResourceClasses() walks the
 * keys in the order they were first requested and collects each matching entry's resource class
 * once.
 */
package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {

    /**
     * Keeps first-request order, which sets the order of findResourceClasses() results; the map
     * alone has no order.
     */
    public final List<String> keys = new ArrayList<>();

    public final Map<String, List<ModelLoaderEntry<?,?>>> entriesByType = new HashMap<>();

    public static class ModelLoaderEntry<T, R> {

        public final Class<T> dataClass;

        public final Class<R> resourceClass;

        public final ResourceDecoder<T, R> factory;

        public ModelLoaderEntry(
                Class<T> dataClass,
                Class<R> resourceClass,
                ResourceDecoder<T, R> factory) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }

        /**
         * Inside the expression, the bare resourceClass is the parameter, not the field. For
         * example, an entry for InputStream to Bitmap handles a request for FileInputStream to
         * Object.
         */
        public boolean handles(Class<?> modelClass, Class<?> resourceClass) {
            // modelClass must be a subtype of this entry's data class, and this entry's
            // resource class must be a subtype of the requested resourceClass.
            return dataClass.isAssignableFrom(modelClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    public final synchronized List<ModelLoaderEntry<?, ?>> entriesFor(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }

        List<ModelLoaderEntry<?, ?>> currentEntries = entriesByType.get(key);
        if (currentEntries == null) {
            currentEntries = new ArrayList<>();
            entriesByType.put(key, currentEntries);
        }

        return currentEntries;
    }

    public synchronized <T, R> List<Class<R>> findResourceClasses(
            Class<T> modelClass, Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<ModelLoaderEntry<?, ?>> entries = entriesByType.get(key);
            // Both collections are public, so a key added to keys directly may have no list; such
            // a key is skipped.
            if (entries == null) {
                continue;
            }
            for (ModelLoaderEntry<?, ?> entry : entries) {
                if (entry.handles(modelClass, resourceClass)) {
                    // If two entries share a resource class, it appears once, at the position of
                    // its first match.
                    if (!result.contains((Class<R>) entry.resourceClass)) {
                        result.add((Class<R>)entry.resourceClass);
                    }
                }
            }
        }
        return result;
    }

}
