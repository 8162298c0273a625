/*
 * An androidx.startup Initializer sets up the cache and logging, prepares analytics attributes,
 * and returns the application context. It keeps a persistent install id and the last app version
 * started in a private SharedPreferences file, and reports a first open or an update from those
 * values. It then sets the tenant id from a string resource, and startup fails if that value is
 * blank. Last, it starts a session_start timer and registers a LifecycleMonitor on the
 * Application, which stops the timer and calls back into isNightMode.
 */
package com.caltano.platform.framework.data.cache

import analytics.AnalyticsClient
import analytics.Logger
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.Keep
import cache.CacheSetup
import env.R
import app.logging.LoggerRegistration
import session.initializeLogging
import session.setInstallId
import session.setTenantId
import session.trackAppUpdate
import session.trackFirstOpen
import androidx.startup.Initializer
import java.util.UUID

@Keep
class SwiftlyContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        CacheSetup.initialize(context.applicationContext)

        initializeLoggingAndInternalData(context)

        return context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun initializeLoggingAndInternalData(context: Context) {
        LoggerRegistration.registerLoggers(context.applicationContext as Application)
        AnalyticsClient.initializeLogging()

        // Flags 0 requests no extra package data, because only versionName is read below.
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        val normalPrefs = context.getSharedPreferences(
            context.getString(R.string.swiftly_framework_app_normal_prefs),
            Context.MODE_PRIVATE
        )

        ensureInstallIdExistsLoggingFirstOpenIfNecessary(normalPrefs)
        detectAndLogUpgradeIfNecessary(normalPrefs, packageInfo)
        addTenantIdAttrToLogging(context)
        monitorStartupTimeAndScreenMode(context)
    }

    /**
     * A first open is tracked only when no installId is stored, as after a fresh install or
     * cleared data. The new random UUID is saved asynchronously through apply, and either id is
     * set on AnalyticsClient.
     */
    private fun ensureInstallIdExistsLoggingFirstOpenIfNecessary(normalPrefs: SharedPreferences) {
        val existingInstallId = normalPrefs.getString("installId", null)

        if (existingInstallId == null) {
            val newInstallId = UUID.randomUUID().toString()
            normalPrefs.edit().putString("installId", newInstallId).apply()
            AnalyticsClient.setInstallId(newInstallId)
            AnalyticsClient.trackFirstOpen()
        } else {
            AnalyticsClient.setInstallId(existingInstallId)
        }
    }

    /**
     * If the stored version equals the current one, nothing happens. If no version is stored yet,
     * the current one is only recorded. Otherwise trackAppUpdate gets the old value before the new
     * one is saved: stored A and running B reports A, then stores B.
     */
    private fun detectAndLogUpgradeIfNecessary(normalPrefs: SharedPreferences, packageInfo: PackageInfo) {
        val lastAppVersionUsed = normalPrefs.getString("lastAppVersionStarted", null)

        if (lastAppVersionUsed == packageInfo.versionName) {
            return
        }

        if (lastAppVersionUsed == null) {
            normalPrefs.edit().putString("lastAppVersionStarted", packageInfo.versionName).apply()
            return
        }

        AnalyticsClient.trackAppUpdate(lastAppVersionUsed)

        normalPrefs.edit().putString("lastAppVersionStarted", packageInfo.versionName).apply()
    }

    private fun addTenantIdAttrToLogging(context: Context) {
        val tenantId = context.getString(R.string.swiftly_framework_tenant_id)

        // Empty or whitespace-only values count as blank. The exception escapes create, so
        // initialization stops here instead of logging without a tenant.
        if (tenantId.isBlank()) {
            throw Resources.NotFoundException("swiftly_framework_tenant_id must be set by consumer")
        }

        AnalyticsClient.setTenantId(tenantId)
    }

    private fun monitorStartupTimeAndScreenMode(context: Context) {
        // The returned id is handed to LifecycleMonitor, which stops this timer at the first
        // activity resume.
        val sessionStartId = Logger.startTimer("session_start", 1)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            LifecycleMonitor(sessionStartId, this)
        )
    }

    internal fun isNightMode(context: Context): Boolean {
        val uiMode = context.resources.configuration.uiMode

        // Masking keeps only the night bits, so NIGHT_NO or UNDEFINED give false.
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
