/*
 * Gathers several unrelated callbacks into one class, so one shared instance can be handed to a
 * Volley request, a ViewPager, the event store, a JSON report parser or a task listener. Each
 * method casts its untyped argument to the type its caller passes and forwards it. No state is
 * kept between calls.
 */
package app.nativeads;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ads.AdManager;
import app.ui.ProspectorFragment;

import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.views.AutoStaticViewPager;

import datatransport.Encoding;
import deferred.DeferredAction;
import firebaseui.CursorFunctions;
import persistence.SQLiteEventStore;
import serialization.CrashlyticsReportJsonTransform;
import tasks.OnSuccessListener;
import volley.Response;

import java.io.IOException;

public final class CallbackHub implements Response.Listener, AdManager.AdLoadListener, ViewPager.PageTransformer, SQLiteEventStore.Function, CrashlyticsReportJsonTransform.ObjectParser, OnSuccessListener {
    public static final CallbackHub FIRST_INSTANCE = new CallbackHub(0);
    public static final CallbackHub SECOND_INSTANCE = new CallbackHub(1);
    public static final CallbackHub THIRD_INSTANCE = new CallbackHub(2);
    public static final CallbackHub FOURTH_INSTANCE = new CallbackHub(5);
    public static final CallbackHub FIFTH_INSTANCE = new CallbackHub(6);

    public CallbackHub(int id) {
    }

    @Override
    public void onSuccess(Object p1) {
        ((DeferredAction) p1).execute();
    }

    @Override
    public Object apply(Object p1) {
        SQLiteDatabase db = (SQLiteDatabase) p1;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // The join with events keeps only transport contexts that have at least one stored event.
        // Without distinct, a context with several events would be returned once per event.
        return SQLiteEventStore.tryWithCursor(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), CursorFunctions.READ_CONTEXTS);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        return CrashlyticsReportJsonTransform.parseEntry(reader);
    }

    @Override
    public void onResponse(Object p1) {
        String response = (String) p1;
    }

    @Override
    public void transformPage(View page, float position) {
        int offscreenPageLimit = AutoStaticViewPager.INITIAL_PAGE;
        // Cancels the pager's own horizontal shift, so every page stays in place and pages
        // cross-fade instead of sliding.
        page.setTranslationX(-position * page.getWidth());
        if (position <= -1.0F || position >= 1.0F) {
            page.setAlpha(0.0F);
        } else if (position == 0.0F) {
            page.setAlpha(1.0F);
        } else {
            // Opacity falls linearly with distance from the centre. A page at 0.25 or -0.25 is
            // drawn at alpha 0.75; pages one full width away or more are hidden by the branch
            // above.
            page.setAlpha(1.0F - Math.abs(position));
        }
    }

    @Override
    public void onResult(boolean isNew, View view) {
        SavedItem item = ProspectorFragment.pendingSavedItem;
    }
}
