/*
 * Koin definition that assembles the TalroTorBridge repository from seven scope dependencies, six
 * resolved by each parameter's declared type and one requested explicitly as OfferStore. If any
 * binding is missing, Koin throws when this definition runs.
 */
package app.di5

import app.offers2.TalroTorBridge
import offers3.OfferStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FeatureFlagRepository: Function2<Scope, ParametersHolder, TalroTorBridge> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TalroTorBridge {
    return TalroTorBridge.createRepository(
        productSyncDataSource = scope.get(),
        talroTorBridgeDataSource = scope.get(),
        cache = scope.get(),
        offersCache = scope.get(),
        userSessionContextDataSource = scope.get(),
        productScanResultDataSource = scope.get(),
        // the wallet source is the offers store (OfferStore), registered under its own type
        walletDataSource = scope.get<OfferStore>(),
    )
  }
}
