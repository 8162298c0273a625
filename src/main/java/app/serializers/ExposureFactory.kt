package app.serializers

/**
 * What a [CashbackRepository] response supplies beside its query result; no caller reads a member of it.
 */
interface ExposureFactory
