/*
 * An argument object with no fields, used as the wallet model's args type.
 */
package rebates

import mvi.ModelArgs

object NoOpEffects : ModelArgs
