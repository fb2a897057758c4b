/*
 * Declares a member-less interface that directly extends Observer; Subscribable extends it in
 * turn.
 */
package app.observers

interface Watcher : Observer
