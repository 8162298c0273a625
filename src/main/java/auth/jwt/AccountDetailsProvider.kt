package auth.jwt

/**
 * Provides access to account details.
 */
interface AccountDetailsProvider {

    /**
     * Never returns null, though individual fields may be null.
     */
    val accountDetails: AccountDetails
}
