/*
 * Click listener for the onboarding search fragment whose behavior is fixed by the action code
 * passed at construction.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.SearchActivity;

import dialogs.InstructionsDialogBuilder;

public final class ActionClickListener implements View.OnClickListener {

  public final OnboardingSearchFragment owner;
  public final int action;

  @Override
  public final void onClick(View view) {
      switch (action) {
          // Action 0 starts SearchActivity as a search, tagged with an origin extra, and expects a
          // result under request code 8053.
          case 0: {
              OnboardingSearchFragment fragment = this.owner;
              Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
              intent.setAction("android.intent.action.SEARCH");
              intent.putExtra("origin", "unboxing");
              fragment.startActivityForResult(intent, 8053);
              break;
          }
          // Every other action code shows a warning dialog saying products can't be tapped yet,
          // with an OK button that has no listener.
          default: {
              InstructionsDialogBuilder builder = new InstructionsDialogBuilder(this.owner.getContext());
              builder.params.iconId = R.drawable.ic_warning_24px;
              builder.setTitle(R.string.almost_there);
              builder.setMessage(R.string.cant_tap_on_products_yet);
              builder.setPositiveButton(R.string.ok, null);
              builder.show();
              break;
          }
      }
  }

  public ActionClickListener(OnboardingSearchFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }
}
