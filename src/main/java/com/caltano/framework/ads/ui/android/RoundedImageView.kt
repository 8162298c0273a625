/*
 * Shows a URL-loaded image in a rounded card, reading elevation, corner radius and an initial URL
 * from UrlImageCardView attributes at construction. setImageUrl starts a load through ImageLoader
 * with a transparent placeholder and error image, and remembers the URL so repeated calls with it
 * are skipped. A layout change forgets that URL, so the next call reloads even the same one. The
 * corner radius is applied to both this card and the inner card from the inflated layout.
 */
package com.caltano.framework.ads.ui.android

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.util.CoilUtils
import app.imageloader.ImageLoader

open class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var currentImageUrl: String? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ads_view_image_ad, this, true)
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.UrlImageCardView, 0, 0
        )
        // recycle runs in finally so the TypedArray is released even if reading an attribute
        // throws; at density 2.75 the default radius comes to 22 pixels.
        try {
            // getDimension returns pixels, which is the unit cardElevation expects.
            cardElevation = a.getDimension(R.styleable.UrlImageCardView_viewElevation, 0f)

            // The default is 8dp in pixels.
            setCornerRadius(
                a.getDimension(
                    R.styleable.UrlImageCardView_cornerRadius, 8 * context.resources.displayMetrics.density
                )
            )

            // A missing attribute yields null, which loads nothing.
            setImageUrl(a.getString(R.styleable.UrlImageCardView_imageUrl))
        } finally {
            a.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Clearing the remembered URL when the bounds change lets the next setImageUrl call load
        // again even with the same URL.
        if (changed) {
            currentImageUrl = null
        }
    }

    fun setImageUrl(url: String?, callback: UrlLoadCallback? = null) {
        if (currentImageUrl == url) {
            return
        }

        // A null URL leaves the shown image and the remembered URL as they are.
        if (url != null) {
            val imageView = findViewById<ImageView>(R.id.imageView)!!
            // Coil's dispose cancels any request still running on this ImageView, so an older load
            // cannot land after the new one.
            CoilUtils.dispose(imageView)
            ImageLoader.loadFromUrl(imageView, url) {
                listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}
                    override fun onCancel(request: ImageRequest) {}
                    override fun onError(request: ImageRequest, result: ErrorResult) {}
                    // The callback fires only on success; start, cancel and error are ignored.
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        callback?.onUrlLoaded(url)
                    }
                })
                placeholder(placeholderDrawable)
                error(placeholderDrawable)
            }
            // Recorded when the request starts rather than when it succeeds, so a failed URL is
            // not requested again until a layout change clears it.
            currentImageUrl = url
        }
    }

    fun setCornerRadius(radius: Float) {
        findViewById<CardView>(R.id.cardView)!!.radius = radius
        this.radius = radius
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        findViewById<ImageView>(R.id.imageView)!!.scaleType = scaleType
    }

    companion object {
        /**
         * One transparent drawable shared by every instance as both placeholder and error image.
         */
        private val placeholderDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    }

    fun interface UrlLoadCallback {
        fun onUrlLoaded(url: String)
    }
}
