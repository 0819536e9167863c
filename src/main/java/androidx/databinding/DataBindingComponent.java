package androidx.databinding;

/**
 * The data-binding compiler writes this interface into every app; the runtime refers to it but does
 * not ship it. The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
