/*
 * Computes a popup's position beside a main element from an anchor given as fractions (0..1) of
 * the main element's width and height. Each align function scales the anchor to pixels, then
 * divides by the popup's own width or height, so results are in popup-size units. An anchor
 * outside 0..1 on either axis returns (0, 0).
 */
package ui.popup

class PopupLayout {

    companion object {
        private const val LEFT_PADDING = 0f
        /**
         * Only the top padding is non-zero, so only alignTop shifts the popup by a padding amount.
         */
        private const val TOP_PADDING = 4f
        private const val RIGHT_PADDING = 0f
        private const val BOTTOM_PADDING = 0f

        fun alignLeft(
            mainAnchor: PositionCalculator,
            mainWidth: Int, mainHeight: Int,
            curWidth: Int, curHeight: Int
        ): PositionCalculator {
            val calculator = PositionCalculator(0f, 0f)
            // An anchor outside the 0..1 range yields the default position
            if ((mainAnchor.x > 1 || mainAnchor.x < 0)
                || (mainAnchor.y > 1 || mainAnchor.y < 0)
            ) {
                return calculator
            }
            val anchorX = mainWidth.toFloat() * mainAnchor.x
            val anchorY = mainHeight.toFloat() * mainAnchor.y
            // Example: mainWidth 200, anchor x 0.5 gives anchorX 100; curWidth 50 gives x = -(100
            // / 50) = -2.
            calculator.x = -((mainWidth - anchorX + LEFT_PADDING) / curWidth)
            // Example: anchorY 50 (mainHeight 100, y 0.5), curHeight 20 gives y = 0.5 + 30 / 50 =
            // 1.1.
            calculator.y = mainAnchor.y + (anchorY - curHeight) / anchorY
            return calculator
        }

        fun alignTop(
            mainAnchor: PositionCalculator,
            mainWidth: Int, mainHeight: Int,
            curWidth: Int, curHeight: Int
        ): PositionCalculator {
            val calculator = PositionCalculator(0f, 0f)
            if ((mainAnchor.x > 1 || mainAnchor.x < 0)
                || (mainAnchor.y > 1 || mainAnchor.y < 0)
            ) {
                return calculator
            }
            val anchorY = mainHeight.toFloat() * mainAnchor.y
            // Keeps the anchor's x fraction unchanged; only y is moved.
            calculator.x = mainAnchor.x
            // Example: mainHeight 100, anchor y 0.5 gives anchorY 50; curHeight 20 gives y = -((50
            // + 4) / 20) = -2.7.
            calculator.y = -(((mainHeight - anchorY + TOP_PADDING) / curHeight))
            return calculator
        }

        fun alignRight(
            mainAnchor: PositionCalculator,
            mainWidth: Int, mainHeight: Int,
            curWidth: Int, curHeight: Int
        ): PositionCalculator {
            val calculator = PositionCalculator(0f, 0f)
            if ((mainAnchor.x > 1 || mainAnchor.x < 0)
                || (mainAnchor.y > 1 || mainAnchor.y < 0)
            ) {
                return calculator
            }
            val anchorX = mainWidth.toFloat() * mainAnchor.x
            val anchorY = mainHeight.toFloat() * mainAnchor.y
            // Example: anchorX 100, curWidth 50 gives x = 100 / 50 + 1 = 3.
            calculator.x = (anchorX + RIGHT_PADDING) / curWidth + 1
            calculator.y = mainAnchor.y + (anchorY - curHeight) / anchorY
            return calculator
        }

        fun alignBottom(
            mainAnchor: PositionCalculator,
            mainWidth: Int, mainHeight: Int,
            curWidth: Int, curHeight: Int
        ): PositionCalculator {
            val calculator = PositionCalculator(0f, 0f)
            if ((mainAnchor.x > 1 || mainAnchor.x < 0)
                || (mainAnchor.y > 1 || mainAnchor.y < 0)
            ) {
                return calculator
            }
            val anchorY = mainHeight.toFloat() * mainAnchor.y
            calculator.x = mainAnchor.x
            // Example: anchorY 50, curHeight 20 gives y = 50 / 20 + 1 = 3.5.
            calculator.y = (anchorY + BOTTOM_PADDING) / curHeight + 1
            return calculator
        }
    }
}
