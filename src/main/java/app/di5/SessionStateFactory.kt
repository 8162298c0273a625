/*
 * Koin factory that returns ScannerView.createReducer's reducer and leaves the scope and
 * parameters unused.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session5.ScannerView

object SessionStateFactory {
    fun create(scope: Scope, parameters: ParametersHolder): ScannerView.ScannerEventReducer {
        return ScannerView.createReducer()
    }
}
