/*
 * Renders one task row. The title and description come in Chinese or the default language,
 * depending on the sp_char_type preference, and the icon is loaded through Glide. taskLink decides
 * whether the exp text, the action button or neither is shown, and taskStatus sets the button's
 * text, style and click action. Clicking an open task with link 1 starts MainActivity on the book
 * city, and claiming a reward posts the TaskInfo on EventBus.
 */
package adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseItemCreator;
import com.bumptech.glide.Glide;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.TaskInfo;
import bus.EventBus;
import util.PreferenceHelper;
import util.ResourceUtils;

public class TaskItem extends BaseItemCreator<TaskInfo> {
    public TextView titleText;
    public TextView rewardText;
    public TextView actionButton;
    public TextView expText;
    public ImageView iconImage;

    @Override
    public void onInit() {
        titleText=findView(R.id.task_title);
        rewardText=findView(R.id.task_reward);
        actionButton=findView(R.id.task_do);
        expText = findView(R.id.task_exp);
        iconImage=findView(R.id.icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_info_item;
    }

    @Override
    public void bindData(final TaskInfo data, int position) {
        // The gate checks taskDesc even when the Chinese fields are shown. An empty taskDesc binds
        // nothing, so the row keeps whatever it showed before.
        if (!TextUtils.isEmpty(data.taskDesc)){
            String content =null;
            String title = null;
            // Only the value "cn" picks taskDescCn and taskNameCn. Any other or missing preference
            // picks taskDesc and taskName.
            if("cn".equals(PreferenceHelper.getInstance().getString("sp_char_type"))){
                content =data.taskDescCn;
                title=data.taskNameCn;
            }else {
                content =data.taskDesc;
                title=data.taskName;
            }
            titleText.setText(title);
            rewardText.setText(content);
            Glide.with(getContext2())
                    .load(data.taskImg)
                    .into(iconImage);
            // Copied into finals so the click listeners below can read them after bindData
            // returns.
            final int taskStatus = data.taskStatus;
            final int taskLink = (data.taskLink);
            // Link 3 shows the exp text with no button. Link 4 hides both, with INVISIBLE keeping
            // the button's space. Any other link shows the button and styles it by status.
            if(taskLink == 3){
                expText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            } else if (taskLink == 4){
                expText.setVisibility(View.GONE);
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                expText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                // Status 2 clears the click listener, so a listener from an earlier bind of this view
                // is not kept.
                if (taskStatus==0){
                    actionButton.setText(R.string.to_complete);
                    actionButton.setTextColor(getContext2().getResources().getColor(R.color.color_04A293));
                    actionButton.setBackground(ResourceUtils.getDrawable2( R.drawable.to_complete));
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only taskLink 1 reacts to the click, opening MainActivity with the
                            // book_city extra set to true. For other links, the click does
                            // nothing.
                            if(taskLink == 1){//去书城
                                Intent intent =new Intent(contextForIntent(TaskItem.this), MainActivity.class);
                                intent.putExtra("book_city",true);
                                contextForStart(TaskItem.this).startActivity(intent);
                            }
                        }
                    });
                }else if (taskStatus==1){
                    // Status 1 shows the receive button in white on complete_back.
                    actionButton.setText(R.string.receive);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackground(ResourceUtils.getDrawable2( R.drawable.complete_back));
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts this row's task on the event bus when the reward is claimed.
                            EventBus.getDefault().post(data);
                        }
                    });
                }else if (taskStatus==2){
                    actionButton.setText(R.string.get);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackground(ResourceUtils.getDrawable2( R.drawable.get_back));
                    actionButton.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Both helpers return the item's getContext2. The click listener uses them to build the Intent
     * and to start the activity.
     */
    public static Context contextForIntent(TaskItem taskItem) {
        return taskItem.getContext2();
    }
    public static Context contextForStart(TaskItem taskItem) {
        return taskItem.getContext2();
    }
}
