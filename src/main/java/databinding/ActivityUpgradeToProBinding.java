/*
 * Gives the upgrade screen one object for reaching its plan rows, radio buttons, prices, free-plan
 * task cards, invite card and buttons. The protected constructor, which a subclass calls with the
 * inflated root, looks each view up once and wraps each of the seven task includes in a TaskCard.
 * It then points every alias field at an object already found, so an alias and its main field are
 * always the same instance. setLifecycleOwner also fetches the owner's UpgradeViewModel and writes
 * its yearly and monthly prices into the two price texts.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ui.binding.ReferralCardBaseBinding;
import app.viewmodel.UpgradeViewModel;

import com.google.android.material.button.MaterialButton;
import com.zalvaza.qrcodereader.R;

/**
 * The upgrade screen's binding (layout activity_upgrade_to_pro) as UpgradeToProActivity and its listeners see
 * it. The generated binding of the same layout, FreeUpgradeBinding (through MainScreenBinding), extends this
 * class and runs the free-upgrade bindings; this part holds the views under the names the screen's code uses.
 * Some views have a second, older name that the listeners use (yearlyPlan for yearlyRadio, r.Q, ...).
 */
public abstract class ActivityUpgradeToProBinding extends ViewDataBinding {

    /** One task card of the free plan: an included free_upgrade_* layout. */
    public static class TaskCard {
        public final FrameLayout headerView;
        public final FrameLayout titleView;
        public final MaterialButton toggleButton;
        public final MaterialButton expandButton;
        public final MaterialButton actionButton;
        public final LinearLayout details;
        /** Older names of the card's toggle button. */
        public final MaterialButton u;
        public final MaterialButton v;

        /**
         * Each TaskCard searches only inside its own card view, so the shared ids row, chevron,
         * action and details resolve separately per card. The card view must be non-null, because
         * its findViewById is called directly.
         */
        TaskCard(View card) {
            headerView = card.findViewById(R.id.row);
            // headerView and titleView are one FrameLayout, and toggleButton, expandButton, u and
            // v are one button. A click listener set through any of these names therefore replaces
            // one set through another.
            titleView = headerView;
            toggleButton = card.findViewById(R.id.chevron);
            expandButton = toggleButton;
            u = toggleButton;
            v = toggleButton;
            actionButton = card.findViewById(R.id.action);
            details = card.findViewById(R.id.details);
        }
    }

    public final View rootLayout;
    public final ViewGroup contentLayout;
    public final ViewGroup container;
    public final Toolbar toolbar;
    public final TextView description;
    public final ViewFlipper planSwitcher;
    public final View yearlyPlanRow;
    public final View monthlyPlanRow;
    public final View freePlanRow;
    public final RadioButton yearlyRadio;
    public final RadioButton monthlyRadio;
    public final RadioButton freeRadio;
    public final TextView promoSection;
    public final TextView promoFooter;
    public final MaterialButton featuresButton;
    public final TextView freeUpgradeExplanation;
    public final View featureFooter;
    public final TaskCard firstTaskCard;
    public final TaskCard secondTaskCard;
    public final TaskCard thirdTaskCard;
    public final TaskCard fourthTaskCard;
    public final TaskCard fifthTaskCard;
    public final TaskCard sixthTaskCard;
    public final TaskCard seventhTaskCard;
    public final ReferralCardBaseBinding inviteCard;
    public final View scannerFeatures;
    public final View shoppingFeatures;
    public final MaterialButton dismissButton;
    public final MaterialButton upgradeButton;

    // Older names used by the app's listeners for the views above.
    public final RadioButton yearlyPlan;
    public final RadioButton monthlyPlan;
    public final RadioButton thirdPlan;
    public final MaterialButton thirdPlanRadio;
    public final TextView featureDetails;
    public final TaskCard firstOption;
    public final TaskCard secondOption;
    public final TaskCard thirdOption;
    public final TaskCard fourthOption;
    public final TaskCard fifthOption;
    public final TaskCard sixthOption;
    public final TaskCard seventhOption;
    public final ReferralCardBaseBinding desktopInvite;
    public final RadioButton Q;
    public final RadioButton C;
    public final RadioButton y;
    public final MaterialButton v;
    public final TextView A;
    public final TaskCard K;
    public final TaskCard H;
    public final TaskCard P;
    public final TaskCard I;
    public final TaskCard J;
    public final TaskCard u;
    public final ReferralCardBaseBinding B;

