/*
 * Lists book-city items and hands both view-type choice and item-view creation to
 * BookCityItemFactory, always passing it the current bookCityPackage. A click on an item whose
 * activityInfo has activityType 1 opens AdvertLinkActivity with that item's link.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityPackage;

import base.BookOpenAdapter;
import base.ItemViewDelegate;
import util.BookCityItemFactory;

public class BookCityAdapter extends BookOpenAdapter<BookCity.CityModelItem.BookCityItem> {
    /**
     * Read on every view-type and creator call, so assign it before the list first lays out its
     * rows.
     */
    public BookCityPackage bookCityPackage;

    public BookCityAdapter(Context context){
        super(context);
    }

    @Override
    public ItemViewDelegate<BookCity.CityModelItem.BookCityItem> createItemCreator(int viewType) {
        return BookCityItemFactory.create(bookCityPackage,viewType);
    }

    @Override
    public int getItemViewType(int pos) {
        BookCity.CityModelItem.BookCityItem itemData = getItem(pos);
        return BookCityItemFactory.viewType(bookCityPackage,itemData, pos);
    }

    @Override
    public void onItemClicked(View v,int pos){
        super.onItemClicked(v, pos);
        // Items without activityInfo, or with any activityType other than 1, get only the
        // superclass click handling.
        if (null != this.getItem(pos).activityInfo){
            //表示要跳转的url地
            if (this.getItem(pos).activityInfo.activityType == 1){
                //跳转渠道
                Intent intent = new Intent(context, AdvertLinkActivity.class);
                intent.putExtra("advert_Link",getItem(pos).activityInfo.activityLink);
                context.startActivity(intent);

            }
        }
    }

}
