/*
 * Koin definition that supplies the two-string-to-string function returned by getTaxonomyNamer;
 * nothing is resolved from the scope.
 */
package app.di5

import app.account3.getTaxonomyNamer
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object StringFunctionProvider: Function2<Scope, ParametersHolder, Function2<String, String, String>> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): Function2<String, String, String> {
    return getTaxonomyNamer()
  }
}
