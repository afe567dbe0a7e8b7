/*
 * Abstract base whose equality and hash depend on none of an instance's fields. equals is true for
 * the same reference, false for anything that is not a RemoteModelBase, and otherwise the result
 * of three g_2.a calls on null arguments.
 */
package app.ml.model;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.EnumMap;

import v7.j_2;

import x6.g_2;

public abstract class RemoteModelBase {
    // The maps created here are not kept.
    static {
        new EnumMap<>(pe.a_2.class);
        new EnumMap<>(pe.a_2.class);
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RemoteModelBase)) {
            return false;
        }

        return g_2.a(null, null)
                && g_2.a(null, null)
                && g_2.a(null, null);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of three nulls is 31*(31*(31*1+0)+0)+0 = 29791, the same for every
        // instance.
        return Arrays.hashCode(new Object[] { null, null, null });
    }

    @RecentlyNonNull
    @Override
    public String toString() {
        final j_2 stringHelper = new j_2("RemoteModel");
        stringHelper.a("modelName", null);
        stringHelper.a("baseModel", null);
        stringHelper.a("modelType", null);
        return stringHelper.toString();
    }
}
