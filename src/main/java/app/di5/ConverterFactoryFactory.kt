/*
 * Wraps the Moshi instance bound in Koin in a Retrofit converter factory, so request and response
 * bodies go through Moshi's JSON adapters.
 */
package app.di5

import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

object ConverterFactoryFactory {
    fun create(scope: Scope, parameters: ParametersHolder): Converter.Factory {
        val factory = MoshiConverterFactory.create(scope.get<Moshi>())
        return factory
    }
}
