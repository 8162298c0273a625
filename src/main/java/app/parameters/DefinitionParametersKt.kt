package app.parameters

import vz.l_2

/**
 * DefinitionParameters builder
 */

/**
 * Create empty DefinitionParameters
 */
fun emptyParametersHolder() = DefinitionParameters()

/**
 * Create DefinitionParameters holding given list
 */
fun parametersOf(vararg parameters: Any?) = DefinitionParameters(l_2.D0(parameters))
