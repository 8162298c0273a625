// Stand-in for the scanner SDK's property binding (not served by any registry): how an animator reads and writes one property of its target.
package animation;

public abstract class PropertyBinding<T> {
    private final String name;

    public PropertyBinding(String name) { this.name = name; }

    public String getName() { return name; }

    public abstract void set(T object, float value);

    public abstract float get(T object);
}
