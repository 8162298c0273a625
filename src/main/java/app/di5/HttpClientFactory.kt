package app.di5

import app.api.ApiClientBuilder
import app.api.builder.create
import app.compatibility.shopperAndroidAppType
import app.flavor.AppFlavor
import app.versioncheck.ApiClient
import app.versioncheck.createVersionCheckClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HttpClientFactory: Function2<Scope, ParametersHolder, ApiClient>{
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ApiClient {
    // The build version is hard-coded and passed along with the app type. The client ID is
    // resolved each time the supplier is invoked.
    val apiClient =
        createVersionCheckClient(
            httpClient = ApiClientBuilder.create(
                type = shopperAndroidAppType(AppFlavor.FACTORY),
                buildVersion = "4.8.3",
                okHttpClient = scope.get(),
                clientIdSupplier = ClientIdSupplier(scope),
            )
        )
    return apiClient
  }
}
