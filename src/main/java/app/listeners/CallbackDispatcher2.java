/*
 * Gathers many small callbacks into one class. Each constructor stores a distinct case number and
 * two captured values, target and argument, and each interface method casts them back to run one
 * handler. Methods with a switch choose the handler by caseIndex. Methods without one always run
 * their single body. The handlers cover image decoding for the QR editor, drip-campaign completion
 * checks against Firestore, sign-in results fed into view-model live data, the in-app review flow,
 * settings summaries and toggles, feed scrolling around ads, share links and several library
 * steps. All fields are final, so an instance's behaviour is fixed once it is built, and it must
 * be invoked through the method that handles its case number.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.CampaignCheckListener;
import com.zalvaza.tordera.scanner.GraphicOverlay;
import com.zalvaza.tordera.scanner.ScannerOverlay;
import com.zalvaza.tordera.services.GenericSharedBroadcastReceiver;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.auth.ViewUtils;
import app.auth.DripCampaigns;
import app.auth.LayoutHelper;
import app.auth.ResultCallback;
import app.auth.UrlRetailerResolver;
import app.browse.FeedAdapter;
import app.browse.SettingsFragmentHelper;
import app.ui.OnboardingSearchFragment;
import app.ui.ProspectorFragment;
import app.ui.ScrollToBottomRunnable;
import app.ui.binding.ItemProductBinding;
import app.ui.items.WatchlistViewHolder;
import ads.model.AdInfo;
import ads.model.ChainedAdInfo;
import analytics.AnalyticsTracker;

/**
 * Implements every callback interface its cases need, so one instance can be passed wherever any
 * of them is expected.
 */
