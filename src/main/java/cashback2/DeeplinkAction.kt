/*
 * Wraps the deeplink URI as the arguments passed to the model on entry.
 */
package cashback2

import mvi.ModelArgs

internal class DeeplinkAction(
    internal val deeplinkUri: String,
) : ModelArgs
