package app.observers

/** Root of the observer marker interfaces of this package (not generic). */
interface Observer
