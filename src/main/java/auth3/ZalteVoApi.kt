package auth3

/**
 * The ZalteVo service's API, which [ZalteVoApiImpl] implements; no caller uses a member of it yet.
 */
interface ZalteVoApi
