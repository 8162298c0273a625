/*
 * Koin definition that builds a ScanViewModel from an unqualified ScannerEventReducer and
 * ScannerView.Presenter resolved in the given scope, reducer first. The ParametersHolder is never
 * read.
 */
package app.di5

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.scan.ScanViewModel
import app.session5.ScannerView

internal object CheckoutViewModelCreator : Function2<Scope, ParametersHolder, ScanViewModel>, Lambda<ScanViewModel>(2) {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScanViewModel {
        val vm = ScanViewModel(
                p1.get(ScannerView.ScannerEventReducer::class, null, null),
                p1.get(ScannerView.Presenter::class, null, null)
            )
        return vm
    }
}
