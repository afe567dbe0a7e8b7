// Stand-in for FirebaseUI's continuation after linking a credential (obfuscated): the link result passes through with the response.
package com.firebase.ui.auth.data.remote;

public class b_2 implements n8.a_2 {
    public final r4.h_2 a;

    public b_2(r4.h_2 response) {
        a = response;
    }

    @Override
    public Object j(n8.i_2 task) {
        return task;
    }
}
