package com.caltano.tsmc.account.updateprofile

import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import java.lang.reflect.Proxy
import org.junit.Assert.assertTrue
import org.junit.Test

/** The update profile form's rules: it may save only with both names and a valid email, and only a typed, malformed email is marked invalid. */
class UpdateProfileRulesTest {
    // Checking the form reads nothing from the repository.
    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UpdateProfileContract.ProfileRepository::class.java)) { _, method, _ ->
        error("${method.name} is not called")
    } as UpdateProfileContract.ProfileRepository

    private fun checked(firstName: String, lastName: String, email: String): UpdateProfileContract.Event {
        val presenter = UpdateProfileContract.createPresenter(repository)
        val events = presenter.observe().test()
        presenter.showUpdatedProfile(ProfileData(firstName, lastName, email))
        return events.values().single()
    }

    @Test
    fun theFormMaySaveOnlyWithBothNamesAndAValidEmail() {
        assertTrue(checked("Ada", "Lovelace", "ada@example.com").isAllowed())
        assertTrue(checked("Ada", " ", "ada@example.com").isDenied())
        assertTrue(checked("Ada", "Lovelace", "ada@example").isDenied())
    }

    @Test
    fun onlyATypedMalformedEmailIsMarkedInvalid() {
        assertTrue(checked("Ada", "Lovelace", "ada@example").isEmailInvalid())
        assertTrue(checked("Ada", "Lovelace", "").isEmailValid())
    }
}
