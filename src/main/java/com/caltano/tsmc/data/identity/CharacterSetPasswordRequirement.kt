/*
 * Password rule with a description, a StringBoolean-qualified flag and a list of CharacterSet
 * entries; type defaults to characterSet.
 */
package com.caltano.tsmc.data.identity

import identity.PasswordRequirement
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CharacterSetPasswordRequirement(
    override val type: String = "characterSet",
    override val description: String,
    @StringBoolean
    val allowUnclassifiedCharacters: Boolean,
    val characterSets: List<CharacterSet>
) : PasswordRequirement
