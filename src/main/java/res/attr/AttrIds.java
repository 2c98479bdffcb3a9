/*
 * Holds a single fixed integer constant in its static value field.
 */
package res.attr;

public final class AttrIds {
	public static final int value = 2130968904;
}
