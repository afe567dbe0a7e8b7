/*
 * Holds four untyped slots whose meaning is fixed by the type code each constructor sets. One
 * class thus serves as an inflated view binding (types 7 to 13), the singleton set of constraint
 * trackers (0), a throwable chain (5), a dependency graph (2), map and pool containers, a nested
 * script scope (4) and a token-storing continuation (6). Each method casts the slots to what its
 * role expects, so calling it on a holder of another type throws ClassCastException. View
 * constructors finish with nameSlots, which copies the slots into readable aliases.
 */
package constraints;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.iid.FirebaseInstanceId;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jc.TokenResult;
import k2.TaskExecutor;
import l0.ItemStore;

import n8.SuccessContinuation;
import n8.Task;
import n8.Tasks;

import ob.StackTraceTrimmer;

import r.ArrayMap;
import r.LongSparseArray;
import r.SimpleArrayMap;

import t.ObjectPool;
import t.Variable;

import u7.ArrayValue;
import u7.ControlValue;
import u7.ScriptValue;

public class TaggedHolder implements SuccessContinuation {
    /**
     * For view holders the first slot is the inflated root, for type 4 the parent scope, and for
     * type 5 the message.
     */
    public Object first;

    public Object second;

    public Object third;

    public Object fourth;

    /** The four slots under the names the view bindings read (primary = first ... quaternary = fourth). */
    public Object primary;
    /**
     * These aliases and toolbar and queryText stay null for holders from constructors that do not
     * call nameSlots.
     */
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    /** The settings / scanner tab toolbar and the search suggestion text, under the names their readers use. */
    public Object toolbar;
    public Object queryText;

    /**
     * Set only by getInstance, always to a type-0 tracker holder.
     */
    public static TaggedHolder instance;
    // Selects the role of this holder and so what the four slots contain.
    public final int type;

    /**
     * Type 6: the slots hold the values that then reads back when it stores a token.
     */
    public TaggedHolder(FirebaseInstanceId firebaseInstanceId, String authorizedEntity, String scope, String id) {
        this.type = 6;
        this.first = firebaseInstanceId;
        this.second = authorizedEntity;
        this.third = scope;
        this.fourth = id;
    }

    /**
     * The static synchronized method and the inner block lock the same monitor,
     * TaggedHolder.class, so concurrent first calls create one instance. Later calls ignore their
     * arguments and return the stored holder.
     */
    public static synchronized TaggedHolder getInstance(Context context, TaskExecutor taskExecutor) {
        TaggedHolder taggedHolder;
        synchronized (TaggedHolder.class) {
            if (instance == null) {
                instance = new TaggedHolder(context, taskExecutor);
            }
            taggedHolder = instance;
        }
        return taggedHolder;
    }

