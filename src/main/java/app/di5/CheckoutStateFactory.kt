package app.di5

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session5.ScannerView as ScannerContract

internal object CheckoutStateFactory : Function2<Scope, ParametersHolder, ScannerContract.Presenter>, Lambda<ScannerContract.Presenter>(2) {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScannerContract.Presenter {
        // The view depends only on the scanner interactor, which p1 must hold without a qualifier.
        val view = ScannerContract.createPresenter(p1.get(ScannerContract.ScannerInteractor::class, null, null))
        return view
    }
}
