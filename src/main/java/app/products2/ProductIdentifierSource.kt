package app.products2

/**
 * Exposes a product id together with its request id.
 */
interface ProductIdentifierSource {

    val userId: String
    val identifier: String

    /** The product the request is for: its identifier. */
    val productId: String get() = identifier
    /** Who made the request: its user. */
    val requestId: String get() = userId
}
