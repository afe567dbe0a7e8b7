package app.ui.items;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.listeners.ClickActionListener;
import constraints.TaggedHolder;

/**
 * The row asking for the location permission (item_location_permission: root, text, divider,
 * enable button as TaggedHolder slots first to fourth). The button asks the fragment for fine
 * location, request code 2.
 */
public class ButtonHolder extends RecyclerView.ViewHolder {
    public final Fragment fragment;
    public final TaggedHolder binding;

    public ButtonHolder(Fragment fragment, TaggedHolder binding) {
        super((View) binding.first);
        this.fragment = fragment;
        this.binding = binding;
        ((MaterialButton) binding.fourth).setOnClickListener(new ClickActionListener(this));
    }
}
