/*
 * Builds a SessionMonitor through createRx2 and adds a push-tag update to each claims handler the
 * caller supplies. The tag and the caller's handler run as one merged Completable.
 */
package app.identity3

import auth.TokenParser.Claims
import identity.data.IdentityDataSource
import identity.data.SessionMonitor
import identity.data.SessionMonitor.Companion as SessionMonitorHolder
import identity.data.rx.createRx2
import app.data.UserSessionSource
import app.pushtags.PushTagger
import io.reactivex.Completable

fun SessionMonitorHolder.createClaimsSynchronizer(
    sessionInfoDataSource: UserSessionSource,
    identityDataSource: IdentityDataSource,
    additionalNewClaimsHandler: (Claims) -> Completable,
    additionalRevokedClaimsHandler: (Claims) -> Completable,
    airshipDataSource: PushTagger
): SessionMonitor {
    // The first lambda tags with the "chain_user_id" claim of afterClaims. mergeArray subscribes
    // to both sources at once, completes when both complete and fails on the first error.
    return createRx2(
        sessionInfoDataSource,
        identityDataSource,
        { afterClaims ->
            Completable.mergeArray(
                airshipDataSource.addTag(afterClaims.getStringClaim("chain_user_id")),
                additionalNewClaimsHandler(afterClaims)
            )
        },
        {
            // The second lambda passes null to addTag rather than a claim value.
            Completable.mergeArray(
                airshipDataSource.addTag(null),
                additionalRevokedClaimsHandler(it)
            )
        }
    )
}
