/*
 * Declares an empty public class in the event package, with no fields or methods.
 */
package de.quanefen.opengl.event;

public class Keyboard {}
