package app.image2

/**
 * An Image2 used as an entry in ImageSetSource.
 */
interface SingleImage : Image2
