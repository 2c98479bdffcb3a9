/*
 * An empty final class with no members or behaviour.
 */
package com.pelnemex.reader.widget;

public final class WidgetPlaceholder {
}
