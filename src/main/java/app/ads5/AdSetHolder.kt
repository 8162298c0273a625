/*
 * A summary item that carries a dissociated AdSet.
 */
package app.ads5

import app.image2.ItemSummary

interface AdSetHolder : ItemSummary {
    val adSet: AdSet
}
