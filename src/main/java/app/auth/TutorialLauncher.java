/*
 * Shows step-by-step tutorial overlays on MainActivity screens; for any other activity it hands
 * the tutorial id to the landing activity as a URI. showTutorial is the entry point. It clears any
 * running sequence, and may first go back a screen or switch the saved-items mode and defer itself
 * by 500 ms. It then builds steps with the three create methods, stores the result in the shared
 * static currentSequence and fades its overlay in. nextStep, previousStep and dismissSequence act
 * only on that stored sequence, so they do nothing until showTutorial has built one.
 */
package app.auth;

import app.listeners.DeferredTaskRunnable;
import app.listeners.FirestoreCollections;
import app.listeners.MainActivity;
import app.listeners.TaskRunnable;
import app.nativeads.DispatchingListener;
import app.viewmodel.ComparisonViewModel;
import app.ui.ProspectorFragment;
import ads.model.ChainedAdInfo;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.f1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.j0_2;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

public class TutorialLauncher {

    /**
     * Shared by every caller. showTutorial sets it and dismissSequence clears it; it is null
     * whenever no sequence is running.
     */
    public static wf.c_2 currentSequence;
    /**
     * Holds the id of the last tutorial that got past showTutorial's deferral checks. It stays set
     * even when that id builds no sequence, and only dismissSequence clears it.
     */
    public static String currentTutorial;

	/**
	 * Centres on R.id.text_view. For example, an anchor at screen position (100, 400) sized 200 by
	 * 60 gives x = 200, y = 430 and radius = 100, which is half the width.
	 */
	public static wf.g_2 createTextStep(final MainActivity activity, String text) {
		final int color = activity.getResources().getColor(R.color.tordera_primary);
		View anchor = activity.findViewById(R.id.text_view);
        j0_2 tipBinding = j0_2.D(LayoutInflater.from(activity), null, false);
        MaterialTextView tipText = (MaterialTextView) tipBinding.c;
        tipText.setText(text);
        MaterialButton tipButton = (MaterialButton) tipBinding.b;
        // Each of the three step builders attaches a different click listener to the tip button;
        // this one uses TipDismissClickListener.
        tipButton.setOnClickListener(TipDismissClickListener.INSTANCE);
        int[] anchorOffset = new int[2];
        // Screen coordinates are read when the step is built, so the anchor must already be laid
        // out; a view of zero size gives a radius of 0.
        anchor.getLocationOnScreen(anchorOffset);
		int diameter = anchor.getWidth();
		int x = anchorOffset[0] + diameter / 2;
		int y = anchorOffset[1] + anchor.getHeight() / 2;
		int radius = diameter / 2;
		wf.g_2.a_2 builder = new wf.g_2.a_2();
		builder.b(x, y);
		builder.b = new yf.a_2(radius);
		builder.c = new xf.c_2(0, radius * 2, color);
        builder.c((FrameLayout) tipBinding.a);
        return builder.a();
	}

	public static wf.g_2 createToolbarStep(final MainActivity activity, String text) {
		final int color = activity.getResources().getColor(R.color.tordera_primary);
		// Falls back to R.id.omni_toolbar when the layout has no R.id.toolbar.
		final View anchor = activity.findViewById(R.id.toolbar);
		View toolbar = anchor;
		if (toolbar == null) {
			toolbar = activity.findViewById(R.id.omni_toolbar);
		}
		j0_2 tipBinding = j0_2.D(LayoutInflater.from(activity), null, false);
		MaterialTextView tipText = (MaterialTextView) tipBinding.c;
		tipText.setText(text);
		MaterialButton tipButton = (MaterialButton) tipBinding.b;
		tipButton.setOnClickListener(TipActionClickListener.INSTANCE);
		int[] anchorOffset = new int[2];
		toolbar.getLocationOnScreen(anchorOffset);
		int x = anchorOffset[0];
		int y = anchorOffset[1];
		// The integer division runs before the multiply. A 1080 px screen gives centerX 810 and
		// radius 270, and a 1081 px screen gives the same values.
		int centerX = ViewUtils.getScreenWidth(activity) / 4 * 3;
		int tipHeight = ViewUtils.dpToPx(160);
		int toffset = ViewUtils.dpToPx(56);
        // The vertical point is the toolbar's bottom edge plus 56 dp, plus half of the 160 dp tip
        // height, which adds 80 dp more.
        int cy = y + toolbar.getHeight() + toffset;
		int subTipOffY = cy + tipHeight / 2;
		int radius = ViewUtils.getScreenWidth(activity) / 4;
		int diameter = radius * 2;
		wf.g_2.a_2 builder = new wf.g_2.a_2();
		builder.b(centerX, subTipOffY);
		builder.b = new yf.a_2(radius);
		builder.c = new xf.c_2(0, diameter, color);
		builder.c((FrameLayout) tipBinding.a);
		return builder.a();
	}

