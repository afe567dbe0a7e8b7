/*
 * Counts the checked suggestion chips on the onboarding page and adds more suggestions when a chip
 * is checked. A check adds one to the fragment's searchCount and an uncheck subtracts one. A check
 * also appends the chip's related keywords as chips and scrolls to the bottom, or requests them
 * again when none are stored yet. After every change, hasSuggestions and the activity's next
 * button follow whether searchCount has reached requiredSearches.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.zalvaza.tordera.activities.OnboardingActivity;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.material.chip.Chip;

import java.util.Iterator;
import java.util.List;

import logging.AppLogger;

public final class SearchChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OnboardingSearchFragment fragment;
    public final Chip chip;
    public final String query;

    public SearchChipCheckListener(OnboardingSearchFragment fragment, Chip chip, String query) {
        this.fragment = fragment;
        this.chip = chip;
        this.query = query;
    }

    @Override
    public final void onCheckedChanged(CompoundButton unusedButton, boolean isChecked) {
        OnboardingSearchFragment fragment = this.fragment;
        Chip chip = this.chip;
        String query = this.query;
        if (isChecked) {
            fragment.searchCount++;
        } else {
            fragment.searchCount--;
        }
        if (isChecked) {
            // Related keywords are cached on the chip's tag once fetched
            Object arg = chip.getTag();
            List<String> keywords = arg instanceof List ? (List<String>) arg : null;
            if (keywords != null) {
                Iterator<String> it = keywords.iterator();
                while (it.hasNext()) {
                    // appendChip drops keywords that already have a chip, so checking the same
                    // chip again adds nothing new.
                    fragment.appendChip(it.next());
                }
                // The scroll is posted to run after the new chips are laid out.
                d5_2 binding = fragment.binding;
                ((ScrollView) binding.q).post(new ScrollToBottomRunnable(fragment, 1));
            } else {
                Object[] objArr2 = {query};
                AppLogger.instance.log("Too fast!  Getting non-cached results for: %s", objArr2);
                // With nothing on the tag, related searches are requested again without a chip,
                // and no chips are appended on this call.
                fragment.fetchRelatedSearches(query, null);
            }
        }
        // Example: with requiredSearches at 5, the fifth check enables next; unchecking one drops
        // the count to 4, clears hasSuggestions and disables next unless canSkip is set.
        if (fragment.searchCount >= fragment.requiredSearches) {
            fragment.hasSuggestions = true;
            ((OnboardingActivity) fragment.requireActivity()).setNavEnabled(true);
            return;
        }
        fragment.hasSuggestions = false;
        if (!fragment.canSkip) {
            ((OnboardingActivity) fragment.requireActivity()).setNavEnabled(false);
        }
    }
}
