package app.products2

/**
 * Exposes a product id together with its request id.
 */
interface ProductIdentifierSource {

    val productId: String
    val requestId: String
}
