/*
 * Serves several callback roles, with the mode set at construction; shared instances exist for
 * modes 0, 1, 3, 4 and 5. As a page transformer, it keeps every page in place while its front card
 * slides and its back card fades and shrinks. As a converter or transformer, apply unwraps a
 * PendingWork result, except in mode 4, which maps a Throwable to Empty.INSTANCE. The edit-text
 * binding and JSON reading ignore the mode.
 */
package app.listeners;

import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.viewpager.widget.ViewPager;

import com.zalvaza.tordera.activities.SettingsActivity;

import convert.Converter;
import json.JsonParsing;
import logging.AppLogger;
import mapping.Mapper;
import transform.Transformer;
import units.Empty;
import work.PendingWork;

public class PagerTransformerAdapter implements EditTextPreference.OnBindEditTextListener, ViewPager.PageTransformer, JsonParsing.JsonAdapter, Mapper.Stage.Handler, Converter, Transformer {
    public static final PagerTransformerAdapter instanceDefault = new PagerTransformerAdapter(0);
    public static final PagerTransformerAdapter instanceSecond = new PagerTransformerAdapter(1);
    public static final PagerTransformerAdapter instanceThird = new PagerTransformerAdapter(3);
    public static final PagerTransformerAdapter instanceFourth = new PagerTransformerAdapter(4);
    public static final PagerTransformerAdapter instanceFifth = new PagerTransformerAdapter(5);

    private final int mode;

    public PagerTransformerAdapter(int id) {
        mode = id;
    }

    @Override
    public void transformPage(View view, float position) {
        switch (mode) {
            default:
                AppLogger.tree.verbose("%d, %f", view.getId(), position);
                // Cancels the pager's own horizontal offset so the page stays put; for example,
                // position 0.5 on a 400 px page gives -200 px.
                view.setTranslationX(view.getWidth() * -1 * position);
                // The page must be a ViewGroup with at least two children: index 0 is the
                // background card and index 1 the foreground card.
                ViewGroup viewGroup = (ViewGroup) view;
                View backgroundCard = viewGroup.getChildAt(0);
                View forgroundCard = viewGroup.getChildAt(1);
                // The opposite shift, +200 px in the same example, lets the foreground card travel
                // as a normal page would.
                forgroundCard.setTranslationX(view.getWidth() * position);

                // Pages beyond ±1 only hide the back card; they keep whatever scale they last had.
                if (position < -1.0f) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    backgroundCard.setAlpha(0.0f);
                } else if (position > 1.0f) { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    backgroundCard.setAlpha(0.0f);
                } else { // [-1,1]
                    // Fade and shrink the page as it slides
                    backgroundCard.setAlpha(1 - Math.abs(position));
                    // Scale runs from 1.0 at position 0 down to 0.85 at ±1; for example, position
                    // 0.5 gives alpha 0.5 and a scale of about 0.925.
                    float scaleFactor = 0.85f + (1 - Math.abs(position)) * 0.14999998f;
                    backgroundCard.setScaleX(scaleFactor);
                    backgroundCard.setScaleY(scaleFactor);
                }
                break;
        }
    }

    @Override
    public void onBindEditText(EditText editText) {
        SettingsActivity.EmailsFragment.applyEmailInputType(editText);
    }

    @Override
    public Object apply(Object obj) {
        switch (mode) {
            default:
                // Every mode except 4 expects a PendingWork here, or the cast fails.
                PendingWork task = (PendingWork) obj;
                return task.result();
            // Mode 4 discards the throwable and always yields Empty.INSTANCE.
            case 4:
                Throwable throwable = (Throwable)obj;
                return Empty.INSTANCE;

        }
    }

    @Override
    public Object read(JsonReader reader) {
        return JsonParsing.parse(reader);
    }
}
