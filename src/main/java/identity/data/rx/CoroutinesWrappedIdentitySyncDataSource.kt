/*
 * Forwards analytics calls to IdentityRepository2 after dropping null-valued context entries, and
 * exposes the repository's update flow as an Observable.
 */
package identity.data.rx

import app.data.SyncEvent
import auth.LoginRequest
import auth.ProfileResponse
import identity.data.IdentityRepository2
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable

/**
 * Exposes the [IdentityRepository2] update flow as an RxJava [Observable].
 */
@JvmInline
internal value class CoroutinesWrappedIdentitySyncDataSource(private val backing: IdentityRepository2) :
    AnalyticsTracker {

    override fun trackEvent(request: LoginRequest, contextualData: Map<String, Any?>) = backing.onUserUpdate(request, contextualData.withoutNulls())

    override fun trackScreen(request: ProfileResponse, contextualData: Map<String, Any?>) = backing.onProfileUpdate(request, contextualData.withoutNulls())

    /**
     * Each subscription collects updates() afresh on Dispatchers.Default, and disposing the
     * subscription cancels that collection.
     */
    override fun observeEvents(): Observable<SyncEvent> =
        backing.updates().asObservable(Dispatchers.Default)
}

/**
 * Keeps only non-null entries, so {a=1, b=null} becomes {a=1}; an empty or all-null map gives an
 * empty map.
 */
private fun Map<String, Any?>.withoutNulls(): Map<String, Any> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

