/*
 * Pairs each incoming key-value store with the user focus fixed at construction, focus first.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.settings2.KeyValueStore

internal class ConfigPairMapper(
    val userFocus: UserFocus
) : (KeyValueStore) -> Pair<UserFocus, KeyValueStore> {
    override fun invoke(config: KeyValueStore): Pair<UserFocus, KeyValueStore> = userFocus to config
}
