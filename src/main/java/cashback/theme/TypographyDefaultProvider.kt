/*
 * Fallback factory for the typography local, returning the Typography.Default companion.
 */
package cashback.theme

internal object TypographyDefaultProvider : () -> Typography {
    override fun invoke(): Typography = Typography.Default
}
