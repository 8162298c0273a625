/*
 * Registers the store directory's JSON adapters on a Moshi.Builder. The store factory is always
 * added. The GraphQL, base-type, time, decimal and day-of-week adapters are each added behind a
 * flag that defaults to true. The same builder is returned for chaining.
 */
package app.store.query

import app.graphql.moshi2.addGraphqlJsonAdapter
import app.image.graphql.addBaseTypesFactory
import app.json.adapter.OffsetDateTimeAdapter
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.OffsetDateTime
import com.squareup.moshi.Moshi

/**
 * Appends the store directory's Moshi type adapters.
 */
fun Moshi.Builder.addJsonAdapters(
    appendGraphqlQueryJsonAdapterFactory: Boolean = true,
    appendGraphqlBaseTypesAdapter: Boolean = true,
    appendLocalTimeJsonAdapter: Boolean = true,
    appendOffsetDateTimeJsonAdapter: Boolean = true,
    appendBigDecimalJsonAdapter: Boolean = true,
    appendDayOfWeekFromIntJsonAdapter: Boolean = true
): Moshi.Builder {

    // Moshi consults adapters and factories in the order they were added, so this factory is asked
    // before anything registered below.
    add(GraphqlStoreJsonAdapterFactory)

    if (appendGraphqlQueryJsonAdapterFactory) {
        addGraphqlJsonAdapter()
    }

    if (appendGraphqlBaseTypesAdapter) {
        addBaseTypesFactory()
    }

    if (appendLocalTimeJsonAdapter) {
        // add(Type, adapter) matches only that exact type with no qualifier annotation.
        add(LocalTime::class.java, LocalTimeJsonAdapter.nullSafe())
    }

    if (appendOffsetDateTimeJsonAdapter) {
        add(OffsetDateTime::class.java, OffsetDateTimeAdapter.nullSafe())
    }

    if (appendBigDecimalJsonAdapter) {
        add(BigDecimal::class.java, BigDecimalJsonAdapter.nullSafe())
    }

    if (appendDayOfWeekFromIntJsonAdapter) {
        add(DayOfWeek::class.java, DayOfWeekJsonAdapter.nullSafe())
    }

    return this
}
