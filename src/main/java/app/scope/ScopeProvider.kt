/*
 * Exposes a Koin Scope that implementers provide for resolving dependencies.
 */
package app.scope

import org.koin.core.scope.Scope

interface ScopeProvider {
    val scope: Scope
}
