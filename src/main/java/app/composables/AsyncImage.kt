/*
 * Loads an image from a URL with Coil, can decode SVG, and fades it in when it arrives. The
 * caller's slots and callbacks are wired into Coil's loading, error and success states.
 */
package app.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.SubcomposeAsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import theme.AppTheme

/**
 * If no loading slot is given, a centered spinner in the theme's indicator colour is shown
 * instead; if no error slot is given, nothing is drawn on failure. onError also fires with null on
 * success, so one callback reports both outcomes.
 */
@Composable
fun AsyncImageURL(
    modifier: Modifier = Modifier,
    url: String,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.FillWidth,
    loading: @Composable (() -> Unit)? = null,
    error: @Composable ((Throwable) -> Unit)? = null,
    onLoading: (() -> Unit)? = null,
    onError: ((Throwable?) -> Unit)? = null
) {
    val context = LocalContext.current
    // The request is rebuilt on each recomposition and adds SVG decoding, so SVG URLs can load
    // too.
    val request = ImageRequest.Builder(context)
        .data(url)
        .decoderFactory(SvgDecoder.Factory())
        .crossfade(true)
        .build()
    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        loading = { loading?.invoke() ?: Box(contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppTheme.colors.indicator) } },
        error = { state -> error?.invoke(state.result.throwable) },
        onLoading = { onLoading?.invoke() },
        // A successful load reports no error
        onSuccess = { onError?.invoke(null) },
        onError = { state -> onError?.invoke(state.result.throwable) },
        contentScale = contentScale
    )
}
