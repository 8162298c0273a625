package api

import com.caltano.tsmc.data.identity.CharacterSetPasswordRequirement
import com.caltano.tsmc.data.identity.LengthPasswordRequirement
import com.squareup.moshi.Types
import identity.PasswordRequirement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoshiFactoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun passwordRequirementsAreReadByTheirTypeWithQuotedNumbersAndBooleans() {
        val listType = Types.newParameterizedType(List::class.java, PasswordRequirement::class.java)
        val json = """[
            {"type":"length","description":"8 to 20","minPasswordLength":"8","maxPasswordLength":"20"},
            {"type":"characterSet","description":"any","allowUnclassifiedCharacters":"true","characterSets":[]}
        ]"""

        val requirements = MoshiFactory.create().adapter<List<PasswordRequirement>>(listType).fromJson(json)!!

        assertEquals(LengthPasswordRequirement("length", "8 to 20", 20, 8), requirements[0])
        assertEquals(CharacterSetPasswordRequirement("characterSet", "any", true, emptyList()), requirements[1])
    }
}
