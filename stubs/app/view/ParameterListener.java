// Stand-in for the scanner SDK's parameter listener (not served by any registry): hears a changed engine setting, by its number and value.
package app.view;

public interface ParameterListener {
    void onParameterChanged(int parameter, int value);
}
