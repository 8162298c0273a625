/*
 * Binds nullable string, long or double values to statement parameters by index.
 */
package app.sqldriver

interface SqlBinder {
    fun bindString(index: Int, value: String?)
    fun bindLong(index: Int, value: Long?)
    fun bindDouble(index: Int, value: Double?)
}
