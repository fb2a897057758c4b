/*
 * Declares a marker interface with no members of its own; it is a Notifier and therefore also an
 * Observer.
 */
package app.observers

interface Broadcaster : Notifier
