/*
 * Fallback factory for the optional Int local, so reads with no provided value yield null.
 */
package cashback.theme

internal object NullIntProvider : () -> Int? {
    override fun invoke(): Int? {
        return null
    }
}
