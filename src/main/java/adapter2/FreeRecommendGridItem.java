/*
 * Renders a free book's cover and name as one cell of a three-column grid. The card's margins
 * depend on the column, which is worked out from the position shifted by one. Outer columns get a
 * dp_10 side margin, and every matched cell gets a dp_5 top margin.
 */
package adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseItemCreator;
import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookFree;
import util.ResourceUtils;

public class FreeRecommendGridItem extends BaseItemCreator<BookFree.BookFreeItem> {

    public ImageView coverImage;
    public TextView nameText;
    public View cardView;

    @Override
    public void onInit() {
        coverImage = findView(R.id.bookCoverimg);
        nameText =findView(R.id.bookName);
        cardView = findView(R.id.card_view);

    }

    @Override
    public int getLayoutId() {
        return R.layout.free_recommand_item;
    }

    @Override
    public void bindData(BookFree.BookFreeItem data, int position) {
        // The covering placeholder shows until Glide finishes loading the cover.
        Glide.with(getContext2()).load(data.bookCoverimg).placeholder(R.mipmap.covering).into(coverImage);
        nameText.setText(data.bookName);
        // 三列网格：按列设置左右外边距
        switch ((position-1)%3 ){
            case 0:
                // The cast requires card_view's parent to be a ConstraintLayout. The params are
                // edited in place and set again so the new margins take effect.
                ConstraintLayout.LayoutParams  layoutParams = (ConstraintLayout.LayoutParams )cardView.getLayoutParams();
                layoutParams.setMargins(ResourceUtils.getDimenPixels(R.dimen.dp_10),ResourceUtils.getDimenPixels(R.dimen.dp_5),0,0);
                cardView.setLayoutParams(layoutParams);
                break;
            case 1:
                ConstraintLayout.LayoutParams  layoutParams1= (ConstraintLayout.LayoutParams )cardView.getLayoutParams();
                layoutParams1.setMargins(0,ResourceUtils.getDimenPixels(R.dimen.dp_5),0,0);
                cardView.setLayoutParams(layoutParams1);
                break;
            case 2:
                ConstraintLayout.LayoutParams  layoutParams2 = (ConstraintLayout.LayoutParams )cardView.getLayoutParams();
                layoutParams2.setMargins(0,ResourceUtils.getDimenPixels(R.dimen.dp_5),ResourceUtils.getDimenPixels(R.dimen.dp_10),0);
                cardView.setLayoutParams(layoutParams2);
                break;
        }
    }
}
