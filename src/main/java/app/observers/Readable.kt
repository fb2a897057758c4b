/*
 * Like LiveValue, declares a member-less Subscribable, and so it is also a Watcher and an
 * Observer.
 */
package app.observers

interface Readable : Subscribable
