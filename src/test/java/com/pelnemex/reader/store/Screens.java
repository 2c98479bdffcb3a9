/*
 * Test helpers that read and tap views inside one subtree of the window, such as the current pager
 * page, instead of the whole window. texts walks the tree depth-first, skipping hidden branches.
 * Before reading a list that already has a width, it lays that list out 20000 pixels tall, so the
 * list binds rows that would otherwise need scrolling. It joins every visible TextView's text, one
 * per line. tap first calls texts for that layout side effect, then finds the first match by id
 * name or text, climbs to a clickable ancestor, clicks it and lets the host settle.
 */
package com.pelnemex.reader.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import launcher.Host;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/** What the store's tests read and tap inside one part of a screen (a pager's page, a list). */
final class Screens {
    private Screens() {
    }

    /** Every text under the view, its lists laid out tall enough for every row, as scrolling would show them. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole branch, so text on hidden pages
        // or gone rows is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a list that already has a width is re-laid. The exact width keeps its columns as
        // they are, and the exact 20000 height makes the list create and bind as many rows as fit.
        if (view instanceof RecyclerView && view.getWidth() > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            // Left, top and right stay where they were; only the bottom moves, to top + 20000, to
            // match the height just measured.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + 20000);
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the first view under root whose id name or text is the target, as Host.tap does for the window. */
    static Host tap(Host host, View root, String target) {
        // The returned text is discarded. The call is made so that lists are laid out tall before
        // find runs, otherwise rows below the visible height would not exist to be found.
        texts(root);
        View view = find(host, root, target);
        if (view == null) {
            throw new IllegalArgumentException("nothing under the view is called " + target);
        }
        // A matched text often sits inside a row that holds the click listener. The walk climbs
        // parents until one is clickable, or until the parent is no longer a View, in which case
        // that topmost view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return host.settle();
    }

    private static View find(Host host, View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The indicator's clip titles draw their text themselves.
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof ClipPagerTitleView ? ((ClipPagerTitleView) view).getText() : null;
        // Both the id name and the text are checked on each view before its children, so a
        // matching parent wins over any matching child (pre-order, first match).
        if (target.equals(host.name(view)) || target.equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(host, ((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
