/*
 * Turns resolved ad data into Android views and carries out ad actions. createAdView picks a
 * concrete view from the runtime type of the ad's identity, sizes it with computeAdHeight, hands
 * it the event reporter and binds it. For views supplied by callbacks, it reports an impression
 * once the view is attached to a window. Helper functions build view intents for ad actions and
 * ads-scheme deep links, and select image variants by device class.
 */
package com.caltano.framework.ads.ui.android

import ads2.Ad
import ads2.AdBundle
import ads2.AdCampaign
import ads2.AdCreative
import ads2.AdGroup
import ads2.AdLabels
import ads2.AdSection
import ads2.ExtendedAd
import ads2.LoadableAd
import ads2.ResolvableAd
import ads2.SubtitledAd
import ads2.TitledAd
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageVariant
import app.device.ContextUtils.localizedString
import app.image.selectVariant
import app.ui4.isTablet
import util.ChooserLauncher
import util.ContextUtils
import logging.Logger
import java.time.ZoneId

/**
 * Replaces any existing params, so earlier margins are lost. A FrameLayout.LayoutParams is
 * replaced by a new one with CENTER gravity; anything else becomes plain ViewGroup params.
 */
fun View.setCenteredLayoutParams(width: Int, height: Int) {
  layoutParams = if (layoutParams is FrameLayout.LayoutParams)
    FrameLayout.LayoutParams(width, height, Gravity.CENTER)
  else
    ViewGroup.LayoutParams(width, height)
}

/**
 * Recursive: each child schedules its own relayout for its next pre-draw pass, and this group
 * requests layout right away. A view that is not a ViewGroup is left untouched.
 */
fun View.relayoutChildrenOnPreDraw() {
  if (this is ViewGroup) {
    for (child in children) {
      child.doOnPreDraw { child.relayoutChildrenOnPreDraw() }
    }
    this.requestLayout()
  }
}

/**
 * Builds a view intent for a deep link using the ads scheme.
 */
private fun buildDeepLinkIntent(
  context: Context,
  host: String = "",
  path: String = "",
  queryParams: List<Pair<String, String>> = emptyList(),
): Intent {
  val scheme = context.getString(R.string.swiftly_ads_scheme)
  val uriBuilder = Uri.Builder()
    .scheme(scheme)
  if (host.isNotEmpty()) {
    uriBuilder.authority(host)
  }
  if (path.isNotEmpty()) {
    uriBuilder.path(path)
  }
  // Parameters are appended in list order, and repeated names are kept as separate entries.
  queryParams.forEach { pair ->
    uriBuilder.appendQueryParameter(pair.first, pair.second)
  }
  val uri = uriBuilder.build()
  return Intent(Intent.ACTION_VIEW)
    .addCategory(Intent.CATEGORY_DEFAULT)
    .addCategory(Intent.CATEGORY_BROWSABLE)
    .setData(uri)
}

/**
 * Mutates and returns the same intent, so calls can be chained.
 */
fun Intent.setViewUri(uri: Uri) = apply {
  action = Intent.ACTION_VIEW
  addCategory(Intent.CATEGORY_BROWSABLE)
  addCategory(Intent.CATEGORY_DEFAULT)
  data = uri
}

/**
 * Computes the rendered height of [ad] for the given [availableWidth].
 */
fun computeAdHeight(availableWidth: Int, ad: Ad): Int {
  // When designHeight is 0, the else arm would divide by zero, so scaleWidth is used instead.
  // Otherwise, for a width of 1080, designWidth 320 and designHeight 100, the result is (1080 *
  // 3.2).toInt() = 3456.
  return if (ad.designHeight == 0) ad.scaleWidth(availableWidth.toFloat()).toInt() else
    (availableWidth * (ad.designWidth.toFloat().div(ad.designHeight))).toInt()
}


/**
 * Opens [key] with a view intent unless the action is "NONE" or the target is blank.
 *
 * @param context The [Context] used to start the activity.
 */
fun AdLabels.performAdAction(context: Context) {
  // key holds the target URI and value holds the action. The value "NONE" or a blank key means
  // nothing is opened.
  if (value != "NONE" && key.isNotBlank()) {
    try {
      val intent = Intent().apply {
        val uri = Uri.parse(key)
        setViewUri(uri)
      }
      // On API 30 and above the intent is started directly. Below that it goes through
      // ChooserLauncher with the chooser title string.
      if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        ContextCompat.startActivity(context, intent, null)
      } else {
        ChooserLauncher.launch(
          intent, context,
          context.getString(R.string.swiftly_ads_ad_view_intent_chooser)
        )
      }
    } catch (e: Exception) {
      // Any failure, such as a bad URI or no matching activity, is logged with the target and
      // action and is not rethrown.
      Logger.logError(e, mapOf(
        "context" to "failed to resolve activity for ad action",
        "target" to key,
        "action" to value
      ))
    }
  }
}


fun Context.openAllOffers() {
  try {
    val intent = buildDeepLinkIntent(this, host = "offer", path = "all")
    startActivity(intent)
  } catch (e: Exception) {
    Logger.logError(e, mapOf("context" to "sending deep link to all categories"))
  }
}

fun Context.openDealsCategory() {
  try {
    val intent = buildDeepLinkIntent(this, host = "deal", path = "category/*")
    startActivity(intent)
  } catch (e: Exception) {
    Logger.logError(e, mapOf("context" to "sending deep link to offers for category *"))
  }
}

