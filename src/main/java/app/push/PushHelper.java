/*
 * Empty final class; PushFacade's one-argument constructor accepts an instance and ignores it.
 */
package app.push;

public final class PushHelper {}
