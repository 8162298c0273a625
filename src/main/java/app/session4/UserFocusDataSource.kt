/*
 * Serves UserFocus configs by destination ID from an in-memory store. The configs come either from
 * resources through buildFocusConfigs or from a map passed in directly. Entries are keyed by the
 * ID's decimal string, and lookups convert IDs the same way.
 */
package app.session4

import android.content.Context
import app.core2.UserFocus
import app.data.InMemoryDataSource
import app.data.getOrDefault
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface UserFocusDataSource {
  suspend fun findConfig(destinationId: Int, defaultValue: UserFocus): UserFocus

  companion object {

    fun fromContext(
      context: Context,
      additionalResourceArrayDestValues: Map<String, Int>?,
      additionalStringArrayDestValues: Map<String, Int>?,
      additionalIntegerArrayDestValues: Map<String, Int>?,
    ): UserFocusDataSource {
      val userFocusConfigs = context.buildFocusConfigs(
        additionalResourceArrayDestValues,
        additionalStringArrayDestValues,
        additionalIntegerArrayDestValues,
      )
      return fromConfigs(userFocusConfigs)
    }

    fun fromConfigs(userFocusConfigs: Map<Int, UserFocus>): UserFocusDataSource {
      return UserFocusDataSourceImpl(userFocusConfigs)
    }
  }
}

private class UserFocusDataSourceImpl(
    userFocusConfigs: Map<Int, UserFocus>
) : InMemoryDataSource<UserFocus>(), UserFocusDataSource {

  init {
    // The store is filled in a coroutine launched from the constructor, so construction returns
    // without waiting for the configs to be stored.
    GlobalScope.launch(singleThreadedContext) {
      storeAll(userFocusConfigs.mapKeys { it.key.toString() })
    }
  }
  override suspend fun findConfig(destinationId: Int, defaultValue: UserFocus): UserFocus {
    // The key is the destination ID as a string, matching the toString mapping used when storing.
    return getOrDefault(destinationId.toString(), defaultValue)
  }
}
