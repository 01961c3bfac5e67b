package androidx.databinding;

/** What the data binding compiler generates per app (getters for instance binding adapters); this app has none. */
public interface DataBindingComponent {
}
