/*
 * Inline wrapper for the integer code behind each CachingStrategy value.
 */
package app.data

@JvmInline
value class CachingStrategyValue(private val strategy: Int) : CachingStrategy
