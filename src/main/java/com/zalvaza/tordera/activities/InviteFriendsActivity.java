/*
 * Shows an invite screen and supplies static helpers for inviting friends. onCreate reads the
 * "origin" extra, inflates the layout, looks up each required child view in a fixed order, and
 * only with all six found builds the binding, sets the content view and attaches the toolbar and
 * button listeners. It then calls loadUserStats, which hands the link and progress text views to a
 * UserStatsListener through a Firestore call chain. launch starts the screen only when
 * FirebaseAuth's a() returns non-null, and shareInvite builds the invite text and subject before
 * passing them to GenericSharedBroadcastReceiver.share.
 */
package com.zalvaza.tordera.activities;

import app.listeners.ClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.services.GenericSharedBroadcastReceiver;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import views.ViewFinder;

import ui.BaseActivity;

import databinding.InviteFriendsBinding;

import app.auth.ViewUtils;

import app.nativeads.DispatchingListener;

import firestore.UserStatsListener;

/**
 * Lets a signed-in user share an invite link with friends.
 */
public class InviteFriendsActivity extends BaseActivity {
  public static final int defaultValue = 0;
  public InviteFriendsBinding binding;
  public String origin;

  public static void loadUserStats(final Activity activity, final TextView inviteTextView,
      final TextView progressTextView) {
    if (activity == null) {
      return;
    }

    FirebaseAuth auth = FirebaseAuth.getInstance();
    // A null value here ends the call before any Firestore work, so the text views keep their
    // current text.
    String uid = auth.a();
    if (uid == null) {
      return;
    }

    FirebaseFirestore.d()
        .a("users")
        .n(uid)
        .a(activity, new UserStatsListener(inviteTextView, activity, progressTextView));
  }

  public static void shareInvite(Activity activity, String uid, String appName, String channel) {
    // The uid fills the format placeholder in the invite_friends_text resource, so a null uid is
    // formatted as the text "null".
    String inviteText = String.format(activity.getString(R.string.invite_friends_text), uid);
    String inviteSubject = activity.getString(R.string.invite_friends_subject);
    GenericSharedBroadcastReceiver.share(activity, appName, channel, inviteText, inviteSubject);
  }

  public static void launch(Context context, String origin) {
    // With a null value no activity starts and the caller gets no signal; routeUri still returns
    // true for "invite".
    if (FirebaseAuth.getInstance().a() != null) {
      context.startActivity(new Intent(context, InviteFriendsActivity.class).putExtra("origin", origin));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.applyStatusBarStyle(this);
    // origin stays null when the extra is absent or the intent is null.
    origin = getIntent() != null ? getIntent().getStringExtra("origin") : null;

    // Bind the layout's views; a missing one is reported by its resource name.
    View view = getLayoutInflater().inflate(R.layout.activity_invite_friends, null, false);
    // id is moved ahead of each lookup, so when a lookup fails it names that view. For example, if
    // the link view is missing, id holds R.id.link at the throw.
    int id = R.id.appbar;
    AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildView(view, R.id.appbar);
    if (appBar != null) {
      id = R.id.copy;
      MaterialButton copyButton = (MaterialButton) ViewFinder.findChildView(view, R.id.copy);
      if (copyButton != null) {
        id = R.id.link;
        AppCompatTextView linkView = (AppCompatTextView) ViewFinder.findChildView(view, R.id.link);
        if (linkView != null) {
          id = R.id.progress;
          AppCompatTextView progressView = (AppCompatTextView) ViewFinder.findChildView(view, R.id.progress);
          if (progressView != null) {
            id = R.id.share;
            MaterialButton shareButton = (MaterialButton) ViewFinder.findChildView(view, R.id.share);
            if (shareButton != null) {
              id = R.id.toolbar;
              Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, R.id.toolbar);
              if (toolbar != null) {
                binding = new InviteFriendsBinding((CoordinatorLayout) view, appBar, copyButton, linkView,
                    progressView, shareButton, toolbar);
                setContentView((CoordinatorLayout) binding.root);

                // Wire the toolbar navigation and actions.
                ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ClickListener(this, 0));
                ((Toolbar) binding.toolbar).setOnMenuItemClickListener(new DispatchingListener(this));
                ((MaterialButton) binding.copy).setOnClickListener(new ClickListener(this, 1));
                ((MaterialButton) binding.share).setOnClickListener(new ClickListener(this, 2));

                // Runs only after the binding exists, because it reads the link and progress views
                // from it.
                loadUserStats(this, (AppCompatTextView) binding.link, (AppCompatTextView) binding.progress);
                return;
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, since the success path returns early.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
