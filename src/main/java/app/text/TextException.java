/*
 * Declares TextException as a subclass of app.resources.l_2 with no members of its own.
 */
package app.text;

import app.resources.l_2;

public class TextException extends l_2 {}
