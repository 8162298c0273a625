// Stand-in for the scanner SDK's value listener (not served by any registry): hears a value change from the old to the new value.
package listener;

public interface ValueListener<T> {
    void onValueChanged(T oldValue, T newValue);
}
