/*
 * Binds a converter to a content type; configuration defaults to a no-op.
 */
package app.content

interface ContentRegistry {
    fun <T : ContentConverter> register(
        contentType: io.ktor.http.ContentType,
        converter: T,
        configuration: T.() -> Unit = {}
    )
}
