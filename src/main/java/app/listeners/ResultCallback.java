/*
 * Bundles twelve callbacks into one class: each constructor stores its four arguments in primary,
 * secondary, tertiary and extra and sets kind, and the matching interface method casts those
 * fields back to the types that constructor took. A method called on an instance from another
 * constructor would cast its fields to the wrong types, so each instance belongs only where its
 * own method is called. Methods b and j also branch on kind to pick a layout. Two kinds are
 * chained: the kind 3 failure handler builds a kind 4 callback for the lookup it starts.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.n9_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import i7.xm;

import ads.AdManager;
import ads.AdMobAdManager;

import app.ui.items.SavedItemViewHolder;

import logging.t6_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

// Shared callback; which of its methods does the work depends on the constructor used.
public final class ResultCallback implements
    Preference.OnPreferenceChangeListener,
    AdManager.AdLoadListener,
    nativead.ItemPayload.c_2,
    n8.e_2,
    n8.f_2,
    n8.d_2,
    n8.a_2,
    gc.l_2 {

  /**
   * The four slots hold the constructor arguments in order; their types depend on kind, so every
   * reader casts them and those casts must match the constructor that set kind.
   */
  public final Object primary;
  public final Object secondary;
  public final Object tertiary;
  public final Object extra;

  // Set by each constructor to tell the callbacks apart
  public final int kind;

  /**
   * Kind 0: forwards the stored entries, entry values, list preference and inner listener with the
   * change to WatchlistFragment; its return decides whether the new value is accepted.
   */
  @Override
  public boolean onPreferenceChange(
      Preference preference,
      Object newValue
  ) {
    return SettingsActivity.WatchlistFragment.handlePopularMinersChange(
        (CharSequence[]) this.primary,
        (CharSequence[]) this.secondary,
        (ListPreference) this.tertiary,
        (Preference.OnPreferenceChangeListener) this.extra,
        preference,
        newValue
    );
  }

  /**
   * Kind 1: routes a scanned code to the first handler that accepts it.
   */
  @Override
  public void onResult(
      boolean success,
      View view
  ) {
    final ScannerFragment scannerFragment = (ScannerFragment) this.primary;
    final String code = (String) this.secondary;
    final String sanitizedCode = (String) this.tertiary;
    final qe.a_2 result = (qe.a_2) this.extra;
    // Outside a TabbedActivity nothing happens.
    if (scannerFragment.getActivity() instanceof TabbedActivity) {
      boolean handled = SavedItemViewHolder.handleBarcodeAction(
          scannerFragment.getContext(),
          code,
          sanitizedCode,
          result.e());
      // The tab switches only when both handlers decline: handleBarcodeAction false and
      // applyTextualValue false selects R.id.watching, while true from either leaves the current
      // tab.
      if (!handled && !SavedItemViewHolder.applyTextualValue(
          sanitizedCode,
          result.e(),
          scannerFragment.viewModel)) {
        ((BottomNavigationView) (
            (TabbedActivity) scannerFragment.getActivity()).binding.bottomNavigation)
            .setSelectedItemId(R.id.watching);
      }
    }
  }

  /**
   * Kind 4, built by the kind 3 branch of b: result is the List delivered by the y4.h_2.a task for
   * the caught email, and each branch sends exactly one response to flow.f.
   */
  @Override
  public void a(final Object result) {
    final b5.b_2 flow = (t4.g_2) this.primary;
    final ya.z_2 provider = (ya.z_2) this.secondary;
    final ya.d_2 newCredential = (ya.d_2) this.tertiary;
    String email = (String) this.extra;
    List userProviders = (List) result;
    // An empty provider list yields r4.f_2 with code 3 and the unsupported-providers message.
    if (userProviders.isEmpty()) {
      String message =
          "Unable to complete the linkingflow - the user is " +
              "using unsupported providers.";
      r4.f_2 error =
          new r4.f_2(3, message);
      s4.h_2 response = s4.h_2.a(error);
      flow.f.j(response);
    } else if (userProviders.contains(provider.d())) {
      r4.h_2 idpResponse = new r4.h_2(null, null, null, false, new r4.f_2(5), newCredential);
      r4.d_2 error =
          new r4.d_2(5, idpResponse);
      s4.h_2 response = s4.h_2.a(error);
      flow.f.j(response);
    } else {
      // Any other list gives r4.g_2 with code 13, carrying the provider id, email and new
      // credential.
      r4.g_2 recoverableException =
          new r4.g_2(
              13,
              "Recoverable error.",
              provider.d(),
              email,
              newCredential
          );
      s4.h_2 response = s4.h_2.a(recoverableException);
      flow.f.j(response);
    }

  }

  /**
   * Kind 2: replaces the footer native ad. The previous ad and view are destroyed and cleared only
   * when target is non-null; the new ad is stored before inflation because populateNativeAdView
   * reads it from adManager.
   */
  @Override
  public void c(
      nativead.ItemPayload nativeAd
  ) {
    AdMobAdManager adManager = (AdMobAdManager) this.primary;
    ViewGroup target = (ViewGroup) this.secondary;
    final LayoutInflater lf = (LayoutInflater) this.tertiary;
    final AdManager.AdLoadListener listener = (AdManager.AdLoadListener) this.extra;
    Object[] args = new Object[0];
    logging.AppLogger.Tree logger = logging.AppLogger.tree;
    logger.debug("Ads: forNativeAd", args);
    logger.debug("Ads: destroyPreviousAd");
    if (target != null) {
      target.removeAllViews();
      nativead.ItemPayload previousAd = adManager.nativeAd;
      if (previousAd != null) {
        xm loadedAd = (xm) previousAd;

        // A RemoteException here is logged and the field is still cleared, so a failed destroy
        // never keeps the old ad referenced.
        try {
          loadedAd.a.E();
        } catch (RemoteException e) {
          d6.l0_2.h("", e);
        }

        adManager.nativeAd = null;
      }

      NativeAdView previousView = adManager.nativeAdView;
      if (previousView != null) {
        n9_2 delegate = previousView.b;
        if (delegate != null) {
          try {
            delegate.k();
          } catch (RemoteException e) {
            d6.l0_2.h("Unable to destroy native ad view", e);
          }
        }

        adManager.nativeAdView = null;
      }
    }

    adManager.nativeAd = nativeAd;

    // Inflated with a null parent, then added to target by hand; any exception in this block is
    // logged and swallowed, and listener still receives onResult(true, null) below.
    try {
      NativeAdView view = adManager.nativeAdView = (NativeAdView) lf.inflate(
          R.layout.ad_native_footer,
          null
      );
      AdMobAdManager.populateNativeAdView(
          adManager.nativeAd,
          view,
          true,
          false);
      target.setVisibility(View.VISIBLE);
      target.addView(adManager.nativeAdView);
    } catch (Exception e) {
      logging.AppLogger.error(
          e
      );
    }

    if (listener != null) {
      listener.onResult(true, null);
    }


  }

  /**
   * Shared by kind 3 and kind 7; any kind other than 3 falls to the default branch and casts its
   * fields as kind 7.
   */
  @Override
  public void b(
      Exception exception
  ) {
    switch (this.kind) {
      case 3: {
        t4.g_2 handler = (t4.g_2) this.primary;
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.secondary;
        s4.c_2 flowParameters = (s4.c_2) this.tertiary;
        ya.z_2 provider = (ya.z_2) this.extra;
        // Exceptions other than ya.o_2 are forwarded unchanged; a ya.o_2 starts a lookup on its
        // email whose result reaches a() of the new kind 4 callback.
        if (!(exception instanceof ya.o_2)) {
          s4.h_2<r4.h_2> exceptionResponse =
              s4.h_2.a(
                  exception);
          handler.f.j(
              exceptionResponse);
        } else {
          ya.o_2 caughtException =
              (ya.o_2) exception;
          ya.d_2 caughtCredential =
              caughtException.b;
          String caughtEmail = caughtException.c;
          // The caught credential and email travel inside the new callback, since a() receives
          // only the provider list as its result.
          y4.h_2.a(firebaseAuth, flowParameters, caughtEmail).j(
              new ResultCallback(handler, provider, caughtCredential, caughtEmail));
        }

        return;
      }

      default: {
        c5.f_2 ref = (c5.f_2) this.primary;
        y4.a_2 backup = (y4.a_2) this.secondary;
        String email = (String) this.tertiary;
        String password = (String) this.extra;

        // Kind 7: for ya.o_2, backup.a(ref.h, ref.e) picks the path: true passes t6_2.b(email,
        // password) to ref.e; false logs a warning and chains a lookup on the email through
        // ref.a_2, with m2.f_2 attached via g.
        if (exception instanceof ya.o_2) {
          if (backup.a(
              ref.h,
              ref.e)) {
            ref.e(t6_2.b(email, password));
          } else {
            Log.w(
                "EmailProviderResponseHa",
                "Got a collision error during a non-upgrade flow",
                exception);
            y4.h_2.b(ref.h, ref.e, email)
                .j(ref.new a_2(email))
                .g(new m2.f_2(ref));
          }
        } else {
          // Other exceptions go straight to ref.f, wrapped by s4.h_2.a.
          s4.h_2<r4.h_2> exceptionResponse = s4.h_2.a(exception);
          ref.f.j(exceptionResponse);
        }

        return;
      }
    }
  }

  /**
   * Kind 8, called with each arriving result. compareAndSet flips false to true once, so even
   * concurrent callers let exactly one result fulfil the snapshot task: results R1 then R2 mean R1
   * completes snapshot.a, while R2 is wrapped with task in a DeferredTaskRunnable and handed to
   * successContinuation.a.
   */
  public void onFirstResult(
      Object value) {
    ac.p_2 task = (ac.p_2) this.primary;
    AtomicBoolean firstFulfiller = (AtomicBoolean) this.secondary;
    n8.j_2 snapshot = (n8.j_2) this.tertiary;
    gc.a_2 successContinuation = (gc.a_2) this.extra;
    zb.e_2 firstResult = (zb.e_2) value;
    if (firstFulfiller.compareAndSet(false, true)) {
      ia.b_2.d(!snapshot.a.s(), "Already fulfilled first user task");
      snapshot.a.x(firstResult);
    } else {
      DeferredTaskRunnable deferredTaskRunnable =
          new DeferredTaskRunnable(
              task, firstResult);
      successContinuation.a(
          new fc.p_2(deferredTaskRunnable));
    }
  }

  /**
   * Continuation shared by kind 6, kind 10 and the default branch for kind 11; each returns the
   * task that follows result in the chain.
   */
  @Override
  public Object j(n8.i_2 result) {
    switch (this.kind) {
      case 6: {
        androidx.lifecycle.a_2 handler = (c5.d_2) this.primary;
        y4.c_2 persistenceManager = (y4.c_2) this.secondary;
        ya.d_2 credential = (ya.d_2) this.tertiary;
        r4.h_2 response = (r4.h_2) this.extra;
        // Runs before checking result, so it happens on failure as well as success.
        persistenceManager.a(handler.c);
        // On success f1(credential) is chained on B0(), then n with the stored response and g with
        // the EmailLinkSignInHandler message; a failed result is returned untouched so its
        // exception stays in the chain.
        return result.t()
            ? ((ya.e_2) result.p()).B0().f1(credential)
                .n(new com.firebase.ui.auth.data.remote.b_2(response))
                .g(new y4.i_2("EmailLinkSignInHandler", "linkWithCredential+merge failed.", 0))
            : result;
      }

      case 10: {
        hc.e_2 functions = (hc.e_2) this.primary;
        String name = (String) this.secondary;
        Object data = this.tertiary;
        hc.i_2 options = (hc.i_2) this.extra;
        n8.i_2 nextTask;
        // A failed context task becomes a failed task with the same exception, and no request is
        // sent.
        if (!result.t()) {
          nextTask = n8.l_2.d(result.o());
        } else {
          hc.j_2 context = (hc.j_2) result.p();
          com.google.android.gms.common.internal.i_2.i(name, "name cannot be null");
          // If functions.f is set the URL is f + "/" + name, so f = "base" and name "fn" give
          // "base/fn"; otherwise format g is filled with e, d and name.
          String defaultUrl = String.format(functions.g, functions.e, functions.d, name);
          String urlString = functions.f != null
              ? androidx.fragment.app.a_2.a(new StringBuilder(), functions.f, "/", name)
              : defaultUrl;
          URL url;
          // A malformed URL is rethrown as IllegalStateException, which escapes j instead of
          // becoming a failed task.
          try {
            url = new URL(urlString);
          } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
          }
          HashMap map = new HashMap<>();
          // The converted payload sits under a single data key, giving a body of the form {"data":
          // ...}.
          map.put("data", functions.b.m(data));
          JSONObject body = new JSONObject(map);
          mh.a0_2 requestBody = mh.a0_2.c(mh.u_2.b("application/json"), body.toString());
          mh.y_2.a_2 request = new mh.y_2.a_2();
          request.a = mh.s_2.i(url.toString());
          request.d("POST", requestBody);
          // Each of the three context tokens adds its header only when non-null.
          if (context.a != null) {
            request.b("Authorization", android.support.v4.media.a_2.a("Bearer ").append(context.a).toString());
          }
          String instanceIdToken = context.b;
          if (instanceIdToken != null) {
            request.b("Firebase-Instance-ID-Token", instanceIdToken);
          }
          String appCheckToken = context.c;
          if (appCheckToken != null) {
            request.b("X-Firebase-AppCheck", appCheckToken);
          }
          mh.v_2 client = functions.a;
          mh.v_2.b_2 clientBuilder = new mh.v_2.b_2(client);
          // Fields x and z of the builder derived from functions.a both get the value nh.b_2.d
          // returns for 70L and options.a.
          clientBuilder.x = nh.b_2.d("timeout", 70L, options.a);
          clientBuilder.z = nh.b_2.d("timeout", 70L, options.a);
          mh.e_2 call = new mh.v_2(clientBuilder).a(request.a());
          // The asynchronous call completes completionSource through the callback, and its task is
          // returned at once as this continuation's result.
          n8.j_2 completionSource = new n8.j_2<>();
          com.google.firebase.functions.a_2 callback =
              new com.google.firebase.functions.a_2(functions, completionSource);
          ((mh.x_2) call).a(callback);
          nextTask = completionSource.a;
        }
        return nextTask;
      }

      default: {
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler =
            (com.google.firebase.remoteconfig.internal.c_2) this.primary;
        n8.i_2 installationIdTask = (n8.i_2) this.secondary;
        n8.i_2 installationTokenTask = (n8.i_2) this.tertiary;
        Date currentTime = (Date) this.extra;
        n8.i_2 nextTask;
        // The installation id is checked before the token, so if both failed the id failure is the
        // one reported.
        if (!installationIdTask.t()) {
          nextTask = n8.l_2.d(new yd.b_2("Firebase Installations failed to get installation ID for fetch.",
              installationIdTask.o()));
        } else if (!installationTokenTask.t()) {
          nextTask = n8.l_2.d(new yd.b_2("Firebase Installations failed to get installation auth token for fetch.",
              installationTokenTask.o()));
        } else {
          String installationId = (String) installationIdTask.p();
          String installationToken = ((cd.h_2) installationTokenTask.p()).a();
          try {
            com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResponse =
                fetchHandler.a(installationId, installationToken, currentTime);
            // A nonzero fetchResponse.a returns a completed task holding the response; zero first
            // passes fetchResponse.b to fetchHandler.e.c, then continues via u with fetchHandler.c
            // and an f5.a_2 carrying the response.
            nextTask = fetchResponse.a != 0
                ? n8.l_2.e(fetchResponse)
                : fetchHandler.e.c(fetchResponse.b).u(fetchHandler.c, new f5.a_2(fetchResponse));
          } catch (yd.c_2 e) {
            nextTask = n8.l_2.d(e);
          }
        }
        return nextTask;
      }
    }
  }

  /**
   * Kind 5: on success stores the email link state and reports the email; on failure reports the
   * task's exception. apply queues the write, so the response is sent without waiting for disk.
   */
  @Override
  public void k(n8.i_2 result) {
    c5.a_2 handler = (c5.a_2) this.primary;
    String email = (String) this.secondary;
    String sessionId = (String) this.tertiary;
    String anonymousUserId = (String) this.extra;
    if (result.t()) {
      Context context = handler.c;
      // Both checks run before anything is written, so a null context or email throws with nothing
      // saved or reported.
      if (context == null) {
        throw new NullPointerException("null reference");
      }
      if (email == null) {
        throw new NullPointerException("null reference");
      }
      // Mode 0 keeps the file private to the app; the three keys hold the email, anonymous user id
      // and session id.
      SharedPreferences.Editor editor = context.getSharedPreferences(
          "com.firebase.ui.auth.util.data.EmailLinkPersistenceManager",
          0).edit();
      editor.putString("com.firebase.ui.auth.data.client.email", email);
      editor.putString("com.firebase.ui.auth.data.client.auid", anonymousUserId);
      editor.putString("com.firebase.ui.auth.data.client.sid", sessionId);
      editor.apply();
      s4.h_2 response = s4.h_2.c(email);
      handler.f.j(response);
    } else {
      s4.h_2<String> response = s4.h_2.a(result.o());
      handler.f.j(response);
    }
  }

  /**
   * Kind 9: builds a batch from mutations and returns it with the documents read for keys. Each
   * transform computes a base value from the document's current field; non-null values go into a
   * builder made on first use, so a mutation whose transforms all give null adds nothing to
   * baseMutations.
   */
  @Override
  public Object get() {
    bc.h_2 localStore = (bc.h_2) this.primary;
    Set keys = (Set) this.secondary;
    List mutations = (List) this.tertiary;
    qa.i_2 localWriteTime = (qa.i_2) this.extra;
    bc.f_2 documentView = localStore.e;
    qb.c_2<cc.f_2, cc.d_2> documents = documentView.e(documentView.a.e(keys));
    ArrayList<dc.e_2> baseMutations = new ArrayList<>();
    for (dc.e_2 mutation : (List<dc.e_2>) mutations) {
      cc.d_2 document = documents.c(mutation.a);
      cc.j_2 builder = null;
      for (dc.d_2 transform : mutation.c) {
        ae.s_2 staleValue = document.f(transform.a);
        ae.s_2 baseValue = transform.b.c(staleValue);
        if (baseValue != null) {
          if (builder == null) {
            builder = new cc.j_2();
          }
          builder.h(transform.a, baseValue);
        }
      }
      if (builder != null) {
        // A mutation with two transforms where only the second yields a value gives one dc.i_2
        // holding just that field.
        baseMutations.add(new dc.i_2(mutation.a, builder, builder.d(builder.b().Z()), dc.j_2.a(true)));
      }
    }
    // The batch takes localWriteTime, the base mutations and the original mutations; it is then
    // applied to each document for a key from batch.b(), and documents where m() is false get
    // l(cc.m_2.b).
    dc.f_2 batch = localStore.c.f(localWriteTime, baseMutations, mutations);
    for (cc.f_2 key : (HashSet<cc.f_2>) (HashSet) batch.b()) {
      cc.i_2 batchDocument = (cc.i_2) documents.c(key);
      batch.a(batchDocument);
      if (!batchDocument.m()) {
        batchDocument.l(cc.m_2.b);
      }
    }
    return new bc.j_2(batch.a, documents);
  }

  /**
   * Kind 0, read by onPreferenceChange.
   */
  public ResultCallback(
      CharSequence[] entries,
      CharSequence[] entryValues,
      ListPreference listPreference,
      Preference.OnPreferenceChangeListener listener) {
    this.kind = 0;

    this.primary = entries;
    this.secondary = entryValues;
    this.tertiary = listPreference;
    this.extra = listener;
  }

  /**
   * Kind 1, read by onResult.
   */
  public ResultCallback(
      ScannerFragment scannerFragment,
      String code,
      String sanitizedCode,
      qe.a_2 result) {
    this.kind = 1;

    this.primary = scannerFragment;
    this.secondary = code;
    this.tertiary = sanitizedCode;
    this.extra = result;
  }

  /**
   * Kind 2, read by c; a null target skips destroying the previous ad.
   */
  public ResultCallback(final AdMobAdManager adManager,
      final ViewGroup target,
                        final LayoutInflater inflater,
                        final AdManager.AdLoadListener listener) {
    kind = 2;

    primary = adManager;
    secondary = target;
    tertiary = inflater;
    extra = listener;
  }

  /**
   * Kind 3, read by b.
   */
  public ResultCallback(
      t4.g_2 _this,
      FirebaseAuth firebaseAuth,
      s4.c_2 helper,
      ya.z_2 provider
  ) {
    this.kind = 3;

    this.primary = _this;
    this.secondary = firebaseAuth;
    this.tertiary = helper;
    this.extra = provider;
  }

  /**
   * Kind 7, handled by the default branch of b.
   */
  public ResultCallback(
      c5.f_2 _this,
      y4.a_2 backup,
      String email,
      String password
  ) {
    this.kind = 7;

    this.primary = _this;
    this.secondary = backup;
    this.tertiary = email;
    this.extra = password;
  }

  /**
   * Kind 4, read by a; created by the kind 3 branch of b.
   */
  public ResultCallback(
      t4.g_2 flow,
      ya.z_2 provider,
      ya.d_2 newCredential,
      String email) {
    this.kind = 4;

    this.primary = flow;
    this.secondary = provider;
    this.tertiary = newCredential;
    this.extra = email;
  }
  /**
   * Kind 6, read by the first branch of j.
   */
  public ResultCallback(
      c5.d_2 _this,
      y4.c_2 persistenceManager,
      ya.d_2 credential,
      r4.h_2 response
  ) {
    this.kind = 6;
    this.primary = _this;
    this.secondary = persistenceManager;
    this.tertiary = credential;
    this.extra = response;
  }

  /**
   * Kind 5, read by k.
   */
  public ResultCallback(
      c5.a_2 _this,
      String email,
      String sessionId,
      String anonymousUserId
  ) {
    this.kind = 5;

    this.primary = _this;
    this.secondary = email;
    this.tertiary = sessionId;
    this.extra = anonymousUserId;
  }

  /**
   * Kind 10, read by the second branch of j.
   */
  public ResultCallback(hc.e_2 _this,
      String name,
      Object data,
      hc.i_2 options
  ) {
    kind = 10;

    primary = _this;
    secondary = name;
    tertiary = data;
    extra = options;
  }

  /**
   * Kind 9, read by get.
   */
  public ResultCallback(
      bc.h_2 localStore,
      Set keys,
      List mutations,
      qa.i_2 localWriteTime) {
    this.kind = 9;

    primary = localStore;
    secondary = keys;
    tertiary = mutations;
    extra = localWriteTime;
  }

  /**
   * Kind 8, read by onFirstResult; firstFulfiller must start false, or no result ever completes
   * firstUserTask.
   */
  public ResultCallback(
      ac.p_2 client,
      AtomicBoolean firstFulfiller,
      n8.j_2 firstUserTask,
      gc.a_2 queue) {
    this.kind = 8;

    primary = client;
    secondary = firstFulfiller;
    tertiary = firstUserTask;
    extra = queue;
  }

  /**
   * Kind 11, handled by the default branch of j.
   */
  public ResultCallback(
      com.google.firebase.remoteconfig.internal.c_2 fetchHandler,
      n8.i_2 installationIdTask,
      n8.i_2 installationTokenTask,
      Date currentTime) {
    this.kind = 11;

    primary = fetchHandler;
    secondary = installationIdTask;
    tertiary = installationTokenTask;
    extra = currentTime;
  }

}