    public static wf.g_2 createToolbarEndStep(final MainActivity activity, String text) {
        final int color = activity.getResources().getColor(R.color.tordera_primary);
        View anchor = activity.findViewById(R.id.toolbar);
        View toolbar = anchor;
        if (toolbar == null) {
            toolbar = activity.findViewById(R.id.omni_toolbar);
        }
        j0_2 tipBinding = j0_2.D(LayoutInflater.from(activity), null, false);
        MaterialTextView tipText = (MaterialTextView) tipBinding.c;
        tipText.setText(text);
        MaterialButton tipButton = (MaterialButton) tipBinding.b;
        // This step's tip button uses TipDetailsClickListener.
        tipButton.setOnClickListener(TipDetailsClickListener.INSTANCE);
        int[] anchorOffset = new int[2];
        toolbar.getLocationOnScreen(anchorOffset);
        int y = anchorOffset[1];
        int cy = y + toolbar.getHeight() / 2;
        // The radius is a sixth of the toolbar width, and x sits one radius in from the right end,
        // measured from the width alone rather than the toolbar's left edge on screen. A 1080 px
        // toolbar gives radius 180 and x = 900, centred vertically on the toolbar.
        int radius = toolbar.getWidth() / 3 / 2;
        int diameter = radius * 2;
        int x = toolbar.getWidth() - radius;
        wf.g_2.a_2 builder = new wf.g_2.a_2();
        builder.b(x, cy);
        builder.b = new yf.a_2(radius);
        builder.c = new xf.c_2(0, diameter, color);
        builder.c((FrameLayout) tipBinding.a);
        return builder.a();
    }

    public static void dismissSequence() {
        // Can be called with nothing running; currentTutorial is cleared either way.
        if (currentSequence != null) {
            currentSequence.a();
            currentSequence = null;
        }
        currentTutorial = null;
    }

	public static void nextStep() {
        if (currentSequence != null) {
            // Does nothing without an active sequence. Otherwise it passes one more than the
            // sequence's field a to b; previousStep passes one less.
            currentSequence.b(currentSequence.a + 1);
        }
    }

    public static void previousStep() {
        if (currentSequence != null) {
            currentSequence.b(currentSequence.a - 1);
        }
    }

    /** Same as showTutorial. */
    public static void openTutorial(FragmentActivity activity, String tutorialId) {
        showTutorial(activity, tutorialId);
    }

