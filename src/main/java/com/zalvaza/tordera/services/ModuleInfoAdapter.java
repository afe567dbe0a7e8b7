/*
 * Bundles four unrelated callback roles behind one class. apply unwraps a value by calling J() on
 * it. j turns a completed task's document into the document, null or an exception. c parses one
 * JSON object into an n_2 record, checking its required fields. b passes failures on to
 * TordeRaMessagingService.onRemoteConfigFailed. The four shared instances differ only by the
 * number given to the constructor.
 */
package com.zalvaza.tordera.services;

import android.util.Base64;
import android.util.JsonReader;

import hb.a0_2;
import hb.n_2;

import java.io.IOException;

public final class ModuleInfoAdapter implements n8.e_2, ib.a_2.a_3, n8.a_2, pg.c_2 {
    public static final ModuleInfoAdapter CONTENT_ADAPTER_2 = new ModuleInfoAdapter(2);
    public static final ModuleInfoAdapter CONTENT_ADAPTER_3 = new ModuleInfoAdapter(3);
    public static final ModuleInfoAdapter CONTENT_ADAPTER_0 = new ModuleInfoAdapter(0);
    public static final ModuleInfoAdapter CONTENT_ADAPTER_1 = new ModuleInfoAdapter(1);

    public ModuleInfoAdapter(int variant) {
    }

    @Override
    public Object apply(Object value) {
        return ((je.a_2)value).J();
    }

    @Override
    public Object j(n8.i_2 task) throws com.google.firebase.firestore.c_2 {
        cc.d_2 document = (cc.d_2)task.p();
        // There are three outcomes. If b() is true, the document is returned as is. If both b()
        // and g() are false, the call throws with code UNAVAILABLE. If only g() is true, it
        // returns null instead.
        if (!document.b()) {
            if (!document.g()) {
                throw new com.google.firebase.firestore.c_2("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)",
                        com.google.firebase.firestore.c_2.a_2.UNAVAILABLE);
            }
            document = null;
        }
        return document;
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        ub.a_2 encoder = ib.a_2.a;
        reader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        // Fields may come in any order. A key that appears twice keeps its last value, and unknown
        // keys are skipped at the default branch so that the reader stays in step.
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "size":
                    size = reader.nextLong();
                    continue;
                case "uuid":
                    {
                        // The uuid is Base64-decoded with NO_WRAP, and the bytes are turned into a
                        // String using charset a0_2.a. A malformed value makes Base64.decode throw
                        // IllegalArgumentException.
                        byte[] bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                        uuid = new String(bytes, a0_2.a);
                        continue;
                    }
                case "baseAddress":
                    baseAddress = reader.nextLong();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        // baseAddress, size and name are required, and each absent one adds its name to the
        // missing text. uuid is optional and stays null when absent. Any non-empty result aborts
        // the parse with IllegalStateException before an n_2 is built.
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = j.f_2.a(missing, " size");
        }
        if (name == null) {
            missing = j.f_2.a(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(j.f_2.a("Missing required properties:", missing));
        }
        return new n_2(baseAddress, size, name, uuid, null);
    }

    @Override
    public void b(Exception e) {
        TordeRaMessagingService.onRemoteConfigFailed(e);
    }
}
