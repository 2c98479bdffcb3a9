/*
 * Renders one row of the table of ways to earn experience. It shows a category label, how the
 * reward is obtained, the task description and the experience value. taskType picks the category
 * and obtain-way labels. isShowType can blank the category, and odd positions get a gray
 * background.
 */
package adapter2;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.TaskInfo;
import util.ResourceUtils;

public class ExpGetWayItem extends BaseItemCreator<TaskInfo> {
    public TextView categoryText;
    public TextView descText;
    public TextView getWayText;
    public TextView valueText;
    public RelativeLayout background;

    @Override
    public void onInit() {
        categoryText=findView(R.id.task_category);
        descText=findView(R.id.task_desc);
        getWayText=findView(R.id.task_get_way);
        valueText=findView(R.id.task_value);
        background=findView(R.id.exp_get_way_bg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exp_get_way_item;
    }

    @Override
    public void bindData(TaskInfo data, int position) {
        // taskType 2 gives new_welfare with auto_get, and 1 gives days_task with hand_get. Any
        // other value, including 0, gives none_count_task with auto_get.
        if (data.taskType == 2) {
            categoryText.setText(ResourceUtils.getString2(R.string.new_welfare));
            getWayText.setText(ResourceUtils.getString2(R.string.auto_get));
        } else if (data.taskType == 1) {
            categoryText.setText(ResourceUtils.getString2(R.string.days_task));
            getWayText.setText(ResourceUtils.getString2(R.string.hand_get));
        } else {
            categoryText.setText(ResourceUtils.getString2(R.string.none_count_task));
            getWayText.setText(ResourceUtils.getString2(R.string.auto_get));
        }

        // When isShowType is false, the category cell ends up empty even though a label was just
        // chosen above.
        if (!data.isShowType)
            categoryText.setText("");
        // Odd positions (1, 3, 5 …) get #F6F6F6. Even positions leave the background untouched.
        if (position%2!=0){
            background.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }
        descText.setText(data.taskDesc);
        valueText.setText(data.taskExp);
    }
}
