/*
 * Exposes the book id that BookOpenAdapter sends with the screen it opens on a click.
 */
package base;

public interface BookItem {
    String getBookId();
}
