/*
 * Gathers small callbacks into one class that implements ten interfaces; each shared instance is
 * made in the static block with a fixed kind. Only apply branches on kind, and every other method
 * acts the same whatever the instance. The bodies log auto-complete request errors, switch
 * RuntimeFlags.enabled on, pass failures to AsyncDripCampaignWorker, parse a report entry, read a
 * long from a cursor, name the device type, write an invite link through UserDocumentHelper, and
 * turn a failed task into a FirebaseFirestoreException.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.JsonReader;

import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.services.AsyncDripCampaignWorker;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import config.RuntimeFlags;
import crashreports.ReportJsonParser;
import eventstore.EventStore;
import firestorehelpers.FirestoreSetOptions;
import firestoreutil.Converter;
import firestoreutil.FirestoreUtil;
import functions.Driver;
import logging.AppLogger;
import network.RequestError;
import network.Response;
import platforminfo.VersionComponent;
import rpc.StatusCheckedException;
import rpc.StatusUncheckedException;
import scheduling.Scheduler;
import tasks.Continuation;
import tasks.FailureListener;
import tasks.PendingTask;
import tasks.PendingTasks;
import tasks.SuccessContinuation;
import transport.Encoding;
import app.auth.ResultCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class MultiCallback implements ResultCallback, Response.ErrorListener,
        FailureListener, EventStore.ExceptionHandler, VersionComponent.ItemSelector, ReportJsonParser.JsonAdapter,
        Converter, Continuation, Driver, SuccessContinuation {

    /**
     * Nine shared instances; none has kind 3, so apply's case 3 is reached only by an instance
     * built with new MultiCallback(3).
     */
    public static final MultiCallback variantZero;
    public static final MultiCallback variantOne;
    public static final MultiCallback variantTwo;
    public static final MultiCallback variantFour;
    public static final MultiCallback variantFive;
    public static final MultiCallback variantSeven;
    public static final MultiCallback variantEight;
    public static final MultiCallback variantNine;
    public static final MultiCallback variantTen;

    // Selects which callback body runs.
    public final int kind;

    static {
        variantZero =
                new MultiCallback(0);
        variantOne =
                new MultiCallback(1);
        variantTwo =
                new MultiCallback(2);
        variantFour =
                new MultiCallback(4);
        variantFive =
                new MultiCallback(5);
        variantSeven =
                new MultiCallback(7);
        variantEight =
                new MultiCallback(8);
        variantNine =
                new MultiCallback(9);
        variantTen =
                new MultiCallback(10);
    }

    public MultiCallback(int k) {
        this.kind = k;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Object[] args = new Object[0];
        // Only logs with a fixed message; nothing is retried or shown to the user.
        AppLogger.tree.log(error, "Issue fetching auto-complete data.", args);
    }

    @Override
    public void run() {
        // Every call sets the global flag to true; nothing in this class sets it back to false.
        RuntimeFlags.enabled =
                true;
    }

    @Override
    public void onFailure(Exception exception) {
        AsyncDripCampaignWorker.recordException(exception);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return ReportJsonParser.parseEntry(jsonReader);
    }

    @Override
    public Object apply(Object params) {
        switch (kind) {
            case 3: {
                Cursor cursor = (Cursor) params;
                Encoding helper = EventStore.encoding;
                // Kind 3 advances first and returns null when no row is left, otherwise column 0
                // as a long, e.g. a one-row cursor yields its value, then null on a second call.
                if (!cursor.moveToNext()) {
                    return null;
                }
                return cursor.getLong(0);
            }
            default: {
                Cursor cursor = (Cursor) params;
                int triggerRequestFlag = Scheduler.requestFlag;
                // Reads column 0 of the current row without moving the cursor, so it must already
                // be on a row.
                return cursor.getLong(0);
            }
        }
    }

    @Override
    public String select(Object params) {
        Context context = (Context) params;
        String str;
        int sdkInt = Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        // Television is checked first and wins at any SDK level; then watch, automotive and
        // embedded are tried in that order, each only from SDK 20, 23 and 26, e.g. a watch on SDK
        // 22 gives "watch" and a device with no match gives "".
        if (packageManager.hasSystemFeature("android.hardware.type.television")) {
            str = "tv";
        } else {
            str =
                    (sdkInt >= 20 &&
                            packageManager.hasSystemFeature("android.hardware.type.watch")) ? "watch"
                            : (sdkInt >= 23 &&
                            packageManager.hasSystemFeature("android.hardware.type.automotive")) ? "auto"
                            : (sdkInt >= 26 &&
                            packageManager.hasSystemFeature("android.hardware.type.embedded")) ?
                            "embedded" : "";
        }
        return str;
    }

    @Override
    public void onResult(Object params, Exception exception) {
        Uri uri = (Uri) params;
        final int requestInvite =
                InviteFriendsActivity.defaultValue;
        // A null link writes nothing; the exception argument is never examined.
        if (uri != null) {
            Map<String, Object> invites = new HashMap<>();
            Map<String, String> inviteMap = new HashMap<>();
            // The link is nested as invites, then link, and written with
            // FirestoreSetOptions.merge.
            inviteMap.put("link", uri.toString());
            invites.put("invites", inviteMap);
            // save the invite link to the user's document.
            UserDocumentHelper.getUserDocument(FirebaseFirestore.getInstance().a("users"))
                    .l(invites,
                            FirestoreSetOptions.merge);
        }
    }

    @Override
    public PendingTask next(Object params) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 response =
                (com.google.firebase.remoteconfig.internal.c_2.a_2) params;
        // Ignores the response and completes at once with a null result.
        return PendingTasks.forResult(null);
    }

    @Override
    public Object then(PendingTask params) {
        try {
            Random random =
                    FirestoreUtil.random;
            if (params.isSuccessful()) {
                // On success the task's result is returned cast to Void.
                return (Void) params.getResult();
            } else {
                Exception exception = params.getException();
                // Exceptions of either status type are first converted through
                // FirestoreUtil.exceptionFromStatus.
                if (exception instanceof StatusCheckedException) {
                    StatusCheckedException firebaseException = (StatusCheckedException) exception;
                    exception = FirestoreUtil.exceptionFromStatus(firebaseException.status);
                } else if (exception instanceof StatusUncheckedException) {
                    StatusUncheckedException firebaseException = (StatusUncheckedException) exception;
                    exception = FirestoreUtil.exceptionFromStatus(firebaseException.status);
                }
                // A FirebaseFirestoreException is thrown as is; anything else is wrapped with its
                // message, code UNKNOWN and itself as cause.
                if (exception instanceof FirebaseFirestoreException) {
                    FirebaseFirestoreException firestoreException = (FirebaseFirestoreException) exception;
                    throw firestoreException;
                }
                throw new FirebaseFirestoreException(exception.getMessage(),
                        FirebaseFirestoreException.Code.UNKNOWN, exception);
            }
        } catch (Throwable thrown) {
            // The catch also receives the deliberate throws above; sneakyRethrow lets a checked
            // exception leave then(), whose signature declares none.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler treats the throw as unchecked; the
        // RuntimeException return type only lets callers write throw sneakyRethrow(...), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
