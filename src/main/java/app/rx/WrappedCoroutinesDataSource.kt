package app.rx

import app.data.UserSessionContext
import app.data.UserSessionContextDataSource
import app.data.singleThreadContext
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers

/**
 * This is returned as UserSessionDataSource, so each instance is boxed despite being a value
 * class.
 */
@JvmInline
internal value class WrappedCoroutinesDataSource(val wrapped: UserSessionContextDataSource) : UserSessionDataSource {

    override fun observeChanges(): Observable<UserSessionContext.Update> {
        val sharedFlow = wrapped.observe()
        // Replayed values are skipped so that only new updates are emitted.
        val skipCount = sharedFlow.replayCache.size
        // skipCount is read when this method is called, not on subscription. With one replayed
        // item, the first emission is dropped.
        return sharedFlow.asObservable(Dispatchers.Unconfined).skip(skipCount.toLong())
    }

    /**
     * Removes the key [key] from the provided user session.
     */
    override fun removeData(userId: String, key: String): Completable =
        rxCompletable(singleThreadContext) { wrapped.remove(userId, key) }

    /**
     * Modifies the value in the provided user session with the key [key] and the modification function.
     */
    override fun <T> modifyData(userId: String, key: String, modificationFunction: (T?) -> T?): Completable {
        // Every operation here runs in the same singleThreadContext.
        return rxCompletable(singleThreadContext) {
            wrapped.modify(
                userId,
                key,
                modificationFunction
            )
        }
    }

    /**
     * Returns the session context of [userId], or an empty one on error.
     */
    override fun getSession(userId: String): Single<UserSessionContext> =
        rxSingle(singleThreadContext) { wrapped.getContext(userId) }
            .onErrorReturnItem(UserSessionContext.empty)

    /**
     * Upserts a value into this source.
     *
     * @param userId id of the session to write the data to.
     * @param value value to insert at the given key.
     */
    override fun upsertData(userId: String, key: String, value: Any): Completable =
        rxCompletable(singleThreadContext) { wrapped.put(userId, key, value) }
}
