package androidx.databinding;

/**
 * Normally made by the data binding compiler, which this build does not run; the runtime needs
 * the type.
 */
public interface DataBindingComponent {
}
