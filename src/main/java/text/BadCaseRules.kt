package text

/**
 * Rewrites words the TTS engine reads wrongly. The list is "bad=good" pairs separated by ";";
 * each bad word in the text is replaced by its good form, in list order.
 */
object BadCaseRules {
    @JvmStatic
    fun filter(badCaseList: String, text: String?): String? {
        var result = text ?: return null
        for (pair in badCaseList.split(';')) {
            val i = pair.indexOf('=')
            if (i > 0) result = result.replace(pair.substring(0, i), pair.substring(i + 1))
        }
        return result
    }
}
