/*
 * Holds shared state: a static s_2 built only from Object.class whose single j_2 has an empty
 * list, an r.a_2 map from i_2 keys to s_2 values, and an AtomicReference to an i_2.
 */
package app.registry;

import app.transcode.e_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import o4.i_2;

import u3.j_2;
import u3.s_2;

public class LoadPathCache {

    /**
     * Static, so one instance is shared by every LoadPathCache.
     */
    public static final s_2<?, ?, ?> emptyLoadPath =
            new s_2<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            (u3.j_2<?, ?, ?>)
                                    new j_2<>(
                                            Object.class,
                                            Object.class,
                                            Object.class,
                                            Collections.emptyList(),
                                            new e_2<>(),
                                            null)
                    ),
                    null
            );

    public final r.a_2<i_2, s_2<?, ?, ?>> loadPaths =
            new r.a_2<>();

    /**
     * Starts out holding null.
     */
    public final AtomicReference<i_2> keyRef =
            new AtomicReference<>();
    
}
