/*
 * Optional prefill values, where nulls become empty fields when the model attaches.
 */
package login

import mvi.ModelArgs

data class SampleArgs(
    val startEmail: String? = null,
    val startPassword: String? = null
) : ModelArgs