    public static void showTutorial(final FragmentActivity activity, final String tutorialId) {
        // A null id returns before any running sequence is touched.
        if (tutorialId == null) {
            return;
        }
        // Any previous sequence is torn down first, so at most one is ever stored.
        if (currentSequence != null) {
            dismissSequence();
        }
        // Activities other than MainActivity take the final else branch and open the landing
        // activity instead.
        if (activity instanceof MainActivity) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (fragment instanceof ProspectorFragment) {
                // Leave the current screen first and retry shortly after.
                activity.onBackPressed();
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredTaskRunnable(activity, tutorialId), 500);
                return;
            }
            // mode.d() may return null, which counts as a mode other than 3.
            final ComparisonViewModel comparisonViewModel = f1_2.a(activity, ComparisonViewModel.class);
            Integer productCount = comparisonViewModel.savedItems.mode.d();
            boolean insideWeb = productCount != null && productCount == 3;
            // In a HomeActivity whose mode is not 3, the mode is set to 3 and a TaskRunnable
            // carrying the same id is posted to run 500 ms later. Nothing else happens on this
            // call.
            if (!insideWeb && activity instanceof HomeActivity) {
                comparisonViewModel.savedItems.mode.k(3);
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable((HomeActivity) activity, tutorialId), 500);
                return;
            }
            // This is set before the switch, so unknown ids and the price-history case record the
            // id without building a sequence.
            currentTutorial = tutorialId;
            switch (tutorialId) {
                case "tutorial-watch-product": {
                    // With "tabbar" navigation the sequence has two steps and uses the step_2b
                    // text. Otherwise it adds a third step placed at the toolbar's right end.
                    if ("tabbar".equals(ConfigPreferences.getNavigation(activity))) {
                        MainActivity ma = (MainActivity) activity;
                        wf.g_2 step1 = createTextStep(ma, activity.getString(R.string.walkthrough_watch_product_step_1));
                        wf.g_2 step2 = createToolbarStep(ma, activity.getString(R.string.walkthrough_watch_product_step_2b));
                        wf.c_2.a_2 seqBuilder = new wf.c_2.a_2(activity);
                        seqBuilder.d(step1, step2);
                        seqBuilder.d = 0x66000000;
                        seqBuilder.b = 1000;
                        seqBuilder.b(new DecelerateInterpolator(2f));
                        // Both callbacks of this listener are empty.
                        seqBuilder.c(new wf.a_2() {
                            @Override
                            public void a() {
                            }

                            @Override
                            public void b() {
                            }
                        });
                        currentSequence = seqBuilder.a();
                    } else {
                        MainActivity ma = (MainActivity) activity;
                        wf.g_2 step1 = createTextStep(ma, activity.getString(R.string.walkthrough_watch_product_step_1));
                        wf.g_2 step2 = createToolbarStep(ma, activity.getString(R.string.walkthrough_watch_product_step_2));
                        wf.g_2 step3 = createToolbarEndStep(ma, activity.getString(R.string.walkthrough_watch_product_step_3));
                        wf.c_2.a_2 seqBuilder = new wf.c_2.a_2(activity);
                        seqBuilder.d(step1, step2, step3);
                        seqBuilder.d = 0x66000000;
                        seqBuilder.b = 1000;
                        seqBuilder.b(new DecelerateInterpolator(2f));
                        seqBuilder.c(new wf.a_2() {
                            @Override
                            public void a() {
                            }

                            @Override
                            public void b() {
                            }
                        });
                        currentSequence = seqBuilder.a();
                    }
                    break;
                }
                case "tutorial-watch-search": {
                    // The cast holds because the outer branch has already checked for
                    // MainActivity.
                    MainActivity ma = (MainActivity) activity;
                    wf.g_2 step1 = createTextStep(ma, activity.getString(R.string.walkthrough_watch_search_step_1));
                    wf.g_2 step2 = createToolbarEndStep(ma, activity.getString(R.string.walkthrough_watch_search_step_2));
                    wf.c_2.a_2 seqBuilder = new wf.c_2.a_2(activity);
                    seqBuilder.d(step1, step2);
                    seqBuilder.d = 0x66000000;
                    seqBuilder.b = 1000;
                    seqBuilder.b(new DecelerateInterpolator(2f));
                    seqBuilder.c(new wf.a_2() {
                        @Override
                        public void a() {
                        }

                        @Override
                        public void b() {
                        }
                    });
                    currentSequence = seqBuilder.a();
                    break;
                }
                case "tutorial-price-history": {
                    // When the list is non-empty, the first item is opened directly if its tag is
                    // a SavedItem; if the tag has any other type, nothing happens.
                    final List<ChainedAdInfo> items = comparisonViewModel.savedItems.items.d();
                    if (items != null && items.size() > 0) {
                        if (items.get(0).tag instanceof SavedItem) {
                            ProspectorFragment.openItem(activity, (SavedItem) items.get(0).tag, null);
                        }
                    } else {
                        // With no items, a query on the "(samples)" collection path, ordered by
                        // timeUpdated newest first, is started, and its task result is handed to a
                        // DispatchingListener built on the activity.
                        n8.i_2<QuerySnapshot> query = FirestoreCollections.collectionRef("users", "(samples)", "en-us")
                                .orderBy("timeUpdated", Query.Direction.DESCENDING)
                                .d(1)
                                .c();
                        n8.v_2 task = (n8.v_2) query;
                        DispatchingListener dispatchingListener = new DispatchingListener(activity);
                        task.i(n8.k_2.a, dispatchingListener);
                    }
                    break;
                }
            }
            // Only the two watch tutorials build a sequence, so price-history and unknown ids skip
            // the fade.
            if (currentSequence != null) {
                // Fade in the overlay.
                wf.e_2 overlay = currentSequence.b;
                long duration = currentSequence.d;
                TimeInterpolator interpolator = currentSequence.e;
                wf.d_2 animatorListener = new wf.d_2(currentSequence);
                // Alpha goes from 0 to 1 using the sequence's own duration and interpolator, with
                // a wf.d_2 listener built on the sequence attached.
                ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, "alpha", 0f, 1f);
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.addListener(animatorListener);
                animator.start();
            }
        } else {
            // The data URI ends in tutorials/<id>, for example tutorials/tutorial-watch-search.
            // The started class is whatever LauncherActivity.getLandingActivity returns for this
            // activity.
            activity.startActivity(new Intent().setClass(activity, LauncherActivity.getLandingActivity(activity))
                    .setData(Uri.parse("https://app.example").buildUpon().appendPath("tutorials").appendPath(tutorialId).build()));
        }
    }
}
