// Stand-in for androidx.appcompat's Toolbar on the framework Toolbar; a layout's app:menu is inflated into it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * androidx's Toolbar is a ViewGroup of its own, not a subclass of the framework Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
        useCompatMenuView();
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        useCompatMenuView();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Any attribute named menu counts here, whatever its namespace, whereas androidx reads
            // its own app:menu attribute.
            if ("menu".equals(attrs.getAttributeName(i))) {
                int menu = attrs.getAttributeResourceValue(i, 0);
                if (menu != 0) inflateMenu(menu);
            }
        }
    }

    /** androidx's Toolbar holds an androidx ActionMenuView: the one the framework builds is swapped for it, set up alike. */
    private void useCompatMenuView() {
        try {
            invoke("ensureMenuView", new Class<?>[0]);
            Field field = field("mMenuView");
            android.widget.ActionMenuView built = (android.widget.ActionMenuView) field.get(this);
            ActionMenuView menuView = new ActionMenuView(getContext());
            menuView.setPopupTheme(getPopupTheme());
            menuView.setOnMenuItemClickListener((android.widget.ActionMenuView.OnMenuItemClickListener) field("mMenuViewItemClickListener").get(this));
            menuView.setMenuCallbacks((MenuPresenter.Callback) field("mActionMenuPresenterCallback").get(this),
                    (MenuBuilder.Callback) field("mMenuBuilderCallback").get(this));
            menuView.setLayoutParams(built.getLayoutParams());
            removeView(built);
            field.set(this, menuView);
            invoke("addSystemView", new Class<?>[]{View.class, boolean.class}, menuView, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = android.widget.Toolbar.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void invoke(String name, Class<?>[] types, Object... args) throws ReflectiveOperationException {
        Method method = android.widget.Toolbar.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(this, args);
    }
}
