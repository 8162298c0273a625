/*
 * Extension functions on ListDatabase::class expose the schema and wrap a given driver in
 * DatabaseImpl.
 */
package app.db.impl

import app.db.ListDatabase
import kotlin.reflect.KClass

public fun KClass<ListDatabase>.schema(): com.squareup.sqldelight.db.SqlDriver.Schema = DatabaseImpl.Schema

public fun KClass<ListDatabase>.newDatabase(driver: com.squareup.sqldelight.db.SqlDriver): ListDatabase =
    DatabaseImpl(driver)
