/*
 * Shows the empty-comments placeholder row. The item is ignored, and bindData only sizes the row
 * to full width and an 80dp height.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.CommentBean;

import base.BaseItemCreator;
import util.ResourceUtils;

public class CommentNoneHolder extends BaseItemCreator<CommentBean.CommentBeanItem> {

    /**
     * Built once per holder and reapplied on each bind, so the fixed height holds after recycling.
     */
    public RecyclerView.LayoutParams noneParams = new RecyclerView.LayoutParams(-1, ResourceUtils.getDimenPixels(R.dimen.dp_80));

    @Override
    public void onInit() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_comment_none_holder;
    }

    @Override
    public void bindData(CommentBean.CommentBeanItem obj, int position) {
        getItemView().setLayoutParams(noneParams);
    }
}
