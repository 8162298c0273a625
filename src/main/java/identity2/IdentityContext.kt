package identity2

import android.content.Context

/**
 * Application context for the identity feature; must be set before first use.
 */
lateinit var identityAppContext: Context
