/*
 * Takes the screen name function that the started app registers in Koin and checks the name it
 * gives for taxonomy node and template pairs.
 */
package app.offers.products

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The ads screen name that the started app's TalroTorDataSource gets for a merchandized category (block 62). */
@RunWith(RobolectricTestRunner::class)
class AdsScreenNameFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theHomeNodeWinsOverItsTemplateAndOtherNodesAreNamedByTheirs() {
        // Looked up by its qualifier and typed as a function of node path and template.
        val screenName = GlobalContext.get().get<(String, String) -> String>(named("calculate merchandized category screen name fun"))

        // The root node gives "DealsHome" even with template "menu", while a Produce node with
        // "menu" gives "ProductCategoryMenu". A template not listed, such as "grid", gives
        // "Default".
        assertEquals("DealsHome", screenName("Mobile/P+C/RootCategoryId", "menu"))
        assertEquals("CategoryNavigation", screenName("Mobile/P+C/Produce", "merchandised"))
        assertEquals("ProductCategoryMenu", screenName("Mobile/P+C/Produce", "menu"))
        assertEquals("CategoryDetails", screenName("Mobile/P+C/Produce", "itemList"))
        assertEquals("Default", screenName("Mobile/P+C/Produce", "grid"))
    }
}
