/*
 * Binding variable ids: _all (0) stands for every field at once, viewModel (1) for the layout's
 * viewModel variable.
 */
package com.pelnemex.reader;

/**
 * Field ids of the data-binding layouts, as the data binding compiler would number them.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
