/*
 * Exposes one fixed integer constant through its static value field.
 */
package res.attr;

public final class StyleIds {
	public static final int value = 2131952732;
}
