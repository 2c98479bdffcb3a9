/*
 * Shows one reading-background choice with a selection mark. bindData always hides the mark, so
 * showSelected has to be called after binding for the chosen background; a later bind clears it
 * again.
 */
package adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelnemex.reader.R;

import base.BaseItemCreator;

public class ReadBgHolder extends BaseItemCreator<Drawable> {
    public ImageView readBgView;
    public ImageView selectView;

    @Override
    public void onInit() {
        readBgView = findView(R.id.read_bg_view);
        selectView = findView(R.id.select_read_bg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_read_bg;
    }

    @Override
    public void bindData(Drawable drawable, int index) {
        readBgView.setImageDrawable(drawable);
        selectView.setVisibility(View.GONE);
    }

    public void showSelected() {
        selectView.setVisibility(View.VISIBLE);
    }
}
