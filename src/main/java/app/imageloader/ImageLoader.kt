/*
 * Loads image URLs into ImageViews through one shared Coil loader that sits on a single cached
 * OkHttpClient. The first loadImage call builds the loader with buildImageLoader, which gets its
 * client from provideHttpClient; the client is created on its first use, and later calls reuse
 * both stored instances. The client adds an app user-agent header to every request and, in debug
 * builds, logs full request and response bodies. The loader adds a disk cache under the app's
 * cache directory and an SVG decoder.
 */
package app.imageloader

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import android.widget.ImageView
import app.logging.logEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import coil.ComponentRegistry
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.request.ImageRequest
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Instrumented
object ImageLoader {

    // Reads DEBUG from the app's BuildConfig by reflection; false when it cannot be read.
    private fun isDebugBuild(): Boolean = try {
        val flag = Class.forName("com.pq.prestoq.BuildConfig")
            .getDeclaredField("DEBUG")
            .get(null) as? Boolean
        // The as? cast yields null for a missing or non-Boolean value, so only an actual true
        // counts as debug.
        flag == true
    } catch (t: Exception) {
        false
    }

    private fun createHttpClient(context: Context): OkHttpClient {
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        // On API 28 and up the long version code is narrowed with toInt; older releases read the
        // deprecated int field instead.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }
        // For example, versionName 5.2, package p, code 120 on Android 13 gives "Storefront/5.2
        // (p; build:120; Android 13)".
        val userAgent = "Storefront/$versionName ($packageName; build:$versionCode; Android ${Build.VERSION.RELEASE})"

        // Every request through this client is rebuilt with the header; addHeader appends, so a
        // header of the same name already present is kept alongside it.
        val userAgentInterceptor = Interceptor { chain ->
            val request = chain.request()
                .newBuilder()
                .addHeader("X-Swiftly-User-Agent", userAgent)
                .build()
            chain.proceed(request)
        }

        val builder = okhttp3.OkHttpClient.Builder()
            .addInterceptor(userAgentInterceptor)

        // BODY level logs whole payloads, image bytes included, and only in debug builds.
        if (isDebugBuild()) {
            builder.addInterceptor(HttpLoggingInterceptor { message ->
                Log.i("APP_NETWORK", "coil: $message")
            }.apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }

        return builder.build()
    }

    /**
     * Each call builds a new loader, and only loadImage stores the result. The client comes from
     * provideHttpClient, so every loader shares one OkHttpClient.
     */
    fun buildImageLoader(context: Context): coil.ImageLoader =
        coil.ImageLoader.Builder(context)
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .build()
            }
            .okHttpClient(provideHttpClient(context))
            .components(ComponentRegistry.Builder().add(SvgDecoder.Factory()).build()).build()

    private var client: OkHttpClient? = null

    private var imageLoader: coil.ImageLoader? = null

    /**
     * The local copy shadows the field so the null check smart-casts; the context is used only on
     * the first call, and later contexts are ignored.
     */
    private fun provideHttpClient(context: Context): OkHttpClient {
        var client = client
        if (client == null) {
            client = createHttpClient(context)
            this.client = client
        }
        return client
    }

    // the views call it in this form, the request's settings given with the builder as receiver
    fun loadFromUrl(imageView: ImageView, url: String, builder: ImageRequest.Builder.() -> Unit) =
        imageView.loadImage(url, builder)

    fun ImageView.loadImage(
        url: String,
        builder: (ImageRequest.Builder) -> Unit
    ) {
        // An empty URL passes through without being logged; only a non-empty URL that URLUtil
        // rejects is reported and replaced.
        val finalUrl =
            if (url.isEmpty() || URLUtil.isValidUrl(url)) url
            else {
                // Report URLs that URLUtil rejects and request an empty URL instead.
                logEvent(
                    event = "malformed_image_url",
                    attributes = mapOf("url" to url)
                )
                ""
            }
        // The loader is built from the context of the first view that loads an image and is reused
        // for every later view.
        if (imageLoader == null) {
            imageLoader = buildImageLoader(context)
        }
        // The caller's builder runs before data and target are set, so any data or target it sets
        // is overwritten by finalUrl and this view.
        imageLoader?.enqueue(
            ImageRequest.Builder(context)
                .also(builder)
                .data(finalUrl)
                .target(this)
                .build()
        )
    }
}
