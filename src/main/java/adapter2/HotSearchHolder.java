/*
 * Renders one entry of a hot-search list: the book name and a rank marker. The first three rows
 * get rank images, and the first also gets a fire icon drawn after its name. Later rows show their
 * rank as a number.
 */
package adapter2;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.Search;

import base.BaseItemCreator;
import util.DrawableSpan;

public class HotSearchHolder extends BaseItemCreator<Search.SearchItem> {
    public TextView nameView;
    public TextView rankingText;
    public ImageView rankingImage;

    @Override
    public void onInit() {
        nameView = findView(R.id.bookName);
        rankingText = findView(R.id.tv_ranking);
        rankingImage = findView(R.id.ranking);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_hot_item;
    }

    @Override
    public void bindData(Search.SearchItem item, int index) {
        // Plain text here also clears any fire span left from an earlier bind as row 0.
        nameView.setText(item.bookName);
        // Both markers are hidden first because rows are recycled; each branch below turns on only
        // the one it needs.
        rankingImage.setVisibility(View.GONE);
        rankingText.setVisibility(View.GONE);

         if (index == 0) {
            rankingImage.setVisibility(View.VISIBLE);
            rankingImage.setImageResource(R.mipmap.ranking_one);
            SpannableString spannable = new SpannableString(item.bookName + "  ");  // 预留的空间

            // A drawable needs bounds before a span can draw it; here its minimum width and height
            // are used.
            Drawable fireDraw = getContext2().getResources().getDrawable(R.mipmap.fire);
            fireDraw.setBounds(0, 0, fireDraw.getMinimumWidth(), fireDraw.getMinimumHeight());
            // The span covers the second of the two trailing spaces. For a name of length 3 the
            // text has 5 characters, the icon replaces index 4, and index 3 stays a space as a
            // gap.
            spannable.setSpan(new DrawableSpan(fireDraw), item.bookName.length() + 1,
                    item.bookName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(spannable);

        } else if (index == 1) {
            rankingImage.setVisibility(View.VISIBLE);
            rankingImage.setImageResource(R.mipmap.ranking_two);

        } else if (index == 2) {
            rankingImage.setVisibility(View.VISIBLE);
            rankingImage.setImageResource(R.mipmap.ranking_three);

        } else {
            rankingText.setVisibility(View.VISIBLE);
            // Ranks from the fourth row on are numbers; for example, index 3 shows "4".
            rankingText.setText(index + 1 + "");
        }
    }
}
