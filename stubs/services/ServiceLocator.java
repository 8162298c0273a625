// Stand-in for the flyer storefront SDK's service locator (not served by any registry): the SDK's one service registry
// (service.ServiceManager) under the name the overlay code calls; asking for a type that none is registered for fails.
package services;

import service.ServiceManager;

public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
