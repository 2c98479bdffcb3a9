/*
 * Renders one category card. The category image is loaded with Glide, and the name is drawn in a
 * fixed dark color. The card background is picked at random from four bordered drawables. onInit
 * caches the views once, and bindData fills them for each item.
 */
package adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseItemCreator;
import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCityCategory;
import util.ResourceUtils;

import java.util.Random;

public class CategoryCardItem extends BaseItemCreator<BookCityCategory.BookCityCategoryItem> {

    public TextView nameText;
    public ImageView catalogImage;
    public LinearLayout categoryBackground;

    /**
     * The four background choices. bindData picks from them with random.nextInt(4), so this array
     * must keep at least four entries or the lookup throws.
     */
    public final int[] backgroundResIds = {
            R.drawable.rect_border_f7f8fe_bg,
            R.drawable.rect_border_f8fefb_bg,
            R.drawable.rect_border_fefcf3_bg,
            R.drawable.rect_border_fff7f7_bg
    };

    public final Random random = new Random();

    @Override
    public void onInit() {
        nameText = findView(R.id.name);
        catalogImage = findView(R.id.catalog_img);
        categoryBackground = findView(R.id.category_bg_ll);
    }

    @Override
    public int getLayoutId() {
        return R.layout.catogry_item;
    }

    @Override
    public void bindData(BookCityCategory.BookCityCategoryItem data, int position) {
        Glide.with(getContext2()).load(data.categoryImage).into(catalogImage);
        nameText.setText(data.categoryName);
        // The color is set on every bind, so a recycled card never keeps a color set elsewhere.
        nameText.setTextColor(ResourceUtils.getColor2(R.color.color_222222));
        // nextInt(4) returns 0 to 3 and is drawn again on every bind, so the same category can
        // show a different background after it scrolls back into view.
        int index = random.nextInt(4);
        categoryBackground.setBackgroundResource(backgroundResIds[index]);
    }
}
