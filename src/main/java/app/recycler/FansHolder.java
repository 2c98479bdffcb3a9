/*
 * Binds one row of a fans ranking: the rank number, a circular avatar loaded with Glide, the
 * nickname and the fans value. Each row is forced to full width and a 59dp height.
 */
package app.recycler;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.FansBean;

import base.BaseItemCreator;
import util.ResourceUtils;

public class FansHolder extends BaseItemCreator<FansBean.FansBeanItem> {

    /**
     * Built once per holder and reused on every bind; a width of -1 is MATCH_PARENT.
     */
    public RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(-1, ResourceUtils.getDimenPixels(R.dimen.dp_59));

    public TextView rankView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView valueView;

    @Override
    public void onInit() {
        this.rankView = findView(R.id.rank_value);
        this.avatarView = findView(R.id.fans_head_img);
        this.nameView = findView(R.id.fans_name_tv);
        this.valueView = findView(R.id.fans_value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fans_item_holder;
    }

    @Override
    public void bindData(FansBean.FansBeanItem item, int position) {
        getItemView().setLayoutParams(itemParams);
        // Numbers are joined with an empty string so that setText receives text, not an int that
        // would be read as a resource id.
        rankView.setText(item.no + "");
        Glide.with(getContext2())
                .load(item.memberHeadUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
        nameView.setText(item.memberNickName);
        valueView.setText(item.fansValue + "");
    }
}
