/*
 * Lays out one cover in a three-column grid of hot or preferred books on the book-city page. The
 * adapter index is shifted by the section start recorded in BookCityPackage, so the first cover of
 * the section counts as column 0. The column then picks the cover view's margins.
 */
package adapter2;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityPackage;
import com.pelnemex.reader.widget.CoveringView;

import base.BaseItemCreator;
import util.ResourceUtils;

public class HotRecommendHolder extends BaseItemCreator<BookCity.CityModelItem.BookCityItem> {
    public final BookCityPackage cityPackage;
    /**
     * Selects which section start bindData subtracts from the index.
     */
    public final boolean preferred;
    public CoveringView coverView;

    public HotRecommendHolder(BookCityPackage cityPackage, boolean preferred) {
        this.cityPackage = cityPackage;
        this.preferred = preferred;
    }

    @Override
    public void onInit() {
        coverView = findView(R.id.cover_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_hot_recommand_item;
    }

    @Override
    public void bindData(BookCity.CityModelItem.BookCityItem item, int index) {
        // For example, when preferred with preferStart 4, adapter index 5 becomes 0; when not
        // preferred with recommandHotStart 10, index 12 becomes 2.
        index -= preferred ? cityPackage.preferStart + 1 : cityPackage.recommandHotStart;

        coverView.setImage(item.bookCoverimg);
        coverView.setBookName(item.bookName);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();

        // margins depend on the column within a row of three
        if (index % 3 == 2)  {
            // Right column: dp_10 on the right, nothing on the left, dp_5 above and below.
            layoutParams.setMargins(0, ResourceUtils.getDimenPixels(R.dimen.dp_5),
                    ResourceUtils.getDimenPixels(R.dimen.dp_10),
                    ResourceUtils.getDimenPixels(R.dimen.dp_5));

        } else if (index % 3 == 1)  {
            // Middle column: only the dp_5 top and bottom margins.
            layoutParams.setMargins(0, ResourceUtils.getDimenPixels(R.dimen.dp_5), 0,
                    ResourceUtils.getDimenPixels(R.dimen.dp_5));

        } else if (index % 3 == 0) {
            // Left column: dp_10 on the left, nothing on the right.
            layoutParams.setMargins(ResourceUtils.getDimenPixels(R.dimen.dp_10),
                    ResourceUtils.getDimenPixels(R.dimen.dp_5), 0,
                    ResourceUtils.getDimenPixels(R.dimen.dp_5));
        }

        // Setting the params back makes the view apply the new margins. A negative shifted index
        // gives a negative remainder in Java, matches no branch and keeps the previous margins.
        coverView.setLayoutParams(layoutParams);
    }
}
