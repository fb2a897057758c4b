package hybrid.web

/** A container object that wraps a platform value. */
interface ValueWrapper : ValueResult
