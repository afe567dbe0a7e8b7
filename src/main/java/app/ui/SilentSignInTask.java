/*
 * Two task callbacks sharing one activity. handleSilentSignIn logs a login when the silent sign-in
 * task succeeded; otherwise it logs the error and returns the task from
 * FirebaseAuth.getInstance().g() instead. onCreateWatchlistComplete reports a failed task with a
 * log entry and a long Snackbar, and does nothing on success.
 */
package app.ui;

import android.app.Activity;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import analytics.AnalyticsTracker;
import logging.AppLogger;
import tasks.TaskCompleteListener;
import tasks.TaskContinuation;
import tasks.TaskResult;

public final class SilentSignInTask implements TaskContinuation, TaskCompleteListener {

    public final Activity activity;

    public SilentSignInTask(Activity fragment, int request) {
        this.activity = fragment;
    }

    @Override
    public Object handleSilentSignIn(TaskResult task) {
        if (task.isSuccessful()) {
            AppLogger.sink.d("trySilentSignin(): FirebaseAuth: silentSignIn...");
            new AnalyticsTracker(activity).logLogin(true);
        } else {
            AppLogger.sink.e(task.getException(), "trySilentSignin(): FirebaseAuth: silentSignIn failed");
            AppLogger.sink.d("trySilentSignin(): FirebaseAuth: signInAnonymously...");
            task = FirebaseAuth.getInstance().g();
        }
        // On success the original task is returned unchanged, so the next step sees the silent
        // sign-in result itself.
        return task;
    }

    @Override
    public void onCreateWatchlistComplete(TaskResult task) {
        if (!task.isSuccessful()) {
            AppLogger.sink.e(task.getException(), activity.getString(R.string.could_not_update_watchlist));
            // The Snackbar is anchored on the activity's view with id content, so that view must
            // exist in the activity's layout.
            Snackbar.make(activity.findViewById(R.id.content), R.string.there_was_an_error_trying_to_create_this_watchlist, Snackbar.LENGTH_LONG).show();
        }
    }
}
