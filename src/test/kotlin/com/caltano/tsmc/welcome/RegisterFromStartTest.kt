package com.caltano.tsmc.welcome

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.showsInCompose
import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.caltano.tsmc.main.MainActivity
import org.junit.After
import android.widget.Button
import android.widget.CheckBox
import app.rx.UserSessionDataSource
import app.session.BirthDate
import app.session.setBirthDate
import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.store3.observeStoreMarkers
import com.caltano.tsmc.storedirectory.TSMCRegisterStoreSearchFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import stubs.server.StoreDirectoryStandIn
import sysnify.com.luckyrelationshop.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import session.SessionManager

/** Sign-up from the app's start: welcome screen, the e-mail step, the profile form, the store, account creation, against the stand-in's users. */
@RunWith(RobolectricTestRunner::class)
class RegisterFromStartTest {

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register("taken@example.com", "Passw0rd1")
        StoreDirectoryStandIn.install()
        StoreDirectoryStandIn.putStore("1", "s42", 42, "1 Main St", "Portland", "OR", "97201", 45.52, -122.68)
        // The device allows the location and knows where it is (the store search's fallback to the location manager).
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = -122.6; accuracy = 5f })
    }

    @After
    fun tearDown() = stopKoin()

    private fun TextView.clickLink(index: Int = 0) =
        (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java)[index].onClick(this)

    /** Starts the app, taps sign-up on the welcome screen and sends [email] from the e-mail step. */
    private fun signUpWith(email: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { (activity.shown() as? TSMCInitialRouteFragment)?.isResumed == true })
        // The buttons take no second tap within half a second (of the clock, which starts at the test's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (activity.shown() as TSMCInitialRouteFragment).getBinding().identityInitialRouteRegisterButton.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCRegisterEmailFragment })
        val emailStep = activity.shown() as TSMCRegisterEmailFragment
        emailStep.getBinding().swiftlyIdentityRegisterEmailInput.setText(email)
        assertTrue(idleUntil { emailStep.getBinding().swiftlyIdentityRegisterEmailContinueButton.isEnabled })
        emailStep.getBinding().swiftlyIdentityRegisterEmailContinueButton.performClick()
        return activity
    }

    /** Fills the profile form (names, password, phone, zip) and takes the terms; gives its continue button, then on. */
    private fun TSMCRegisterUserFragment.fillProfile(): Button {
        fun <V : android.view.View> field(id: Int) = requireView().findViewById<V>(id)!!
        val continueButton = field<Button>(R.id.register_user_continue_button)
        getBinding().firstNameInput.setText("Ada")
        getBinding().lastNameInput.setText("Lovelace")
        field<TextView>(R.id.register_user_validated_password_input).text = "Passw0rd1"
        field<TextView>(R.id.register_user_phone_input).text = "5035550100"
        field<TextView>(R.id.register_user_zip_input).text = "97201"
        idleUntil(500) { false }
        assertFalse("continue waits for the terms", continueButton.isEnabled)
        field<CheckBox>(R.id.register_user_consent_check).isChecked = true
        assertTrue(idleUntil { continueButton.isEnabled })
        return continueButton
    }

    /** From the start to account creation: the e-mail step, the profile form, the store step. */
    private fun registerUpToAccountCreation(email: String, beforeStore: () -> Unit = {}): MainActivity {
        val activity = signUpWith(email)
        assertTrue(idleUntil { activity.shown() is TSMCRegisterUserFragment })
        (activity.shown() as TSMCRegisterUserFragment).fillProfile().performClick()

        assertTrue(idleUntil { activity.shown() is RegistrationSetYourStoreFragment })
        beforeStore()
        (activity.shown() as RegistrationSetYourStoreFragment).binding.topButton.performClick()

        // The store search lists the stand-in's stores near the device; the map's "select store" takes one, Continue keeps it.
        assertTrue(idleUntil { activity.shown() is TSMCRegisterStoreSearchFragment })
        val search = activity.shown() as TSMCRegisterStoreSearchFragment
        val sessions = GlobalContext.get().get<UserSessionDataSource>()
        fun listed() = sessions.observeStoreMarkers("unknown").onErrorReturnItem(emptyList()).blockingGet()
        // The map's location button searches the stores near the device.
        fun android.view.View.locationButton(): android.view.View? = this as? com.google.android.material.floatingactionbutton.FloatingActionButton
            ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).locationButton() } }
        assertTrue(idleUntil { search.requireView().locationButton() != null })
        search.requireView().locationButton()!!.performClick()
        assertTrue(idleUntil(20_000) { listed().isNotEmpty() })
        assertEquals(listOf("s42"), listed().map { it.storeId })
        val keepStore = search.requireView().findViewById<Button>(R.id.registration_continue_button)!!
        assertFalse(keepStore.isEnabled)
        search.vm.showMarker(listed().single())
        assertTrue(idleUntil { keepStore.isEnabled })
        // Account creation shows; a creation that succeeds moves on to the signed-in main screen at once.
        val visited = mutableListOf<Int>()
        activity.findNavController(R.id.mainNavHostFragment).addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        keepStore.performClick()
        assertTrue(idleUntil(20_000) { R.id.tsmcRegistrationCompleteFragment in visited })
        return activity
    }

    @Test
    fun aNewEmailGoesThroughTheProfileAndTheStoreToACreatedAccountThatIsSignedIn() {
        registerUpToAccountCreation("new@example.com")

        assertTrue(idleUntil { IdentityStandIn.user("new@example.com") != null })
        val user = IdentityStandIn.user("new@example.com")!!
        assertEquals(listOf("Ada", "Lovelace", "5035550100", "42"), listOf("firstName", "lastName", "phone", "homeStore").map { user.profile[it] })
        assertEquals("Passw0rd1", user.password)
        // The new user is signed in with the new password: the service issued the user's tokens and the app's session is the user's.
        val sessions = GlobalContext.get().get<SessionManager>()
        assertTrue(idleUntil { IdentityStandIn.isSignedIn(user.id) && runBlocking { sessions.loadSessionInfo() }.userId == user.id })
    }

    @Test
    fun aCreationThatTheServiceRefusesShowsTheFailureWithARetry() {
        // Someone else takes the e-mail between the e-mail step and account creation.
        val activity = registerUpToAccountCreation("late@example.com") { IdentityStandIn.register("late@example.com", "Other0ne1") }
        assertTrue(idleUntil { activity.shown() is RegistrationAccountCreationFragment })
        val screen = activity.shown() as RegistrationAccountCreationFragment

        assertTrue(idleUntil { screen.binding.titleText.text == activity.getString(R.string.tsmc_registration_failed_title) })
        assertEquals(activity.getString(R.string.swiftly_framework_button_try_again), screen.binding.topButton.text.toString())
        assertEquals("Other0ne1", IdentityStandIn.user("late@example.com")!!.password)
    }

    @Test
    fun anEmployeesBirthDateFieldsOpenThePickerAndTheAssociateIdMustBeOneTheServiceHoldsForThatBirthDate() {
        IdentityStandIn.addEmployee("4711", "Lovelace", "07-04")
        val activity = signUpWith("staff@example.com")
        assertTrue(idleUntil { activity.shown() is TSMCRegisterUserFragment })
        val form = activity.shown() as TSMCRegisterUserFragment
        val month = form.requireView().findViewById<TextView>(R.id.tsmc_register_birth_month_input)!!
        assertFalse(month.isShown)

        form.requireView().findViewById<CheckBox>(R.id.register_user_associate_check)!!.isChecked = true
        assertTrue(idleUntil { month.isShown })
        month.performClick()
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true })
        // The sheet (BirthDatePickerSheet) opens with no date picked yet: its confirm button asks for one.
        val sheet = (ShadowDialog.getLatestDialog() as BottomSheetDialog).window!!.decorView
        assertTrue(activity.showsInCompose("Select a date") { sheet })

        // What the picker hands on when a date is picked.
        GlobalContext.get().get<UserSessionDataSource>().setBirthDate(BirthDate(1990, 7, 4))
        assertTrue(idleUntil { month.text.toString() == "July" })
        assertEquals("4", form.requireView().findViewById<TextView>(R.id.tsmc_register_birth_day_input)!!.text.toString())

        // An associate id that the service holds for no associate of that birth date sends the shopper back to the id
        // (the form stays, the id field takes the focus); the one it holds goes on.
        val associateId = form.requireView().findViewById<TextView>(R.id.register_user_associate_id_input)!!
        associateId.text = "4712"
        val continueButton = form.fillProfile()
        form.getBinding().firstNameInput.requestFocus()
        continueButton.performClick()
        assertTrue(idleUntil { associateId.isFocused })
        assertTrue(activity.shown() === form)

        associateId.text = "4711"
        assertTrue(idleUntil { continueButton.isEnabled })
        // The button takes no second tap within half a second of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        continueButton.performClick()
        assertTrue(idleUntil { activity.shown() is RegistrationSetYourStoreFragment })
    }

    @Test
    fun aTakenEmailShowsItsDialogWhoseRetryOpensSignInWithTheEmail() {
        val activity = signUpWith("taken@example.com")
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.email_taken_message), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        assertEquals("taken@example.com", (activity.shown() as TSMCLoginFragment).getBinding().emailInput.text.toString())
    }
}
