/*
 * Declares a member-less interface that is a Subscribable, and therefore also a Watcher and an
 * Observer.
 */
package app.observers

interface LiveValue : Subscribable
