package app.db.impl

import app.db.ListDatabase
import kotlin.reflect.KClass

/**
 * Always returns the same Schema object, whatever driver is used.
 */
public fun KClass<ListDatabase>.schema(): be.c_2.b_2 = DatabaseImpl.Schema

/**
 * Each call builds a new instance.
 */
public fun KClass<ListDatabase>.newDatabase(driver: be.c_2): ListDatabase =
    DatabaseImpl(driver)
