/*
 * Inflates the search layout and looks up its toolbar, query field and suggestion list once,
 * keeping them in final fields. The root is cast to LinearLayout, so the layout's top element must
 * be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalvaza.qrcodereader.R;

/** View binding of the search screen (activity_search). */
public final class SearchActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SearchView queryInput;
    public final RecyclerView suggestions;

    private SearchActivityBinding(View root) {
        this.root = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        queryInput = root.findViewById(R.id.query_input);
        suggestions = root.findViewById(R.id.suggestions);
    }

    public static SearchActivityBinding inflate(LayoutInflater inflater) {
        // Not attached to any parent; the caller must place getRoot() itself, for example as the
        // activity's content view.
        return new SearchActivityBinding(inflater.inflate(R.layout.activity_search, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
