/*
 * Shows the member's experience, current level and the next level to reach, along with a list of
 * levels and a list of ways to earn experience. initListeners reads the cached user from App, sets
 * up the scroll-driven toolbar tint, the click handlers and both RecyclerView adapters, and
 * subscribes to posted TaskInfo events, each of which starts a task through TaskPresenter. Grade
 * data arrives through the GradeView callback showGradeInfo. It fills the level and task lists and
 * stores the level table in preferences as JSON, while showTasks refreshes only the task list. The
 * fields gradeInfo and levelInfos keep the last received data for the detail screen and for later
 * callbacks.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.GradeInfo;
import com.pelnemex.reader.bean.IvInfo;
import com.pelnemex.reader.bean.TaskInfo;
import com.pelnemex.reader.bean.UserLevelInfo;
import com.pelnemex.reader.bean.event.RecvMemberTaskSuccessEvent;
import com.pelnemex.reader.widget.GrowthValueProgress;
import com.pelnemex.reader.widget.TaskView;

import java.util.ArrayList;
import java.util.List;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.PresenterActivity;

import adapter2.ExpGetWayItem;
import adapter2.GradeHolder;

import app.presenter.CompositePresenter;
import app.presenter.GradePresenter;
import app.presenter.TaskPresenter;

import contract.GradeView;
import contract.TaskView2;

import util.EmojiFilter;
import util.LevelUtils;
import util.Logger;
import util.PreferenceHelper;

import screen.ScreenUtils;
import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GradeActivity extends PresenterActivity<CompositePresenter> implements GradeView, TaskView2 {
    public static final String TAG = "GradeActivity";
    public final boolean D = true;

    @BindView(R.id.show_grade)
    public RecyclerView showGrades;

    @BindView(R.id.show_get_exp_way)
    public RecyclerView showGetWays;
    /**
     * Both adapters return one item delegate for every view type; they are created in
     * initListeners and filled only through replaceData.
     */
    public BaseRecyclerAdapter gradeAdapter;
    public BaseRecyclerAdapter expWayAdapter;

    @BindView(R.id.breadcrumbs)
    public GrowthValueProgress breadcrumbsView;

    @BindView(R.id.see_grade)
    public TextView seeGrade;
    @BindView(R.id.task_new)
    public TaskView taskNew;
    @BindView(R.id.task_day)
    public TaskView taskDay;
    @BindView(R.id.g_toolbar)
    public View gToolbar;
    @BindView(R.id.need)
    public NestedScrollView need;

    @BindView(R.id.back)
    public View back;

    /**
     * Holds the last data passed to showGradeInfo; it is null before the first response and is
     * passed unchanged to ShowAllGradeActivity.
     */
    public GradeInfo gradeInfo;

    /**
     * These child presenters of the composite are kept so this activity can call them directly:
     * onRetry calls taskPresenter.showMessage and startTask calls taskModel.signIn.
     */
    public GradePresenter taskPresenter;
    public TaskPresenter taskModel;

    @BindView(R.id.current_exp_value)
    public TextView expValue;

    @BindView(R.id.user_current_level_img)
    public ImageView userCurrentImg;
    @BindView(R.id.user_current_level_text)
    public TextView userCurrentTxt;

    @BindView(R.id.level_up_exp_text)
    public TextView expUpTv;
    @BindView(R.id.level_up_lv_text)
    public TextView lvUpTv;
    /**
     * levelInfos is the same list object as gradeInfo.lvInfo, not a copy; taskInfos is rebuilt as
     * a new list on every task list refresh.
     */
    public List<IvInfo> levelInfos;
    public List<TaskInfo> taskInfos;
    /**
     * Task type of the most recently listed task. It starts at -1 so the first task always shows
     * its type header; it is reset to -1 at the start of each list refresh.
     */
    public int lastTaskType = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_grade;
    }

    @Override
    public void initWidgets() {

    }

    @Override
    public CompositePresenter createPresenter() {
        // The composite is bound to this view and both children are added to it, so the base class
        // is handed one presenter while this activity keeps a typed reference to each child.
        CompositePresenter presenters = new CompositePresenter(this);
        taskPresenter = new GradePresenter();
        taskModel = new TaskPresenter();
        presenters.addChildren(taskPresenter, taskModel);
        return presenters;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
    }

    @Override
    public void initListeners() {
        hideToolbar();
        hideLine();

        // Once the status bar is translucent, the custom toolbar is pushed down by the status bar
        // height so it is not drawn under it; the cast requires gToolbar to sit in a FrameLayout.
        ScreenUtils.setTranslucent(this, 0, null);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gToolbar.getLayoutParams();
        lp.topMargin = ScreenUtils.getStatusBarHeight(this);
        gToolbar.setLayoutParams(lp);
        String userExp = "";
        // The experience text is set only when a user is cached; otherwise the view keeps its
        // layout text.
        if (App.getUser() != null) {
            userExp = App.getUser().memberExp + "";
            expValue.setText(userExp);
        }

        userCurrentImg.setBackgroundResource(LevelUtils.getLevelIcon(App.getUser().memberLv));
        userCurrentTxt.setText(LevelUtils.getLevelName(App.getUser().memberLv));


        breadcrumbsView.setCurrentValues(App.getUser().memberLv);


        need.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The tint is all or nothing: at the very top (scrollY 0) the toolbar and status
                // bar get the green colour with alpha 0.0, which is fully transparent, and any
                // other offset, even 1 px, makes both fully opaque.
                if (scrollY == 0) {
                    gToolbar.setBackgroundColor(EmojiFilter.withAlpha(getResources().getColor(R.color
                            .color_0CC48E), 0.0F));
                    ScreenUtils.setStatusBarColor(GradeActivity.this, EmojiFilter.withAlpha(getResources().getColor
                            (R.color.color_0CC48E), 0.0F));
                } else {
                    gToolbar.setBackgroundColor(getResources().getColor(R.color.color_0CC48E));
                    ScreenUtils.setStatusBarColor(GradeActivity.this, getResources().getColor(R.color.color_0CC48E));
                }
            }
        });


        // Each TaskInfo posted on the bus is handled on the main thread and starts that task via
        // startTask; the subscription is handed to addDisposable.
        addDisposable(EventBus.getDefault().toObservable(TaskInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> startTask(t)));


        seeGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // gradeInfo is whatever showGradeInfo last stored, so the extra is null if this is
                // tapped before the first response.
                Intent toGrade = new Intent(GradeActivity.this, ShowAllGradeActivity.class);
                toGrade.putExtra("extra_grade", gradeInfo);
                startActivity(toGrade);


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        showGrades.setLayoutManager(new LinearLayoutManager(this));
        gradeAdapter = new BaseRecyclerAdapter<IvInfo>() {
            @Override
            public ItemViewDelegate<IvInfo> createItemCreator(int viewType) {
                return new GradeHolder();
            }
        };
        showGrades.setAdapter(gradeAdapter);


        showGetWays.setLayoutManager(new LinearLayoutManager(this));
        expWayAdapter = new BaseRecyclerAdapter<TaskInfo>() {
            @Override
            public ItemViewDelegate<TaskInfo> createItemCreator(int viewType) {
                return new ExpGetWayItem();
            }
        };
        showGetWays.setAdapter(expWayAdapter);

    }

    /**
     * Sends the current token and the posted task's id to TaskPresenter.signIn.
     */
    private void startTask(TaskInfo t) {
        taskModel.signIn(App.getTokenId(), t.taskId);
    }

    @Override
    public void showLoading(int layoutId) {
        // As in MvpActivity: the status views exist only with the common layout.
        if (getCustomLayoutId() == 0) {
            showLoadingStatus(layoutId);
        }
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public void showGradeInfo(final GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
        levelInfos = this.gradeInfo.lvInfo;

        IvInfo nextLevelInfo = null;
        List<IvInfo> temp = new ArrayList<IvInfo>();
        // Find the level that follows the user's current one (the last level stays itself)
        for (int i = 0; i < gradeInfo.lvInfo.size(); i++) {
            IvInfo ii = gradeInfo.lvInfo.get(i);
            // temp receives every entry in the same order, so the adapter is given a separate list
            // from gradeInfo.lvInfo.
            temp.add(ii);
            // A member level of 0 picks the first entry in every case; otherwise the entry whose
            // lvId matches is used. Example: with lvIds 1, 2, 3, memberLv 2 selects lvId 3, and
            // memberLv 3, the last one, selects itself.
            if (App.getUser().memberLv == 0) {
                nextLevelInfo = gradeInfo.lvInfo.get(0);
            } else {
                if (App.getUser().memberLv == ii.lvId) {
                    if (i >= gradeInfo.lvInfo.size() - 1) {
                        nextLevelInfo = ii;
                    } else {
                        nextLevelInfo = gradeInfo.lvInfo.get(i + 1);
                    }
                }
            }
        }

        PreferenceHelper.getInstance().putInt("sp_user_current_level", App.getUser().memberLv);

        // Shows the experience still needed. For example, a next lvValue of 500 and a memberExp of
        // 320 give 180; on the last level the result can be zero or negative.
        expUpTv.setText((nextLevelInfo.lvValue - App.getUser().memberExp) + "");
        lvUpTv.setText("LV" + nextLevelInfo.lvId);


        gradeAdapter.replaceData(temp);


        // The task list is filled from the same response through showTaskList, the same path that
        // showTasks uses.
        showTaskList(this.gradeInfo.taskInfo);

        saveLevelInfo(gradeInfo.lvInfo);
    }


    /**
     * Copies each level into the serializable UserLevelInfo shape, mapping lvId to commonLevel and
     * keeping the list order, then stores the Gson JSON under sp_user_level.
     */
    public final void saveLevelInfo(List<IvInfo> levelInfo) {
        UserLevelInfo info = new UserLevelInfo();
        List<UserLevelInfo.LevelInfo> levelInfos = new ArrayList<UserLevelInfo.LevelInfo>();
        for (int i = 0; i < levelInfo.size(); i++) {
            UserLevelInfo.LevelInfo li = new UserLevelInfo.LevelInfo();
            li.commonLevel = levelInfo.get(i).lvId;
            li.vipLevel = levelInfo.get(i).vipLevel;
            li.lvValue = levelInfo.get(i).lvValue;
            li.lvDesc = levelInfo.get(i).lvDesc;
            li.memberLvPower = levelInfo.get(i).memberLvPower;
            li.memberLvDesc = levelInfo.get(i).memberLvDesc;
            li.memberLvBgRrl = levelInfo.get(i).memberLvBgRrl;
            li.memberLvIconUrl = levelInfo.get(i).memberLvIconUrl;
            levelInfos.add(li);
        }
        info.setUserLevel(levelInfos);
        Gson gson = new Gson();
        String json = gson.toJson(info);

        PreferenceHelper.getInstance().putString("sp_user_level", json);
    }

    @Override
    public void showTasks(List<TaskInfo> taskInfo) {
        showTaskList(taskInfo);
    }

    /**
     * Marks each task to show its type header only when its taskType differs from the previous
     * task's. Example: types 1, 1, 2, 1 give true, false, true, true, so one header per type
     * appears only if the input is grouped by type. The flag is written onto the caller's TaskInfo
     * objects.
     */
    public final void showTaskList(List<TaskInfo> taskInfo) {
        lastTaskType = -1;
        taskInfos = new ArrayList<TaskInfo>();
        for (int i = 0; i < taskInfo.size(); i++) {
            TaskInfo task = taskInfo.get(i);
            task.isShowType = lastTaskType == task.taskType ? false : true;
            taskInfos.add(task);
            lastTaskType = task.taskType;
        }
        expWayAdapter.replaceData(taskInfos);
    }


    @Override
    public void onRetry() {
        // After the base retry handling, taskPresenter.showMessage is called with the current
        // token.
        super.onRetry();
        taskPresenter.showMessage(App.getTokenId());
    }

    @Override
    public void showTaskCount(int count) {
        IvInfo nextLevelInfo = null;


        for (int i = 0; i < levelInfos.size(); i++) {
            IvInfo ii = levelInfos.get(i);
            if (App.getUser().memberLv == 0) {
                nextLevelInfo = levelInfos.get(0);
            } else {
                if (App.getUser().memberLv == ii.lvId) {
                    if (i >= levelInfos.size() - 1) {
                        nextLevelInfo = ii;
                    } else {
                        nextLevelInfo = levelInfos.get(i + 1);
                    }
                }
            }
        }

        // The count is rebroadcast on the bus as a RecvMemberTaskSuccessEvent for any subscribers.
        EventBus.getDefault().post(new RecvMemberTaskSuccessEvent(count));
    }


}
