/*
 * Groups several unrelated callbacks in one class: a list or cursor converter, a page transformer,
 * a thread JSON parser, a result sink, a token continuation and a cache log action. Only apply
 * reads kind; the shared constants differ just in that value, and every other method behaves the
 * same on any instance.
 */
package app.listeners;

import android.database.Cursor;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zalvaza.tordera.activities.OnboardingActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.auth.ResultCallback;
import app.nativeads.AdLog;
import logging.AppLogger;
import eventstore.EventStore;
import logging.AppLogger;
import observable.IterableSource;
import reactive.Action;
import reactive.Converter;
import report.FrameList;
import report.ThreadInfo;
import reportjson.ReportJsonParser;
import results.TokenResult;
import tasks.Continuation;
import tasks.Task;
import tokens.TokenException;
import transform.Transformer;

public final class PagerAdapterHelper implements ResultCallback, ViewPager.PageTransformer, AdLog.LogSink, EventStore.ExceptionHandler, ReportJsonParser.JsonAdapter, Transformer, Continuation, Converter, Action {

    public static final PagerAdapterHelper PAGE_TRANSFORMER = new PagerAdapterHelper(1);
    public static final PagerAdapterHelper ERROR_HANDLER = new PagerAdapterHelper(6);
    public static final PagerAdapterHelper BLOB_MERGER = new PagerAdapterHelper(3);
    /**
     * In apply, kinds 3 and 5 read a cursor, and every other kind, including 0, 1, 2, 6, 7 and 8,
     * wraps a list.
     */
    public static final PagerAdapterHelper LIST_WRAPPER = new PagerAdapterHelper(0);
    public static final PagerAdapterHelper LONG_READER = new PagerAdapterHelper(5);
    public static final PagerAdapterHelper JSON_PARSER = new PagerAdapterHelper(2);
    public static final PagerAdapterHelper RESULT_MAPPER = new PagerAdapterHelper(7);
    public static final PagerAdapterHelper TASK_RESULT = new PagerAdapterHelper(8);
    public final int kind;

    public PagerAdapterHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            default:
                // The list becomes an IterableSource; a null list is rejected with a
                // NullPointerException naming source.
                List source = (List) input;
                if (source == null) {
                    throw new NullPointerException("source is null");
                }
                return new IterableSource<>(source);
            case 3:
                Cursor cursor = (Cursor) input;
                // Works in two passes: the first collects every row's blob from column 0 and sums
                // the sizes, so the result is allocated once. For example, rows of 3 and 5 bytes
                // give 8 bytes, with the second copied at offset 3; no rows give an empty array.
                int totalLength = 0;

                List<byte[]> array = new ArrayList();

                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);

                    array.add(blob);

                    totalLength += blob.length;
                }

                byte[] concatenated = new byte[totalLength];

                int start = 0;

                for (int i = 0, il = array.size(); i < il; i++) {
                    byte[] arr = array.get(i);

                    System.arraycopy(arr, 0, concatenated, start, arr.length);

                    start += arr.length;
                }

                return concatenated;
            case 5:
                // Reads column 0 of the current row without moving the cursor, so the caller must
                // have positioned it.
                return ((Cursor) input).getLong(0);
        }
    }

    @Override
    public void transformPage(View page, float position) {
        AppLogger.logger.debug("%d, %f", page.getId(), position);

        // Shifting by minus width times position cancels the pager's own slide, so each page stays
        // in place and only its children move.
        page.setTranslationX(page.getWidth() * -1 * (position));

        // Every page must be a ViewGroup, or this cast throws.
        ViewGroup nestedContainer = (ViewGroup) page;

        for (int i = 0, il = nestedContainer.getChildCount(); i < il; i++) {
            View child = nestedContainer.getChildAt(i);

            if (child instanceof ImageView) {
                if (position < -1) {
                    child.setAlpha(0);
                } else if (position > 1) {
                    child.setAlpha(0);
                } else {
                    // Between -1 and 1, images fade and shrink toward the sides; at position 0.5,
                    // alpha is 0.5 and scale is 0.85 + 0.5 * 0.15 = 0.925. Beyond that range they
                    // are hidden.
                    child.setAlpha(1 - Math.abs(position));

                    float scaled = 0.85f + ((float) 1 - Math.abs(position)) * (1f - 0.85f);

                    if (scaled != Float.NaN) {
                        child.setScaleX(scaled);
                        child.setScaleY(scaled);
                    }
                }
            } else {
                // Non-image children slide by one full page width per unit of position.
                child.setTranslationX(((float) page.getWidth()) * position);
            }
        }
    }


    @Override
    public Object parseJson(JsonReader reader) throws IOException {
        String name = null;
        Integer importance = null;

        FrameList frames = null;

        reader.beginObject();

        while (reader.hasNext()) {
            String nextName = reader.nextName();

            // Unknown keys are skipped, so extra fields don't fail parsing; each frame is read
            // with ReportJsonParser.parseFrame.
            switch (nextName) {
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "importance":
                    importance = reader.nextInt();
                    break;
                case "frames":
                    List list = new ArrayList();

                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(ReportJsonParser.parseFrame(reader));
                    }
                    reader.endArray();

                    frames = new FrameList<>(list);

                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // All missing fields are gathered into one message; for example, "Missing required
        // properties: importance frames" when only name was present.
        String missing = "";

        if (name == null) {
            missing = missing + " name";
        }
        if (importance == null) {
            missing = missing + " importance";
        }
        if (frames == null) {
            missing = missing + " frames";
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        return new ThreadInfo(name, importance, frames, null);

    }

    @Override
    public void onResult(Object authData, Exception error) {
        // Stores the result as a Boolean and ignores error; a non-Boolean result would throw
        // ClassCastException.
        OnboardingActivity.lastResult = (Boolean) authData;
    }


    @Override
    public Object then(Task task) {
        String token = null;

        // A failure carrying a TokenException yields a null token; any other failure is rethrown
        // unchecked through sneakyThrow.
        if (task.isSuccessful()) {
            token = ((TokenResult) task.getResult()).token;
        } else {
            Exception error = task.getException();
            if (!(error instanceof TokenException)) {
                throw sneakyThrow(error);
            }
        }
        return token;
    }

    @Override
    public void run() {
        AppLogger.log("Wrote to cache");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any throwable leave without being wrapped; the
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }

}
