package net

import k6.Logger
import qx.d_2

/**
 * Every message goes to all three channels, with no level filtering.
 */
internal class UserAgentSupplier : d_2 {
    override fun log(message: String) {
        Logger.g(
            message,
            channels = arrayOf(
                "logcat",
                "internalfile",
                "sysout",
            )
        )
    }
}
