/*
 * Strategy object whose int kind picks what apply does, while the other interface methods ignore
 * the kind. apply rethrows a Throwable as a lock timeout, reads a long from a cursor, filters chat
 * messages down to displayable ones, or returns its input as a byte array. transformPage animates
 * pager pages, and the static instances fix kinds 0, 1, 3, 6 and 7.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import logging.AppLogger;
import conversion.Converter;
import jsonio.JsonParsers;
import logging.AppLogger;
import mapping.ContentTypeMapper;
import messaging.ChatMessage;
import persistence.EventStore;
import reactive.MessageWrapper;
import reactiveops.EmptyMessage;
import selection.SelectionRegistry;
import sync.LockTimeoutException;
import values.Format;
import values.ValueProvider;

public final class CarouselHelpers implements ViewPager.PageTransformer, ValueProvider, EventStore.ExceptionHandler, SelectionRegistry.ItemSelector, JsonParsers.JsonAdapter, pipeline.Transformer, Converter, values.Transformer {
    public static final CarouselHelpers MESSAGE_FILTER = new CarouselHelpers(6);
    public static final CarouselHelpers PASSTHROUGH_BYTES = new CarouselHelpers(0);
    public static final CarouselHelpers PASSTHROUGH_BYTES_ALT = new CarouselHelpers(1);
    public static final CarouselHelpers PASSTHROUGH_BYTES_FOURTH = new CarouselHelpers(7);
    public static final CarouselHelpers PASSTHROUGH_BYTES_THIRD = new CarouselHelpers(3);
    public final int kind;

    public CarouselHelpers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object object) {
        switch (this.kind) {
            case 2:
                final Throwable t = (Throwable) object;
                final Format format = EventStore.DEFAULT_FORMAT;
                // Kind 2 never returns: the input must be a Throwable, and it is kept as the
                // cause.
                throw new LockTimeoutException("Timed out while trying to acquire the lock.", t);
            case 5:
                // Kind 5 expects a Cursor positioned on a row and returns column 0.
                return ((Cursor) object).getLong(0);
            case 6:
                final ChatMessage chatMessage = (ChatMessage) object;
                // Mapped kinds 0 to 3 are wrapped for display; anything else is logged and
                // replaced by the shared empty message.
                switch (ContentTypeMapper.map(chatMessage.getPayload().getKind())) {
                    default:
                        AppLogger.log("Filtering non-displayable message");
                        return EmptyMessage.INSTANCE;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        return MessageWrapper.of(chatMessage);
                }
            default:
                // Other kinds return the input as is, and fail with ClassCastException if it is
                // not a byte array.
                return (byte[]) object;
        }
    }

    @Override
    public void onError(final Exception ex) {
    }

    @Override
    public Object readJson(final JsonReader jsonReader) {
        return JsonParsers.read(jsonReader);
    }

    @Override
    public String targetSdkString(Object context) {
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        String value;
        if (applicationInfo != null) {
            value = String.valueOf(applicationInfo.targetSdkVersion);
        } else {
            // A null ApplicationInfo yields an empty string rather than a version.
            value = "";
        }
        return value;
    }

    @Override
    public void transformPage(final View view, final float n) {
        final int id = view.getId();
        AppLogger.TREE.verbose("%d, %f", id, n);
        // Translating by minus width times position cancels the pager's slide, so the page frame
        // stays in place; at position 0.5 it is shifted half a width back.
        view.setTranslationX(-1 * view.getWidth() * n);
        final ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ImageView) {
                if (n < -1.0f) {
                    child.setAlpha(0.0f);
                } else if (n > 1.0f) {
                    child.setAlpha(0.0f);
                } else {
                    // Within one page of centre, alpha is 1 minus the distance and scale runs from
                    // 1 down to 0.85; at position 0.5, alpha is 0.5 and scale is about 0.925.
                    child.setAlpha(1.0f - Math.abs(n));
                    final float n2 = 0.85f + (1.0f - Math.abs(n)) * 0.14999998f;
                    if (n2 != Float.NaN) {
                        child.setScaleX(n2);
                        child.setScaleY(n2);
                    }
                }
            } else {
                // Other children are shifted forward again, so text slides with the normal scroll
                // while the images stay still and crossfade.
                child.setTranslationX(view.getWidth() * n);
            }
        }
    }
}
