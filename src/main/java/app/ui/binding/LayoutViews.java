/*
 * Plain holder for the views of one screen, each passed to the constructor and kept in a public
 * final field with no checks, so a null argument gives a null field. The root is a RelativeLayout;
 * fourteen TextInputEditText fields are each paired with a LinearLayout container, alongside
 * app-bar pieces (AppBarLayout, CollapsingToolbarLayout, Toolbar, MaterialTextView), an icon, a
 * counter label and a content FrameLayout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutViews {
  /**
   * Filled from the rootView constructor argument, stored under the shorter name root.
   */
  public final RelativeLayout root;

  /**
   * Input and container fields come in pairs: each TextInputEditText is followed by the
   * LinearLayout named alongside it, in the same order the constructor takes them.
   */
  public final TextInputEditText nameInput;

  public final LinearLayout nameContainer;

  /**
   * In the constructor appBar sits between the name pair and the description pair, breaking the
   * otherwise regular pair order.
   */
  public final AppBarLayout appBar;

  public final TextInputEditText descriptionInput;

  public final LinearLayout descriptionContainer;

  public final TextInputEditText emailInput;

  public final LinearLayout emailContainer;

  /**
   * iconView is taken right after the email pair in the constructor.
   */
  public final AppCompatImageView iconView;

  public final TextInputEditText phoneInput;

  public final LinearLayout phoneContainer;

  public final TextInputEditText addressInput;

  public final LinearLayout addressContainer;

  public final TextInputEditText cityInput;

  public final LinearLayout cityContainer;

  public final TextInputEditText zipInput;

  public final LinearLayout zipContainer;

  public final TextInputEditText stateInput;

  public final LinearLayout stateContainer;

  public final TextInputEditText countryInput;

  public final LinearLayout countryContainer;

  public final TextInputEditText phoneExtInput;

  public final LinearLayout phoneExtContainer;

  /**
   * counterLabel is the only AppCompatTextView here; the constructor takes it just before the
   * website pair.
   */
  public final AppCompatTextView counterLabel;

  public final TextInputEditText websiteInput;

  public final LinearLayout websiteContainer;

  public final TextInputEditText notesInput;

  public final LinearLayout notesContainer;

  public final TextInputEditText faxInput;

  public final LinearLayout faxContainer;

  /**
   * toolbar, collapsingToolbar and titleText follow the fax pair in both field and argument order.
   */
  public final Toolbar toolbar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final MaterialTextView titleText;

  public final FrameLayout contentFrame;

  /**
   * searchInput and searchContainer are the last two constructor arguments.
   */
  public final TextInputEditText searchInput;

  public final LinearLayout searchContainer;

  /**
   * Fourteen inputs and their containers arrive as same-typed arguments, so swapping two of them
   * still compiles but wires the wrong view into a field; argument order must stay in step with
   * the assignments below.
   */
  public LayoutViews(RelativeLayout rootView, TextInputEditText nameInput,
      LinearLayout nameContainer, AppBarLayout appBar,
      TextInputEditText descriptionInput, LinearLayout descriptionContainer,
      TextInputEditText emailInput, LinearLayout emailContainer,
      AppCompatImageView iconView, LinearLayout loading,
      TextInputEditText phoneInput, LinearLayout phoneContainer,
      TextInputEditText addressInput, LinearLayout addressContainer,
      TextInputEditText cityInput, LinearLayout cityContainer,
      TextInputEditText zipInput, LinearLayout zipContainer,
      TextInputEditText stateInput, LinearLayout stateContainer,
      TextInputEditText countryInput, LinearLayout countryContainer,
      TextInputEditText phoneExtInput, LinearLayout phoneExtContainer,
      AppCompatTextView counterLabel, TextInputEditText websiteInput,
      LinearLayout websiteContainer, TextInputEditText notesInput,
      LinearLayout notesContainer, TextInputEditText faxInput,
      LinearLayout faxContainer, Toolbar toolbar,
      CollapsingToolbarLayout collapsingToolbar, MaterialTextView titleText,
      FrameLayout contentFrame, TextInputEditText searchInput,
      LinearLayout searchContainer) {
    this.root = rootView;
    this.nameInput = nameInput;
    this.nameContainer = nameContainer;
    this.appBar = appBar;
    this.descriptionInput = descriptionInput;
    this.descriptionContainer = descriptionContainer;
    this.emailInput = emailInput;
    this.emailContainer = emailContainer;
    this.iconView = iconView;
    this.phoneInput = phoneInput;
    this.phoneContainer = phoneContainer;
    this.addressInput = addressInput;
    this.addressContainer = addressContainer;
    this.cityInput = cityInput;
    this.cityContainer = cityContainer;
    this.zipInput = zipInput;
    this.zipContainer = zipContainer;
    this.stateInput = stateInput;
    this.stateContainer = stateContainer;
    this.countryInput = countryInput;
    this.countryContainer = countryContainer;
    this.phoneExtInput = phoneExtInput;
    this.phoneExtContainer = phoneExtContainer;
    this.counterLabel = counterLabel;
    this.websiteInput = websiteInput;
    this.websiteContainer = websiteContainer;
    this.notesInput = notesInput;
    this.notesContainer = notesContainer;
    this.faxInput = faxInput;
    this.faxContainer = faxContainer;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
  }
}
