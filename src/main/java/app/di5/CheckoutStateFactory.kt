/*
 * Koin definition that builds a ScannerView.Presenter from an unqualified ScannerInteractor
 * resolved in the given scope; the ParametersHolder is never read.
 */
package app.di5

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session5.ScannerView

internal object CheckoutStateFactory : Function2<Scope, ParametersHolder, ScannerView.Presenter>, Lambda<ScannerView.Presenter>(2) {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScannerView.Presenter {
        val view = ScannerView.createPresenter(p1.get(ScannerView.ScannerInteractor::class, null, null))
        return view
    }
}
