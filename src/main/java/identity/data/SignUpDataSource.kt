/*
 * Holds a single partial UserAccount during sign-up, read, replaced, modified or removed.
 */
package identity.data

import auth.UserAccount

public interface SignUpDataSource {
    public suspend fun clear()
    public suspend fun update(modificationFunction: (UserAccount) -> UserAccount)
    public suspend fun save(partial: UserAccount)
    public suspend fun retrieve(): UserAccount
}
