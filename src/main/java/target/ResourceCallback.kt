package target

/** The same callback as q7.ResourceCallback, under the name image.RequestLoader imports. */
typealias ResourceCallback<T> = q7.ResourceCallback<T>
