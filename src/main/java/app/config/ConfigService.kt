/*
 * Retrofit API for config: a metadata call at a fixed path returns a Labeled whose label is then
 * passed as the absolute URL of the file request.
 */
package app.config

import app.settings2.KeyValueStore
import app.settings2.Labeled
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Url

interface ConfigService {

  @GET("chain/api/v3.0/apps/{os}/configuration")
  fun fetchConfigMetaData(@Path("os") os: String = "android", @HeaderMap additionalHeaders: Map<String, String> = emptyMap()): Single<Labeled>

  /**
   * A non-null lastModified is sent as If-Modified-Since, and the raw Response is returned so
   * callers can read the status code and the Last-Modified header.
   */
  @GET
  fun fetchConfigFile(@Url url: String, @Header("If-Modified-Since") lastModified: String?, @HeaderMap additionalHeaders: Map<String, String>): Single<Response<KeyValueStore>>
}
