package android.databinding;

/**
 * The app declares no instance binding adapters, so there is nothing to provide.
 */
public interface DataBindingComponent {
}
