/*
 * Provides one constant integer, read through the static value field.
 */
package res.layout;

public final class LayoutIds {
	public static final int value = 2131297405;
}
