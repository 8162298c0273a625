package app.image2

/**
 * One URL of an image group, for one density and device class.
 */
interface ImageUrl : Image2
