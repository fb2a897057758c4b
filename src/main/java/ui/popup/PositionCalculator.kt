package ui.popup

/** A popup position (or anchor, as fractions of the main view). */
class PositionCalculator(var x: Float, var y: Float)
