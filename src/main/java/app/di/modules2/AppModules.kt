/*
 * Supplies one Koin module that registers a single TokenInfo.TokenInfoFactory built by
 * tokenDataSerializer, and each read of modules builds a new list.
 */
package app.di.modules2

import auth.jwt.TokenInfo
import identity.kxs.tokenDataSerializer
import org.koin.core.module.Module
import org.koin.dsl.module

internal class AppModules {

    val modules: List<Module>
        get() = listOf(
            module {
                single<TokenInfo.TokenInfoFactory> {
                    TokenInfo.tokenDataSerializer()
                }
            }
        )
}
