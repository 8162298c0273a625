/*
 * Process-wide holder: setAppContext overwrites a private nullable Context field, which starts
 * null.
 */
package app.context

import android.annotation.SuppressLint
import android.content.Context

object AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        this.appContext = context
    }
}
