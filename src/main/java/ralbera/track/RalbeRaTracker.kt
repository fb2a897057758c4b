package ralbera.track

/** The state-detection tracker: one object, cm.RalbeRaTracker. */
typealias RalbeRaTracker = cm.RalbeRaTracker
