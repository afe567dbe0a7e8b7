// Stand-in for Play services' BaseImplementation.ApiMethodImpl (obfuscated): a pending result of an API call.
package com.google.android.gms.common.api.internal;

public class b_2<R extends t6.f_2> extends BasePendingResult<R> {
}
