/*
 * Declares a member-less interface whose only supertype is Observer, so it adds no obligations of
 * its own.
 */
package app.observers

interface Notifier : Observer
