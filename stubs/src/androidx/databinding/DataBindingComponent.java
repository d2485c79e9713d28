// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding is not
// served): the app declares no binding adapters of its own, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
