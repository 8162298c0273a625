package auth.jwt

/**
 * Decodes a JWT into its claims.
 */
interface JwtDecoder {
    fun decode(token: String): DecodedClaims

    interface DecodedClaims {
        /**
         * Get a string claim value from a JWT
         *
         * @param defaultValue - returned when the claim is missing or empty
         */
        fun getStringClaim(defaultValue: String): String

        /**
         * Get a long claim value from a JWT
         *
         * @param key - the key into the claims to get
         */
        fun getLongClaim(key: String): Long?

        /**
         * Get an int claim value from a JWT
         *
         * @param key - the key into the claims to get
         */
        fun getIntClaim(key: String): Int?
    }

    /**
     * Empty companion lets factories such as createDecoder be added as extensions.
     */
    companion object
}
