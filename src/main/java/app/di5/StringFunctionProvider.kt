package app.di5

import app.account3.getTaxonomyNamer
import org.koin.core.scope.Scope

internal object StringFunctionProvider: Function2<Scope, r40.a_2, Function2<String, String, String>> {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): Function2<String, String, String> {
    // Provides the taxonomy namer as a two-string-to-string function. The scope and parameters are
    // unused.
    return getTaxonomyNamer()
  }
}
