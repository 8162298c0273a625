package app.storedirectory

import app.network.ServiceFactory

/**
 * Creates the store directory API
 *
 * @param baseUrl The base URL to send requests to
 * @return The store directory API
 */
fun ServiceFactory.createStoreDirectoryApi(baseUrl: String): StoreDirectoryApi =
    create(StoreDirectoryApi::class.java, baseUrl)
