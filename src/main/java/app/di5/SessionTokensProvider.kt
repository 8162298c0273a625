/*
 * Koin factory for TokenParser that ignores the scope and returns TokenParser.createTokenParser().
 * IdentityManagerProvider requests a TokenParser.
 */
package app.di5

import auth.TokenParser
import auth.createTokenParser
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SessionTokensProvider : Function2<Scope, ParametersHolder, TokenParser> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenParser {
        return TokenParser.createTokenParser()
    }
}
