/*
 * A singleton ModelArgs value with no fields of its own.
 */
package ageverification

import mvi.ModelArgs

object Initial: ModelArgs
