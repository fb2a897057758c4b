package bv

import com.google.gson.annotations.SerializedName

/** A tag shown in a TagFlowLayout. */
class TagItem {
    var text: String? = null
    @SerializedName("text_color") var textColor: String? = null
}
