/*
 * Binds a city-page module to an auto-playing image carousel and sends a tap on a slide to a
 * screen chosen by that slide's advertisementKind. The Banner view is looked up once in the
 * constructor. Each call to bind sets the pages, indicators, style and click listener again.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.banner.Banner;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import com.ms.banner.listener.OnBannerClickListener;
import util.ImageLoader;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public final Banner banner;//轮播图

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        banner = itemView.findViewById(R.id.banner_book_img);
    }

    public void bind(BookCityBean.CityModuleBean item) {
        // With a null bannerList nothing is configured, and the carousel keeps whatever an earlier
        // bind gave it.
        if (item.bannerList!=null){
            // Pages load their images through ImageLoader and advance on their own every 3000 ms.
            banner.setPages(item.bannerList,new ImageLoader()).setAutoPlay(true).setDelayTime(3000).start();
            banner.setIndicatorRes(R.drawable.banner_select, R.drawable.banner_unselect);
            banner.setBannerStyle(6);
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onBannerClick(List dataList, int postion) {
                    if (dataList != null && dataList.size() > 0){
                        // The tapped position indexes dataList, and its elements are cast to
                        // BannerItem, so the pages set above must be BannerItem objects.
                        BookCityBean.CityModuleBean.BannerItem bannerItem = (BookCityBean.CityModuleBean.BannerItem) dataList.get(postion);
                        if (bannerItem != null){
                            String bannerType = bannerItem.advertisementKind;
                            // "1" opens the book detail screen with bookId under extra_bookId, "2"
                            // opens the link screen with advertisementLink under advert_Link, and
                            // any other kind ignores the tap.
                            switch (bannerType){
                                case"1":
                                    Intent intent = new Intent(context, BookDetailActivity.class);
                                    intent.putExtra("extra_bookId",bannerItem.bookId);
                                    context.startActivity(intent);
                                    break;
                                case"2":
                                    Intent intent1 = new Intent(context, AdvertLinkActivity.class);
                                    intent1.putExtra("advert_Link",bannerItem.advertisementLink);
                                    context.startActivity(intent1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        }

    }
}
