package lv

/** Look of a picker dialog's panel. */
class PickerDialogStyle {
    var backgroundResource: Int = 0
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
}
