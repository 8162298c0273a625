/*
 * Declares an Rx contract: a stream of SyncEvent values, plus calls that record a login request or
 * a profile response with extra parameters.
 */
package identity.data.rx

import app.data.SyncEvent
import auth.LoginRequest
import auth.ProfileResponse
import io.reactivex.Observable

public interface AnalyticsTracker {
    public fun observeEvents(): Observable<SyncEvent>

    public fun trackEvent(request: LoginRequest, params: Map<String, Any?>): Unit

    public fun trackScreen(profile: ProfileResponse, params: Map<String, Any?>): Unit
}
