package app.callback

import com.squareup.sqldelight.Transacter

/**
 * A callback that the offers database serves: like its query groups, it runs inside the
 * database's transactions.
 */
interface BaseCallback : Transacter
