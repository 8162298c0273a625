package app.image2

/**
 * Image density variants that ImageSelector ranks, plus UNKNOWN.
 */
enum class ImageDensity {
    FourX,
    OnePointFiveX,
    OneX,
    ThreeX,
    TwoX,
    UNKNOWN
}
