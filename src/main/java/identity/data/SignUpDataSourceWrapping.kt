/*
 * Adapts a UserSessionContextDataSource into a SignUpDataSource. It keeps the partial account
 * under one fixed context key for the fixed user id "unknown", so every method touches the same
 * entry whoever is signed in.
 */
package identity.data

import app.data.MissingDataException
import app.data.UserSessionContext
import app.data.UserSessionContextDataSource
import app.data.findValue
import app.data.getValueOrDefault
import auth.UserAccount

internal class SignUpDataSourceWrapping(private val backing: UserSessionContextDataSource) : SignUpDataSource {
    override suspend fun clear() {
        backing.remove(userId = "unknown", key = UserSessionContext.CONTEXT_KEY_MEMBER_PARTIAL)
    }

    override suspend fun update(modificationFunction: (UserAccount) -> UserAccount) {
        backing.modify(
            userId = "unknown",
            key = UserSessionContext.CONTEXT_KEY_MEMBER_PARTIAL,
            modificationFunction = modificationFunction
        )
    }

    /**
     * Stores the whole partial under the key; to change individual fields of the stored value, use
     * update instead.
     */
    override suspend fun save(partial: UserAccount) {
        backing.put(
            userId = "unknown",
            key = UserSessionContext.CONTEXT_KEY_MEMBER_PARTIAL,
            value = partial,
        )
    }

    /**
     * Throws MissingDataException when the lookup yields null, for example after clear or before
     * any save.
     */
    override suspend fun retrieve(): UserAccount =
        backing.findValue(
            userId = "unknown",
            extract = {
                getValueOrDefault<UserAccount>(key = UserSessionContext.CONTEXT_KEY_MEMBER_PARTIAL)
            },
        ) ?: throw MissingDataException("no data for key: ${UserSessionContext.CONTEXT_KEY_MEMBER_PARTIAL}")
}
