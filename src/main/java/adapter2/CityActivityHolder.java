/*
 * Book-city row for an activity banner: it finds one image view and, when the item carries
 * activity info, loads that activity's image into it with Glide.
 */
package adapter2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCity;

import base.BaseItemCreator;

public class CityActivityHolder extends BaseItemCreator<BookCity.CityModelItem.BookCityItem> {
    public ImageView signGiftView;

    @Override
    public void onInit() {
        signGiftView = findView(R.id.sign_gift);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_activity_item;
    }

    @Override
    public void bindData(BookCity.CityModelItem.BookCityItem item, int index) {
        // Without activityInfo no load starts, and the image view is left as it was.
        if(item.activityInfo != null) {
            Glide.with(getContext2()).load(item.activityInfo.activityImg)
                    .into(signGiftView);
        }
    }
}
