/*
 * Extension helpers over the user session context store that write and read a user's focus value
 * and record which source started an anonymous session. The source is stored under the fixed user
 * id "anonymous" and the attempted-action key. Those are the same id and key that anonymousSources
 * filters on, so updates carrying a recorded source are the ones it passes on.
 */
package app.session5

import app.core2.UserFocus
import app.core2.CONTEXT_KEY_ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE
import app.core2.getIntOrDefault
import app.core2.ANONYMOUS_ACTION_SOURCE_NONE
import app.core2.getUserFocus
import app.core2.CONTEXT_KEY_USER_FOCUS
import app.data.UserSessionContextDataSource
import app.data.UserSessionContext
import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.rx.setValue
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import rx.createCompletableObserver

/**
 * Keeps only updates for user id "anonymous" whose attempted-action key changed. It maps each one
 * to an Int read from its current value, with the none constant as the default.
 */
fun Observable<UserSessionContext.Update>.anonymousSources(): Observable<Int> =
    filter { update -> update.anonymousSourceChanged() && update.userId == "anonymous" }
        .map { data -> data.current.getIntOrDefault(UserSessionContextDataSource.ANONYMOUS_ACTION_SOURCE_NONE) }

fun UserSessionContext.Update.anonymousSourceChanged(): Boolean = isChanged(UserSessionContext.CONTEXT_KEY_ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE)

fun UserSessionDataSource.updateUser(
    userId: String,
    modification: (UserFocus) -> UserFocus,
) {
    // The modification runs only on a stored focus, and a null focus stays null. The Completable
    // is subscribed here, so callers get no completion or error signal.
    modifyData(
        userId = userId,
        key = UserSessionContext.CONTEXT_KEY_USER_FOCUS,
        modificationFunction = { focus: UserFocus? -> focus?.let(modification) }
    )
        .subscribe(createCompletableObserver())
}

fun UserSessionDataSource.startAnonymousSession(
    source: Int,
): Completable {
    return upsertData(
        "anonymous",
        UserSessionContext.CONTEXT_KEY_ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE,
        source
    )
}

/**
 * This returns a Single, so it is one read of the focus rather than a stream. defaultFocus is
 * passed to getUserFocus as the fallback.
 */
fun UserSessionDataSource.observeFocus(
    userId: String,
    defaultFocus: UserFocus
): Single<UserFocus> = extractSession(userId) {
    it.getUserFocus(defaultFocus)
}

fun UserSessionDataSource.setFocus(
    userId: String,
    focus: UserFocus
) = setValue(
    userId,
    UserSessionContext.CONTEXT_KEY_USER_FOCUS,
    focus
)
