// Stand-in for Firebase Components' LazySet under the copied name components.DeferredSet: providers wait in
// pending until the set is first read, then values holds what they supplied.
package components;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.InstanceProvider;

public final class DeferredSet implements InstanceProvider<Set> {
    public volatile Set pending;
    public volatile Set values;

    @SuppressWarnings("unchecked")
    public DeferredSet(Collection<? extends InstanceProvider> providers) {
        pending = ConcurrentHashMap.newKeySet();
        pending.addAll(providers);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set get() {
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    Set resolved = ConcurrentHashMap.newKeySet();
                    for (Object provider : pending) {
                        resolved.add(((InstanceProvider) provider).get());
                    }
                    pending = null;
                    values = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(values);
    }
}
