/*
 * Wraps a failed mix and match product lookup. Equality and hash use only the product id and mix
 * and match id, so failures with different causes compare equal.
 */
package app.product2

class MixAndMatchProductsException(private val productId: String, private val mixAndMatchId: String?, override val cause: Throwable) : RuntimeException("for product $productId with mix match id $mixAndMatchId: failed retrieving mix and match products", cause) {
    override fun equals(other: Any?): Boolean = other is MixAndMatchProductsException && this.productId == other.productId && this.mixAndMatchId == other.mixAndMatchId

    override fun hashCode(): Int = productId.hashCode() * 31 + (mixAndMatchId?.hashCode() ?: 0)
}
