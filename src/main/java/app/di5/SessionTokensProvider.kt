package app.di5

import auth.TokenParser
import auth.createTokenParser
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

private object SessionTokensProvider : Function2<Scope, r40.a_2, TokenParser> {
    override fun invoke(scope: Scope, parameters: r40.a_2): TokenParser {
        // Needs nothing from the scope and is built from the TokenParser companion.
        return TokenParser.createTokenParser()
    }
}
