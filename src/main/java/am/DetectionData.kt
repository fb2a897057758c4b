package am

import com.google.gson.annotations.SerializedName

/** The driver state-detection answer: its rows (items) and the detection checks (detectItems). */
open class DetectionData {
    var items: List<RalbeRaItem>? = null
    @SerializedName("detect_items") var detectItems: List<DetectionItem>? = null

    /**
     * One detection row. The row type is read as `id` or `type`, its button as `buttonInfo` or
     * `button`: one field each.
     */
    open class RalbeRaItem {
        @SerializedName(value = "type", alternate = ["id"]) var id: Int = 0
        var title: String? = null
        var content: String? = null
        @SerializedName(value = "button", alternate = ["button_info"]) var buttonInfo: ButtonInfo? = null
        var location: LocationInfo? = null

        val type: Int get() = id
        val button: ButtonInfo? get() = buttonInfo

        class ButtonInfo {
            var text: String? = null
            var url: String? = null
        }

        class LocationInfo {
            @SerializedName("location_text") var locationText: String? = null
            @SerializedName("left_icon_url") var leftIconUrl: String? = null
            var tip: String? = null
            @SerializedName("right_icon_url") var rightIconUrl: String? = null
            var features: List<FeatureInfo?>? = null
            var labels: List<LabelInfo?>? = null

            class LabelInfo {
                var text: String? = null
                @SerializedName("text_color") var textColor: String? = null
                @SerializedName("bg_color") var bgColor: String? = null
            }

            class FeatureInfo {
                var text: String? = null
                @SerializedName("highlight_text") var highlightText: String? = null
                @SerializedName("highlight_color") var highlightColor: String? = null
                @SerializedName("icon_url") var iconUrl: String? = null
                var tip: String? = null
            }
        }
    }

    /** One detection check: its state and the settings button that fixes it. */
    class DetectionItem {
        var state: Int = 0
        var title: String? = null
        var content: String? = null
        @SerializedName("setting_info") var settingInfo: SettingInfo? = null

        class SettingInfo {
            var text: String? = null
        }
    }
}
