package bytes

/**
 * Compares entrySize bytes of each array, starting at o1Index in o1Array and o2Index in o2Array.
 */
interface ByteArrayComparator {

    /**
     * compare byte arrays.
     *
     * @param entrySize common size of: <pre>o1.size</pre> and <pre>o2.size</pre>
     * @param o1Array
     * @param o1Index  at which position of `o1Array`, should compare to `o2Array`
     * @param o2Array
     * @param o2Index  at which position of `o2Array`, `o1Array` compare to
     */
    fun compare(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int
}
