package androidx.navigation

/**
 * Marker interface used to denote arguments.
 */
interface NavArgs
