/*
 * Runs the upgrade-to-pro screen. The user picks a yearly, monthly or free plan, the app buys it
 * through Play Billing, and the result is recorded. onCreate inflates the binding, wires every
 * card and radio listener, picks the starting plan from the launch URI and creates billingClient.
 * onResume then connects or reuses that client, and onBillingSetupFinished queries both
 * subscription SKUs and existing subscriptions. A confirmed purchase flows through
 * onPurchasesUpdated into handlePurchase, which either sends an acknowledgement or calls
 * grantProAccess to write the pro state to the user's Firestore document, turn ads off and log
 * analytics. The "desktop_invite" mode reuses the same screen as an invite-only free upgrade.
 */
package com.zalvaza.tordera.activities;

import ads.AdManager;

import analytics.AnalyticsTracker;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.e1_2;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.ViewModelProvider;

import appcompat.AppCompatActivity;

import billing.AcknowledgePurchaseParams;
import billing.BillingClientStateListener;
import billing.BillingFlowParams;
import billing.BillingRequestTask;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BuyIntentTask;
import billing.PurchasesBroadcastReceiver;
import billing.PurchasesUpdatedListener;
import billing.SkuDetailsParams;
import billing.TimeoutCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.listeners.TaskCallback;
import app.listeners.ButtonToggleListener;
import app.listeners.ProCheckedListener;
import app.listeners.LiveDataObserver;
import app.listeners.UpgradeSourceListener;
import app.listeners.MobileExtensionCallback;
import app.listeners.LookupCallbackRouter;
import app.listeners.UpgradeToProListener;
import app.listeners.UserDocumentHelper;
import app.listeners.UpgradeToProClickListener;

import databinding.ActivityUpgradeToProBinding;
import app.ui.binding.ReferralCardBaseBinding;

import dynamiclinks.DynamicLinks;
import dynamiclinks.ShortDynamicLink;

import firestore.FieldValue;
import firestore.FirestoreSetOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import playbilling.BillingLogger;
import playbilling.Results;

import tasks.Task;
import tasks.TaskExecutors;
import tasks.TaskImpl;

import transition.Transition;
import transition.TransitionInflater;
import transition.TransitionManager;

import app.auth.DripCampaigns;
import app.auth.SignInLauncher;
import app.auth.ViewUtils;

import app.viewmodel.UpgradeViewModel;

/**
 * The activity is both the purchases listener and the setup listener: onCreate passes it twice
 * into BillingClientImpl, and onResume hands it to BillingServiceConnection.
 */
public class UpgradeToProActivity extends AppCompatActivity implements PurchasesUpdatedListener, BillingClientStateListener {
	public ActivityUpgradeToProBinding binding;
	public UpgradeViewModel viewModel;
	public BillingClient billingClient;
	/**
	 * Read from the "mode" extra in onCreate; only the value "desktop_invite" changes behaviour
	 * (invite link, title, analytics events, early finish).
	 */
	public String mode;
	/**
	 * Read from the "origin" extra and sent as the "origin" parameter of the view_subscription
	 * event.
	 */
	public String origin;
	public SignInLauncher helper;
	/**
	 * Holds the toggle, expand and chevron buttons of the six task cards and the invite card, in
	 * the order set in onCreate; resetPlanButtons walks this array.
	 */
	public MaterialButton[] planButtons;
	public static final int DEFAULT_MODE = 0;
	// Older names of the fields above, used by the app's listeners.
	public ActivityUpgradeToProBinding r;
	/**
	 * r, u and x are assigned in onCreate right after binding, mode and helper, so they point at
	 * the same objects; a later reassignment of the main fields would not reach them.
	 */
	public String u;
	public SignInLauncher x;
	/**
	 * All three constants equal DEFAULT_MODE, which is 0.
	 */
	public static final int y = DEFAULT_MODE, defaultValue = DEFAULT_MODE, DEFAULT_FLAG = DEFAULT_MODE;

	/**
	 * The URI becomes the intent data; onCreate reads its "plan" query parameter to choose the
	 * starting radio button.
	 */
	public static void launch(Context context, String origin, Uri uri) {
		context.startActivity(new Intent(context, UpgradeToProActivity.class)
				.setData(uri)
				.putExtra("origin", origin));
	}

	/**
	 * No data URI is set here, so onCreate first selects yearly, then the desktop_invite branch
	 * switches to the free plan or finishes the activity.
	 */
	public static void launchForDesktopInvite(Context context, String origin) {
		context.startActivity(new Intent(context, UpgradeToProActivity.class)
				.putExtra("origin", origin)
				.putExtra("mode", "desktop_invite"));
	}

	/**
	 * The transition is inflated once and cached in the field below, then reused for every call;
	 * beginDelayedTransition animates the next layout pass under parent.
	 */
	public final void animateLayoutChanges(ViewGroup parent) {
		if (transition == null) {
			transition = new TransitionInflater(this).inflateTransition(R.transition.animate_layout_changes);
		}
		TransitionManager.beginDelayedTransition(parent, transition);
	}

	public Transition transition;

