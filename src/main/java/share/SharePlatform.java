/*
 * Deprecated enum of share targets whose toString returns its lowercase label.
 */
package share;

@Deprecated
public enum SharePlatform {

    FACEBOOK("facebook"),
    MESSENGER("messenger");

    public final String label;

    SharePlatform(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
