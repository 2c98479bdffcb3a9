/*
 * Binds one gift cell of a reward picker: the gift image, name and price. Each cell is fixed at
 * 80dp by 120dp, and its selected state comes from the item.
 */
package app.recycler;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.RewardBean;

import base.BaseItemCreator;
import util.ResourceUtils;

public class RewardGiftHolder extends BaseItemCreator<RewardBean.RewardBeanItem> {

    public RecyclerView.LayoutParams sizeParams = new RecyclerView.LayoutParams(ResourceUtils.getDimenPixels(R.dimen.dp_80),
            ResourceUtils.getDimenPixels(R.dimen.dp_120));

    public ImageView giftImageView;
    public TextView giftNameView;
    public TextView giftValueView;

    @Override
    public void onInit() {
        this.giftImageView = findView(R.id.gift_img);
        this.giftNameView = findView(R.id.gift_name_tv);
        this.giftValueView = findView(R.id.gift_value_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_reward_gift_item;
    }

    @Override
    public void bindData(RewardBean.RewardBeanItem obj, int position) {
        getItemView().setLayoutParams(sizeParams);
        // Setting selected from isSelect on every bind stops a recycled cell from keeping the
        // previous gift's selection.
        getItemView().setSelected(obj.isSelect);
        Glide.with(getContext2()).load(obj.giftImg).into(giftImageView);
        giftNameView.setText(obj.giftName);
        // The price is followed by a fixed unit suffix written as Unicode escapes.
        giftValueView.setText(obj.giftPrice + "\u4e66\u5238");
    }
}
