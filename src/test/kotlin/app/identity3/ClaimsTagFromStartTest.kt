package app.identity3

import com.caltano.tsmc.idleUntil
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.caltano.tsmc.signedIn

/** The session monitor that identity.IdentityRepository starts with the app (the claims synchronizer of app.di5's SessionManagerFactory). */
@RunWith(RobolectricTestRunner::class)
class ClaimsTagFromStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signingInStartsTheUsersSessionAndTagsThePushChannelWithTheChainUserId() {
        // The monitor sets the session's user and tags the channel at the same time, in either order.
        val userId = signedIn("kai@example.com", "Passw0rd1")
        assertTrue(idleUntil { userId in UAirship.shared().channel.tags })
    }
}