    /**
     * missingId is advanced before each lookup, so the exception names the first view not found.
     * For example, if appbar is found but settings is missing, the message names R.id.settings.
     */
    public static TaggedHolder inflateSettings(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_settings, (ViewGroup) null, false);
        int missingId = R.id.appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.find(inflate, R.id.appbar);
        if (appBarLayout != null) {
            missingId = R.id.settings;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewFinder.find(inflate, R.id.settings);
            if (fragmentContainerView != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewFinder.find(inflate, R.id.toolbar);
                if (toolbar != null) {
                    // The root must be a CoordinatorLayout, and the result is a type-7 holder
                    // whose toolbar alias is the fourth slot.
                    return new TaggedHolder((CoordinatorLayout) inflate, appBarLayout, fragmentContainerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Inflation uses the parent only for layout params. When attachToParent is true the view is
     * added before the lookups, so it stays attached even if a lookup then throws.
     */
    public static TaggedHolder inflateFolderItem(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_folder3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        int missingId = R.id.folder;
        AppCompatTextView folderView = (AppCompatTextView) ViewFinder.find(inflate, R.id.folder);
        if (folderView != null) {
            missingId = R.id.info;
            AppCompatTextView infoView = (AppCompatTextView) ViewFinder.find(inflate, R.id.info);
            if (infoView != null) {
                missingId = R.id.subfolder;
                AppCompatImageView subfolderView = (AppCompatImageView) ViewFinder.find(inflate, R.id.subfolder);
                if (subfolderView != null) {
                    // Builds a type-10 holder with the root LinearLayout, the two text views and
                    // the image view.
                    return new TaggedHolder((LinearLayout) inflate, folderView, infoView, subfolderView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Graph role (type 2): the second slot maps each vertex to its edge list. A new vertex gets a
     * null list, and an existing vertex keeps its edges.
     */
    public void addVertex(Object obj) {
        if (((SimpleArrayMap) this.second).indexOfKey(obj) < 0) {
            ((SimpleArrayMap) this.second).put(obj, null);
        }
    }

    /**
     * Depth-first topological visit: arrayList collects the output order and hashSet holds the
     * vertices on the current path. A vertex is appended only after all its edge targets, so
     * dependencies come first. For example, A→B and B→C yields C, B, A.
     */
    public void visitNode(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (!hashSet.contains(obj)) {
            hashSet.add(obj);
            ArrayList edges = (ArrayList) ((SimpleArrayMap) this.second).getOrDefault(obj, null);
            if (edges != null) {
                int size = edges.size();
                for (int i = 0; i < size; i++) {
                    visitNode(edges.get(i), arrayList, hashSet);
                }
            }
            // Leaving the path before output means a vertex reached again through another branch
            // is caught by the contains check at the top, not reported as a cycle.
            hashSet.remove(obj);
            arrayList.add(obj);
            return;
        }
        // Reaching a vertex that is still on the current path means the edges loop back to it.
        throw new RuntimeException("This graph contains cyclic dependencies");
    }

    public ArrayList getItems() {
        // A null from readAll becomes a fresh empty list, so callers never get null.
        ArrayList arrayList = (ArrayList) ((ItemStore) this.first).readAll();
        return arrayList == null ? new ArrayList() : arrayList;
    }

    public LinearLayout getRootLayout() {
        // Every branch returns the first slot as a LinearLayout, so view holders whose root is
        // another layout (types 7, 8 and 12) throw ClassCastException.
        switch (this.type) {
            case 9:
                return (LinearLayout) this.first;
            case 10:
                return (LinearLayout) this.first;
            case 11:
                return (LinearLayout) this.first;
            default:
                return (LinearLayout) this.first;
        }
    }

    /**
     * Continuation for a type-6 holder: the incoming result is the token, and the returned task
     * always completes with a TokenResult of the stored id and that token.
     */
    @Override
    public Task then(Object obj) {
        FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.first;
        String authorizedEntity = (String) this.second;
        String scope = (String) this.third;
        String id = (String) this.fourth;
        String token = (String) obj;
        com.google.firebase.iid.a_2 store = FirebaseInstanceId.j;
        String subtype = firebaseInstanceId.f();
        String appVersion = firebaseInstanceId.c.a();
        // The write happens while holding the shared store object's monitor, so it does not
        // interleave with other code synchronizing on that store.
        synchronized (store) {
            String encoded = com.google.firebase.iid.a_2.a_3.a(token, appVersion, System.currentTimeMillis());
            // When the helper returns null nothing is written, but the task still succeeds with
            // the token.
            if (encoded != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(store.b(subtype, authorizedEntity, scope), encoded);
                // commit writes synchronously, so the entry is persisted before the result task is
                // built.
                edit.commit();
            }
        }
        return Tasks.forResult(new TokenResult(id, token));
    }

    /**
     * Clearing first means the list ends up holding only what readInto adds.
     */
    public void fillList(ArrayList arrayList) {
        arrayList.clear();
        ((ItemStore) this.first).readInto(arrayList);
    }

    /**
     * Type-4 scope chain: the child starts with empty own maps, takes this holder as its parent
     * and shares the same evaluator.
     */
    public TaggedHolder createChildScope() {
        return new TaggedHolder(this, (m_2) this.second);
    }

    public ScriptValue evaluate(ScriptValue value) {
        return ((m_2) this.second).u(this, value);
    }

    public ScriptValue evaluateArray(ArrayValue arrayValue) {
        // Elements are evaluated in index order in this scope, and the last result is returned. An
        // empty array gives UNDEFINED, and a ControlValue result stops the loop and is returned as
        // is, so later elements are skipped.
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator<Integer> iterator = arrayValue.indexIterator();
        while (iterator.hasNext()) {
            result = ((m_2) this.second).u(this, arrayValue.get(iterator.next().intValue()));
            if (result instanceof ControlValue) {
                break;
            }
        }
        return result;
    }

    /**
     * Searches this scope's bindings (third) and then walks the parents, so the innermost binding
     * wins. A name mapped to null here returns null without consulting the parents, and a name
     * unbound all the way to the root throws IllegalArgumentException.
     */
    public ScriptValue lookup(String str) {
        if (((Map) this.third).containsKey(str)) {
            return (ScriptValue) ((Map) this.third).get(str);
        }
        TaggedHolder taggedHolder = (TaggedHolder) this.first;
        if (taggedHolder != null) {
            return taggedHolder.lookup(str);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{str}));
    }

    /**
     * Writes only to this scope. A name that is a key of the fourth map is left untouched, and a
     * null value removes the binding instead of storing null.
     */
    public void assignLocal(String str, ScriptValue value) {
        if (!((Map) this.fourth).containsKey(str)) {
            if (value == null) {
                ((Map) this.third).remove(str);
            } else {
                ((Map) this.third).put(str, value);
            }
        }
    }

    /**
     * A name unbound here but defined in an ancestor is forwarded up to the nearest scope that
     * binds it; otherwise it is set locally under the same rules as assignLocal. For example, if
     * the parent has x and the child assigns x, the parent's x changes and the child stays empty.
     */
    public void assign(String str, ScriptValue value) {
        if (!((Map) this.third).containsKey(str)) {
            TaggedHolder taggedHolder = (TaggedHolder) this.first;
            if (taggedHolder != null && taggedHolder.isDefined(str)) {
                ((TaggedHolder) this.first).assign(str, value);
                return;
            }
        }
        if (!((Map) this.fourth).containsKey(str)) {
            if (value == null) {
                ((Map) this.third).remove(str);
            } else {
                ((Map) this.third).put(str, value);
            }
        }
    }

    /**
     * Same walk as lookup, but it answers false instead of throwing.
     */
    public boolean isDefined(String str) {
        if (((Map) this.third).containsKey(str)) {
            return true;
        }
        TaggedHolder taggedHolder = (TaggedHolder) this.first;
        if (taggedHolder != null) {
            return taggedHolder.isDefined(str);
        }
        return false;
    }

    /**
     * Must run after all four slots are set, because it copies their current references, and later
     * slot changes do not reach the aliases. toolbar picks the slot that holds the Toolbar: the
     * fourth in type 7 and the third in type 8.
     */
    private void nameSlots() {
        primary = first;
        secondary = second;
        tertiary = third;
        quaternary = fourth;
        toolbar = type == 7 ? fourth : type == 8 ? third : null;
        queryText = type == 13 ? fourth : null;
    }

    public TaggedHolder(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, FragmentContainerView fragmentContainerView, Toolbar toolbar) {
        this.type = 7;
        this.first = coordinatorLayout;
        this.second = appBarLayout;
        this.third = fragmentContainerView;
        this.fourth = toolbar;
        nameSlots();
    }

    /**
     * Type 8 reverses type 7's last two slots (toolbar third, container fourth), and nameSlots
     * depends on that order.
     */
    public TaggedHolder(FrameLayout frameLayout, AppBarLayout appBarLayout, Toolbar toolbar, FragmentContainerView fragmentContainerView) {
        this.type = 8;
        this.first = frameLayout;
        this.second = appBarLayout;
        this.third = toolbar;
        this.fourth = fragmentContainerView;
        nameSlots();
    }

    public TaggedHolder(LinearLayout linearLayout, RecyclerView recyclerView, LinearLayout innerLayout, d5_2 adView) {
        this.type = 9;
        this.first = linearLayout;
        this.second = recyclerView;
        this.third = innerLayout;
        this.fourth = adView;
        nameSlots();
    }

    public TaggedHolder(LinearLayout linearLayout, AppCompatTextView appCompatTextView, AppCompatTextView secondTextView, AppCompatImageView appCompatImageView) {
        this.type = 10;
        this.first = linearLayout;
        this.second = appCompatTextView;
        this.third = secondTextView;
        this.fourth = appCompatImageView;
        nameSlots();
    }

    public TaggedHolder(LinearLayout linearLayout, TextView textView, View view, MaterialButton materialButton) {
        this.type = 11;
        this.first = linearLayout;
        this.second = textView;
        this.third = view;
        this.fourth = materialButton;
        nameSlots();
    }

    public TaggedHolder(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, ConstraintLayout innerLayout, AppCompatTextView appCompatTextView) {
        this.type = 12;
        this.first = constraintLayout;
        this.second = shapeableImageView;
        this.third = innerLayout;
        this.fourth = appCompatTextView;
        nameSlots();
    }

    public TaggedHolder(LinearLayout linearLayout, MaterialButton materialButton, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.type = 13;
        this.first = linearLayout;
        this.second = materialButton;
        this.third = appCompatImageView;
        this.fourth = appCompatTextView;
        nameSlots();
    }

    /**
     * Type 0: one tracker per slot, all sharing the application context and executor.
     */
    public TaggedHolder(Context context, TaskExecutor taskExecutor) {
        this.type = 0;
        Context applicationContext = context.getApplicationContext();
        this.first = new BatteryChargingTracker(applicationContext, taskExecutor);
        this.second = new BatteryNotLowTracker(applicationContext, taskExecutor);
        this.third = new ImpressionSuppression(applicationContext, taskExecutor);
        this.fourth = new NetworkStateTracker(applicationContext, taskExecutor);
    }

    /**
     * Type 5: each level keeps the message, class name and trimmed stack trace, and the cause is
     * wrapped recursively, so the fourth slot is null at the deepest cause.
     */
    public TaggedHolder(Throwable throwable, StackTraceTrimmer trimmer) {
        this.type = 5;
        this.first = throwable.getLocalizedMessage();
        this.second = throwable.getClass().getName();
        this.third = trimmer.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.fourth = cause != null ? new TaggedHolder(cause, trimmer) : null;
    }

    /**
     * Types 2 and 3 get graph or map containers; every other code gets three ObjectPool instances
     * built with (256, 0) and a 32-element Variable array.
     */
    public TaggedHolder(int type) {
        this.type = type;
        if (type != 2) {
            if (type != 3) {
                this.first = new ObjectPool<>(256, 0);
                this.second = new ObjectPool<>(256, 0);
                this.third = new ObjectPool<>(256, 0);
                this.fourth = new Variable[32];
                return;
            }
            this.first = new ArrayMap<>();
            this.second = new SparseArray<>();
            this.third = new LongSparseArray<>();
            this.fourth = new ArrayMap<>();
            return;
        }
        // Type 2: the second slot is the vertex-to-edges map that addVertex and visitNode use.
        this.first = new ObjectPool<>(10, 1);
        this.second = new SimpleArrayMap<>();
        this.third = new ArrayList<>();
        this.fourth = new HashSet<>();
    }

    /**
     * Type 4: own bindings live in third and write-blocked names in fourth, both starting empty. A
     * null parent makes this the root scope, where lookup throws and isDefined answers false.
     */
    public TaggedHolder(TaggedHolder parent, m_2 evaluator) {
        this.type = 4;
        this.third = new HashMap();
        this.fourth = new HashMap();
        this.first = parent;
        this.second = evaluator;
    }
}