public final class CallbackDispatcher2 implements
    n8.d_2, n8.f_2, fa.a_2, Preference.SummaryProvider,
    Preference.OnPreferenceChangeListener, Observer, n8.a_2, ResultCallback, x2.q_2.b_2,
    n8.e_2, u5.b_2.a_2, t5.j_2.b_2, bd.a_2.a_3, gc.l_2, pg.a_2
{
  /**
   * Set only by the constructors, each to its own value from 0 to 29 except 26. Example: the
   * (List, Context) constructor sets 11, which sends a() to the campaign checks.
   */
  public final int caseIndex;
  /**
   * The object the handler acts on or calls into; its runtime type depends on caseIndex.
   */
  public final Object target;
  /**
   * The second captured value, such as a callback, credential or context; its cast type also
   * depends on caseIndex.
   */
  public final Object argument;

  /**
   * Success handler for cases 1, 10, 11, 18, 21, 22 and 23. Any other case reaches the default
   * branch, which expects the values from the case-24 constructor.
   */
  @Override
  public final void a(Object result)
  {
    switch(caseIndex)
    {
      case 1:
        {
          EditQRCodeActivity activity = (EditQRCodeActivity) target;
          ResultCallback callback = (ResultCallback) argument;
          List list = (List) result;
          // Only the first element of a non-empty list is passed on. An empty list becomes an
          // error that names the activity's image URI, so the caller learns which input failed.
          if (list.size() > 0)
          {
            callback.onResult((qe.a_2) list.get(0), null);
          }
          else
          {
            callback.onResult(null, new Exception(String.format("Invalid bitmap: %s", activity.imageUri)));
          }
          return;
        }
      case 10:
        ((ScannerOverlay) target).attachListener((GraphicOverlay) argument);
        return;
      case 11:
        {
          // The loop starts each asynchronous check and does not wait for it. Results arrive later
          // at the CampaignCheckListener built for that key.
          List campaigns = (List) target;
          Context context = (Context) argument;
          // Each campaign key runs its own lookup; the listener receives the key's index.
          for (String campaign : (List<String>) campaigns)
          {
            // The keys "extension-desktop", "upgrade" and "share" run the identical users-document
            // fetch and differ only in the listener code: 7, 5 or 3.
            switch(campaign)
            {
              case "extension-desktop":
                {
                  n8.i_2<com.google.firebase.firestore.b_2> task = FirebaseFirestore.d().a("users")
                      .n(FirebaseAuth.getInstance().a()).g();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 7);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "search-alerts":
                {
                  // Uses UserQueries to look in the user's folders for entries whose type is
                  // "search". The listener gets code 2.
                  n8.i_2<com.google.firebase.firestore.i_2> task = UserQueries.whereInUserCollection(FirebaseFirestore.d()
                      .a("users"), "folders", "type", "search").d(1L).c();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 2);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "extension-mobile":
                // Needs no network. The campaign is marked completed locally only when the prompt
                // is not disabled and the extension is enabled; otherwise nothing is recorded.
                if (!ExtensionsMobileActivity.isPromptDisabled() && ExtensionsMobileActivity.isExtensionEnabled(context))
                {
                  DripCampaigns.markCompleted(context, "extension-mobile");
                }
                continue;
              case "watchlist":
                {
                  // "watchlist" and "price-drops" build the same query on saved items of type
                  // "product" and differ only in listener code, 4 versus 9.
                  n8.i_2<com.google.firebase.firestore.i_2> task = UserQueries.whereInUserCollection(FirebaseFirestore.d()
                      .a("users"), "saved", "type", "product").d(1L).c();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 4);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "upgrade":
                {
                  n8.i_2<com.google.firebase.firestore.b_2> task = FirebaseFirestore.d().a("users")
                      .n(FirebaseAuth.getInstance().a()).g();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 5);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "share":
                {
                  n8.i_2<com.google.firebase.firestore.b_2> task = FirebaseFirestore.d().a("users")
                      .n(FirebaseAuth.getInstance().a()).g();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 3);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "price-drops":
                {
                  n8.i_2<com.google.firebase.firestore.i_2> task = UserQueries.whereInUserCollection(FirebaseFirestore.d()
                      .a("users"), "saved", "type", "product").d(1L).c();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 9);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "now-in-stock":
                {
                  // Matches on the nested field "bestAlert.campaign" rather than on "type".
                  n8.i_2<com.google.firebase.firestore.i_2> task = UserQueries.whereInUserCollection(FirebaseFirestore.d()
                      .a("users"), "saved", "bestAlert.campaign", "now-in-stock").d(1L).c();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 8);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
              case "price-history":
                // Building this query compares timeCreated against a cutoff, which can throw. The
                // catch logs the failure and moves on to the next key instead of aborting the
                // loop.
                try
                {
                  com.google.firebase.firestore.g_2 query = FirebaseFirestore.d().a("users")
                      .n(FirebaseAuth.getInstance().a()).d("saved").j("type", "product");
                  // Only saved products whose timeCreated is greater than this cutoff count toward
                  // the check.
                  qa.i_2 cutoff = new qa.i_2(new Date("Oct 7, 2021"));
                  n8.i_2<com.google.firebase.firestore.i_2> task = query.k(yb.j_2.a("timeCreated"),
                      ac.m_2.a_2.GREATER_THAN, cutoff).d(1L).c();
                  CampaignCheckListener listener = new CampaignCheckListener(context, 6);
                  n8.v_2 taskImpl = (n8.v_2) task;
                  taskImpl.i(n8.k_2.a, listener);
                  continue;
                }
                catch (Exception e)
                {
                  // The message has no format placeholders, so an empty argument array is passed.
                  Object[] args = new Object[0];
                  logging.AppLogger.tree.error(e,
                      "retroSetIsPriceHistoryCompleted failed, is this because it lost its index?",
                      args);
                  continue;
                }
              // Keys without a branch are ignored.
              default:
                continue;
            }
          }
          return;
        }
      case 18:
        {
          c5.d_2 handler = (c5.d_2) target;
          y4.c_2 provider = (y4.c_2) argument;
          ya.e_2 authResult = (ya.e_2) result;
          // Runs before the response is built, with the handler's field c.
          provider.a(handler.c);
          ya.r_2 firebaseUser = authResult.B0();
          String email = firebaseUser.X0();
          String name = firebaseUser.W0();
          Uri photoUri = firebaseUser.a1();
          // Builds the user record under provider "emailLink" from the profile values read from
          // authResult.B0(), with no token.
          s4.j_2 user = new s4.j_2("emailLink", email, null, name, photoUri, null);
          if (com.firebase.ui.auth.a_2.e.contains("emailLink") && TextUtils.isEmpty(null))
          {
            throw new IllegalStateException("Token cannot be null when using a non-email provider.");
          }
          // Forwards the new response together with the original auth result.
          handler.f(new r4.h_2(user, null, null, false, null, null), authResult);
          return;
        }
      // Cases 21 and 23 and the default branch all forward the response captured at construction
      // together with the incoming auth result to the view model's f.
      case 21:
        ((c5.i_2) target).f((r4.h_2) argument, (ya.e_2) result);
        return;
      case 22:
        {
          b5.e_2 viewModel = (d5.c_2) target;
          ya.d_2 credential = (ya.d_2) argument;
          // The task result is not used; only the credential captured at construction is passed
          // on.
          viewModel.e(credential);
          return;
        }
      case 23:
        ((d5.f_2) target).f((r4.h_2) argument, (ya.e_2) result);
        return;
      default:
        ((e5.a_2) target).f((r4.h_2) argument, (ya.e_2) result);
        return;
    }
  }

  /**
   * Has no switch. It looks up the transport context's id through eventStore.g on the given
   * database. A null id answers false without running a query. Otherwise the answer depends on
   * whether any events row references that id; LIMIT 1 stops at the first match.
   */
  @Override
  public final Object apply(Object object)
  {
    t5.j_2 eventStore = (t5.j_2) target;
    o5.j_2 transportContext = (o5.j_2) argument;
    SQLiteDatabase database = (SQLiteDatabase) object;
    Long contextId = eventStore.g(database, transportContext);
    return contextId == null ? Boolean.FALSE
        : (Boolean) t5.j_2.j(eventStore.d()
        .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), SharedCallbacks.hasRow);
  }

  /**
   * Failure handler. Case 16 has its own branch, and every other case reaches the default branch,
   * which expects the case-17 values.
   */
  @Override
  public final void b(Exception exception)
  {
    switch(caseIndex)
    {
      case 16:
        {
          b5.b_2 viewModel = (t4.g_2) target;
          ya.z_2 provider = (ya.z_2) argument;
          // Every branch posts a resource to viewModel.f; only the kind of resource differs.
          if (exception instanceof ya.j_2)
          {
            int errorCode = t.g_2.g((ya.j_2) exception);
            // The collision test comes before the code check. Example: a ya.o_2 whose code is 36
            // still gets the recoverable resource with code 13, not the s4.k_2 one.
            if (exception instanceof ya.o_2)
            {
              ya.o_2 collision = (ya.o_2) exception;
              // Carries provider.d() and the exception's fields c and b, so the screen can
              // continue from the collision.
              s4.h_2 resource = s4.h_2.a(new r4.g_2(13, "Recoverable error.", provider.d(), collision.c, collision.b));
              viewModel.f.j(resource);
            }
            else if (errorCode == 36)
            {
              s4.h_2 resource = s4.h_2.a(new s4.k_2());
              viewModel.f.j(resource);
            }
            else
            {
              s4.h_2 resource = s4.h_2.a(exception);
              viewModel.f.j(resource);
            }
          }
          else
          {
            s4.h_2 resource = s4.h_2.a(exception);
            viewModel.f.j(resource);
          }
          return;
        }
      default:
        {
          t4.l_2 activity = (t4.l_2) target;
          Credential credential = (Credential) argument;
          // Only these two exception types pass the credential to x4.b_2. activity.i() runs after
          // any exception.
          if (exception instanceof ya.l_2 || exception instanceof ya.k_2)
          {
            x4.b_2.a(activity.c).g(credential);
          }
          activity.i();
          return;
        }
    }
  }

  /**
   * Case 9 tracks a product and ignores the exception. Every other case reaches the default
   * branch, which expects the case-15 values and handles share links.
   */
  @Override
  public final void onResult(Object value, Exception exception)
  {
    switch(caseIndex)
    {
      case 9:
        {
          ProspectorFragment fragment = (ProspectorFragment) target;
          AdInfo adInfo = (AdInfo) argument;
          Product product = (Product) value;
          Context context = fragment.getContext();
          AnalyticsTracker tracker = new AnalyticsTracker(context);
          SavedItem savedItem = fragment.savedItem;
          // The key is passed only when savedItem and its product both exist, otherwise null. The
          // source is null when no AdInfo was captured. Example: savedItem is null and adInfo has
          // source S, so trackProduct gets (product, null, S, 1).
          tracker.trackProduct(product, savedItem != null && savedItem.getProduct() != null ? fragment.savedItem.getProduct().getKey() : null,
              adInfo != null ? adInfo.source : null, 1);
          return;
        }
      default:
        {
          ItemProductBinding binding = (ItemProductBinding) target;
          androidx.fragment.app.r_2 activity = (androidx.fragment.app.r_2) argument;
          Intent intent = (Intent) value;
          // When exception is null, the intent must be non-null and have extras, because the else
          // branch reads EXTRA_TEXT and EXTRA_SUBJECT from getExtras() without a null check.
          if (exception != null)
          {
            logging.AppLogger.error(exception);
            Snackbar.j(binding.root, R.string.could_not_create_share_link, 0);
          }
          else
          {
            GenericSharedBroadcastReceiver.share(activity, "share", "home",
                intent.getExtras().getString("android.intent.extra.TEXT"),
                intent.getExtras().getString("android.intent.extra.SUBJECT"));
          }
          return;
        }
    }
  }

  /**
   * Has no switch. It drives the in-app review flow for the captured activity and does nothing
   * unless task.d() holds.
   */
  @Override
  public final void f(fa.l_2 task)
  {
    androidx.appcompat.widget.m_2 reviewManager = (androidx.appcompat.widget.m_2) target;
    Activity activity = (Activity) argument;
    if (task.d())
    {
      ReviewInfo info = (ReviewInfo) task.c();
      fa.l_2 flowTask;
      // When info.b() holds, no dialog is launched. A new fa.l_2 is given a null result through f,
      // so the shared listener is still attached below.
      if (info.b())
      {
        flowTask = new fa.l_2<>();
        flowTask.f(null);
      }
      else
      {
        // Starts the Play Core dialog activity with the confirmation intent and the current
        // window's system UI visibility. It also gets a result receiver built from the manager's
        // handler and a completion source.
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", info.a());
        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        fa.i_2 completionSource = new fa.i_2<>();
        intent.putExtra("result_receiver", new ca.c_2((Handler) reviewManager.c, completionSource));
        activity.startActivity(intent);
        // The flow task is the one held by the same completion source the receiver was given.
        flowTask = completionSource.a;
      }
      // Both branches attach the same listener, so review completion is handled in one place.
      flowTask.a(SharedCallbacks.reviewFlowListener);
    }
  }

  /**
   * Has no switch. It applies an acknowledged write batch to the local store, then returns the
   * documents for the batch's keys computed through localStore.e.
   */
  @Override
  public final Object get()
  {
    bc.h_2 localStore = (bc.h_2) target;
    o.f_2 batchResult = (o.f_2) argument;
    dc.f_2 batch = (dc.f_2) batchResult.b;
    // Gets the batch and the batchResult.e value before the per-document updates below.
    localStore.c.k(batch, (we.i_2) batchResult.e);
    dc.f_2 mutationBatch = (dc.f_2) batchResult.b;
    for (cc.f_2 key : (HashSet<cc.f_2>) (HashSet) mutationBatch.b())
    {
      cc.i_2 document = localStore.d.d(key);
      cc.m_2 ackVersion = (cc.m_2) ((qb.c_2) batchResult.f).c(key);
      int i = 0;
      // Every key written in the batch must have an acknowledged version.
      ia.b_2.d(ackVersion != null, "docVersions should contain every doc in the write.");
      // Mutation results are applied only when the local copy is older than the acknowledged
      // version. Example: local version 5 and acknowledged version 7 apply; local version 7 is
      // skipped.
      if (document.c.compareTo(ackVersion) < 0)
      {
        int size = mutationBatch.d.size();
        List results = (List) batchResult.d;
        // Results are matched to mutations by index, so the two lists must have equal length.
        ia.b_2.d(results.size() == size, "Mismatch between mutations length (%d) and results length (%d)", size,
            results.size());
        for (; i < size; i++)
        {
          dc.e_2 mutation = mutationBatch.d.get(i);
          // Only mutations for this document's key are applied, in batch order.
          if (mutation.a.equals(document.a))
          {
            mutation.b(document, (dc.g_2) results.get(i));
          }
        }
        // The document is written back with batchResult.c only when document.m() holds.
        if (document.m())
        {
          localStore.d.a(document, (cc.m_2) batchResult.c);
        }
      }
    }
    // Runs after every key has been processed.
    localStore.c.b(mutationBatch);
    localStore.c.a();
    bc.f_2 documents = localStore.e;
    Set<cc.f_2> keys = batch.b();
    return documents.e(documents.a.e(keys));
  }

  /**
   * Has no switch. It forwards the provider to first and then second, in that order.
   */
  @Override
  public final void h(bd.b_2 provider)
  {
    bd.a_2.a_3 first = (bd.a_2.a_3) target;
    bd.a_2.a_3 second = (bd.a_2.a_3) argument;
    first.h(provider);
    second.h(provider);
  }

  /**
   * Has no switch. It reads search suggestions from a finished task and always returns null.
   */
  @Override
  public final Object j(n8.i_2 task)
  {
    OnboardingSearchFragment fragment = (OnboardingSearchFragment) target;
    CheckBox chip = (Chip) argument;
    try
    {
      List suggestions = (List) ((hc.l_2) task.p()).a;
      // A missing list becomes empty, so the loop runs zero times and the scroll below is still
      // posted when there is no chip.
      if (suggestions == null)
      {
        suggestions = new ArrayList<>();
      }
      for (String suggestion : (List<String>) suggestions)
      {
        // Empty or null suggestions are skipped.
        if (TextUtils.isEmpty(suggestion))
        {
          continue;
        }
        if (chip != null)
        {
          chip.setTag(suggestions);
          continue;
        }
        fragment.appendChip(suggestion);
      }
      // The scroll is posted only on the path that appended chips. Posting lets it run after the
      // new chips have been laid out.
      if (chip == null)
      {
        ((ScrollView) fragment.binding.suggestionsScroll).post(new ScrollToBottomRunnable(fragment, 0));
      }
    }
    catch (Exception e)
    {
      Object[] args = new Object[0];
      logging.AppLogger.tree.error(e, "Could not get search suggestions.", args);
    }
    return null;
  }

  /**
   * Completion handler for cases 0, 12 and 19. Any other case reaches the default branch, which
   * expects the case-20 values.
   */
  @Override
  public final void k(n8.i_2 task)
  {
    switch(caseIndex)
    {
      case 0:
        {
          EditQRCodeActivity activity = (EditQRCodeActivity) target;
          yb.c_2 collection = (yb.c_2) argument;
          // A failed lookup leaves documentRef unset.
          if (!task.t())
          {
            return;
          }
          com.google.firebase.firestore.i_2 snapshot = (com.google.firebase.firestore.i_2) task.p();
          // Reuses the reference of the first matching document; with no match it takes
          // collection.m() instead.
          activity.documentRef = snapshot.size() > 0 ? ((com.google.firebase.firestore.b_2) ((ArrayList) snapshot.d()).get(0)).l()
              : collection.m();
          return;
        }
      case 12:
        {
          String key = (String) target;
          ResultCallback callback = (ResultCallback) argument;
          if (task.t())
          {
            com.google.firebase.firestore.b_2 document = (com.google.firebase.firestore.b_2) task.p();
            if (document.b())
            {
              Object routes = document.c("routes");
              if (routes != null)
              {
                ArrayList list = (ArrayList) routes;
                ((HashMap) UrlRetailerResolver.routeCache).put(key, list);
                Object[] args = {key, list.size()};
                logging.AppLogger.tree.debug("%s: %d routes found (from Firestore)", args);
                callback.onResult(list, null);
                return;
              }
            }
          }
          // Reached when the task fails, the document is absent or it has no routes; the callback
          // gets null with task.o().
          callback.onResult(null, task.o());
          return;
        }
      case 19:
        {
          b5.b_2 viewModel = (c5.g_2) target;
          String value = (String) argument;
          // On success the view model gets the captured value; otherwise it gets the task's error.
          s4.h_2 resource = task.t() ? s4.h_2.c(value) : s4.h_2.a(task.o());
          viewModel.f.j(resource);
          return;
        }
      default:
        {
          c5.i_2 viewModel = (c5.i_2) target;
          ya.d_2 credential = (ya.d_2) argument;
          // On success only the credential is forwarded; on failure an error resource is posted
          // instead.
          if (task.t())
          {
            viewModel.e(credential);
          }
          else
          {
            s4.h_2<r4.h_2> resource = s4.h_2.a(task.o());
            viewModel.f.j(resource);
          }
          return;
        }
    }
  }

  @Override
  public final Object l()
  {
    // Has no switch. It delegates the lookup for the captured transport context to uploader.c.G0.
    s5.g_2 uploader = (s5.g_2) target;
    o5.j_2 transportContext = (o5.j_2) argument;
    return uploader.c.G0(transportContext);
  }

  /**
   * Case 7 moves the feed around ads. Every other case reaches the default branch, which expects
   * the case-14 values.
   */
  @Override
  public final void onChanged(Object value)
  {
    switch(caseIndex)
    {
      case 7:
        {
          FeedAdapter adapter = (FeedAdapter) target;
          androidx.fragment.app.r_2 activity = (androidx.fragment.app.r_2) argument;
          Integer state = (Integer) value;
          Boolean enabled = adapter.adViewModel.scrollAdjustEnabled.d();
          // A null setting counts as enabled. A TabbedActivity host never gets this adjustment.
          if ((enabled == null || enabled) && !(activity instanceof TabbedActivity))
          {
            boolean shifted = adapter.positionShifted;
            int offset = 0;
            // Shifts only once per cycle: the first state of 4 while not shifted. Any other state
            // while shifted restores the position.
            if (!shifted && state.intValue() == 4)
            {
              // The flag is set before the view lookup. So even when no scroll happens here, the
              // next other state takes the restore branch and jumps to savedPosition.
              adapter.positionShifted = true;
              RecyclerView view = (RecyclerView) adapter.activity.findViewById(R.id.recycler_view);
              if (view != null)
              {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int mode = adapter.adViewModel.displayMode.d().intValue();
                // Only display modes 6 and 4 scroll. Other modes leave the flag set without saving
                // a position.
                if (mode == 6 || mode == 4)
                {
                  adapter.savedPosition = layoutManager.U0();
                  int headers = LayoutHelper.headerCount(view);
                  List<ChainedAdInfo> items = adapter.adViewModel.adItems.d();
                  // Example: inline start 3 behind 2 headers scrolls to position 5.
                  int position = app.auth.ConfigPreferences.getInlineStart(activity) + headers;
                  // noItems is 1 only when the ad list is null or empty. Example: with 0 headers
                  // and no ads, the offset is dpToPx(40); with 2 headers it stays 0.
                  int noItems = items != null && items.size() != 0 ? 0 : 1;
                  layoutManager.q1(position, headers == 0 && noItems != 0 ? ViewUtils.dpToPx(40) : offset);
                  adapter.positionShifted = true;
                }
              }
            }
            else if (adapter.positionShifted)
            {
              // Clears the flag first, so the restore happens once per shift.
              adapter.positionShifted = false;
              RecyclerView view = (RecyclerView) adapter.activity.findViewById(R.id.recycler_view);
              if (view != null)
              {
                ((LinearLayoutManager) view.getLayoutManager()).q1(adapter.savedPosition, 0);
              }
            }
          }
          return;
        }
      default:
        {
          WatchlistViewHolder holder = (WatchlistViewHolder) target;
          o.f_2 binding = (o.f_2) argument;
          ChainedAdInfo ad = (ChainedAdInfo) value;
          if (ad != null)
          {
            ViewGroup.LayoutParams layoutParams = binding.a().getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row shrinks to its ad.
            layoutParams.height = -2;
            binding.a().setLayoutParams(layoutParams);
          }
          else
          {
            ViewGroup.LayoutParams layoutParams = binding.a().getLayoutParams();
            // -1 is MATCH_PARENT. The posted runnable gets the holder after this layout change.
            layoutParams.height = -1;
            binding.a().setLayoutParams(layoutParams);
            binding.a().post(new androidx.appcompat.widget.e1_2(holder));
          }
          return;
        }
    }
  }

  /**
   * Has no switch. Any response ends the unwrap: the response is ignored, the deeplink is logged
   * and the callback gets null result and null error.
   */
  @Override
  public final void onResponse(Object response)
  {
    Uri deeplink = (Uri) target;
    ResultCallback callback = (ResultCallback) argument;
    Object[] args = {deeplink};
    logging.AppLogger.tree.debug("unwrapDeeplinkStopDomain: fail: We seemed to have followed all the way to a 200: %s", args);
    callback.onResult(null, null);
  }

  /**
   * Has no switch. The message is registered through callbacks.c and logged under "fiam_action"
   * only when message.b.d is false. Every listener is notified afterwards either way.
   */
  @Override
  public final void run()
  {
    wc.p_2 display = (wc.p_2) target;
    ad.a_2 action = (ad.a_2) argument;
    wc.n0_2 callbacks = display.f;
    ad.h_2 message = display.h;
    if (!message.b.d)
    {
      callbacks.c.getId().j(new wc.w_2(callbacks, message));
      callbacks.c(message, "fiam_action", true);
    }
    for (wc.j_2.a_2 listener : callbacks.f.a.values())
    {
      // Each listener gets its own executor job carrying the message and the action.
      listener.a(wc.j_2.f).execute(new androidx.emoji2.text.e_2(listener, message, action));
    }
  }

  /**
   * Case 13, served by onResponse.
   */
  public CallbackDispatcher2(Uri uri, ResultCallback callback)
  {
    this.caseIndex = 13;
    this.target = uri;
    this.argument = callback;
  }

  /**
   * Case 2, served by f.
   */
  public CallbackDispatcher2(androidx.appcompat.widget.m_2 reviewManager, Activity activity)
  {
    this.caseIndex = 2;
    this.target = reviewManager;
    this.argument = activity;
  }

  /**
   * Case 7, served by onChanged.
   */
  public CallbackDispatcher2(FeedAdapter feedAdapter, androidx.fragment.app.r_2 activity)
  {
    this.caseIndex = 7;
    this.target = feedAdapter;
    this.argument = activity;
  }

  /**
   * Case 4, served by onPreferenceChange.
   */
  public CallbackDispatcher2(SettingsFragmentHelper settingsFragmentHelper, SwitchPreferenceCompat switchPreferenceCompat)
  {
    this.caseIndex = 4;
    this.target = settingsFragmentHelper;
    this.argument = switchPreferenceCompat;
  }

  /**
   * Case 28, served by get.
   */
  public CallbackDispatcher2(bc.h_2 localStore, o.f_2 batchResult)
  {
    this.caseIndex = 28;
    this.target = localStore;
    this.argument = batchResult;
  }

  /**
   * Case 27, served by h.
   */
  public CallbackDispatcher2(bd.a_2.a_3 first, bd.a_2.a_3 second)
  {
    this.caseIndex = 27;
    this.target = first;
    this.argument = second;
  }

  /**
   * Case 18, served by a.
   */
  public CallbackDispatcher2(c5.d_2 handler, y4.c_2 provider)
  {
    this.caseIndex = 18;
    this.target = handler;
    this.argument = provider;
  }

  /**
   * Case 19, served by k.
   */
  public CallbackDispatcher2(c5.g_2 viewModel, String value)
  {
    this.caseIndex = 19;
    this.target = viewModel;
    this.argument = value;
  }

  /**
   * Case 21, served by a.
   */
  public CallbackDispatcher2(c5.i_2 viewModel, r4.h_2 response)
  {
    this.caseIndex = 21;
    this.target = viewModel;
    this.argument = response;
  }

  /**
   * Case 20, served by k's default branch.
   */
  public CallbackDispatcher2(c5.i_2 viewModel, ya.d_2 credential)
  {
    this.caseIndex = 20;
    this.target = viewModel;
    this.argument = credential;
  }

  /**
   * Case 1, served by a.
   */
  public CallbackDispatcher2(EditQRCodeActivity editQRCodeActivity, ResultCallback resultCallback)
  {
    this.caseIndex = 1;
    this.target = editQRCodeActivity;
    this.argument = resultCallback;
  }

  /**
   * Case 0, served by k.
   */
  public CallbackDispatcher2(EditQRCodeActivity editQRCodeActivity, yb.c_2 collection)
  {
    this.caseIndex = 0;
    this.target = editQRCodeActivity;
    this.argument = collection;
  }

  /**
   * Case 3, served by provideSummary.
   */
  public CallbackDispatcher2(SettingsActivity.AccountFragment accountFragment, SettingsFragmentHelper settingsFragmentHelper)
  {
    this.caseIndex = 3;
    this.target = accountFragment;
    this.argument = settingsFragmentHelper;
  }

  /**
   * Case 5, served by onPreferenceChange's default branch.
   */
  public CallbackDispatcher2(SettingsActivity.RootFragment rootFragment, SwitchPreference switchPreference)
  {
    this.caseIndex = 5;
    this.target = rootFragment;
    this.argument = switchPreference;
  }

  /**
   * Case 6, served by provideSummary's default branch.
   */
  public CallbackDispatcher2(SettingsActivity.RootFragment rootFragment, SettingsFragmentHelper settingsFragmentHelper)
  {
    this.caseIndex = 6;
    this.target = rootFragment;
    this.argument = settingsFragmentHelper;
  }

  /**
   * Case 10, served by a.
   */
  public CallbackDispatcher2(ScannerOverlay scannerOverlay, GraphicOverlay graphicOverlay)
  {
    this.caseIndex = 10;
    this.target = scannerOverlay;
    this.argument = graphicOverlay;
  }

  /**
   * Case 8, served by j.
   */
  public CallbackDispatcher2(OnboardingSearchFragment onboardingSearchFragment, Chip chip)
  {
    this.caseIndex = 8;
    this.target = onboardingSearchFragment;
    this.argument = chip;
  }

  /**
   * Case 9, served by onResult.
   */
  public CallbackDispatcher2(ProspectorFragment prospectorFragment, AdInfo adInfo)
  {
    this.caseIndex = 9;
    this.target = prospectorFragment;
    this.argument = adInfo;
  }

  /**
   * Case 22, served by a.
   */
  public CallbackDispatcher2(d5.c_2 viewModel, ya.d_2 credential)
  {
    this.caseIndex = 22;
    this.target = viewModel;
    this.argument = credential;
  }

  /**
   * Case 23, served by a.
   */
  public CallbackDispatcher2(d5.f_2 viewModel, r4.h_2 response)
  {
    this.caseIndex = 23;
    this.target = viewModel;
    this.argument = response;
  }

  /**
   * Case 24, served by a's default branch.
   */
  public CallbackDispatcher2(e5.a_2 viewModel, r4.h_2 response)
  {
    this.caseIndex = 24;
    this.target = viewModel;
    this.argument = response;
  }

  /**
   * Case 12, served by k; the string is the key used for the routes cache.
   */
  public CallbackDispatcher2(String string, ResultCallback resultCallback)
  {
    this.caseIndex = 12;
    this.target = string;
    this.argument = resultCallback;
  }

  /**
   * Case 11, served by a; the list holds campaign keys.
   */
  public CallbackDispatcher2(List list, Context context)
  {
    this.caseIndex = 11;
    this.target = list;
    this.argument = context;
  }

  /**
   * Case 14, served by onChanged's default branch.
   */
  public CallbackDispatcher2(WatchlistViewHolder watchlistViewHolder, o.f_2 binding)
  {
    this.caseIndex = 14;
    this.target = watchlistViewHolder;
    this.argument = binding;
  }

  /**
   * Case 15, served by onResult's default branch.
   */
  public CallbackDispatcher2(ItemProductBinding itemProductBinding, androidx.fragment.app.FragmentActivity activity)
  {
    this.caseIndex = 15;
    this.target = itemProductBinding;
    this.argument = activity;
  }

  /**
   * Case 25, served by l.
   */
  public CallbackDispatcher2(s5.g_2 uploader, o5.j_2 transportContext)
  {
    this.caseIndex = 25;
    this.target = uploader;
    this.argument = transportContext;
  }

  /**
   * Case 16, served by b.
   */
  public CallbackDispatcher2(t4.g_2 viewModel, ya.z_2 provider)
  {
    this.caseIndex = 16;
    this.target = viewModel;
    this.argument = provider;
  }

  /**
   * Case 17, served by b's default branch.
   */
  public CallbackDispatcher2(t4.l_2 activity, Credential credential)
  {
    this.caseIndex = 17;
    this.target = activity;
    this.argument = credential;
  }

  /**
   * Case 29, served by run.
   */
  public CallbackDispatcher2(wc.p_2 display, ad.a_2 action)
  {
    this.caseIndex = 29;
    this.target = display;
    this.argument = action;
  }

  /**
   * Case 3 asks the account fragment for the analytics summary. Every other case reaches the root
   * fragment's email summary, which expects the case-6 values.
   */
  @Override
  public final CharSequence provideSummary(Preference preference)
  {
    switch(caseIndex)
    {
      case 3:
        return ((SettingsActivity.AccountFragment) target).analyticsSummary((SettingsFragmentHelper) argument, preference);
      default:
        return ((SettingsActivity.RootFragment) target).emailsSummary((SettingsFragmentHelper) argument, preference);
    }
  }

  /**
   * Case 4 toggles an email preference. Every other case reaches the root fragment's location
   * toggle, which expects the case-5 values. The returned boolean comes from the handler.
   */
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    switch(caseIndex)
    {
      case 4:
        return SettingsActivity.EmailsFragment.toggleEmail((SettingsFragmentHelper) target, (SwitchPreferenceCompat) argument, preference, newValue);
      default:
        return ((SettingsActivity.RootFragment) target).applyLocationToggle((SwitchPreference) argument,
            preference, newValue);
    }
  }
}
