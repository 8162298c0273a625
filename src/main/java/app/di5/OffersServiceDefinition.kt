/*
 * Builds the offers renderer from an interactor and two detector functions, each resolved from the
 * calling scope at get time.
 */
package app.di5

import com.caltano.tsmc.offers.TsmcOffersContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object OffersServiceDefinition : (Scope, ParametersHolder) -> TsmcOffersContract.Renderer {

    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): TsmcOffersContract.Renderer {
        return TsmcOffersContract.Factory.createPresenter(
            `$this$factory`.get(TsmcOffersContract.Interactor::class, null, null),
            `$this$factory`.get(Function1::class, named("networkErrorDetector"), null),
            `$this$factory`.get(Function1::class, named("tooManyRequestsDetector"), null)
        )
    }
}
