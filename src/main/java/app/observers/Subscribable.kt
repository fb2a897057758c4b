/*
 * Declares a member-less interface that sits between Watcher and its subtypes LiveValue and
 * Readable.
 */
package app.observers

interface Subscribable : Watcher
