/*
 * Returns the TokenParser produced by createTokenParser on TokenParser, without resolving anything
 * from the scope or reading parameters.
 */
package app.di5

import auth.TokenParser
import auth.createTokenParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BootstrapConfigFactory : (Scope, ParametersHolder) -> TokenParser {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenParser {
        return TokenParser.createTokenParser()
    }
}
