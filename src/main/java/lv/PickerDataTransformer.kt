package lv

/** Supplies one picker column's rows (from the column's original list). */
interface PickerDataTransformer<T> {
    fun transform(originList: MutableList<T>?): List<T>
}
