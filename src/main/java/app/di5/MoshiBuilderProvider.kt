package app.di5

import app.ads.request.configure
import app.ads2.appendAdapters
import app.json.adapter.DateOnlyAdapter
import app.json.adapter.EpochMillisAdapter
import app.json.adapter.MillisDateTimeAdapter
import app.json.adapter.TimestampAdapter
import app.offers6.registerOfferAdapters
import app.store.query.addJsonAdapters
import config.json.addConfigJsonAdapterFactory
import app.graphql.moshi2.addGraphqlJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.caltano.net.moshi.DateToTenthOfSecond
import com.caltano.net.moshi.UTCDateFromDouble
import com.caltano.net.moshi.UTCDateWithMillisNoTimeZoneDate
import com.caltano.net.moshi.YearMonthDayDate
import org.koin.core.scope.Scope
import java.util.Date
import org.koin.core.parameter.ParametersHolder

internal object MoshiBuilderProvider : Function2<Scope, ParametersHolder, Moshi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi {
        var builder = Moshi.Builder()
        // Each Date adapter is tied to a qualifier annotation, so a field's annotation picks its
        // wire format. nullSafe() makes a JSON null read as a null Date without reaching the
        // adapter.
        builder = builder.add(
            Date::class.java,
            UTCDateFromDouble::class.java,
            EpochMillisAdapter.nullSafe(),
        )
        builder = builder.add(
            Date::class.java,
            DateToTenthOfSecond::class.java,
            TimestampAdapter.nullSafe(),
        )

        builder = builder.add(
            Date::class.java,
            UTCDateWithMillisNoTimeZoneDate::class.java,
            MillisDateTimeAdapter.nullSafe(),
        )
        builder = builder.add(
            Date::class.java,
            YearMonthDayDate::class.java,
            DateOnlyAdapter.nullSafe(),
        )

        // This unqualified adapter covers Date fields that carry none of the qualifiers above and
        // parses them as RFC 3339.
        builder = builder.add(
            Date::class.java,
            Rfc3339DateJsonAdapter().nullSafe(),
        )

        // Moshi consults adapters in the order they were added, so adapters registered from here
        // on come after the Date adapters above.
        builder = builder.registerOfferAdapters()

        builder = builder.configure()

        builder = builder.appendAdapters()

        builder = builder.addJsonAdapters()

        // The GraphQL documents that Retrofit services post (OperationDocument) and the errors of their answers
        // (app.loyalty.LoyaltyService); app.loyalty.graphql.withLoyaltyAdapters (waiting for part ads' addGraphqlAdapters)
        // and app.store.query.addJsonAdapters add the same factory.
        builder = builder.addGraphqlJsonAdapter()

        // The remote configuration's metadata and file (app.config.ConfigService) decode through these.
        builder = builder.addConfigJsonAdapterFactory()

        // Last of all: a type that no factory above claims, such as the ads' image asset that the GraphQL type
        // adapters (GraphqlTypeJsonAdapter) read nested in a product search's hero ads, is read by its Kotlin properties.
        builder = builder.addLast(KotlinJsonAdapterFactory())

        return builder.build()
    }
}
