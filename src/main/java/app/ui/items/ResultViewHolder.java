/*
 * Binds one ChainedAdInfo into a deal row and routes taps on it. bind stores the item and view
 * type, then fills the text, grade badge, avatar, image area and social bar, and may start an
 * offer lookup. The listeners wired in the constructor read the stored item and view type when
 * tapped, so bind must run before any tap. A row tap tracks the best alert and opens the saved
 * item; a long tap or the options button opens alert options, and view type 6 turns the options
 * paths off.
 */
package app.ui.items;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.f1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.model.ChainedAdInfo;
import ads.model.RequestKey;
import ads.model.VariantValue;
import app.auth.DripCampaigns;
import app.auth.ThumbnailHelper;
import app.auth.UtmTracker;
import app.auth.ViewUtils;
import app.browse.FeedAdapter;
import app.browse.SavedItemsManager;
import app.nativeads.DispatchingListener;
import app.ui.ClickHandler;
import app.ui.ProspectorFragment;
import app.ui.binding.ItemProductBinding;
import app.viewmodel.ComparisonViewModel;
import format.TimeFormatter;
import logging.AppLogger;
import mapping.ContentTypeMapper;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

  public FragmentActivity activity;
  public ItemProductBinding binding;
  /**
   * Obtained from the activity through f1_2.a; taps use its trackers, and bind reads its search
   * results.
   */
  public ComparisonViewModel viewModel;
  public ChainedAdInfo item = null;
  public int viewType = 4;
  /**
   * Read once per holder from the remote config key deeplink_on_exit_eager; it gates the offer
   * lookup at the end of bind.
   */
  public boolean deeplinkOnExit;

  public ResultViewHolder(FragmentActivity fragment_, ItemProductBinding binding_) {
    super(binding_.root);
    this.activity = fragment_;
    this.binding = binding_;
    this.viewModel = (ComparisonViewModel) f1_2.a(fragment_, ComparisonViewModel.class);
    FirebaseAnalytics.getInstance(fragment_);
    deeplinkOnExit = FirebaseRemoteConfig.d().c("deeplink_on_exit_eager");
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
    binding_.filterButton.setOnClickListener(new ClickHandler(this, fragment_));
    binding_.promoCode.setOnClickListener(new ActionClickListener2(this, 0));
    binding_.thumbsUp.setOnClickListener(new ItemActionListener(this, binding_, fragment_, 0));
    binding_.thumbsDown.setOnClickListener(new ItemActionListener(this, binding_, fragment_, 1));
    binding_.flag.setOnClickListener(new ItemActionListener(this, binding_, fragment_, 2));
    binding_.share.setOnClickListener(new ItemActionListener(this, fragment_, binding_));
  }

  public static final int unset = 0;

  public void bind(ChainedAdInfo item, int viewType) {
    final String proName;
    this.item = item;
    this.viewType = viewType;
    if (item.child != null && item.child.image != null && item.child.image.getIntValue() != null) {
      binding.filterButton.setChipIconResource(item.child.image.getIntValue());
      binding.filterButton.setChipIconVisible(true);
    } else {
      binding.filterButton.setChipIconVisible(false);
    }
    FeedAdapter.setTextOrHide(binding.filterButton, item.child != null ? item.child.title : null);
    // filterMeta shows the count of ranks beyond the first: rank 3 gives "+2", and rank 1 or less
    // passes null.
    FeedAdapter.setTextOrHide(binding.filterMeta, item.rank > 1 ? "+" + (item.rank - 1) : null);
    FeedAdapter.setTextOrHide(binding.zinger, item.title);
    FeedAdapter.setTextOrHide(binding.promoCode, item.source);
    FeedAdapter.setTextOrHide(binding.bodyText, item.body);
    FeedAdapter.setTextOrHide(binding.time, item.expiration != null ? TimeFormatter.formatExpiration(itemView.getResources(), item.expiration) : null);
    // View type 6 hides the options button; other types get a listener that opens alert options.
    if (viewType == 6) {
      binding.options.setVisibility(View.GONE);
    } else {
      binding.options.setOnClickListener(new ActionClickListener2(this, 1));
      binding.options.setVisibility(View.VISIBLE);
    }
    // A child whose id is "search" hides the options button for any view type.
    if (item.child != null && "search".equals(item.child.id)) {
      binding.options.setVisibility(View.GONE);
    }
    final String grade = item.store;
    FeedAdapter.setTextOrHide(binding.gradeLetter, grade);
    // The tint is set only on API 21 and later, and the null check also keeps the String switch
    // from throwing NullPointerException.
    if (Build.VERSION.SDK_INT >= 21 && grade != null) {
      int i = -1;
      // Each grade maps to an index and then to a colour by its letter, ignoring the sign: "B-"
      // gives 6 and the grade_b tint, while any other non-null string stays at -1 and gets
      // grade_fail.
      switch (grade) {
        case "A":
          i = 0;
          break;
        case "A+":
          i = 3;
          break;
        case "A-":
          i = 4;
          break;
        case "B":
          i = 1;
          break;
        case "B+":
          i = 5;
          break;
        case "B-":
          i = 6;
          break;
        case "C":
          i = 2;
          break;
        case "C+":
          i = 7;
          break;
        case "C-":
          i = 8;
          break;
      }
      switch (i) {
        case 0:
        case 3:
        case 4:
          binding.gradeLetter.setBackgroundTintList(d0.a_2.c(itemView.getContext(), R.color.grade_a));
          break;
        case 1:
        case 5:
        case 6:
          binding.gradeLetter.setBackgroundTintList(d0.a_2.c(itemView.getContext(), R.color.grade_b));
          break;
        case 2:
        case 7:
        case 8:
          binding.gradeLetter.setBackgroundTintList(d0.a_2.c(itemView.getContext(), R.color.grade_c));
          break;
        default:
          binding.gradeLetter.setBackgroundTintList(d0.a_2.c(itemView.getContext(), R.color.grade_fail));
          break;
      }
    }
    final VariantValue model = item.image;
    if (model != null && model.getIntValue() != null) {
      binding.avatar.setImageResource(model.getIntValue());
      binding.avatar.setBackgroundColor(Color.TRANSPARENT);
      binding.avatar.setStrokeColorResource(R.color.tordera_primary);
      binding.avatar.setStrokeWidth(ViewUtils.dpToPx(2));
      binding.avatar.setColorFilter(itemView.getResources().getColor(R.color.tordera_primary));
      binding.avatar.setScaleType(ImageView.ScaleType.CENTER);
    } else {
      // Without a resource icon, the placeholder is the first letter of callToAction in upper
      // case, or "*" when that is null or empty; "deals" gives "D".
      if (item.callToAction != null && item.callToAction.length() > 0) {
        proName = item.callToAction.toUpperCase().substring(0, 1);
      }
      else {
        proName = "*";
      }
      binding.avatar.setImageDrawable(new com.zalvaza.tordera.views.TextDrawable(proName, 24.0f));
      binding.avatar.setBackgroundColor(ThumbnailHelper.getColor(itemView.getContext(), item.callToAction));
      binding.avatar.setStrokeColorResource(R.color.grey_300);
      binding.avatar.clearColorFilter();
      binding.avatar.setStrokeWidth(1.0f);
      binding.avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // A URI image then loads at 160x160 over the placeholder. On failure the letter drawable is
      // set again, and on success the coloured background is cleared.
      if (model != null && model.getUriValue() != null) {
        com.squareup.picasso.Picasso.get().load(ThumbnailHelper.buildImageUrl(model.getUriValue(), 160, 160)).into(binding.avatar, new com.squareup.picasso.Callback() {
          @Override
          public void onError(Exception exc) {
            binding.avatar.setImageDrawable(new com.zalvaza.tordera.views.TextDrawable(proName, 24.0f));
          }
          @Override
          public void onSuccess() {
            binding.avatar.setBackgroundColor(Color.TRANSPARENT);
          }
        });
      }
    }
    final VariantValue logoModel = item.logo;
    final VariantValue iconModel = item.icon;
    // A logo URI takes priority: it shows the alert image area and hides the product image, and in
    // dark mode the loaded logo gets a SCREEN filter in the surface colour.
    if (logoModel != null && logoModel.getUriValue() != null) {
      com.squareup.picasso.Picasso.get().load(logoModel.getUriValue()).into(binding.alertImage, new com.squareup.picasso.Callback() {
        @Override
        public void onError(Exception e) {
        }
        @Override
        public void onSuccess() {
          if (ViewUtils.isDarkMode(binding.root.getContext())) {
            binding.alertImage.setColorFilter(d0.a_2.b(binding.root.getContext(), R.color.colorSurface), PorterDuff.Mode.SCREEN);
          }
        }
      });
      binding.productImage.setVisibility(View.GONE);
      binding.alertImageContainer.setVisibility(View.VISIBLE);
    } else if (iconModel == null || (iconModel.getUriValue() == null && iconModel.getIntValue() == null)) {
      binding.productImage.setVisibility(View.GONE);
      binding.alertImageContainer.setVisibility(View.GONE);
    } else {
      // A URI icon loads at 500x500 with no filter; a resource icon gets a grey_200 filter.
      if (iconModel.getUriValue() != null) {
        binding.productImage.clearColorFilter();
        com.squareup.picasso.Picasso.get().load(ThumbnailHelper.buildImageUrl(iconModel.getUriValue(), 500, 500)).into(binding.productImage, null);
      } else if (iconModel.getIntValue() != null) {
        binding.productImage.setImageResource(iconModel.getIntValue());
        binding.productImage.setColorFilter(itemView.getResources().getColor(R.color.grey_200));
      }
      binding.productImage.setVisibility(View.VISIBLE);
      binding.alertImageContainer.setVisibility(View.GONE);
    }
    // extras drives the social bar: flag true checks thumbs up, false checks thumbs down and null
    // checks neither. Counts show only when above zero, and a non-null label checks the flag.
    // Without extras the bar is hidden.
    if (item.extras != null) {
      final RequestKey request = item.extras;
      binding.thumbsUp.setChecked(request.flag != null && request.flag);
      binding.thumbsUp.setText(request.major > 0 ? "" + request.major : "");
      binding.thumbsDown.setChecked(request.flag != null && !request.flag);
      binding.thumbsDown.setText(request.minor > 0 ? "" + request.minor : "");
      binding.flag.setChecked(request.label != null);
      binding.socialBar.setVisibility(View.VISIBLE);
    } else {
      binding.socialBar.setVisibility(View.GONE);
    }
    // The lookup runs only with the remote config flag on, no search results value and a SavedItem
    // tag. It takes the first alert whose retailer's h() equals the string below and that has an
    // offer document, then hands that document's g() result a DispatchingListener for this holder.
    if (deeplinkOnExit && viewModel.search.results.getValue() == null && item.tag instanceof SavedItem) {
      if (((SavedItem) item.tag).getAlerts() != null) {
        for (Alert alert : ((SavedItem) item.tag).getAlerts()) {
          if (alert.getRetailer() != null && alert.getRetailer().h().equals("amazon")) {
            DocumentReference offer = alert.getOffer();
            if (offer == null) {
              continue;
            }
            ((n8.v_2) offer.g()).i(n8.k_2.a, new DispatchingListener(this));
            break;
          }
        }
      }
    }
    // The folder is compared by reference, so only the exact nowInStockFolder object marks the
    // now-in-stock step as done.
    if (item.child != null && SavedItemsManager.nowInStockFolder != null && SavedItemsManager.nowInStockFolder == item.child) {
      DripCampaigns.markCompleted(activity, "now-in-stock");
    }
  }

  /**
   * Child ids "scans", "pricedrops" and "*" open AlertOptionsActivity for the item id. Other
   * children open EditFolderActivity for the child id when the item type is "search", and
   * AlertOptionsActivity otherwise. An exception from a null child or child id is caught and
   * logged with the item id.
   */
  public final void openAlertOptions() {
    try {
      String id = (String) item.child.id;
      switch (id) {
        case "scans":
        case "pricedrops":
        case "*":
          AlertOptionsActivity.start(activity, (String) item.id);
          break;
        default:
          if ("search".equals(item.type)) {
            EditFolderActivity.start(activity, (String) item.child.id);
          } else {
            AlertOptionsActivity.start(activity, (String) item.id);
          }
          break;
      }
    } catch (Exception e) {
      AppLogger.logger.error(e, "Could not open Alert Options for %s", new Object[]{(String) item.id});
    }
  }

  @Override
  public void onClick(View view) {
    // A null tag ends the tap, but a tag of another type throws ClassCastException.
    SavedItem model = (SavedItem) this.item.tag;
    if (model == null) {
      return;
    }
    Alert bestAlert = SavedItemsManager.bestAlert(SavedItemsManager.selectAlerts(model));
    // The best alert's retailer h() value is tracked, and so is its URL, except inside a
    // TabbedActivity.
    if (bestAlert != null) {
      this.viewModel.report.tracker.track(bestAlert.getRetailer() != null ? bestAlert.getRetailer().h() : null);
      if (!(this.activity instanceof TabbedActivity)) {
        this.viewModel.search.tracker.track(bestAlert.URL);
      }
    }
    // The campaign gets the view type's name unless the type is 0, plus the best alert's campaign
    // when there is one; the item still opens without a best alert.
    UtmTracker.recordCampaign(this.itemView.getContext(), "dealscout", this.viewType != 0 ? ContentTypeMapper.typeName(this.viewType) : null, bestAlert != null ? bestAlert.getCampaign() : null);
    if (model.getProduct() != null) {
      this.viewModel.savedItems.tracker.track(this.activity.getString(R.string.compare_prices));
    } else {
      this.viewModel.savedItems.tracker.track(this.activity.getString(R.string.deal_details));
    }
    ProspectorFragment.openItem(this.activity, model, null);
  }

  @Override
  public boolean onLongClick(View view) {
    // Other view types consume the long press and open alert options.
    if (this.viewType != 6) {
      openAlertOptions();
      return true;
    }
    // For view type 6, returning false leaves the long press unconsumed, so releasing the press can
    // also run onClick.
    return false;
  }

}
