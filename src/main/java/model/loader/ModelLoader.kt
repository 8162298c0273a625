package model.loader

import coil.request.Options

/**
 * Converts an image request's data of type [T] into [V], the form that a fetcher can load.
 */
interface ModelLoader<T, V> {
    fun load(model: T, options: Options): V
}
