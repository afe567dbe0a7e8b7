// Stand-in for Play services' Status (f = RESULT_SUCCESS).
package com.google.android.gms.common.api;

public class Status implements t6.f_2 {
    public static final Status f = new Status(0, null);

    public final int a;
    public final String b;

    public Status(int statusCode, String statusMessage) {
        a = statusCode;
        b = statusMessage;
    }

    public boolean isSuccess() {
        return a <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
