/*
 * Drives the account screen of the Robolectric-started app end to end. Each test registers a
 * shopper with a known profile at IdentityStandIn, signs in, starts MainActivity, and navigates to
 * the account fragment. It then taps a row and checks the screen that opens and what the sign-in
 * service, rebates service, token store or device settings hold afterwards. The class runs on a
 * 2000dp-tall screen configuration. tearDown ends the started activities, Koin and the server, so
 * each test begins with a fresh app.
 */
package com.caltano.tsmc.account

import android.app.NotificationManager
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG
import android.provider.Settings
import app.core2.AppDataSource
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import com.caltano.tsmc.account.notifications.TSMCNotificationSettingsFragment
import com.caltano.tsmc.account.phoneupdate.TSMCPhoneUpdateFragment
import com.caltano.tsmc.account.settings.TSMCAppSettingsFragment
import com.caltano.tsmc.account.updateprofile.TSMCUpdateProfileFragment
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.openedBy
import com.caltano.tsmc.password.PasswordResetVerifyPasswordFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import com.caltano.tsmc.closeStartedApps
import com.caltano.tsmc.startedApps
import com.caltano.tsmc.tapBackArrow
import com.caltano.tsmc.tapInCompose
import com.urbanairship.UAirship
import identity.data.IdentityDataSource
import kotlinx.coroutines.runBlocking
import identity.data.rx.IdentityCipherDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import stubs.server.IdentityStandIn
import stubs.server.RebatesStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The account screen from the started app, signed in at the sign-in stand-in: its rows show the shopper's profile, the
 * profile and phone number rows open the forms that change it there, Manage Account opens the password change's check,
 * the settings rows open the app and notification settings, the cashback email row opens the email screen over the
 * account, and sign-out ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AccountFromStartTest {
    /**
     * These credentials are used both to register the shopper and to look it up at IdentityStandIn
     * later on.
     */
    private val email = "ada@example.com"
    private val password = "Passw0rd1"
    /**
     * controller is assigned only in account(), so activity may be read only after account() has
     * run; before that, lateinit access throws.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @After
    fun tearDown() {
        // Closing the started activities comes first, before the app's Koin graph and the server
        // are stopped.
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
    }

    /** Signs the shopper in, starts the app and opens the account screen once it shows the shopper's profile. */
    private fun account(): TSMCAccountFragment {
        // The profile values are what the account rows show: the name joined with the email, and
        // 5035550100 formatted as (503) 555-0100.
        signedIn(email, password, mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
        // The controller is added to startedApps so that closeStartedApps ends it in tearDown.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { startedApps += it }
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        // The account is opened again while another destination shows: in some runs the first navigate did not take (cause not found).
        val navController = activity.findNavController(R.id.mainNavHostFragment)
        // Each poll navigates again while another destination is current. The wait ends only when
        // the account fragment shows the full name and the email joined by a newline, or after 30
        // s.
        val shown = idleUntil(30_000) {
            if (navController.currentDestination?.id != R.id.tsmcAccountFragment) navController.navigate(R.id.tsmcAccountFragment)
            (activity.shown() as? TSMCAccountFragment)?.texts()?.contains("Ada Lovelace\n$email") == true
        }
        // The failure message carries the current destination and the fragment's texts, to show
        // which of the two was missing.
        assertTrue("${navController.currentDestination} ${(activity.shown() as? TSMCAccountFragment)?.texts()}", shown)
        return activity.shown() as TSMCAccountFragment
    }

    /**
     * reified allows the is T check. The wait uses idleUntil's default 30 s, and once it holds,
     * the cast below cannot fail.
     */
    private inline fun <reified T> opened(): T {
        assertTrue(idleUntil { activity.shown() is T })
        return activity.shown() as T
    }

    @Test
    fun theAccountShowsTheProfileAndTheAppVersionAndSignOutEndsTheSession() {
        val account = account()
        val signOut = activity.getString(R.string.tsmc_account_item_sign_out)
        // The expected phone text is the registered 5035550100 in its formatted form.
        assertTrue(account.texts().containsAll(listOf("(503) 555-0100", "Version 4.8.3", signOut)))
        // The user id is read before signing out, because the token check below needs it.
        val userId = IdentityStandIn.user(email)!!.id

        account.tap(signOut)

        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        // Exactly one sign-out request reached the sign-in service.
        assertEquals(1, IdentityStandIn.signOuts.get())
        // After sign-out, the app's session reports the user id "unknown".
        assertEquals("unknown", runBlocking { GlobalContext.get().get<AppDataSource>().getSession() }.userId)
        // Tokens are stored per user id and server base URL without its trailing slash; null here
        // means the shopper's token was removed.
        assertNull(GlobalContext.get().get<IdentityDataSource.TokenDataPersistence>().loadToken(userId, StandInServer.baseUrl.trimEnd('/')))
    }

    @Test
    fun theProfileRowOpensTheFormAndTheSavedNamesShowOnTheAccount() {
        account().tap(activity.getString(R.string.tsmc_account_item_profile))
        val form = opened<TSMCUpdateProfileFragment>()
        // The form fills in the profile asynchronously, so the test waits for all three values
        // before typing.
        assertTrue(idleUntil { form.texts().containsAll(listOf("Ada", "Lovelace", email)) })

        form.type("Grace", activity.getString(R.string.tsmc_update_profile_first_name_label))
        // Each typed value is waited for before the next field is typed into, so the two edits do
        // not overlap.
        assertTrue(idleUntil { "Grace" in form.texts() })
        form.type("Hopper", activity.getString(R.string.tsmc_update_profile_last_name_label))
        assertTrue(idleUntil { "Hopper" in form.texts() })
        form.tap(activity.getString(R.string.tsmc_update_profile_continue_cta))

        // Saving returns to the account, which must show the new first and last names with the
        // unchanged email.
        assertTrue(idleUntil { (activity.shown() as? TSMCAccountFragment)?.texts()?.contains("Grace Hopper\n$email") == true })
        val saved = IdentityStandIn.user(email)!!.profile
        // The phone number stays as registered, because only the names were edited.
        assertEquals(listOf("Grace", "Hopper", "5035550100"), listOf(saved["firstName"], saved["lastName"], saved["phoneNumber"]))
    }

    @Test
    fun thePhoneRowOpensTheUpdateWhichRefusesAnInvalidOrTakenNumberAndSavesAFreeOne() {
        val account = account()
        // A second account holding 5035550122 makes that number taken for the phone update below.
        IdentityStandIn.register("other@example.com", password, mapOf("phoneNumber" to "5035550122"))
        account.tap(activity.getString(R.string.tsmc_account_item_phone_number))
        val update = opened<TSMCPhoneUpdateFragment>()
        val save = activity.getString(R.string.tsmc_phone_update_save)

        // Five digits give the invalid-number error, not the in-use error.
        update.type("55501")
        update.tap(save)
        assertTrue(idleUntil { activity.getString(R.string.tsmc_phone_update_error_invalid_phone) in update.texts() })
        update.type("5035550122")
        update.tap(save)
        // A well-formed number that another account already holds gives the in-use error.
        assertTrue(idleUntil { activity.getString(R.string.tsmc_phone_update_error_phone_in_use) in update.texts() })
        // Neither refused attempt changed the stored number.
        assertEquals("5035550100", IdentityStandIn.user(email)!!.profile["phoneNumber"])

        update.type("5035550111")
        update.tap(save)
        // A free number is saved, and the account shows it formatted as (503) 555-0111.
        assertTrue(idleUntil { (activity.shown() as? TSMCAccountFragment)?.texts()?.contains("(503) 555-0111") == true })
        assertEquals("5035550111", IdentityStandIn.user(email)!!.profile["phoneNumber"])
    }

    @Test
    fun theCashbackEmailRowSavesAValidEmailAndItsBackArrowReturnsToTheAccountWhereACashOutGoesToIt() {
        val account = account()
        account.tap(activity.getString(R.string.tsmc_account_item_cashback_email))
        // The email screen is a dialog fragment in the account's child fragment manager under this
        // tag. The lambda looks it up again on each call, because the screen is absent at first
        // and gone after the back arrow.
        val flow = { account.childFragmentManager.findFragmentByTag("StandaloneNavigationHostDialogTag") as? DialogFragment }
        val save = activity.getString(R.string.tsmc_cashback_email_save)
        assertTrue(idleUntil { flow()?.texts()?.contains(save) == true })
        val emailScreen = flow()!!
        // Save counts as enabled when its compose node has no Disabled semantics property.
        val saveEnabled = { emailScreen.nodes().single { save in it.texts() }.config.getOrNull(SemanticsProperties.Disabled) == null }

        // An address with no top-level domain is typed first, and it must leave Save disabled.
        emailScreen.type("priya.raman@paypal")
        assertTrue(idleUntil { "priya.raman@paypal" in emailScreen.texts() })
        assertFalse(saveEnabled())
        emailScreen.type("priya.raman@example.net")
        assertTrue(idleUntil { saveEnabled() })
        emailScreen.tap(save)
        // Saving writes the address into the shopper's profile at the sign-in service.
        assertTrue(idleUntil { IdentityStandIn.user(email)!!.profile["paypalEmail"] == "priya.raman@example.net" })

        emailScreen.nodes().tapBackArrow()
        // Both the dialog fragment and its shown dialog must be gone before the account is
        // checked.
        assertTrue(idleUntil { flow() == null && ShadowDialog.getLatestDialog()?.isShowing != true })
        assertTrue(activity.shown() is TSMCAccountFragment)

        RebatesStandIn.hold(emptyList())
        // The wallet amount is in cents: 1250 is shown as $12.50.
        RebatesStandIn.holdWallet(IdentityStandIn.user(email)!!.id, 1250, 0)
        // The cash-out screen is opened through the deep link, and openedBy waits for the
        // signed-in state.
        val cashOut = openedBy("storeappone://cashbackcashout")
        assertTrue(cashOut.showsInCompose("$12.50"))
        cashOut.tapInCompose("Cash out")
        // The confirmation names the address saved above, which shows that the cash-out uses the
        // saved email.
        assertTrue(cashOut.showsInCompose("Your cashback is on its way to priya.raman@example.net"))
        assertTrue(cashOut.showsInCompose("Done"))
    }

    @Test
    fun theManageAccountRowOpensThePasswordCheck() {
        account().tap(activity.getString(R.string.tsmc_account_item_manage_account))
        opened<PasswordResetVerifyPasswordFragment>()
    }

    @Test
    fun fingerprintSignInTurnedOffInTheAppSettingsStaysOff() {
        // The biometric manager shadow is set to report strong biometrics as available before the
        // app starts, so the settings screen offers the fingerprint switch.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .apply { setCanAuthenticate(true); setAuthenticatorType(BIOMETRIC_STRONG) }
        val account = account()
        // Fingerprint sign-in is set up: the credentials are kept under the biometric key.
        val keys = GlobalContext.get().get<IdentityCipherDataSource>()
        // Credentials are encrypted with the cipher from getEncryptCipher, and the blocking calls
        // finish the Rx work before the settings screen opens.
        keys.storeCredentials(keys.getEncryptCipher().blockingGet(), email, password).blockingAwait()

        account.tap(activity.getString(R.string.tsmc_account_item_app_settings))
        val settings = opened<TSMCAppSettingsFragment>()
        // The single switch shows on, because credentials are stored.
        assertTrue(idleUntil { settings.switches() == listOf(true) })
        settings.tapSwitch()
        // Turning the switch off first asks for confirmation in a dialog, and nothing changes
        // until its confirm action is tapped.
        assertTrue(idleUntil { activity.getString(R.string.tsmc_settings_confirm_biometrics_disabled_title) in dialogNodes().texts() })
        dialogNodes().tap(activity.getString(R.string.tsmc_settings_confirm_biometrics_disabled_cta))
        // The switch is off only after the confirmation has been tapped.
        assertTrue(idleUntil { settings.switches() == listOf(false) })
        // The credentials are gone, so the next sign-in offers no fingerprint. (Opening the settings again ends two threads
        // in the first commit's AppSettingsPresenter: its zip of the email request and the biometric email, which fails
        // once no shopper is enrolled, subscribes with no error handler.)
        assertTrue(keys.getKeyAlias().onErrorReturnItem("").blockingGet().isEmpty())
    }

    @Test
    fun theNotificationSettingsShowThePushPermissionThatTheSystemSettingsChange() {
        // Notifications are turned off in the NotificationManager shadow before the settings
        // screen opens, so the switch starts off.
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        account().tap(activity.getString(R.string.tsmc_account_item_notification_settings))
        val settings = opened<TSMCNotificationSettingsFragment>()
        assertTrue(idleUntil { settings.switches() == listOf(false) })
        // The push manager also reports notifications as disabled, in agreement with the system
        // setting.
        assertFalse(UAirship.shared().pushManager.userNotificationsEnabled)

        // The switch opens the system's notification settings of the app; push allowed there shows on return.
        settings.tapSwitch()
        // peekNextStartedActivity leaves the intent in place; nextStartedActivity on the following
        // line takes it and checks the package extra.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity()?.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
        assertEquals(activity.packageName, shadowOf(activity).nextStartedActivity.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        notifications.setNotificationsEnabled(true)
        // Pausing and resuming stands for the return from the system settings, and the screen
        // reads the permission again on resume.
        controller.pause().resume()
        assertTrue(idleUntil { settings.switches() == listOf(true) })
        // Once the system allows push, the push manager reports it as enabled as well.
        assertTrue(UAirship.shared().pushManager.userNotificationsEnabled)
    }
}
