// Stand-in for Play services' Scope: an OAuth scope URI.
package com.google.android.gms.common.api;

public class Scope {
    public final String a;

    public Scope(String scopeUri) {
        a = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && a.equals(((Scope) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
