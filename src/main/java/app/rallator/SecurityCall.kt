package app.rallator

/** A security call as the call screens take it, converted from a SecurityCallEntity. */
class SecurityCall
