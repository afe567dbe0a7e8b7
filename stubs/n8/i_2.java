// Stand-in for Play services Tasks' Task, obfuscated twin (the link just above the implementation twins, so the library returns typed i_2 reach every app twin): its short names.
package n8;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class i_2<TResult> extends tasks.TaskHandle<TResult> {
    protected i_2() {
    }

    /** addOnCompleteListener(Activity, listener) */
    public v_2<TResult> b(Activity activity, com.google.android.gms.tasks.OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(activity, listener);
    }

    /** addOnCompleteListener(listener) */
    public v_2<TResult> d(d_2<TResult> listener) {
        // Accepts only d_2 listeners, not any OnCompleteListener.
        return addOnCompleteListener(listener);
    }

    /** addOnFailureListener(listener) */
    public v_2<TResult> g(com.google.android.gms.tasks.OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /** addOnSuccessListener(Activity, listener) */
    public v_2<TResult> h(Activity activity, com.google.android.gms.tasks.OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(activity, listener);
    }

    /** addOnSuccessListener(Executor, listener) */
    public v_2<TResult> i(Executor executor, com.google.android.gms.tasks.OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(executor, listener);
    }

    /** addOnSuccessListener(listener) */
    public v_2<TResult> j(com.google.android.gms.tasks.OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    /** continueWith(executor, continuation) */
    public <R> v_2<R> k(Executor executor, com.google.android.gms.tasks.Continuation<TResult, R> continuation) {
        return continueWith(executor, continuation);
    }

    /** continueWith(continuation) */
    public <R> v_2<R> l(a_2<TResult, R> continuation) {
        // Accepts only a_2 continuations, while k and addCompletionListener take any Continuation.
        return continueWith(continuation);
    }

    /** continueWith(continuation), under the name some callers give it. */
    public <R> v_2<R> addCompletionListener(com.google.android.gms.tasks.Continuation<TResult, R> continuation) {
        return continueWith(continuation);
    }

    /** continueWithTask(continuation) */
    public <R> v_2<R> n(com.google.android.gms.tasks.Continuation<TResult, ? extends com.google.android.gms.tasks.Task<R>> continuation) {
        return continueWithTask(continuation);
    }

    /** onSuccessTask(executor, continuation) */
    public <R> v_2<R> u(Executor executor, com.google.android.gms.tasks.SuccessContinuation<TResult, R> continuation) {
        return onSuccessTask(executor, continuation);
    }

    /** getException() */
    public Exception o() {
        return getException();
    }

    /** getResult() */
    public TResult p() {
        return getResult();
    }

    /** getResult(Class) */
    public <X extends Throwable> TResult q(Class<X> exceptionType) throws X {
        return getResult(exceptionType);
    }

    /** isComplete() */
    public boolean s() {
        return isComplete();
    }

    /** isSuccessful() */
    public boolean t() {
        return isSuccessful();
    }
}
