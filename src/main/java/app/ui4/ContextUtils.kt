/*
 * Context extensions for opening notification settings, formatting dates and times, looking up
 * system services through one unchecked-cast helper, and reading device facts such as density
 * bucket, tablet flag, permissions, GPS state and spoken accessibility. Every range formatter
 * formats both endpoints the same way and inserts them into R.string.two_value_range_format.
 */
package app.ui4

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.icu.text.SimpleDateFormat
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.SpannedString
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AnyRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import sysnify.com.luckyrelationshop.R
import java.text.DateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

@SuppressLint("InlinedApi")
fun Context.openNotificationSettings(): Boolean {

  // The intent is chosen by API level. Above 26 it adds NEW_TASK so a non-activity context can
  // start it, at 26 it only adds the package extra, and below 26 it passes package and uid under
  // plain string keys.
  val intent =
    when {
      Build.VERSION.SDK_INT > 26 -> {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
          putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
      }

      Build.VERSION.SDK_INT == 26 -> {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
          putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
      }

      else -> {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
          putExtra("app_package", packageName)
          putExtra(
              "app_uid",
              applicationInfo.uid
          )
        }
      }
    }

  // The result is true whenever startActivity returns; if no activity handles the intent,
  // startActivity throws ActivityNotFoundException instead.
  startActivity(intent)
  return true
}

/**
 * The cast is unchecked and erased, so a wrong T fails with ClassCastException where the caller
 * uses the result, not here.
 */
fun <T : Any> Context.getSystemServiceOf(name: String): T {
  @Suppress("UNCHECKED_CAST")
  return getSystemService(name) as T
}

/**
 * Both dates go through the same DateFormat and become the two arguments of the range string
 * resource.
 */
fun Context.formatDateRange(startDate: Date, endDate: Date, dateFormat: DateFormat): String {
  val start = dateFormat.format(startDate)
  val end = dateFormat.format(endDate)

  return getString(R.string.two_value_range_format, start, end)
}

fun Context.formatDateRange(
  startDate: LocalDate, endDate: LocalDate, dateTimeFormatter: DateTimeFormatter
): String {
  val start = startDate.format(dateTimeFormatter)
  val end = endDate.format(dateTimeFormatter)

  return getString(R.string.two_value_range_format, start, end)
}

fun Context.formatTimeRange(
  startTime: LocalTime, endTime: LocalTime, dateTimeFormatter: DateTimeFormatter
): String {
  val start = startTime.format(dateTimeFormatter)
  val end = endTime.format(dateTimeFormatter)

  return getString(R.string.two_value_range_format, start, end)
}

/**
 * Only the instant is kept: the zone is dropped, and the text uses the default time zone.
 */
fun Context.formatDateTime(zonedDateTime: ZonedDateTime): String {
  val date = Date.from(zonedDateTime.toInstant())
  return formatDateTime(date)
}

/**
 * On API 24 and later this uses the ICU short date-and-time format. Earlier releases join the
 * device's date format and time format with a space, which follows the user's 12/24-hour setting.
 */
fun Context.formatDateTime(date: Date): String =
  when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
      SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT)
          .format(date)
    }

    else -> {
      android.text.format.DateFormat.getDateFormat(this)
          .format(date)
          .plus(" ")
          .plus(android.text.format.DateFormat.getTimeFormat(this).format(date))
    }
  }

/**
 * The pattern gives 12-hour times with a marker: in English, 14:05 to 09:30 prints 02:05 PM and
 * 09:30 AM.
 */
fun Context.formatTimeRange(startTime: LocalTime, endTime: LocalTime): String {
  val formatter = DateTimeFormatter.ofPattern("hh:mm a")
  return formatTimeRange(startTime, endTime, formatter)
}

val Context.inputMethodManager
  get() = getSystemServiceOf<InputMethodManager>(Context.INPUT_METHOD_SERVICE)

val Context.locationManager
  get() = getSystemServiceOf<LocationManager>(Context.LOCATION_SERVICE)

val Context.windowManager
  get() = getSystemServiceOf<WindowManager>(Context.WINDOW_SERVICE)

fun Context.getScreenWidth(): Int {
  val displayMetrics = DisplayMetrics()
  windowManager.defaultDisplay.getMetrics(displayMetrics)
  return displayMetrics.widthPixels
}

@Suppress("DEPRECATION")
fun Context.isAccessibilityEnabled(): Boolean {
  val manager: AccessibilityManager =
    getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

  return if (manager.isEnabled) {
    val serviceInfoList: List<AccessibilityServiceInfo> = manager.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_SPOKEN
    )
    serviceInfoList.isNotEmpty()
  } else {
    false
  }
}

fun Context.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * Read from a boolean resource, so the value depends on which resource qualifiers match the
 * device.
 */
val Context.isTablet
  get() = resources.getBoolean(R.bool.is_tablet)

val Context.deviceType
  get() = if (isTablet) "TABLET" else "PHONE"

fun Context.hasPermission(permission: String) =
  (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)

fun Context.hasCameraPermission() =
  hasPermission(Manifest.permission.CAMERA)

fun Context.hasLocationPermission() =
  hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

fun Context.isGpsEnabled() =
  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

fun Context.getResourceName(@AnyRes res: Int): String =
  try {
    resources.getResourceEntryName(res)
  } catch (e: Resources.NotFoundException) {
    "not found: $res"
  }

val Context.densityBucket: String
  get() {

    // Upper bounds are inclusive: 1.0 and lower give MDPI, 2.625 gives XXHDPI and 3.5 gives
    // XXXHDPI.
    val density = resources.displayMetrics.density
    return if (density <= 1.0f) {
      "MDPI"
    } else if (density <= 1.5f) {
      "HDPI"
    } else if (density <= 2.0f) {
      "XHDPI"
    } else if (density <= 3.0f) {
      "XXHDPI"
    } else {
      "XXXHDPI"
    }
  }

/**
 * Non-reference entries read as 0 and are dropped only when filterZeroes is set. The typed array
 * is recycled before filtering.
 */
fun Context.getResourceIdsFiltered(@ArrayRes arrayResId: Int, filterZeroes: Boolean = false) =
  resources.obtainTypedArray(arrayResId)
      .run {
        MutableList(length()) { getResourceId(it, 0) }
            .also { recycle() }
      }
      .run { if (filterZeroes) filter { it != 0 } else this }

@IntegerRes
@AnyRes
fun Context.getResourceIds(@ArrayRes arrayResId: Int) = getResourceIdsFiltered(arrayResId)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int) = AppCompatResources.getDrawable(this, drawableRes)

/**
 * Rounds half up for positive values: 10 dp at density 2.625 is 26.25, and adding 0.5 gives 26.
 */
fun Context.dpToPx(dp: Int) = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics) + 0.5f).toInt()

private val Context.displayMetrics
  get() = resources?.displayMetrics

/**
 * Requires a styled string resource; a plain string comes back as String and the cast throws
 * ClassCastException.
 */
fun Context.getSpannedText(@StringRes id: Int) = getText(id) as SpannedString
