package androidx.appcompat.widget;

import android.widget.TextView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

import ads.render.AdDialog;
import ads.render.AdEvent;
import ads.render.VideoAdSession;
import ads.render.WebViewAdController;
import app.auth.DripCampaigns;
import app.browse.FeedAdapter;
import app.browse.SearchSuggestionAdapter;
import app.ui.OnboardingInviteFragment;
import app.ui.ProspectorFragment;
import app.ui.items.WatchlistViewHolder;

/**
 * The app's posted follow-up actions, one per owner type (R8 merged their lambdas into this
 * class). Each is posted by the owner's code at the point named below.
 */
public final class e1_2 implements Runnable {
    private final int kind;
    private final Object owner;

    private e1_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Chart page says its data is ready: set up both charts, then tell the fragment. */
    public e1_2(ProspectorFragment.PriceChartController owner) {
        this(0, owner);
    }

    /** Onboarding invite page built: fill the invite link and the stats line. */
    public e1_2(OnboardingInviteFragment owner) {
        this(1, owner);
    }

    /** Before Android 12 the mobile extension is on by default, so its drip campaign is done. */
    public e1_2(androidx.fragment.app.r_2 owner) {
        this(2, owner);
    }

    /** New autocomplete terms arrived: show them. */
    public e1_2(SearchSuggestionAdapter owner) {
        this(3, owner);
    }

    /** A native ad was stored in its slot: rebuild the feed so it shows. */
    public e1_2(FeedAdapter owner) {
        this(4, owner);
    }

    /** The header row now fills the list: bring the list back to its top. */
    public e1_2(WatchlistViewHolder owner) {
        this(5, owner);
    }

    /** Firestore's LocalStore switched user: start the new user's mutation queue. */
    public e1_2(bc.h_2 owner) {
        this(6, owner);
    }

    /** Settings built: a long press on the toolbar's Help reveals the secret settings. */
    public e1_2(SettingsActivity owner) {
        this(7, owner);
    }

    /** Quid-pro-quo link: open the free plan's row, as a tap on it would. */
    public e1_2(UpgradeToProActivity owner) {
        this(8, owner);
    }

    /** The sheet left the hidden state: it may not be hidden again. */
    public e1_2(com.google.android.material.bottomsheet.BottomSheetBehavior<?> owner) {
        this(9, owner);
    }

    /** A static ad's display time is over: dismiss the dialog. */
    public e1_2(AdDialog owner) {
        this(10, owner);
    }

    /** A static ad's visible time after its impression is over: it is complete. */
    public e1_2(WebViewAdController owner) {
        this(11, owner);
    }

    /** The ad window has focus again: resume playback. */
    public e1_2(VideoAdSession owner) {
        this(12, owner);
    }

    /** A QR code type was chosen in the dialog: switch the form to it. */
    public e1_2(EditQRCodeActivity owner) {
        this(19, owner);
    }

    /** The watchlist loaded under a collapsed sheet: raise the sheet half way to show it. */
    public e1_2(com.zalvaza.tordera.activities.HomeActivity owner) {
        this(20, owner);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ProspectorFragment.PriceChartController charts = (ProspectorFragment.PriceChartController) owner;
                charts.initChart(charts.largeChart);
                charts.initChart(charts.smallChart);
                charts.colorProvider.onResult(Boolean.TRUE, null);
                return;
            }
            case 1: {
                OnboardingInviteFragment fragment = (OnboardingInviteFragment) owner;
                if (fragment.isAdded()) {
                    InviteFriendsActivity.loadUserStats(fragment.requireActivity(),
                            (TextView) fragment.binding.link, (TextView) fragment.binding.body);
                }
                return;
            }
            case 2:
                DripCampaigns.markCompleted((androidx.fragment.app.r_2) owner, "extension-mobile");
                return;
            case 3:
                ((SearchSuggestionAdapter) owner).refreshSuggestions();
                return;
            case 4: {
                FeedAdapter adapter = (FeedAdapter) owner;
                adapter.rebuildList(adapter.adViewModel.savedItems.topItems.d(), "onAdLoaded");
                return;
            }
            case 5: {
                WatchlistViewHolder holder = (WatchlistViewHolder) owner;
                if (holder.recyclerView != null) holder.recyclerView.scrollToPosition(0);
                return;
            }
            case 6:
                ((bc.h_2) owner).c.start();
                return;
            case 7:
                ((SettingsActivity) owner).findViewById(R.id.help).setOnLongClickListener(new app.listeners.LongClickListener((SettingsActivity) owner));
                return;
            case 8:
                ((UpgradeToProActivity) owner).binding.freePlanRow.performClick();
                return;
            case 9:
                ((com.google.android.material.bottomsheet.BottomSheetBehavior<?>) owner).C(false);
                return;
            case 10:
                ((AdDialog) owner).destroy();
                return;
            case 11:
                ((WebViewAdController) owner).fireEvent(AdEvent.COMPLETED);
                return;
            case 19: {
                EditQRCodeActivity activity = (EditQRCodeActivity) owner;
                activity.qrType = activity.selectedChoice;
                activity.updateForm();
                return;
            }
            case 20:
                ((com.zalvaza.tordera.activities.HomeActivity) owner).viewModel.watchlist.state.j(6);
                return;
            default:
                ((VideoAdSession) owner).setPlaybackState(1);
        }
    }
}
