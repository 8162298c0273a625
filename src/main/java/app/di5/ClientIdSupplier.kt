package app.di5

import app.data.StringProvider
import org.koin.core.scope.Scope

internal class ClientIdSupplier(private val scope: Scope) : Function0<String> {
  override fun invoke(): String {
    // Looks up the StringProvider on every call instead of capturing it at construction: the environment's
    // base URL (identityAuthority), where the version check posts; the plain binding answers the chain id.
    return scope.get<StringProvider>(identityAuthority).string
  }

}
