/*
 * Declares an Observer subtype that nests a second Observer subtype, Listener.
 */
package app.observers

interface ObserverContract : Observer {
    /**
     * Listener does not extend the enclosing ObserverContract; the two are related only through
     * their shared Observer supertype.
     */
    interface Listener : Observer
}
