package functions

/**
 * Abstraction for a transformer
 *
 * @param T the type being transformed
 */
interface Transform<T> {
    /**
     * transform input
     *
     * @param input
     * @return new T
     */
    @Throws(CloneNotSupportedException::class)
    fun transform(input: T): T
}
