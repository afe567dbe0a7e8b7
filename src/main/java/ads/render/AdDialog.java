/*
 * Shows an inline-rendered ad in a dialog that can't be cancelled at first, with a close button
 * and a mute button, and forwards lifecycle calls to the controller the renderer hands back.
 * onCreate inflates the layout and asks AdRenderers to render adResponse into the frame. The
 * renderer then calls setController, which subscribes this dialog and its listeners to that
 * controller. Ad events in onAdEvent and the delay settings decide when run() reveals the close
 * button and makes the dialog cancelable. Dismissal runs onDismiss, which marks the dialog
 * destroyed and tears down the controller; start, stop and destroy do nothing after that.
 */
package ads.render;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.e1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvaza.qrcodereader.R;

import java.util.concurrent.CopyOnWriteArraySet;

import bid.AdBidResponse;
import core.AdError;
import core.AdResponse;

public class AdDialog extends Dialog implements AdController, AdEvent.Listener, AdError.Listener, AdRenderer.InlineRenderListener, Runnable, DialogInterface.OnDismissListener {
    /**
     * Set by the renderer through setController; null until then, and set back to null in
     * onDismiss.
     */
    public AdController controller;
    public AdResponse adResponse;
    /**
     * Milliseconds before run() reveals the close button; when positive, the button is hidden in
     * onCreate.
     */
    public int closeDelay;
    public boolean destroyed;
    /**
     * Milliseconds after the ad event with ordinal 1 before an e1_2 is posted, only for responses
     * of type "static"; zero turns this off.
     */
    public int staticDelay;
    public int gravity;
    public boolean closeOnComplete;
    public Drawable closeIcon;
    public Drawable muteIcon;
    /**
     * Cached volume, returned by getVolume while no controller is set.
     */
    public int volume = 100;
    /**
     * Extra listeners copied into the controller by setController, or sent DESTROYED directly when
     * the dialog is dismissed without one. Each must be an AdEvent.Listener because onDismiss
     * casts it. Iteration runs over a snapshot, so changes made during dispatch don't affect the
     * loop.
     */
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public ImageView closeButton;
    public ImageView muteButton;
    public FrameLayout adFrame;

    public AdDialog(Context context) {
        super(context);
        // The back button can't close the dialog until run() makes it cancelable.
        setCancelable(false);
        // Routes dismissals, whether from destroy() or a cancel, through onDismiss so teardown
        // happens in one place.
        setOnDismissListener(this);
        staticDelay = 0;
        closeOnComplete = AdDialogDefaults.closeOnComplete;
        gravity = 0;
        if (closeButton != null) {
            ((ConstraintLayout.LayoutParams) closeButton.getLayoutParams()).horizontalBias = 0f;
        }
        Drawable icon = AdDialogDefaults.closeIcon;
        if (icon != null) {
            closeIcon = icon.mutate();
            if (closeButton != null) {
                closeButton.setImageDrawable(closeIcon);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_dialog);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new ButtonClickListener(this, 0));
        if (closeIcon != null) {
            closeButton.setImageDrawable(closeIcon);
        }
        if (closeDelay > 0) {closeButton.setVisibility(View.GONE); }
        muteButton = findViewById(R.id.mute);
        muteButton.setOnClickListener(new ButtonClickListener(this, 1));
        // Next, the close button's horizontal bias is set to 0.99 (near the right edge) when
        // gravity is Gravity.END, and to 0.01 (near the left) otherwise; the default gravity of 0
        // gives the left.
        muteButton.setImageDrawable(muteIcon);
        ((ConstraintLayout.LayoutParams) closeButton.getLayoutParams()).horizontalBias = Gravity.END == gravity ? 0.99f : 0.01f;

        adFrame = findViewById(R.id.ad_frame);
        // Locks the frame to the ad's aspect ratio when both sizes are positive, e.g. 320 by 50
        // gives the ratio string "320:50". adResponse must be an AdBidResponse and must be set
        // before the dialog is shown.
        if (((AdBidResponse) adResponse).width() > 0 && ((AdBidResponse) adResponse).height() > 0) {
            ((ConstraintLayout.LayoutParams) adFrame.getLayoutParams()).dimensionRatio = ((AdBidResponse) adResponse).width() + ":" + ((AdBidResponse) adResponse).height();
        }
        // The chosen renderer calls setController on this dialog on success, or onError on
        // failure.
        AdRenderers.renderInline(adResponse, adFrame, this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        destroyed = true;
        // With a controller, teardown is delegated to it; without one, the dialog sends DESTROYED
        // to its own listeners so they still hear about it.
        if (controller != null) {
            controller.destroy();
            controller = null;
        } else {
            for (Object listener : listeners) {
                ((AdEvent.Listener) listener).onAdEvent(AdEvent.DESTROYED);
            }
        }
        listeners.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null) {
            controller.start();
        }
        // Re-posts the reveal each time the dialog starts while the button is still hidden;
        // adFrame already exists because onCreate runs before the first onStart.
        if (closeDelay > 0 && closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            adFrame.postDelayed(this, closeDelay);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public void setController(AdController controller) {
        // The controller must be an AdControllerBase. Adding this dialog lets onAdEvent see the
        // controller's events, and the dialog's own listeners are added so they get the same
        // events.
        this.controller = controller;
        ((AdControllerBase) this.controller).listeners.add(this);
        ((AdControllerBase) this.controller).listeners.addAll(listeners);
    }

    @Override
    public void start() {
        // After dismissal, start, stop and destroy are no-ops, so a torn-down dialog is never
        // shown again.
        if (!destroyed) {
            show();
            if (controller != null) {
                controller.start();
            }
        }
    }

    @Override
    public void stop() {
        if (!destroyed) {
            if (controller != null) {
                controller.stop();
            }
            hide();
        }
    }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            // Drops a pending close-button reveal before dismissing; dismiss() then triggers
            // onDismiss, which destroys the controller.
            adFrame.removeCallbacks(this);
            dismiss();
        }
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        if (controller != null) {
            controller.setVolume(volume);
        }
    }

    @Override
    public int getVolume() {
        return controller != null ? controller.getVolume() : volume;
    }

    @Override
    public void onError(AdError error) {
        // On a render error the close button is shown first, then the dialog is dismissed.
        run();
        destroy();
    }

    @Override
    public void onAdEvent(AdEvent event) {
        // Cases are AdEvent ordinals
        switch (event.ordinal()) {
            // Ordinal 1 starts the optional static-ad timer and restarts the close-delay timer,
            // and removing the old callback first keeps only one reveal pending. With no close
            // delay, if the close button's Y minus its height or X minus its width is negative
            // (e.g. Y 10 and height 48 give -38), run() is posted after 5000 ms.
            case 1:
                if (staticDelay > 0 && "static".equals(((AdBidResponse) adResponse).type())) {
                    adFrame.postDelayed(new e1_2(this), staticDelay);
                }
                if (closeDelay > 0) {
                    adFrame.removeCallbacks(this);
                    adFrame.postDelayed(this, closeDelay);
                } else if (closeButton != null && (closeButton.getY() - closeButton.getHeight() < 0 || closeButton.getX() - closeButton.getWidth() < 0))
                    adFrame.postDelayed(this, 5000);
                break;
            // Ordinal 8 reveals the close button; when closeOnComplete is set, the case falls
            // through to ordinal 10 and the dialog is destroyed.
            case 8:
                run();
                if (!closeOnComplete) break;
            case 10:
                destroy();
                break;
        }
    }

    @Override
    public void run() {
        // Also runs as the Runnable posted by the delayed timers above.
        setCancelable(true);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }
}
