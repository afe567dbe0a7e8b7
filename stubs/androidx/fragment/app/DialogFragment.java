// Stand-in for androidx.fragment's DialogFragment: a fragment without a container whose view is shown in a Dialog while it is started; dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean dismissed;

    public DialogFragment() {
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog gets the context's default theme, while the library passes the fragment's
        // theme from getTheme().
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void showNow(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commitNow();
    }

    public void dismiss() {
        // dismiss commits with commitAllowingStateLoss here, like dismissAllowingStateLoss. The
        // library's dismiss uses commit, which throws once state is saved.
        dismissInternal();
    }

    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) dialog.dismiss();
        if (fragmentManager != null && added) fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissInternal();
    }

    @Override
    void performCreateView() {
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        super.performCreateView();
        View content = getView();
        if (content != null && content.getParent() == null) dialog.setContentView(content);
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null && !dismissed) dialog.show();
    }

    @Override
    void performStop() {
        if (dialog != null) dialog.hide();
        super.performStop();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (dialog != null) {
            dismissed = true;
            dialog.dismiss();
            dialog = null;
        }
    }
}
