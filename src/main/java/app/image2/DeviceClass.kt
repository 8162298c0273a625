package app.image2

/**
 * Device categories that images can target, with UNKNOWN for unrecognized values.
 */
enum class DeviceClass {
    DESKTOP,
    PHONE,
    TABLET,
    UNKNOWN
}
