/*
 * Builds a GraphQL query with the model builders and prints it with toExecutableDocument. That
 * call joins the query and the given fragments into one string and carries the variable map
 * alongside. The file also checks that the builders reject invalid names and empty selection sets
 * with IllegalArgumentException.
 */
package app.graphql

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Query
import app.graphql.moshi2.toExecutableDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GraphqlDocumentTest {
    @Test
    fun aQueryPrintsItsVariablesAliasesDirectivesAndTheFragmentsItSpreads() {
        val offerFields = Fragment.build("offerFields", listOf(Field.field("id"), Field.field("claimed")), GraphqlType.named("Offer"))
        val document = Query.build(
            name = "BrandOffers",
            variables = listOf(GraphqlVariableDefinition.stringVariable("brand")),
            selections = listOf(
                Field.build(
                    name = "offers", alias = "brandOffers",
                    arguments = listOf(GraphqlArgument.variableArgument("brand", "brand")),
                    selections = listOf(FragmentSpread.create("offerFields"))
                ),
                Field.build(name = "offers", alias = "skipped", directives = listOf(GraphqlDirective.skipDirective(true)))
            )
        ).toExecutableDocument(listOf(offerFields), mapOf("brand" to "Acme"))

        // The expected text fixes the printer's layout. There is no space before a selection's
        // brace and one space between sibling fields. The fragment follows the query directly, and
        // the string variable prints as non-null String!.
        assertEquals(
            "query BrandOffers(\$brand: String!){brandOffers: offers(brand: \$brand){...offerFields} skipped: offers @skip(if: true)}" +
                "fragment offerFields on Offer{id claimed}",
            document.query
        )
        // The variable map passes through unchanged.
        assertEquals(mapOf("brand" to "Acme"), document.variables)
    }

    @Test
    fun namesAndEmptySelectionsAreRefused() {
        // A name that starts with a digit is refused.
        assertThrows(IllegalArgumentException::class.java) { Field.build(name = "2fast") }
        // An alias containing a hyphen is refused, even when the field name is valid.
        assertThrows(IllegalArgumentException::class.java) { Field.build(name = "id", alias = "my-id") }
        // "on" is refused as a fragment name.
        assertThrows(IllegalArgumentException::class.java) { Fragment.build("on", listOf(Field.field("id")), GraphqlType.named("Offer")) }
        // A fragment with no selections is refused, and so is a query with none.
        assertThrows(IllegalArgumentException::class.java) { Fragment.build("offer", emptyList(), GraphqlType.named("Offer")) }
        assertThrows(IllegalArgumentException::class.java) { Query.build(name = "Empty", selections = emptyList()) }
    }
}
