/*
 * Data-class SessionInfo that also holds install id and roles; its attributes are the
 * extensibleProperties map.
 */
package session

internal data class SessionInfoData(
    override val chainId: String,
    override val userId: String,
    val installId: String,
    val roles: Set<String>,
    val extensibleProperties: Map<String, Any>
) : SessionInfo {
    override val attributes: Map<String, Any> get() = extensibleProperties
}
