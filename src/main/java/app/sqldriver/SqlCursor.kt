/*
 * Steps through query rows and reads nullable column values by index; it must be closed after use.
 */
package app.sqldriver

import java.io.Closeable

interface SqlCursor : Closeable {
    fun next(): Boolean
    fun getString(index: Int): String?
    fun getLong(index: Int): Long?
    fun getDouble(index: Int): Double?
}
