/*
 * Gathers many small callbacks into one class that implements eleven interfaces; each instance is
 * made in the static block with a fixed kind and shared as a constant. Only apply branches on
 * kind, so for every other method the interface a caller uses decides what runs, whatever the
 * instance. The bodies walk query documents, negate a Boolean, forward a result to
 * AsyncDripCampaignWorker, convert cursors, crash reports and holders, parse a report file from
 * JSON, read the installer package, and unwrap the first string of a task's list result.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.services.AsyncDripCampaignWorker;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.i_2;

import crashreports.ReportJsonParser;
import eventstore.EventStore;
import firestoreutil.Converter;
import functions.Mapper;
import functions.Predicate;
import json.JsonPayload;
import launch.CompletionHandler;
import launch.LaunchResult;
import platforminfo.VersionComponent;
import reports.CrashReport;
import reports.ReportFile;
import scheduling.Scheduler;
import serialization.ReportSerializer;
import tasks.Continuation;
import tasks.PendingTask;
import tasks.PendingTasks;
import tasks.SuccessListener;
import text.MessageFormatter;
import transport.Transformer;
import app.auth.ResultCallback;
import values.Holder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class MiscCallbacks implements CompletionHandler, SuccessListener, ResultCallback,
        Continuation, EventStore.ExceptionHandler, VersionComponent.ItemSelector, ReportJsonParser.JsonAdapter,
        Transformer, Converter, Mapper, Predicate {

    /**
     * Eleven shared instances with kinds 0 to 11 except 8; apply's case 8 is reached only by an
     * instance built with new MiscCallbacks(8).
     */
    public static final MiscCallbacks variantZero;
    public static final MiscCallbacks variantOne;
    public static final MiscCallbacks variantTwo;
    public static final MiscCallbacks variantThree;
    public static final MiscCallbacks variantFour;
    public static final MiscCallbacks variantFive;
    public static final MiscCallbacks variantSix;
    public static final MiscCallbacks variantSeven;
    public static final MiscCallbacks variantNine;
    public static final MiscCallbacks variantTen;
    public static final MiscCallbacks variantEleven;

    // Selects which callback body runs.
    public final int kind;

    static {
        variantZero =
                new MiscCallbacks(0);
        variantOne =
                new MiscCallbacks(1);
        variantTwo =
                new MiscCallbacks(2);
        variantThree =
                new MiscCallbacks(3);
        variantFour =
                new MiscCallbacks(4);
        variantFive =
                new MiscCallbacks(5);
        variantSix =
                new MiscCallbacks(6);
        variantSeven =
                new MiscCallbacks(7);
        variantNine =
                new MiscCallbacks(9);
        variantTen =
                new MiscCallbacks(10);
        variantEleven =
                new MiscCallbacks(11);
    }

    public MiscCallbacks(int k) {
        this.kind = k;
    }

    @Override
    public void onComplete(LaunchResult newScratchpad) {
        int requestRelease =
                LauncherActivity.defaultValue;
    }

    @Override
    public void onSuccess(Object querySnapshot) {
        // Deletes every document returned by the query.
        ArrayList<b_2> documents =
                (ArrayList<b_2>) (ArrayList) ((i_2) querySnapshot).d();
        // d() is cast unchecked to ArrayList, so a different list type or element type fails with
        // ClassCastException; an empty list does nothing.
        for (b_2 document : documents) {
            document.l().e();
        }
    }

    @Override
    public boolean test(Object result) {
        // Returns the negation, e.g. TRUE gives false; null throws NullPointerException on
        // unboxing, and a non-Boolean throws ClassCastException.
        return !((Boolean) result);
    }

    @Override
    public void onResult(Object params, Exception exception) {
        // The exception is passed through with the flag; params must be a Boolean or the cast
        // throws ClassCastException.
        AsyncDripCampaignWorker.handleResult(((Boolean) params),
                exception);
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 4: {
                Cursor cursor = (Cursor) object;
                // Advances the cursor and returns whether a row existed, boxed as a Boolean.
                return cursor.moveToNext();
            }
            case 7: {
                CrashReport report = (CrashReport) object;
                // Serializes the report with ReportSerializer.encoder and returns the text as
                // UTF-8 bytes.
                String contents =
                        ReportSerializer.encoder.encode(report);
                return contents.getBytes(Charset.forName("UTF-8"));
            }
            case 8: {
                Cursor cursor = (Cursor) object;
                int triggerRequestFlag = Scheduler.requestFlag;
                // Reads column 0 of the current row as a long without moving the cursor, so the
                // caller must already have positioned it on a row.
                return cursor.getLong(0);
            }
            default: {
                // All other kinds, 0 to 3, 5, 6 and 9 to 11, unwrap a Holder.
                return ((Holder) object).getValue();
            }
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        JsonPayload instance =
                ReportJsonParser.encoder;
        String filename = null;
        byte[] rawPayload = null;
        // Reads one JSON object, keeping filename and contents and skipping every other field, so
        // unknown keys are tolerated.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String newName = jsonReader.nextName();
            switch (newName) {
                case "filename":
                    filename = jsonReader.nextString();
                    if (filename == null) {
                        String name =
                                "Null filename";
                        throw new NullPointerException(name);
                    }
                    break;
                case "contents":
                    // contents is Base64 text decoded to raw bytes; malformed Base64 makes
                    // Base64.decode throw IllegalArgumentException.
                    rawPayload = Base64.decode(jsonReader.nextString(),
                            2);
                    if (rawPayload == null) {
                        String name =
                                "Null contents";
                        throw new NullPointerException(name);
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects the names of required fields that never appeared; if either is absent the parse
        // fails with IllegalStateException instead of returning a partial ReportFile.
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (rawPayload == null) {
            missing = MessageFormatter.concat(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(MessageFormatter.concat("Missing required properties:",
                    missing));
        }
        // The third ReportFile argument is always null here.
        return new ReportFile(filename,
                rawPayload, null);
    }

    @Override
    public String select(Object params) {
        // Returns FirebaseCommonRegistrar.a applied to the installer package name, or an empty
        // string when the package manager reports no installer.
        Context context = (Context) params;
        PackageManager packageManager =
                context.getPackageManager();
        String appPackage =
                packageManager.getInstallerPackageName(context.getPackageName());
        return appPackage != null ? FirebaseCommonRegistrar.a(appPackage) : "";
    }

    @Override
    public Object then(PendingTask params) {
        PendingTask next;
        // A failed task becomes a failed task with the same exception; a successful one yields its
        // list's first element as a String, e.g. ["x","y"] gives "x", or a null result for an
        // empty list.
        if (!params.isSuccessful()) {
            next = PendingTasks.forException(params.getException());
        } else {
            List list = (List) params.getResult();
            next = list.isEmpty() ? PendingTasks.forResult(null)
                    : PendingTasks.forResult((String) list.get(0));
        }
        return next;
    }
}
