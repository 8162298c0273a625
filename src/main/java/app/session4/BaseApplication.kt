package app.session4

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.res.Configuration
import androidx.multidex.MultiDexApplication
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import analytics.AnalyticsClient
import analytics.Logger
import app.core2.logAppUpdate
import app.core2.logFirstOpen
import app.core2.setDefaultScreenMode
import app.core2.setInstallId
import app.data.DataSourceProvider
import app.data.TypedListenerBinder
import app.logging.registerLoggers
import com.caltano.framework.data.cache.AndroidSettingsFactory
import com.caltano.platform.feature.identity.data.android.IdentityContextInitializer
import com.caltano.platform.framework.ads.data.AndroidAdsContextInitializer
import com.caltano.platform.framework.ads.data.PendingTelemetryInitializer
import com.caltano.platform.framework.scan.data.android.ScanContextInitializer
import java.util.UUID
import sysnify.com.luckyrelationshop.R

/**
 * binder is a fresh InjectorRegistry for each application instance. Subclasses bind their
 * injectors in setUpDependencies.
 */
abstract class BaseApplication : MultiDexApplication(), DataSourceProvider {
    override val binder: TypedListenerBinder = InjectorRegistry()

    abstract fun setUpDependencies()

    /**
     * Stores the last started versionName. A first run stores it without logging. A changed
     * version logs the previous one, then stores the new one. The same version does nothing.
     */
    private fun recordAppVersion(sharedPreferences: SharedPreferences, packageInfo: PackageInfo) {
        val lastAppVersionStarted = sharedPreferences.getString("lastAppVersionStarted", null)

        if (lastAppVersionStarted == packageInfo.versionName) {
            // Already logged the start in the new version.
            return
        } else if (lastAppVersionStarted == null) {
            sharedPreferences.edit()
                    .putString("lastAppVersionStarted", packageInfo.versionName)
                    .apply()
        } else {
            // Record version update
            AnalyticsClient.logAppUpdate(lastAppVersionStarted)

            sharedPreferences.edit()
                    .putString("lastAppVersionStarted", packageInfo.versionName)
                    .apply()
        }
    }

    /**
     * A missing installId means first open: a new UUID is stored, handed to AnalyticsClient and a
     * first-open event is logged. Later launches reuse the stored id.
     */
    private fun ensureInstallId(sharedPreferences: SharedPreferences) {
        val installId = sharedPreferences.getString("installId", null)
        if (installId == null) {
            val newId = UUID.randomUUID().toString()

            sharedPreferences.edit()
                    .putString("installId", newId)
                    .apply()

            AnalyticsClient.setInstallId(newId)

            AnalyticsClient.logFirstOpen()
        } else {
            AnalyticsClient.setInstallId(installId)
        }
    }

    /** Sets up [AnalyticsClient] install and version tracking and the session start timer. */
    protected fun initialize() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        AnalyticsClient.setDefaultScreenMode()

        val sharedPreferences = getSharedPreferences(
                getString(R.string.normal_prefs_name), Context.MODE_PRIVATE)
        // The install id runs first so it is set on AnalyticsClient before any app update event is
        // logged.
        ensureInstallId(sharedPreferences)

        recordAppVersion(sharedPreferences, packageInfo)

        // SessionLifecycleCallbacks stops this timer at the first resumed activity, so it measures
        // from here to first resume.
        val sessionId = Logger.startTimer("session_start", 1)

        registerActivityLifecycleCallbacks(
                SessionLifecycleCallbacks(
                        sessionStartValue = sessionId,
                        app = this))
    }

    override fun onCreate() {
        super.onCreate()

        // Loggers are registered before initialize, which uses Logger.
        registerLoggers()
        // The session settings read the app's preferences through this factory; it is an object, which
        // androidx.startup can't create, so the start hands it the context.
        AndroidSettingsFactory.create(this)
        // The manifest's androidx.startup initializers, which its InitializationProvider runs on a device and the host
        // (Robolectric) doesn't: the identity feature's and the ads' application context, WorkManager and the ads' pending
        // telemetry upload. AppInitializer runs each once in the process, after its dependencies.
        AppInitializer.getInstance(this).run {
            initializeComponent(IdentityContextInitializer::class.java)
            initializeComponent(AndroidAdsContextInitializer::class.java)
            initializeComponent(WorkManagerInitializer::class.java)
            initializeComponent(PendingTelemetryInitializer::class.java)
            initializeComponent(ScanContextInitializer::class.java)
        }

        initialize()
        // This runs after the analytics setup, so injectors bound here find install id and version
        // already recorded.
        setUpDependencies()
    }
    
    /**
     * Anything other than UI_MODE_NIGHT_YES counts as day mode, including undefined.
     */
    fun Context.isNightMode(): Boolean {
        return when (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }
}
