// Stand-in for the scanner SDK's property animator (not served by any registry): moves a bound property of its target to each new value.
package animation;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PropertyAnimator {
    private final Object target;
    private final PropertyBinding binding;

    public PropertyAnimator(Object target, PropertyBinding binding) {
        this.target = target;
        this.binding = binding;
    }

    public void init(int value) { binding.set(target, value); }

    public void setValue(int value) { binding.set(target, value); }
}
