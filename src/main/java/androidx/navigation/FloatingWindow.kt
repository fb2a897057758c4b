package androidx.navigation

/**
 * This interface does not serve any specific purpose on its own, and so only serves as a
 * semantic marker in the class hierarchy.
 */
interface FloatingWindow
