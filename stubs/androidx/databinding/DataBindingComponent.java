// Stand-in for data binding's generated DataBindingComponent: the app declares no custom binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
