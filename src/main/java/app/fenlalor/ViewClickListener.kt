/*
 * Single-method callback for view clicks; as a fun interface it accepts lambdas.
 */
package app.fenlalor

import android.view.View

fun interface ViewClickListener {
    fun onClick(view: View)
}
