/*
 * Builds a SessionMonitor from Rx-style claim handlers by adapting them to the suspending handlers
 * that create expects.
 */
package identity.data.rx

import app.data.UserSessionSource
import auth.TokenParser.Claims
import identity.data.IdentityDataSource
import identity.data.SessionMonitor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await

/**
 * Each handler call subscribes to a new Completable and suspends until it completes. If it ends in
 * error, the error is thrown as an exception inside create's handler.
 */
public fun SessionMonitor.Companion.createRx2(
    sessionInfoDataSource: UserSessionSource,
    identityDataSource: IdentityDataSource,
    additionalNewClaimsHandler: (Claims) -> Completable,
    additionalRevokedClaimsHandler: (Claims) -> Completable,
): SessionMonitor =
    create(
        sessionInfoDataSource = sessionInfoDataSource,
        identityDataSource = identityDataSource,
        additionalNewClaimsHandler = { claims -> additionalNewClaimsHandler(claims).await() },
        additionalRevokedClaimsHandler = { claims -> additionalRevokedClaimsHandler(claims).await() },
    )
