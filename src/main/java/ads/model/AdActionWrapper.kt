/*
 * Presents a GraphQL image-asset action as AdLabels: key reads the action's secondary text and
 * value reads its primary text, each time they are accessed.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAsset
import ads2.AdLabels

@JvmInline
value class AdActionWrapper(val action: GraphqlImageAsset.Companion.Action) :
    AdLabels {

    override val key: String
        get() = action.secondaryText

    override val value: String
        get() = action.primaryText

    override fun toString(): String = "AsAdAction(value=$action)"
}
