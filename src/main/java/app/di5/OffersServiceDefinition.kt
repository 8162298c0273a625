package app.di5

import com.caltano.tsmc.offers.TsmcOffersContract

object OffersServiceDefinition : (u40.a_2, r40.a_2) -> TsmcOffersContract.Renderer {

    override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): TsmcOffersContract.Renderer {
        // Two Function1 dependencies are told apart solely by their names. Swapping
        // "networkErrorDetector" and "tooManyRequestsDetector" swaps which detector fills each
        // parameter.
        return TsmcOffersContract.Factory.createPresenter(
            `$this$factory`.e(TsmcOffersContract.Interactor::class, null, null),
            `$this$factory`.e(Function1::class, s40.b_2.b("networkErrorDetector"), null),
            `$this$factory`.e(Function1::class, s40.b_2.b("tooManyRequestsDetector"), null)
        )
    }
}