/**
 * Creates the view that renders this ad.
 *
 * @receiver The [ResolvableAd] object that contains the ad and its resolutions.
 * @param context The [Context] used to create an ad view component.
 * @param timeZoneId The timezone to compute date times.
 * @param availableWidth The (rendered) width of placeholder to present an ad view.
 * @param forceRender Passed to [ImageAdView] when rendering.
 * @return the created ad view, or an empty [View] when nothing can be rendered
 * @see CarouselView
 * @see LayoutAdView
 * @see AdCollectionView
 * @see CarouselCollectionAdView
 * @see NamedControlAdView
 */
@SuppressLint("NewApi")
fun ResolvableAd.createAdView(
  context: Context,
  timeZoneId: ZoneId = ZoneId.systemDefault(),
  availableWidth: Int = ContextUtils.availableWidth(context),
  forceRender: Boolean = true,
  adLoggingDelegate: AdEventReporter,

  offerAdRenderer: (SubtitledAd) -> View? = { View(context) },
  failoverViewProducer: (ResolvableAd) -> View? = { View(context) },
  failoverListener: FailoverAdViewListener? = null,
): View {
  // The branches are tested in order and the first matching type wins, so an ad that matches
  // several types gets the earliest branch's view.
  val ad = this.identity
  return if (ad is LoadableAd) {
    ImageAdView(context)
      .apply {
        layoutParams = ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          computeAdHeight(availableWidth, ad),
        )
        this._adLoggingDelegate = adLoggingDelegate
        // The view's size is set before render, based on the available width and the ad's design
        // dimensions.
        render(this@createAdView, forceRender)
      }
  } else if (ad is AdCampaign) {
    CarouselView(context)
      .apply {
        layoutParams = ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          computeAdHeight(availableWidth, ad)
        )
        this._adLoggingDelegate = adLoggingDelegate
        renderAd(this@createAdView)
      }
  } else if (ad is TitledAd) {
    NamedControlAdView(context)
      .apply {
        layoutParams = ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          computeAdHeight(availableWidth, ad)
        )
        this._adLoggingDelegate = adLoggingDelegate
        bind(this@createAdView)
      }
  } else if (ad is SubtitledAd) {
    // If the renderer returns null, the elvis falls back to an empty View, and no impression is
    // reported for it.
    offerAdRenderer(ad)?.apply {
      // An already attached view reports its impression now. Otherwise the impression is reported
      // on the first attach, and the listener removes itself so later re-attachments do not report
      // again.
      if (ViewCompat.isAttachedToWindow(this)) {
        adLoggingDelegate.reportAdImpression(this@createAdView, null)
      } else {
        addOnAttachStateChangeListener(
          object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
              removeOnAttachStateChangeListener(this)
              adLoggingDelegate.reportAdImpression(this@createAdView, null)
            }

            override fun onViewDetachedFromWindow(v: View) {
              // do nothing
            }

          }
        )
      }
    } ?: View(context)
  } else if (ad is AdBundle) {
    LayoutAdView(context)
      .apply {
        this.onFailoverAdViewAddedListener = failoverListener
        this._adLoggingDelegate = adLoggingDelegate
        // checkNotNull throws IllegalStateException when getAdById finds nothing for ad.adId.
        bindLayoutAd(
          checkNotNull(this@createAdView.getAdById(ad.adId)),
          offerAdRenderer,
          timeZoneId,
          failoverViewProducer
        )
      }
  } else if (ad is AdSection) {
    AdCollectionView(context)
      .apply {
        renderFrom(this@createAdView)
        _adLoggingDelegate = adLoggingDelegate
        // When the recycler uses ConstraintLayout params, its start and end margins are cleared so
        // it spans the full width.
        findViewById<RecyclerView>(R.id.swiftly_ads_collection_recycler).apply {
          layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
              it.marginStart = 0
              it.marginEnd = 0
            }
          }
        }
      }
  } else if (ad is AdGroup) {
    CarouselCollectionAdView(context).apply {
      _adLoggingDelegate = adLoggingDelegate
      bind(this@createAdView)
    }
  } else if (ad is ExtendedAd) {
    // The ad is bound before the reporter is set, and the view is sized to wrap its content.
    SuppressedAdView(context)
      .also {
        it.bindAd(this@createAdView)
        it._adLoggingDelegate = adLoggingDelegate
      }
      .apply {
        layoutParams = ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      }
  } else {
    // Fallback for any other ad type: the ad is looked up by id and handed to
    // failoverViewProducer. If the lookup or the producer yields null, the trailing elvis returns
    // an empty View.
    val failoverAd = getAdById(ad.adId)
    failoverAd?.let {
      failoverViewProducer(failoverAd)?.apply {
        if (ViewCompat.isAttachedToWindow(this)) {
          adLoggingDelegate.reportAdImpression(this@createAdView, null)
        } else {
          addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
              override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                adLoggingDelegate.reportAdImpression(this@createAdView, null)
              }

              override fun onViewDetachedFromWindow(v: View) {
                // do nothing
              }
            }
          )
        }
      }
    }
  } ?: View(context)
}

/**
 * May return null when selectVariant finds no match. The device class passed in is "TABLET" or
 * "PHONE", taken from getDeviceType.
 */
fun Context.loadImageAsset(imageAssetMeta: AdCreative): ImageVariant? {
  return imageAssetMeta.selectVariant(
    swiftlyImageDensity = localizedString(this),
    deviceClass = getDeviceType()
  )
}

fun View.loadImageAssetFromView(imageAssetMeta: AdCreative): ImageVariant? {
  return this.context.loadImageAsset(imageAssetMeta)
}

fun Context.getDeviceType(): String {
  return if (isTablet) "TABLET" else "PHONE"
}
