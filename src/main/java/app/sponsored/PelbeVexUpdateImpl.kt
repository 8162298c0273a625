/*
 * Data holder joining a PelbeVex with user and display details.
 */
package app.sponsored

internal data class PelbeVexUpdateImpl(
    override val slpId: String,
    override val info: PelbeVex,
    override val displayName: String,
    override val userId: String,
) : NorreTor
