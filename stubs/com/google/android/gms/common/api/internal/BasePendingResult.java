// Stand-in for Play services' BasePendingResult: holds the result set on it (a = setResult).
package com.google.android.gms.common.api.internal;

public class BasePendingResult<R extends t6.f_2> {
    private R result;

    public void a(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
