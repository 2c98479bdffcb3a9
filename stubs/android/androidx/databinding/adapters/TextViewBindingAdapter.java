/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters, which
 * no registry here serves): the one adapter method the app's bindings call.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it changed, so a cursor or selection is not reset for nothing. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
