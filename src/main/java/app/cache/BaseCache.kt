package app.cache

import app.prefs3.CachedStore

/**
 * The name AdCache gives its base: the named settings-backed store with a time to live
 * (app.prefs3.CachedStore), which takes the cache's name and ttl.
 */
internal typealias BaseCache = CachedStore
