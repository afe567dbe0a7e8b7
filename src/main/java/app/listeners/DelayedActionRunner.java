/*
 * Runs one of three deferred jobs chosen by the constructor: advancing onboarding to the page
 * after position, pulsing up to ten list rows after position in a staggered animation, or
 * releasing a stored target whose id is passed as position. Each constructor records its kind
 * together with the target and the int, and run casts the target back by kind.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.google.android.material.button.MaterialButton;

import app.ui.DelayedAction;
import app.ui.ProspectorFragment;
import checks.Assertions;
import model.DocumentKey;
import store.TargetData;
import store.TargetStore;

public final class DelayedActionRunner implements Runnable {

    public DelayedActionRunner(OnboardingActivity target, int position) {
        this.kind = 0;

        this.target = target;
        this.position = position;
    }

    public DelayedActionRunner(ProspectorFragment target, int position) {
        this.kind = 1;

        this.target = target;
        this.position = position;
    }

    public DelayedActionRunner(TargetStore target, int position) {
        this.kind = 2;

        this.target = target;
        this.position = position;
    }

    public final int kind;

    public final Object target;

    public final int position;


    public void run() {
        switch (this.kind) {
            case 0:
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;

                // The next page is position + 1, so position must be below pages.size() - 1, or
                // get throws.
                onboardingActivity.currentPage = onboardingActivity.pages.get(position + 1);

                // When the last page is in the list, the pager index stays at position, one behind
                // the page list; otherwise it moves to position + 1, in step with it.
                if (onboardingActivity.pages.contains(onboardingActivity.lastPage)) {
                    ((ViewPager) onboardingActivity.binding.pager).setCurrentItem(position);
                } else {
                    ((ViewPager) onboardingActivity.binding.pager).setCurrentItem(position + 1);
                }

                FragmentTransaction fragmentTransaction = onboardingActivity.getSupportFragmentManager().beginTransaction();

                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);

                fragmentTransaction.replace(R.id.fragment_container, (Fragment) onboardingActivity.currentPage, null);

                // commit only schedules the replacement, and the next button is configured right
                // after it for the new current page.
                fragmentTransaction.commit();

                onboardingActivity.currentPage.configureNextButton(onboardingActivity, (MaterialButton) onboardingActivity.binding.nextButton);
                break;
            case 1:
                ProspectorFragment prospectorFragment = (ProspectorFragment) this.target;

                int delay = 0;

                // Covers at most ten rows after position and stops at the last adapter index; for
                // example, position 3 with 20 items visits rows 4 through 13.
                for (int i = this.position + 1, il = Math.min(position + 10, prospectorFragment.adapter.getItemCount() - 1); i <= il; i++) {
                    RecyclerView.ViewHolder viewHolder = prospectorFragment.binding.recyclerView.findViewHolderForAdapterPosition(i);

                    // Rows not currently laid out have no holder; they are skipped without
                    // advancing the delay.
                    if (viewHolder != null && viewHolder.itemView != null) {
                        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(viewHolder.itemView,
                                PropertyValuesHolder.ofFloat("scaleX", 1.3f), PropertyValuesHolder.ofFloat("scaleY", 1.3f));
                        imageViewObjectAnimator.setDuration(100);
                        // One repeat in reverse grows the row to 1.3 over 100 ms and shrinks it
                        // back over another 100 ms.
                        imageViewObjectAnimator.setRepeatCount(1);
                        imageViewObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);

                        prospectorFragment.binding.root.postDelayed(imageViewObjectAnimator::start, delay);
                        delay += 50;
                    }
                }

                // Queued after the last pulse: with ten visible rows the pulses start at 0, 50,
                // ... 450 ms, and this action starts at 500 ms.
                prospectorFragment.binding.root.postDelayed(new DelayedAction(prospectorFragment, 4), delay);
                break;

            case 2:
                TargetStore store = (TargetStore) this.target;

                // Here position holds the target id used as the key.
                TargetData handle = store.targetsById.get(position);

                Assertions.check(handle != null, "Tried to release nonexistent target: %s", this.position);

                for (DocumentKey key : store.references.removeReferences(this.position)) {
                    store.persistence.referenceDelegate().removeReference(key);
                }
                store.persistence.referenceDelegate().removeTarget(handle);

                // handle was read before this removal because its target is still needed to clear
                // the reverse map below.
                store.targetsById.remove(this.position);

                store.targetIdsByTarget.remove(handle.target);
                break;

        }
    }

}
