package app.state

/** Observer of an ObservableValue. */
interface ValueObserver
