package ralbera.model

/**
 * The state-detection answer as the ralbera rows import it. Kotlin reaches no nested class through
 * a subtype or alias, so RalbeRaItem here is am's row itself, declaring nothing of its own.
 */
class DetectionData : am.DetectionData() {
    class RalbeRaItem : am.DetectionData.RalbeRaItem()
}
