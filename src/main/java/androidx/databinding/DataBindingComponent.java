package androidx.databinding;

/**
 * Data binding's per-app component (generated code in its plainest form: the app has no binding
 * adapters).
 */
public interface DataBindingComponent {
}
