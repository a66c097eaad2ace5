package app.adapter;

/**
 * Marks the generated factories and injectors of presenters, adapters and helpers; it declares
 * nothing.
 */
public interface AdapterComponent {
}
