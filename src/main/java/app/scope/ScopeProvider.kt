package app.scope

import scope.Scope

interface ScopeProvider {
    val scope: Scope
}
