/*
 * Holds one string resource id as a compile-time int constant.
 */
package resid;

public final class ResIds {
    public static final int appStringId = 2131951899;
}
