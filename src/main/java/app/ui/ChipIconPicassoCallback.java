/*
 * Acts as a Picasso target that puts a loaded image into a chip's icon. The icon is cleared while
 * the image loads and when loading fails. A loaded bitmap is wrapped in a rounded drawable whose
 * class depends on the API level, but only while the owning fragment is attached.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import drawables.RoundedDrawable;
import drawables.RoundedDrawableCompat;
import drawables.RoundedDrawableLollipop;

public class ChipIconPicassoCallback implements Target {
    public final Chip chip;
    public final ProspectorFragment owner;

    @Override
    public void onPrepareLoad(Drawable drawable) {
        this.chip.setChipIcon(null);
    }

    public ChipIconPicassoCallback(ProspectorFragment prospectorFragment, Chip chip2) {
        this.owner = prospectorFragment;
        this.chip = chip2;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // getResources() throws when the fragment isn't attached, so a bitmap that arrives late is
        // dropped and the chip keeps whatever icon it has.
        if (this.owner.isAdded()) {
            Resources resources = this.owner.getResources();
            // API 21 and above use the Lollipop drawable and older versions use the compat one,
            // and both are handled as a RoundedDrawable.
            RoundedDrawable drawable = Build.VERSION.SDK_INT >= 21 ? new RoundedDrawableLollipop(resources, bitmap) : new RoundedDrawableCompat(resources, bitmap);
            // For a 64x48 bitmap, the radius set below is 32.
            drawable.setAntiAlias(true);
            // a corner radius of half the larger side makes the icon round
            drawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
            this.chip.setChipIcon(drawable);
        }
    }

    @Override
    public void onBitmapFailed(Exception exc, Drawable drawable) {
        this.chip.setChipIcon(null);
    }
}
