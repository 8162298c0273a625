package app.network

/**
 * Base authority (domain) for network requests in the application.
 */
interface BaseUrlProvider {
    /**
     * This is read on every service creation unless a base URL override is given.
     */
    val baseUrl: String
}
