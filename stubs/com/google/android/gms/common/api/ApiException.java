// Stand-in for Play services' ApiException: a failed call's Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status a;

    public ApiException(Status status) {
        super(status.a + ": " + status.b);
        a = status;
    }

    public int getStatusCode() {
        return a.a;
    }
}
