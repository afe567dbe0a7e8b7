package com.zalvaza.tordera;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a screen's visible texts, a view found by its text or type, a list's row, a carousel page's button, a
 * tap on a preference's row, a toolbar's up button, and a PNG of the screen.
 */
final class Screens {
  private Screens() {}

  static File capture(Activity activity, File png) throws IOException {
    Host.idle();
    View decor = activity.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
        Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    File dir = png.getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return png;
  }

  /** The visible texts in and under the view, in the order of the view tree. */
  static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    texts(v, out);
    return out;
  }

  /** The first view of the type under the root that is on screen and shows the text; null if none. */
  static <V extends TextView> V find(View root, Class<V> type, String text) {
    if (type.isInstance(root) && text.contentEquals(((TextView) root).getText()) && root.isShown()) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        V found = find(((ViewGroup) root).getChildAt(i), type, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The first view of the type under the root (the root included); null if none. */
  static <V extends View> V find(View root, Class<V> type) {
    if (type.isInstance(root)) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        V found = find(((ViewGroup) root).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The button on the carousel's page with this id. */
  static View pageButton(View pager, int pageId) {
    View button = find(pager.findViewById(pageId), MaterialButton.class);
    assertNotNull("no button on the page", button);
    return button;
  }

  /** The list's row showing the text. */
  static View row(RecyclerView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    throw new AssertionError("no row " + text + " in " + texts(list));
  }

  /** Taps the row of the preference with this key, as the user would. */
  static void tap(Activity activity, String key) {
    View row = activity.getWindow().getDecorView().findViewWithTag(key);
    assertNotNull("no " + key + " row on screen", row);
    row.performClick();
    Host.idle();
  }

  /** A toolbar's navigation (up) button: its image button; null if it has none. */
  static ImageButton navigationButton(ViewGroup toolbar) {
    ImageButton navigation = null;
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) navigation = (ImageButton) toolbar.getChildAt(i);
    }
    return navigation;
  }

  private static void texts(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) out.add(t.toString());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
    }
  }
}
