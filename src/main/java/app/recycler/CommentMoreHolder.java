/*
 * Shows the more-comments footer row. bindData ignores its item and only forces the row to full
 * width (-1 is MATCH_PARENT) and a 50dp height.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.CommentBean;

import base.BaseItemCreator;
import util.ResourceUtils;

public class CommentMoreHolder extends BaseItemCreator<CommentBean.CommentBeanItem> {

    /**
     * Built once per holder and applied again on each bind.
     */
    public RecyclerView.LayoutParams moreParams = new RecyclerView.LayoutParams(-1, ResourceUtils.getDimenPixels(R.dimen.dp_50));

    @Override
    public void onInit() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_comment_more_holder;
    }

    @Override
    public void bindData(CommentBean.CommentBeanItem obj, int position) {
        getItemView().setLayoutParams(moreParams);
    }
}
