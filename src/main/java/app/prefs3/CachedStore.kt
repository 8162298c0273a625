/*
 * Abstract settings store that carries a capacity, a name, a clock-typed serializer and a
 * time-to-live. Its secondary constructor fills in the defaults and converts units before calling
 * the base.
 */
package app.prefs3

import app.util.Clock
import com.russhwolf.settings.Settings
import com.russhwolf.settings.coroutines.SuspendSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

/**
 * Through the secondary constructor, capacity 100 becomes 2048 while 5000 stays 5000, and the
 * default 7-day ttl arrives here as 604800000.
 */
internal abstract class CachedStore(
    private val capacity: Int,
    private val name: String,
    dispatcher: CoroutineDispatcher,
    private val serializer: Clock,
    settingsFactory: Settings.Factory,
    private val ttl: Long
) : BaseSettingsStore(dispatcher, settingsFactory) {
  /**
   * Name-keyed map of suspend settings that iterates in insertion order.
   */
  private val cache: MutableMap<String, SuspendSettings> = LinkedHashMap()
  private val updates = MutableSharedFlow<Any?>()

  /**
   * The capacity is at least 2048; [ttl] is kept in milliseconds.
   */
  constructor(
      name: String,
      capacity: Int = 2048,
      dispatcher: CoroutineDispatcher = createDispatcher(),
      ttl: Duration = 7.days
  ) : this(
      max(2048, capacity),
      name,
      dispatcher,
      Clock.DefaultClock,
      Settings.toSettingsFactory(),
      ttl.inWholeMilliseconds
  )

  companion object
}
