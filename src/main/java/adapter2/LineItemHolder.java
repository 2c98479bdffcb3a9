/*
 * A divider row that carries no data. It only sets its item view's layout params: full width, a
 * fixed height and a top margin.
 */
package adapter2;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;

import base.BaseItemCreator;
import util.ResourceUtils;

/**
 * Extends the raw BaseItemCreator type, so bindData receives a plain Object and ignores it.
 */
public class LineItemHolder extends BaseItemCreator {
    /**
     * These params are static and shared; bindData applies its margins to a copy of them for each
     * holder that uses them.
     */
    public static final RecyclerView.LayoutParams LARGE_GAP_PARAMS = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            ResourceUtils.getDimenPixels(R.dimen.dp_4));

    public static final RecyclerView.LayoutParams SMALL_GAP_PARAMS = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            ResourceUtils.getDimenPixels(R.dimen.dp_1));

    /**
     * Defaults to the dp_4-high params; the second constructor accepts SMALL_GAP_PARAMS or any
     * other params instead.
     */
    public RecyclerView.LayoutParams params = LARGE_GAP_PARAMS;

    public LineItemHolder() {
    }

    public LineItemHolder(RecyclerView.LayoutParams params) {
        this.params = params;
    }

    @Override
    public void onInit() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_line_item;
    }

    @Override
    public void bindData(Object o, int index) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(params);
        // The dp_7 top margin is added on every bind, whichever height params were chosen.
        lp.setMargins(0,
                ResourceUtils.getDimenPixels(R.dimen.dp_7), 0, 0);
        getItemView().setLayoutParams(lp);
    }
}