    /**
     * The ViewDataBinding setup runs first, then the lookups. Every alias below is assigned after
     * the field it copies, which Java requires because a blank final field cannot be read before
     * it is assigned.
     */
    protected ActivityUpgradeToProBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        rootLayout = root;
        contentLayout = root.findViewById(R.id.content_layout);
        container = contentLayout;
        toolbar = root.findViewById(R.id.toolbar);
        description = root.findViewById(R.id.description);
        planSwitcher = root.findViewById(R.id.success_flipper);
        yearlyPlanRow = root.findViewById(R.id.yearly_row);
        monthlyPlanRow = root.findViewById(R.id.monthly_row);
        freePlanRow = root.findViewById(R.id.free_row);
        yearlyRadio = root.findViewById(R.id.yearly_radio);
        monthlyRadio = root.findViewById(R.id.monthly_radio);
        freeRadio = root.findViewById(R.id.free_radio);
        // promoSection is the yearly price text and promoFooter the monthly one. setLifecycleOwner
        // writes the view model's prices into exactly these two views.
        promoSection = root.findViewById(R.id.yearly_price);
        promoFooter = root.findViewById(R.id.monthly_price);
        featuresButton = root.findViewById(R.id.free_chevron);
        freeUpgradeExplanation = root.findViewById(R.id.free_summary_details);
        featureFooter = root.findViewById(R.id.task_list);
        // The seven includes map in order (signin, scan, watch, search, share, desktop, invite) to
        // the first through seventh cards. The invite include backs both seventhTaskCard and
        // inviteCard.
        firstTaskCard = new TaskCard(root.findViewById(R.id.task_signin));
        secondTaskCard = new TaskCard(root.findViewById(R.id.task_scan));
        thirdTaskCard = new TaskCard(root.findViewById(R.id.task_watch));
        fourthTaskCard = new TaskCard(root.findViewById(R.id.task_search));
        fifthTaskCard = new TaskCard(root.findViewById(R.id.task_share));
        sixthTaskCard = new TaskCard(root.findViewById(R.id.task_desktop));
        seventhTaskCard = new TaskCard(root.findViewById(R.id.task_invite));
        // The invite card's own binding was made when the layout's includes were bound.
        inviteCard = DataBindingUtil.getBinding(root.findViewById(R.id.task_invite));
        scannerFeatures = root.findViewById(R.id.name_qr_pro);
        shoppingFeatures = root.findViewById(R.id.name_tordera_pro);
        dismissButton = root.findViewById(R.id.continue_button);
        upgradeButton = root.findViewById(R.id.restore);

        // No lookups happen from here on; each alias only copies a reference. For example, Q,
        // yearlyPlan and yearlyRadio all name the yearly_radio button. The seventh card has an
        // Option alias but no one-letter alias.
        yearlyPlan = yearlyRadio;
        monthlyPlan = monthlyRadio;
        thirdPlan = freeRadio;
        thirdPlanRadio = featuresButton;
        featureDetails = freeUpgradeExplanation;
        firstOption = firstTaskCard;
        secondOption = secondTaskCard;
        thirdOption = thirdTaskCard;
        fourthOption = fourthTaskCard;
        fifthOption = fifthTaskCard;
        sixthOption = sixthTaskCard;
        seventhOption = seventhTaskCard;
        desktopInvite = inviteCard;
        Q = yearlyRadio;
        C = monthlyRadio;
        y = freeRadio;
        v = featuresButton;
        A = freeUpgradeExplanation;
        K = firstTaskCard;
        H = secondTaskCard;
        P = thirdTaskCard;
        I = fourthTaskCard;
        J = fifthTaskCard;
        u = sixthTaskCard;
        B = inviteCard;
    }

    /**
     * Abstract: the subclass decides how the view model reaches the layout's bindings.
     */
    public abstract void setViewModel(UpgradeViewModel viewModel);

    /** Also shows the plans' prices (the view model's yearlyPrice and monthlyPrice) while the owner lives. */
    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The base binding takes the owner first, whether or not the owner passes the check below.
        super.setLifecycleOwner(owner);
        // A null owner, or one without a ViewModelStore, fails this check, and the prices are then
        // not observed at all.
        if (owner instanceof ViewModelStoreOwner) {
            // The provider returns the view model already stored for this owner, creating it on
            // the first request, so every lookup through this owner's store gets the same
            // UpgradeViewModel.
            UpgradeViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) owner).get(UpgradeViewModel.class);
            // observe delivers the current value at once if one is set, then each later change
            // while the owner is at least started. It removes the observer when the owner is
            // destroyed.
            viewModel.yearlyPrice.observe(owner, promoSection::setText);
            viewModel.monthlyPrice.observe(owner, promoFooter::setText);
        }
    }
}
