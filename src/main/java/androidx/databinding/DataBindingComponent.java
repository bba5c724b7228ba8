package androidx.databinding;

/**
 * The binding component the data-binding compiler would generate, written by hand: the app's
 * bindings use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
