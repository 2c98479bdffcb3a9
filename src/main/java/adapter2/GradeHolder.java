/*
 * Binds one row of a level table with three text columns for level, integral value and
 * description, using a different data source for the first row.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.IvInfo;

import base.BaseItemCreator;

public class GradeHolder extends BaseItemCreator<IvInfo> {
    public TextView levelView;
    public TextView integralView;
    public TextView descView;
    /**
     * Full-width, wrap-content params that each bind sets on the row view.
     */
    public ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public void onInit() {
        levelView = findView(R.id.lv);
        integralView = findView(R.id.integral);
        descView = findView(R.id.des);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grade;
    }

    @Override
    public void bindData(IvInfo item, int index) {
        getItemView().setLayoutParams(itemParams);
        // Row 0 takes all three columns from lvDesc split on underscores, so "a_b_c" shows a, b
        // and c; lvDesc needs at least three parts here.
        if(index == 0) {
            String[] strings = item.lvDesc.split("_");
            levelView.setText(strings[0]);
            integralView.setText(strings[1]);
            descView.setText(strings[2]);
        } else {
            levelView.setText(item.lvId + "");
            integralView.setText(item.lvValue + "");
            descView.setText(item.lvDesc);
        }
    }
}
