/*
 * Binds the four font choice buttons, the example text and the three preview lines of a
 * ChangeFontActivity from its inflated root, and unbind drops those references. Each id matches
 * the @BindView annotation on the activity field of the same name.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class ChangeFontActivity_ViewBinding implements Unbinder {
  public ChangeFontActivity target;

  @UiThread
  public ChangeFontActivity_ViewBinding(ChangeFontActivity target, View source) {
    this.target = target;

    // All eight lookups are required: a missing id, or a view that is not a TextView, throws and
    // names the field in the message.
    target.useDefault = Utils.findRequiredViewAsType(source, R.id.used_default, "field 'useDefault'", TextView.class);
    target.usedImitationSong = Utils.findRequiredViewAsType(source, R.id.used_imitation_song, "field 'usedImitationSong'", TextView.class);
    target.usedCarcass = Utils.findRequiredViewAsType(source, R.id.used_carcass, "field 'usedCarcass'", TextView.class);
    target.usedBookSong = Utils.findRequiredViewAsType(source, R.id.used_book_song, "field 'usedBookSong'", TextView.class);
    target.fontExample = Utils.findRequiredViewAsType(source, R.id.font_example, "field 'fontExample'", TextView.class);
    target.imitationSongTxt = Utils.findRequiredViewAsType(source, R.id.imitation_song_txt, "field 'imitationSongTxt'", TextView.class);
    target.carcassTxt = Utils.findRequiredViewAsType(source, R.id.carcass_txt, "field 'carcassTxt'", TextView.class);
    target.bookSongTxt = Utils.findRequiredViewAsType(source, R.id.book_song_txt, "field 'bookSongTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting target first means a repeated unbind throws on the check above rather than running
    // twice.
    this.target = null;

    // The activity's click handlers use these fields, so unbind belongs at teardown, once the
    // views are no longer touched.
    target.useDefault = null;
    target.usedImitationSong = null;
    target.usedCarcass = null;
    target.usedBookSong = null;
    target.fontExample = null;
    target.imitationSongTxt = null;
    target.carcassTxt = null;
    target.bookSongTxt = null;
  }
}
