package app.rx

import app.data.MissingDataException
import app.data.UserSessionContext
import app.data.UserSessionContextDataSource
import io.reactivex.Single
import rx.createSilentObserver

/**
 * Upserts a value into this source.
 *
 * @param userId id of the session to set the data on.
 * @param key key to set the data for.
 * @param value value to set to the key.
 *
 */
fun UserSessionDataSource.setValue(userId: String, key: String, value: Any): Unit =
    upsertData(userId, key, value).subscribe(createSilentObserver())

/**
 * Returns a single value from the stored session. If it is not there it emits a [MissingDataException].
 */
fun <T> UserSessionDataSource.extractSession(userId: String, extract: (UserSessionContext) -> T?): Single<T> =
    getSession(userId).flatMap { s ->
        when (val value = extract(s)) {
            // A null from extract becomes an error because a Single cannot emit null.
            // WrappedCoroutinesDataSource turns getSession failures into an empty context, so a
            // missing session also ends up here.
            null -> Single.error(MissingDataException("Could not find value from UserSession"))
            else -> Single.just(value)
        }
    }

/**
 * Removes the value associated with the given key in the session provider.
 *
 * @param userId id of the session to remove the data from.
 * @param key the key to remove.
 */
fun UserSessionDataSource.removeValue(userId: String, key: String): Unit =
    removeData(userId, key).subscribe(createSilentObserver())

/**
 * Wraps the regular user session source as a source that can be used with rx.
 */
fun UserSessionContextDataSource.asDataSource(): UserSessionDataSource = WrappedCoroutinesDataSource(this)
