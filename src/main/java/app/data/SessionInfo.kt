package app.data

/**
 * A user-associated data
 * It containes the store info and the global install id
 */
class SessionInfo(
    /**
     * The chain id of the session
     */
    val chainId: String,
    /**
     * The id of the authenticated user
     */
    val userId: String,
    /**
     * The id of the selected store at the time of session creation
     */
    val storeId: String,
    /**
     * The name of the store selected at the time of session creation
     */
    private val storeName: String?,
    /**
     * The global install id belonging to the currently authenticated user
     */
    val installId: String,
    /**
     * The authorized roles of the authenticated user
     */
    val roles: Set<String>,
) {


    /**
     * storeName is private yet still compared, so two sessions differing only by store name are
     * not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is SessionInfo
                && (this === other
                || (chainId == other.chainId
                && userId == other.userId
                && storeId == other.storeId
                && storeName == other.storeName
                && installId == other.installId
                && roles == other.roles))

    /**
     * A null storeName contributes 0, matching equals, which treats two null names as equal.
     */
    override fun hashCode(): Int =
        (chainId.hashCode() * 31 + userId.hashCode()).let {
            it * 31 + storeId.hashCode()
        }.let { it * 31 + (storeName?.hashCode() ?: 0) }.let { it * 31 + installId.hashCode() }
            .let {
                it * 31 + roles.hashCode()
            }

    override fun toString(): String {
        return "SessionInfo(chainId=$chainId, " +
                "userId=$userId, storeId=$storeId, storeName=$storeName, " +
                "installId=$installId, roles=$roles)"
    }

    /**
     * Declared empty so extension functions can be attached to SessionInfo.Companion.
     */
    companion object
}
