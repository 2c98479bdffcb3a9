/*
 * Builds one page for the banner widget: a centre-cropped ImageView that Glide fills from the
 * item's advertImg, showing the bannering placeholder until the image arrives.
 */
package util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.pack.BookCityBean;

/**
 * 书城轮播图的页面：加载广告图片
 */
public class ImageLoader implements BannerViewHolder<BookCityBean.CityModuleBean.BannerItem> {

    @Override
    public View createView(Context context, int position, BookCityBean.CityModuleBean.BannerItem data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(data.advertImg).placeholder(R.mipmap.bannering).into(imageView);
        return imageView;
    }
}