	/**
	 * Returns true once a non-pending purchase has been taken into the acknowledge or grant path,
	 * which makes onPurchasesUpdated stop at that purchase. Pending purchases, and the one order
	 * id compared below, return false.
	 */
	public final boolean handlePurchase(Purchase purchase) {
		// A stored state of 4 means the purchase is still pending
		int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
		if (purchaseState == 1) {
			String orderId = purchase.c.optString("orderId");
			// An exact match on this order id returns false, so the loop in onPurchasesUpdated
			// moves on to the next purchase.
			if ("GPA.3397-6661-8570-77626".equals(orderId)) {
				return false;
			}

			// The plan name is taken from the first SKU of the purchase. When the purchase lists
			// none, the checked radio decides: its tagged SkuDetails SKU, else the fixed fallback
			// name, and "unknown" when no radio is checked.
			String plan;
			List<String> skus = purchase.getSkus();
			if (skus.size() > 0) {
				plan = skus.get(0);
			} else if (binding.yearlyRadio.isChecked()) {
				if (binding.yearlyRadio.getTag() instanceof SkuDetails) {
					SkuDetails skuDetails = (SkuDetails)binding.yearlyRadio.getTag();
					plan = skuDetails.getSku();
				} else {
					plan = "pro_yearly";
				}
			} else if (binding.monthlyRadio.isChecked()) {
				if (binding.monthlyRadio.getTag() instanceof SkuDetails) {
					SkuDetails skuDetails = (SkuDetails)binding.monthlyRadio.getTag();
					plan = skuDetails.getSku();
				} else {
					plan = "pro_monthly";
				}
			} else if (binding.freeRadio.isChecked()) {
				plan = "pro_free";
			} else {
				plan = "unknown";
			}

			// optBoolean defaults to true, so a purchase without an "acknowledged" field skips
			// acknowledgement and is granted directly.
			if (!purchase.c.optBoolean("acknowledged", true)) {
				JSONObject json = purchase.c;
				// The "token" field wins; "purchaseToken" is used only when "token" is absent.
				String purchaseToken = json.optString("token",
					json.optString("purchaseToken"));
				if (purchaseToken == null) {
					throw new IllegalArgumentException("Purchase token must be set");
				}

				// Acknowledge response listener
				TaskCallback acknowledgeListener = new TaskCallback(this, plan, purchase);
				// Acknowledge params
				AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
				acknowledgeParams.purchaseToken = purchaseToken;

				BillingClient client = this.billingClient;
				BillingClientImpl billingClientImpl = (BillingClientImpl)client;
				// Every early failure calls the same listener synchronously with a fixed
				// BillingResults value, so the caller sees failures through the same callback as a
				// real response.
				if (!billingClientImpl.isReady()) {
					// Service disconnected
					acknowledgeListener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_DISCONNECTED);
				} else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
					BillingLogger.logWarn("BillingClient", "Please provide a valid purchase token.");
					// Purchase token not present
					acknowledgeListener.onAcknowledgePurchaseResponse(BillingResults.INVALID_PURCHASE_TOKEN);
				} else if (!billingClientImpl.k) {
					// Acknowledgement not supported by this client
					acknowledgeListener.onAcknowledgePurchaseResponse(BillingResults.API_VERSION_NOT_SUPPORTED);

				} else {
					// The acknowledge request is submitted with a 30000 ms timeout and a
					// TimeoutCallback bound to the same listener. When the submission returns no
					// Future, the listener is given the client's e() result instead.
					if ((Future)billingClientImpl.f(new BillingRequestTask(billingClientImpl,
						acknowledgeParams,
						acknowledgeListener),
						30000L,
						new TimeoutCallback(acknowledgeListener),
						billingClientImpl.c()) == null) {
						acknowledgeListener.onAcknowledgePurchaseResponse(billingClientImpl.e());
					}
				}
			} else {
				// purchaseTime is read as epoch milliseconds; a missing field yields 0 and
				// therefore the epoch instant.
				Date purchaseDate = new Date(purchase.c.optLong("purchaseTime"));
				grantProAccess(plan, purchaseDate);
			}
			// Returns true even while the acknowledgement is still in flight, so no later purchase
			// in the same list is examined.
			return true;
		}
		return false;
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// Any non-zero code returns at once with no queries. onResume also routes its connecting,
		// closed and unavailable results through here.
		int responseCode = billingResult.responseCode;

		if (responseCode != 0) {
			return;
		}

		FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		// The yearly and monthly SKU ids come from Remote Config. Each is wrapped in a one-element
		// list and queried as "subs". The listeners differ only by mode 7 and 8, which keeps the
		// two responses apart.
		String yearlyUpgradeSku = firebaseRemoteConfig.getString("yearly_upgrade");
		List yearlyUpgradesSkuData = new ArrayList<>(Arrays.asList(yearlyUpgradeSku));

		BillingClient i = billingClient;
		SkuDetailsParams params = new SkuDetailsParams();
		params.skuType = "subs";
		params.skusList = yearlyUpgradesSkuData;

		i.querySkuDetailsAsync(params,
			new UpgradeToProListener(this, 7));

		String monthlyUpgradeSku = firebaseRemoteConfig.getString("monthly_upgrade");
		List oneTimeUpgradesList = new ArrayList<>(Arrays.asList(monthlyUpgradeSku));

		BillingClient i2 = billingClient;
		SkuDetailsParams oneTimeUpgradeParams = new SkuDetailsParams();
		oneTimeUpgradeParams.skuType = "subs";
		oneTimeUpgradeParams.skusList = oneTimeUpgradesList;

		i2.querySkuDetailsAsync(oneTimeUpgradeParams,
			new UpgradeToProListener(this, 8));

		// Runs after both SKU queries have been submitted. Because onResume calls this method on
		// each resume with a ready client, the queries repeat on every return to the screen.
		queryPurchases(true);
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Only response code 0 with a non-null list is processed; other codes and a null list are
		// ignored.
		int responseCode = billingResult.responseCode;

		if (responseCode != 0) {
			return;
		}

		if (purchases == null) {
			return;
		}

		// Stops at the first purchase that handlePurchase accepts, so at most one purchase per
		// callback is acknowledged or granted.
		for (Purchase purchase : purchases) {
			if (handlePurchase(purchase)) {
				break;
			}
		}
	}

	/**
	 * activePurchasesOnly is passed to MobileExtensionCallback unchanged. Only "subs" purchases
	 * are queried, with a 30000 ms timeout, and each failure path reports Results.EMPTY to that
	 * callback.
	 */
	public final void queryPurchases(boolean activePurchasesOnly) {
		BillingClient i = billingClient;
		MobileExtensionCallback purchasesListener = new MobileExtensionCallback(this, activePurchasesOnly);
		BillingClientImpl billingClientImpl = (BillingClientImpl)i;

		// A client that is not ready reports SERVICE_DISCONNECTED straight away instead of
		// queueing the query.
		if (!billingClientImpl.isReady()) {
			purchasesListener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED,
				Results.EMPTY);
		} else if (TextUtils.isEmpty("subs")) {
			BillingLogger.logWarn("BillingClient", "Please provide a valid SKU type.");
			purchasesListener.onQueryPurchasesResponse(BillingResults.EMPTY_SKU_TYPE,
				Results.EMPTY);
		} else if ((Future) billingClientImpl.f(new com.android.billingclient.api.c_2(
			billingClientImpl,
			"subs",
			purchasesListener),
			30000L,
			new TimeoutCallback(purchasesListener),
			billingClientImpl.c()) == null) {
			// When the submission returns no Future, the callback gets the client's e() result
			// with an empty purchase list.
			purchasesListener.onQueryPurchasesResponse(billingClientImpl.e(),
				Results.EMPTY);
		}
	}

	/**
	 * Builds the pro and settings maps, merges them into the user's document, disables ads
	 * locally, logs the upgrade, marks both drip campaigns complete and asks for a rating, in that
	 * order.
	 */
	public final void grantProAccess(String plan, Date upgradeTime) {
		// The expiry starts from the purchase time, not the current time, despite the variable
		// name.
		Calendar oneYearFromNow = Calendar.getInstance();
		oneYearFromNow.setTime(upgradeTime);

		// A null quidProQuo value counts as false. With quidProQuo true and the config value 30,
		// 30 days are added and the month and year roll over as needed; otherwise exactly one
		// calendar year is added.
		if (viewModel.quidProQuo.getValue() != null && viewModel.quidProQuo.getValue()) {
			int quidProQuoDurationDays = (int)FirebaseRemoteConfig.getInstance().getLong("quid_pro_quo_duration_days");
			oneYearFromNow.add(Calendar.DAY_OF_MONTH, quidProQuoDurationDays);
		} else {
			oneYearFromNow.add(Calendar.YEAR, 1);
		}

		// The resulting shape is {pro: {enabled, plan, timeUpgraded, timeExpired}, settings: {ads:
		// false}}.
		Map<String, Object> proUpgrade = new HashMap<>();
		Map<String, Object> pro = new HashMap<>();
		proUpgrade.put("pro", pro);
		pro.put("enabled", true);
		pro.put("plan", plan);
		pro.put("timeUpgraded", upgradeTime);
		Object timeExpired;
		// Only the "pro_free" plan stores a concrete expiry date; every other plan stores
		// FieldValue.DELETE under timeExpired.
		if ("pro_free".equals(plan)) {
			timeExpired = oneYearFromNow.getTime();
		} else {
			timeExpired = FieldValue.DELETE;
		}
		pro.put("timeExpired", timeExpired);

		Map<String, Object> settings = new HashMap<>();
		proUpgrade.put("settings", settings);
		Boolean adsEnabled = Boolean.FALSE;
		settings.put("ads", adsEnabled);

		// Grant access in Firestore
		FirebaseFirestore firestore = FirebaseFirestore.getInstance();
		// The document is obtained through UserDocumentHelper from the "users" collection and
		// written with FirestoreSetOptions.MERGE. The call does not wait for the write to finish.
		UserDocumentHelper.getUserDocument(firestore.collection("users")).set(proUpgrade, FirestoreSetOptions.MERGE);

		// Disable ads
		AdManager.setAdsEnabled(this, adsEnabled);

		// Log upgrade event in analytics
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
		analytics.a.a(null, "pro", plan, false);
		// Desktop invites log interstitial_complete with an empty bundle; every other mode logs
		// upgrade_complete with item_id set to the plan.
		if ("desktop_invite".equals(mode)) {
			analytics.logEvent("interstitial_complete", new Bundle());
		} else {
			Bundle bundle = a0_2.a("item_id", plan);
			// Drop null values before logging
			try {
				// The keys are copied into a list first so entries can be removed from the bundle
				// without changing the key set that is being iterated.
				List<String> itemList = new ArrayList<>(bundle.keySet());
				for (String itemId : itemList) {
					if (bundle.get(itemId) == null) {
						bundle.remove(itemId);
					}
				}
			} catch (Exception e) {
				AppLogger.tree.error(e, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
			}
			analytics.logEvent("upgrade_complete", bundle);
		}

		// Both campaigns are marked complete whatever plan was granted.
		DripCampaigns.markCompleted(this, "upgrade");
		DripCampaigns.markCompleted(this, "quid-pro-quo");

		// Runs last, after Firestore, ads and analytics have been handled.
		LauncherActivity.promptForRating(this);
	}

	/**
	 * Thin alias for grantProAccess with the same arguments.
	 */
	public final void recordPurchase(String plan, Date upgradeTime) {
		grantProAccess(plan, upgradeTime);
	}

	/**
	 * Hides the free-upgrade explanation and unchecks every plan button except exception, compared
	 * by identity. Passing null unchecks all of them.
	 */
	public final void resetPlanButtons(MaterialButton exception) {
		binding.freeUpgradeExplanation.setVisibility(View.GONE);
		for (MaterialButton planButton : planButtons) {
			if (planButton != exception) {
				planButton.setChecked(false);
			}
		}
	}

	/**
	 * The three radios are made exclusive by hand: each is checked only if it is the same object
	 * as chosenPlan. Their checked-change listeners are already attached when onCreate calls this.
	 * A button outside the three unchecks them all.
	 */
	public final void selectPlan(RadioButton chosenPlan) {
		binding.yearlyRadio.setChecked(binding.yearlyRadio == chosenPlan);
		binding.monthlyRadio.setChecked(binding.monthlyRadio == chosenPlan);
		binding.freeRadio.setChecked(binding.freeRadio == chosenPlan);
		// Recomputed on every selection because the free plan's eligibility depends on which radio
		// is checked.
		updateContinueButton();
	}

	/**
	 * Null LiveData values count as false. Enabled and not expired shows child 1 with the
	 * congratulations title. Expired shows child 0 with the expired title even when enabled.
	 * Neither shows child 0 with the upgrade title.
	 */
	public final void refreshPlanUi() {
		Boolean hasPro = viewModel.proEnabled.getValue();
		hasPro = hasPro == null ? false : hasPro;
		Boolean proExpired = viewModel.proExpired.getValue();
		proExpired = proExpired == null ? false : proExpired;

		boolean isPro = hasPro && !proExpired;

		int childShowing = binding.planSwitcher.getDisplayedChild();
		// The child is changed only when it differs, so repeated calls do not reset the switcher.
		// featuresButton is unchecked only when switching to the pro child.
		if (isPro && childShowing != 1) {
			binding.planSwitcher.setDisplayedChild(1);
			binding.featuresButton.setChecked(false);
		} else if (!isPro && childShowing != 0) {
			binding.planSwitcher.setDisplayedChild(0);
		}

		if (proExpired) {
			binding.toolbar.setTitle(R.string.free_upgrade_expired);
		} else if (isPro) {
			binding.toolbar.setTitle(R.string.congratulations);
		} else {
			binding.toolbar.setTitle(R.string.upgrade);
		}
	}

	/**
	 * A paid plan only needs its radio checked. The free plan also needs allDone to be true, so
	 * with allDone false and the free radio checked the result is false.
	 */
	public final void updateContinueButton() {
		boolean shouldEnable = binding.yearlyRadio.isChecked()
			|| binding.monthlyRadio.isChecked()
			|| (binding.freeRadio.isChecked() && viewModel.allDone.getValue());
		// The computed flag goes to extraDone, which the bound layout can observe through the view
		// model.
		viewModel.extraDone.j(shouldEnable);
	}

	/**
	 * Wraps one SkuDetails into a list and validates it. It then builds a buy-intent bundle,
	 * submits it to the billing client, waits up to 5000 ms and, on response code 0, starts
	 * ProxyBillingActivity with the returned BUY_INTENT. Every rejection passes a BillingResults
	 * value to client.d and returns without starting an activity.
	 */
	public final void launchBillingFlow(SkuDetails skuDetails) {
		ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
		skuDetailsList.add(skuDetails);

		if (skuDetailsList.isEmpty()) {
			throw new IllegalArgumentException("SkuDetails must be provided.");
		}

		Iterator<SkuDetails> skus = skuDetailsList.iterator();
		while (skus.hasNext()) {
			if ((SkuDetails)skus.next() == null) {
				throw new IllegalArgumentException("SKU cannot be null.");
			}
		}

		// These checks matter only for lists of two or more SKUs. Types must match unless either
		// side is "play_pass_subs", and the c() values must match under the same exemption.
		if (skuDetailsList.size() > 1) {
			SkuDetails next = skuDetailsList.get(0);
			String type = next.getType();
			Iterator types = skuDetailsList.iterator();
			while (types.hasNext()) {
				next = (SkuDetails)types.next();
				if (!(type.equals("play_pass_subs") || next.getType().equals("play_pass_subs"))
					&& !type.equals(next.getType())) {
					throw new IllegalArgumentException("SKUs should have the same type.");
				}
			}

			next = skuDetailsList.get(0);
			String packageName = next.c();
			Iterator skus2 = skuDetailsList.iterator();
			while (skus2.hasNext()) {
				next = (SkuDetails)skus2.next();
				if (!type.equals("play_pass_subs") && !next.getType().equals("play_pass_subs")
					&& !packageName.equals(next.c())) {
					throw new IllegalArgumentException("All SKUs must have the same package name.");
				}
			}
		}
		BillingFlowParams params = new BillingFlowParams();

		// A non-empty c() on the first SKU is the only way hasSkuPackageName becomes true. Since
		// the other fields below are null, 0 or false, that flag alone decides hasExtraParams.
		if (!skuDetailsList.get(0).c().isEmpty()) {
			params.hasSkuPackageName = true;
		}

		params.obfuscatedAccountId = null;
		params.obfuscatedProfileId = null;
		params.oldSkuPurchaseToken = null;
		params.replaceSkusProrationMode = 0;
		params.skuDetailsList = skuDetailsList;
		params.vrPurchaseFlow = false;

		BillingClientImpl client = (BillingClientImpl)this.billingClient;
		// A client that is not ready reports SERVICE_DISCONNECTED and builds no intent.
		if (!client.isReady()) {
			client.d(BillingResults.SERVICE_DISCONNECTED);
			return;
		}

		// Works on a copy of params.skuDetailsList; element 0 is the primary SKU whose type and
		// c() drive the request.
		ArrayList<SkuDetails> mutableListOf = new ArrayList<>();
		mutableListOf.addAll(params.skuDetailsList);
		SkuDetails subscription = mutableListOf.get(0);
		String type = subscription.getType();

		boolean hasExtraParams = params.vrPurchaseFlow || params.obfuscatedAccountId != null
			|| params.obfuscatedProfileId != null || params.replaceSkusProrationMode != 0
			|| params.hasSkuPackageName;

		// The checks run in this order and only the first failing one reports. A "subs" SKU with h
		// false yields SUBSCRIPTIONS_NOT_SUPPORTED before the extra-params check is reached.
		if (type.equals("subs") && !client.h) {
			BillingLogger.logWarn("BillingClient", "Current client doesn't support subscriptions.");
			client.d(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
		} else if (hasExtraParams && !client.j) {
			BillingLogger.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
			client.d(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
		} else if (mutableListOf.size() > 1 && !client.o) {
			BillingLogger.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
			client.d(BillingResults.MULTI_ITEM_NOT_SUPPORTED);
		} else {
			// Joins the toString of each SkuDetails with ", " (two items give "A, B"); the string
			// is used only in log messages.
			String sku = "";
			for (int i = 0; i < mutableListOf.size(); ++i) {
				sku = String.valueOf(sku) + String.valueOf(mutableListOf.get(i));
				if (i < mutableListOf.size() - 1) {
					sku = String.valueOf(sku).concat(", ");
				}
			}
			BillingLogger.logVerbose("BillingClient",
				"Constructing buy intent for " + sku + ", item type: " + type);

			Future future;
			// With j set, the request carries an extras bundle and an API version chosen below.
			// Otherwise a plain BillingRequestTask is sent with no extras.
			if (client.j) {
				boolean isBillingProgramAvailable = client.k;
				boolean enablePendingPurchases = client.p;
				Bundle extraParams = a0_2.a("playBillingLibraryVersion", client.b);

				if (params.replaceSkusProrationMode != 0) {
					extraParams.putInt("prorationMode", params.replaceSkusProrationMode);
				}

				if (!TextUtils.isEmpty(params.obfuscatedAccountId)) {
					extraParams.putString("accountId", params.obfuscatedAccountId);
				}

				if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
					extraParams.putString("obfuscatedProfileId", params.obfuscatedProfileId);
				}

				if (params.vrPurchaseFlow) {
					extraParams.putBoolean("vr", true);
				}

				if (!TextUtils.isEmpty(null)) {
					extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
				}

				if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
					extraParams.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
				}

				if (!TextUtils.isEmpty(null)) {
					extraParams.putString("oldSkuPurchaseId", null);
				}

				if (!TextUtils.isEmpty(null)) {
					extraParams.putString("paymentsPurchaseParams", null);
				}

				// The pending-purchases flag is added only when both k and p are true.
				if (isBillingProgramAvailable && enablePendingPurchases) {
					extraParams.putBoolean("enablePendingPurchases", true);
				}

				ArrayList<String> skuDetailsTokens = new ArrayList<>();
				ArrayList<String> offerIdTokens = new ArrayList<>();
				ArrayList<String> skuOfferIds = new ArrayList<>();
				ArrayList<Integer> skuOfferTypes = new ArrayList<>();
				ArrayList<String> skuSerializedIdList = new ArrayList<>();
				boolean hasOfferIdToken = false;
				boolean hasOfferId = false;
				boolean hasOfferType = false;
				boolean hasSkuSerializedId = false;
				// offerIdTokens, skuOfferIds, skuOfferTypes and skuSerializedIdList get one entry
				// per SKU even when it is empty, so their indexes line up. skuDetailsTokens only
				// collects non-empty tokens.
				for (int i = 0; i < mutableListOf.size(); i++) {
					SkuDetails p0 = mutableListOf.get(i);
					if (!p0.b.optString("skuDetailsToken").isEmpty()) {
						skuDetailsTokens.add(p0.b.optString("skuDetailsToken"));
					}

					String offerIdToken = "";
					try {
						// The offer id token is parsed from p0.a as JSON. A parse failure leaves
						// the empty string, which does not set hasOfferIdToken.
						offerIdToken = new JSONObject(p0.a).optString("offer_id_token");
					} catch (JSONException e) {
					}

					String offerId = p0.b.optString("offer_id");
					int offerType = p0.b.optInt("offer_type");
					String serializedDocId = p0.b.optString("serializedDocid");

					offerIdTokens.add(offerIdToken);
					hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);

					skuOfferIds.add(offerId);
					hasOfferId |= !TextUtils.isEmpty(offerId);

					skuOfferTypes.add(Integer.valueOf(offerType));
					hasOfferType |= offerType != 0;

					hasSkuSerializedId |= !TextUtils.isEmpty(serializedDocId);
					skuSerializedIdList.add(serializedDocId);
				}

				// Each list is attached only when at least one entry is non-empty or non-zero; an
				// all-empty list is left out of the bundle.
				if (!skuDetailsTokens.isEmpty()) {
					extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
				}

				if (hasOfferIdToken) {
					// A non-empty offer id token with m false aborts the flow with
					// OFFER_ID_TOKEN_NOT_SUPPORTED before any request is sent.
					if (!client.m) {
						client.d(BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED);
						return;
					}
					extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
				}

				if (hasOfferId) {
					extraParams.putStringArrayList("SKU_OFFER_ID_LIST", skuOfferIds);
				}

				if (hasOfferType) {
					extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferTypes);
				}

				if (hasSkuSerializedId) {
					extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedIdList);
				}

				// This local flag shadows params.hasSkuPackageName but is computed from the same
				// first SKU; it feeds the API version choice.
				boolean hasSkuPackageName;
				if (TextUtils.isEmpty(subscription.c())) {
					hasSkuPackageName = false;
				} else {
					extraParams.putString("skuPackageName", subscription.c());
					hasSkuPackageName = true;
				}

				if (!TextUtils.isEmpty(null)) {
					extraParams.putString("accountName", null);
				}

				// SKUs after the first go into parallel name and type lists, so three SKUs give
				// two entries each; the first SKU travels separately as subscription.
				if (mutableListOf.size() > 1) {
					ArrayList<String> skusList = new ArrayList<>(mutableListOf.size() - 1);
					ArrayList<String> skuTypesList = new ArrayList<>(mutableListOf.size() - 1);
					for (int m = 1; m < mutableListOf.size(); m++) {
						skusList.add(mutableListOf.get(m).getSku());
						skuTypesList.add(mutableListOf.get(m).getType());
					}

					extraParams.putStringArrayList("additionalSkus", skusList);
					extraParams.putStringArrayList("additionalSkuTypes", skuTypesList);
				}

				// PROXY_PACKAGE is read from this activity's own launch intent. When the package
				// cannot be resolved, its version is recorded as "package not found".
				if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
					String proxyPackageName = getIntent().getStringExtra("PROXY_PACKAGE");
					extraParams.putString("proxyPackage", proxyPackageName);
					try {
						extraParams.putString("proxyPackageVersion", client.e.getPackageManager()
							.getPackageInfo(proxyPackageName, 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						extraParams.putString("proxyPackageVersion", "package not found");
					}
				}

				// The first matching rule wins: n with a package name gives 15, else k gives 9,
				// else a VR flow gives 7, else 6. With n false and k true the version is 9.
				int apiVersion;
				if (client.n && hasSkuPackageName) {
					apiVersion = 15;
				} else if (client.k) {
					apiVersion = 9;
				} else if (params.vrPurchaseFlow) {
					apiVersion = 7;
				} else {
					apiVersion = 6;
				}

				// Submitted with a 5000 ms limit and no timeout callback; the get below then
				// blocks the calling thread for up to another 5000 ms.
				future = client.f(new BuyIntentTask(client,
					apiVersion,
					subscription,
					type,
					params,
					extraParams),
					5000L,
					null,
					client.c);
			} else {
				future = client.f(new BillingRequestTask(client,
					subscription,
					type),
					5000L,
					null,
					client.c);
			}

			try {
				Bundle buyIntentBundle = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
				int responseCode = BillingLogger.getResponseCode(buyIntentBundle, "BillingClient");
				BillingLogger.getDebugMessage(buyIntentBundle, "BillingClient");
				// A non-zero code from the bundle is wrapped in a new BillingResult carrying only
				// that code.
				if (responseCode != 0) {
					BillingLogger.logWarn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
					BillingResult result = new BillingResult();
					result.responseCode = responseCode;
					client.d(result);
					return;
				}

				// The purchase UI is reached through ProxyBillingActivity, which receives the
				// PendingIntent from the response bundle under BUY_INTENT.
				Intent intent = new Intent(this, ProxyBillingActivity.class);
				intent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
				this.startActivity(intent);

			} catch (TimeoutException | CancellationException e) {
				BillingLogger.logWarn("BillingClient", "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
				client.d(BillingResults.SERVICE_TIMEOUT);
			} catch (Exception e) {
				BillingLogger.logWarn("BillingClient", "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
				client.d(BillingResults.SERVICE_DISCONNECTED);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When this screen is the task root, the landing activity is started first so leaving the
		// screen does not close the app; normal back handling runs afterwards in every case.
		if (isTaskRoot()) {
			Intent intent = new Intent(this, LauncherActivity.getLandingActivity(this));
			startActivity(intent);
		}
		onBackPressedDispatcher.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.applyStatusBarStyle(this);

		mode = getIntent().getStringExtra("mode");
		origin = getIntent().getStringExtra("origin");

		viewModel = new ViewModelProvider(this).get(UpgradeViewModel.class);
		LayoutInflater layoutInflater = getLayoutInflater();
		// The layout is inflated without a parent and handed to setContentView, with binding.e as
		// the root view.
		binding = (ActivityUpgradeToProBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_upgrade_to_pro, null, false, null);
		binding.setViewModel(viewModel);
		binding.setLifecycleOwner(this);
		setContentView(binding.e);

		helper = SignInLauncher.create(this);
		// These aliases must be set after binding, mode and helper, which the three statements
		// above assign.
		r = binding; u = mode; x = helper;

		// The integer given to each listener picks which action that shared class performs; within
		// each listener class every number is used only once in this file.
		binding.toolbar.setNavigationOnClickListener(new UpgradeToProClickListener(this, 0));
		binding.toolbar.setOnMenuItemClickListener(new UpgradeToProListener(this, 0));

		// The order here is the order resetPlanButtons unchecks them; the invite card's chevron is
		// included with the task card buttons.
		planButtons = new MaterialButton[] {
			binding.firstTaskCard.toggleButton,
			binding.secondTaskCard.expandButton,
			binding.thirdTaskCard.expandButton,
			binding.fourthTaskCard.expandButton,
			binding.fifthTaskCard.expandButton,
			binding.sixthTaskCard.toggleButton,
			binding.inviteCard.chevron};

		binding.yearlyPlanRow.setOnClickListener(new UpgradeToProClickListener(this, 13));
		binding.monthlyPlanRow.setOnClickListener(new UpgradeToProClickListener(this, 14));
		binding.freePlanRow.setOnClickListener(new UpgradeToProClickListener(this, 15));

		binding.yearlyRadio.setOnCheckedChangeListener(new ProCheckedListener(this, 0));
		binding.monthlyRadio.setOnCheckedChangeListener(new ProCheckedListener(this, 1));
		binding.freeRadio.setOnCheckedChangeListener(new ProCheckedListener(this, 2));

		MaterialButton v = binding.featuresButton;
		ButtonToggleListener onCheckedChangeListener = new ButtonToggleListener(this, 7);
		v.e_4.add(onCheckedChangeListener);

		binding.firstTaskCard.headerView.setOnClickListener(new UpgradeToProClickListener(this, 16));
		MaterialButton v2 = binding.firstTaskCard.toggleButton;
		ButtonToggleListener onCheckedChangeListener2 = new ButtonToggleListener(this, 0);
		v2.e_4.add(onCheckedChangeListener2);
		binding.firstTaskCard.actionButton.setOnClickListener(new UpgradeToProClickListener(this, 1));

		binding.secondTaskCard.titleView.setOnClickListener(new UpgradeToProClickListener(this, 2));
		MaterialButton u2 = binding.secondTaskCard.expandButton;
		ButtonToggleListener onCheckedChangeListener3 = new ButtonToggleListener(this, 1);
		u2.e_4.add(onCheckedChangeListener3);

		binding.thirdTaskCard.headerView.setOnClickListener(new UpgradeToProClickListener(this, 3));
		MaterialButton u3 = binding.thirdTaskCard.expandButton;
		ButtonToggleListener onCheckedChangeListener4 = new ButtonToggleListener(this, 2);
		u3.e_4.add(onCheckedChangeListener4);

		binding.fourthTaskCard.headerView.setOnClickListener(new UpgradeToProClickListener(this, 4));
		MaterialButton u4 = binding.fourthTaskCard.expandButton;
		ButtonToggleListener onCheckedChangeListener5 = new ButtonToggleListener(this, 3);
		u4.e_4.add(onCheckedChangeListener5);

		binding.fifthTaskCard.titleView.setOnClickListener(new UpgradeToProClickListener(this, 5));
		MaterialButton u5 = binding.fifthTaskCard.expandButton;
		ButtonToggleListener onCheckedChangeListener6 = new ButtonToggleListener(this, 4);
		u5.e_4.add(onCheckedChangeListener6);

		binding.sixthTaskCard.headerView.setOnClickListener(new UpgradeToProClickListener(this, 6));
		MaterialButton v3 = binding.sixthTaskCard.toggleButton;
		ButtonToggleListener onCheckedChangeListener7 = new ButtonToggleListener(this, 5);
		v3.e_4.add(onCheckedChangeListener7);
		binding.sixthTaskCard.actionButton.setOnClickListener(new UpgradeToProClickListener(this, 7));

		binding.inviteCard.row.setOnClickListener(new UpgradeToProClickListener(this, 8));
		MaterialButton u6 = binding.inviteCard.chevron;
		ButtonToggleListener onCheckedChangeListener8 = new ButtonToggleListener(this, 6);
		u6.e_4.add(onCheckedChangeListener8);
		binding.inviteCard.shareLinkButton.setOnClickListener(new UpgradeToProClickListener(this, 9));
		binding.inviteCard.copyButton.setOnClickListener(new UpgradeToProClickListener(this, 10));

		// In desktop_invite mode the link text is filled at once. A short dynamic link is then
		// requested asynchronously, and its success reaches UpgradeToProListener mode 1 on the
		// main thread through LookupCallbackRouter.
		if ("desktop_invite".equals(mode)) {
			binding.inviteCard.linkText.setText("https://store.example/chrome");
			UpgradeToProListener onSuccessListener = new UpgradeToProListener(this, 1);

			j0_2 builder = DynamicLinks.getInstance().createDynamicLink();
			// The invite target carries the FirebaseAuth a() value as the invitedby query
			// parameter.
			builder.N(Uri.parse("https://store.example/chrome?invitedby="
				+ FirebaseAuth.getInstance().a()));
			builder.M("https://links.example");

			// Social preview data under the keys st, si and sd (app name, image URI and
			// description) is merged into the builder's c bundle.
			Bundle raw = new Bundle();
			raw.putString("st", getString(R.string.app_name));
			raw.putParcelable("si",
				Uri.parse("https://lh3.googleusercontent.com/wPyfAUl5IoXxQxgoPwTFu16jprM_GuQKERYu4sVMVmFxM_YH-BaFi38MJdA_hIHE73PbMrlnlg=w640-h400-e365"));
			raw.putString("sd", getString(R.string.social_description));
			((Bundle)builder.c).putAll(raw);

			// p(2) starts the request and returns the Task that the success listener is attached
			// to.
			Task<ShortDynamicLink> task = builder.p(2);
			LookupCallbackRouter successAdapter = new LookupCallbackRouter(onSuccessListener, 3);
			TaskImpl taskImpl = (TaskImpl)task;
			taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successAdapter);
		} else {
			// Outside desktop_invite, the invite card shows the user's own link and count, loaded
			// by InviteFriendsActivity.loadUserStats.
			ReferralCardBaseBinding inviteCard = binding.inviteCard;
			InviteFriendsActivity.loadUserStats(this, inviteCard.linkText, inviteCard.countText);
		}

		binding.dismissButton.setOnClickListener(new UpgradeToProClickListener(this, 11));
		binding.upgradeButton.setOnClickListener(new UpgradeToProClickListener(this, 12));

		// The observers are attached before refreshPlanUi runs once directly, so the title and
		// switcher are correct before any LiveData change arrives.
		viewModel.proEnabled.observe(this, new UpgradeToProListener(this, 2));
		viewModel.proExpired.observe(this, new UpgradeToProListener(this, 3));
		refreshPlanUi();

		// Defaults to yearly; a missing intent, missing data, missing parameter or unrecognised
		// value all end up selecting the yearly radio.
		String plan = "yearly";
		if (getIntent() != null && getIntent().getData() != null) {
			if (getIntent().getData().getQueryParameter("plan") != null) {
				plan = getIntent().getData().getQueryParameter("plan");
			}
		}

		switch (plan) {
			case "free":
				selectPlan(binding.freeRadio);
				break;
			// Quid-pro-quo selects the free plan and sets quidProQuo, which grantProAccess later
			// uses for the config-driven expiry. It posts an e1_2 runnable after 500 ms and
			// appends an explanation, preferring the Remote Config text when that is non-empty.
			case "quid-pro-quo":
				selectPlan(binding.freeRadio);

				viewModel.quidProQuo.j(true);
				binding.contentLayout.postDelayed(new e1_2(this), 500L);

				String quidProQuoExplanation = getString(R.string.quid_pro_quo_explanation);
				String quidProQuoExplanationFirebase = FirebaseRemoteConfig.getInstance()
						.getString("quid_pro_quo_explanation");
				if (!TextUtils.isEmpty(quidProQuoExplanationFirebase)) {
					quidProQuoExplanation = quidProQuoExplanationFirebase;
				}
				binding.freeUpgradeExplanation.setText(binding.freeUpgradeExplanation.getText() + "\n\n" + quidProQuoExplanation);
				break;
			case "monthly":
				selectPlan(binding.monthlyRadio);
				break;
			case "yearly":
				selectPlan(binding.yearlyRadio);
				break;
			default:
				selectPlan(binding.yearlyRadio);
		}

		viewModel.allDone.observe(this, new UpgradeToProListener(this, 4));
		viewModel.yearlyPrice.observe(this, new UpgradeToProListener(this, 5));
		viewModel.monthlyPrice.observe(this, new UpgradeToProListener(this, 6));

		// Both prices are set to null before billing data arrives; the price observers attached
		// above see these values first.
		viewModel.yearlyPrice.j(null);
		viewModel.monthlyPrice.j(null);

		// Created after the UI is ready. Connecting happens later in onResume, so no billing
		// callback can arrive during onCreate.
		billingClient = new BillingClientImpl(null, true, this, this);

		// In desktop_invite mode a positive inviteGoal switches to the free plan with the invite
		// card expanded and the share and upgrade buttons hidden; zero or less finishes the
		// activity immediately.
		if ("desktop_invite".equals(mode)) {
			int rewardRemaining = viewModel.inviteGoal.getValue();
			if (rewardRemaining > 0) {
				binding.toolbar.setTitle(R.string.upgrade_for_free);
				selectPlan(binding.freeRadio);
				binding.inviteCard.chevron.setChecked(true);
				binding.inviteCard.description.setText(R.string.invite_link_explanation);
				binding.inviteCard.shareLinkButton.setVisibility(View.GONE);
				binding.upgradeButton.setVisibility(View.GONE);
			} else {
				finish();
			}
		}

		AnalyticsTracker analyticsTracker = new AnalyticsTracker(this);

		// upgrade_begin and view_subscription are logged only for the paid flow; desktop invites
		// log nothing here.
		if (!"desktop_invite".equals(mode)) {
			Bundle beginBundle = new Bundle();
			analyticsTracker.analytics.logEvent("upgrade_begin", beginBundle);

			Bundle subBundle = new Bundle();
			subBundle.putString("origin", origin);
			analyticsTracker.addDefaultParams(subBundle);
			analyticsTracker.analytics.logEvent("view_subscription", subBundle);
		}

		// Each completion flag of the free plan gets an observer sharing the same
		// AnalyticsTracker, so each task's completion can be reported through one tracker.
		viewModel.signedIn.observe(this, new LiveDataObserver(this, analyticsTracker, 0));
		viewModel.scanDone.observe(this, new UpgradeSourceListener(this, analyticsTracker, 0));
		viewModel.watchDone.observe(this, new LiveDataObserver(this, analyticsTracker, 1));
		viewModel.searchDone.observe(this, new UpgradeSourceListener(this, analyticsTracker, 1));
		viewModel.shareDone.observe(this, new LiveDataObserver(this, analyticsTracker, 2));
		viewModel.desktopDone.observe(this, new UpgradeSourceListener(this, analyticsTracker, 2));
		viewModel.inviteDone.observe(this, new LiveDataObserver(this, analyticsTracker, 3));

		// The installed package name chooses between the scanner and shopping feature lists; any
		// other package name leaves both as inflated.
		switch (getPackageName()) {
			case "com.zalvaza.qrcodereader":
				binding.shoppingFeatures.setVisibility(View.GONE);
				binding.scannerFeatures.setVisibility(View.VISIBLE);
				break;
			case "com.zalvaza.tordera":
			case "com.tordera.watchlist":
				binding.shoppingFeatures.setVisibility(View.VISIBLE);
				binding.scannerFeatures.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BillingClientImpl client = (BillingClientImpl)this.billingClient;
		if (client.isReady()) {
			BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
			onBillingSetupFinished(BillingResults.OK);
		} else if (client.a == 1) {
			BillingLogger.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
			onBillingSetupFinished(BillingResults.CLIENT_CONNECTING);
		} else if (client.a == 3) {
			BillingLogger.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
			onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
		} else {
			// Connect to the Play billing service
			client.a = 1;
			// The PURCHASES_UPDATED receiver is registered only if its registered flag is false,
			// so repeated resumes do not register it twice.
			androidx.appcompat.widget.m_2 broadcastManager = client.d;
			PurchasesBroadcastReceiver receiver = (PurchasesBroadcastReceiver)broadcastManager.c;
			Context context = (Context)broadcastManager.b;
			IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
			if (!receiver.registered) {
				context.registerReceiver((PurchasesBroadcastReceiver)receiver.manager.c, filter);
				receiver.registered = true;
			}
			BillingLogger.logVerbose("BillingClient", "Starting in-app billing setup.");
			// The connection object gets this activity, so a successful bind reports setup later
			// through the connection instead of from this method.
			client.g = new BillingServiceConnection(client, this);
			Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			intent.setPackage("com.android.vending");
			List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
			// Only the first resolved service is considered, and it is bound only if it belongs to
			// com.android.vending and has a class name.
			if (services != null && !services.isEmpty()) {
				ServiceInfo serviceInfo = services.get(0).serviceInfo;
				if (serviceInfo != null) {
					String packageName = serviceInfo.packageName;
					String name = serviceInfo.name;
					if ("com.android.vending".equals(packageName) && name != null) {
						ComponentName component = new ComponentName(packageName, name);
						Intent serviceIntent = new Intent(intent);
						serviceIntent.setComponent(component);
						serviceIntent.putExtra("playBillingLibraryVersion", client.b);
						// Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns early,
						// leaving client.a at 1 until the connection reports.
						if (client.e.bindService(serviceIntent, client.g, 1)) {
							BillingLogger.logVerbose("BillingClient", "Service was bonded successfully.");
							return;
						}
						BillingLogger.logWarn("BillingClient", "Connection to Billing service is blocked.");
					} else {
						BillingLogger.logWarn("BillingClient", "The device doesn't have valid Play Store.");
					}
				}
			}
			// Every path that fails to bind reaches here: client.a is reset to 0 so a later resume
			// can retry, and BILLING_UNAVAILABLE is reported.
			client.a = 0;
			BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.");
			onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		UpgradeViewModel viewModel = this.viewModel;
		// viewModel.activity is set before the view model is added as an auth state listener, so
		// it can reach this activity from the first auth callback.
		viewModel.activity = this;
		FirebaseAuth.getInstance().addAuthStateListener(viewModel);
	}

	@Override
	public void onStop() {
		super.onStop();
		UpgradeViewModel viewModel = this.viewModel;
		// Runs after super.onStop and removes the same view model instance that onStart added.
		FirebaseAuth.getInstance().d.remove(viewModel);
	}
}
