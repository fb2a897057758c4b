/*
 * Lets app.abi code name config.AbiSettings from its own package.
 */
package app.abi

typealias AbiSettings = config.AbiSettings
