package functions

import androidx.annotation.NonNull

/**
 * @param <T> necessary parameter of the apply processing
 */
interface Applicator<T> {
    /**
     * apply
     *
     * @param x necessary parameter
     * @return applied result
     */
    @Throws(CloneNotSupportedException::class)
    fun apply(@NonNull x: T): T
}
