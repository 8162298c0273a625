/*
 * Abstracts a SQL database connection. It runs statements and queries whose parameters are bound
 * by index, manages SQLDelight transactions, and describes a schema that can be created or
 * upgraded between versions.
 */
package app.sqldriver

import java.io.Closeable
import com.squareup.sqldelight.Transacter

interface SqlDriver : Closeable {
    interface Schema {
        val version: Int

        fun onUpgrade(driver: SqlDriver, oldVersion: Int, newVersion: Int)

        fun onCreate(driver: SqlDriver)
    }

    fun newTransaction(): Transacter.Transaction
    val currentTransaction: Transacter.Transaction

    fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlBinder.() -> Unit)? = null
    )

    fun executeQuery(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlBinder.() -> Unit)? = null
    ): SqlCursor
}
