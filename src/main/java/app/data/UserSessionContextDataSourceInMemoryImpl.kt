/*
 * Keeps each user's session context in memory and reports real changes as Update events. Every
 * write goes through modifyContext, which reads, replaces and stores the context inside the given
 * coroutine context, then emits the change.
 */
package app.data

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * In memory implementation of [UserSessionContextDataSource] which used to keep the context in memory
 */
internal class UserSessionContextDataSourceInMemoryImpl(
    singleThreadedContext: CoroutineContext
) : InMemoryDataSource<UserSessionContext>(singleThreadedContext), UserSessionContextDataSource {
    private suspend fun emitUpdate(update: UserSessionContext.Update) {
        // Contexts are equal when their attribute maps are equal, so an edit that leaves every
        // attribute unchanged emits nothing.
        if (update.hasChanged()) {
            // With this default MutableSharedFlow, an update emitted while no one collects is
            // lost.
            updates.emit(update)
        }
    }
    private suspend fun modifyContext(
        userId: String,
        modificationFunction: (UserSessionContext?) -> UserSessionContext
    ): UserSessionContext {
        return withContext(singleThreadedContext) {
            val prevContext = data[userId]
            val newContext = modificationFunction(prevContext)
            data[userId] = newContext
            // A user with no stored context is reported as changing from the empty context.
            val update = UserSessionContext.Update(
                userId,
                prevContext ?: UserSessionContext.empty,
                newContext
            )
            emitUpdate(update)
            newContext
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> modify(userId: String, key: String, modificationFunction: (T) -> T) {
        modifyContext(userId) { previousContext ->
            val previousValue = previousContext?.getAttribute<Any>(key)
            // A missing key passes null as T; the cast is unchecked, so a wrong stored type fails
            // only where the value is used.
            val newValue = modificationFunction(previousValue as T)
            previousContext.withValue(key, newValue as Any)
        }
    }

    override suspend fun put(userId: String, key: String, value: Any) {
        modifyContext(userId) { previousContext -> previousContext.withValue(key, value)
        }
    }

    private val updates: MutableSharedFlow<UserSessionContext.Update> =
        MutableSharedFlow()

    override fun observe(): SharedFlow<UserSessionContext.Update> {
        return updates.asSharedFlow()
    }

    override suspend fun remove(userId: String, key: String) {
        modifyContext(userId) { previousContext ->
            previousContext?.snapshot()?.let {
                it.remove(key)
                // The edited copy is wrapped in a new context, so the old context stays intact as
                // the Update's previous.
                UserSessionContext(it.toMap())
            } ?: UserSessionContext.empty
        }
    }


    override suspend fun getContext(userId: String) = fetchData(userId)
}
