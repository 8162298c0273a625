// Stand-in for the flyer storefront SDK's service locator (not served by any registry): one service a type, as the host
// registers it; asking for a type that none is registered for fails.
package services;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static synchronized <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            throw new IllegalStateException("no " + type.getName() + " is registered");
        }
        return type.cast(service);
    }
}
