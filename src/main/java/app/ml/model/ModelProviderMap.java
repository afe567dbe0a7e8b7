/*
 * Indexes bd.b_2 providers by the RemoteModelBase subclass they were registered for. The map is
 * filled once from a set of Registration pairs and then read through the public providers field.
 */
package app.ml.model;

import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelProviderMap {
    public final Map<Class<? extends RemoteModelBase>, bd.b_2<Object>> providers =
            new HashMap<>();

    public ModelProviderMap(@RecentlyNonNull Set<Registration> registrations) {
        // HashMap.put overwrites, so when two registrations share a model class the one the set
        // yields last wins; an empty set leaves the map empty.
        for (Registration registration : registrations) {
            providers.put(registration.modelClass, registration.provider);
        }
    }

    public static class Registration {
        public final Class<? extends RemoteModelBase> modelClass;
        public final bd.b_2<Object> provider;

        public <RemoteT extends RemoteModelBase> Registration(@RecentlyNonNull Class<RemoteT> modelClass, @RecentlyNonNull bd.b_2<Object> provider) {
            this.modelClass = modelClass;
            this.provider = provider;
        }
    }
}
