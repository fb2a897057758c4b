/*
 * A StringHolder subtype that adds no fields or behaviour.
 */
package model;

public class ExtendedStringHolder extends StringHolder {}
