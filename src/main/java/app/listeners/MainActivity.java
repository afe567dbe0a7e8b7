package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zalvaza.qrcodereader.R;

import java.util.List;

import app.auth.SignInLauncher;
import app.auth.ViewUtils;
import app.viewmodel.ComparisonViewModel;
import appupdate.UpdateManager;
import logging.AppLogger;
import ui.BaseActivity;

/**
 * Common base of the two landing screens (bottom-sheet home and tab bar): checks for a flexible
 * app update, keeps the account sign-in launcher and loads the account avatar into the shared
 * view model. Each screen lays out views with the ids omni_toolbar or toolbar and text_view,
 * which the tutorials point at.
 */
public class MainActivity extends BaseActivity {
    public UpdateManager updateManager;
    /** Opens the account sign-in (open/reset/apply all start it). */
    public SignInLauncher settingsStore;
    /** Picasso keeps targets weakly, so the avatar target lives here. */
    public Target avatarTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.init(this);
        // Registered before the activity starts, as result launchers must be.
        settingsStore = SignInLauncher.create(this);
        updateManager = new UpdateManager(this);
        try {
            updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateCheckListener(this, 0));
        } catch (Exception e) {
            AppLogger.tree.warning(e, "initUpdater: error checking for an update.");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar follows the signed-in user's document.
        String uid = FirebaseAuth.getInstance().a();
        if (uid == null) {
            loadAvatar(null);
            return;
        }
        FirebaseFirestore.d().a("users").n(uid).g().j(new UpdateCheckListener(this, 1));
    }

    /** Loads the account photo into the shared view model; null clears it. */
    public void loadAvatar(String url) {
        final ComparisonViewModel viewModel = new ViewModelProvider(this).get(ComparisonViewModel.class);
        if (url == null) {
            viewModel.image.j(null);
            return;
        }
        avatarTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Shown as the account button's icon, so at the size of the icon it replaces.
                int size = getResources().getDrawable(R.drawable.ic_twotone_account_24px).getIntrinsicWidth();
                viewModel.image.j(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, size, size, true)));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                AppLogger.tree.warning(e, "loadAvatar: could not load %s", url);
                viewModel.image.j(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.get().load(url).into(avatarTarget);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Opens what the intent links to; each screen handles its own links. */
    public void handleIntent(Intent intent) {
    }

    /** The query a search screen (8053) or voice search (1001) returned, else null. */
    public String searchResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        if (requestCode == 8053) {
            return data.getStringExtra("query");
        }
        if (requestCode == 1001) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            return results != null && !results.isEmpty() ? results.get(0) : null;
        }
        return null;
    }

    /** Tells the user an update has been downloaded; its action installs it. */
    public void showUpdateSnackbar() {
        View root = findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(root, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new ClickActionListener(this));
        snackbar.show();
    }
}
