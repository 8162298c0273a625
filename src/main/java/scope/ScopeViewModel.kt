/*
 * Owns a Koin scope for a ViewModel's lifetime; when the ViewModel is cleared, it closes the scope
 * if it is still open and drops the reference.
 */
package scope

import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope
import org.koin.core.logger.Level

class ScopeViewModel : ViewModel() {

    var scope: Scope? = null

    override fun onCleared() {
        super.onCleared()
        scope?.apply {
            if (isNotClosed()) {
                val scopeLogger = logger
                val message = "Closing scope ${this@ScopeViewModel.scope}"
                if (scopeLogger.isAt(Level.DEBUG)) {
                    scopeLogger.log(Level.DEBUG, message)
                }
                close()
            }
        }
        scope = null
    }
}
