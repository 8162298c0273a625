package app.parameters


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
fun parametersOf(vararg parameters: Any?) = DefinitionParameters(parameters.toMutableList())
