/*
 * Shows the reader's sign-in calendar, tasks, level and gift banner, and drives them through three
 * presenters held in one CompositePresenter. A sign result arrives as the bit mask signValue.
 * applySignDays turns it into a consecutive-day count, and markSignedDays turns it into grid item
 * states: 2 for signed, 3 for missed and tappable. Tapping a missed day opens a dialog whose
 * confirmation asks signPresenter to re-sign that day's bit, and showResign then marks the
 * remembered pendingDay. Task lists come from the sign package or from loadTasks, and showTasks3
 * splits them into newcomer and daily views.
 */
package com.pelnemex.reader.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.GradeActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadBookGiftActivity;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.ReceBookGiftBean;
import com.pelnemex.reader.bean.SigninBean;
import com.pelnemex.reader.bean.TaskInfo;
import com.pelnemex.reader.bean.event.RecvMemberTaskSuccessEvent;
import com.pelnemex.reader.bean.event.SignSuccess;
import com.pelnemex.reader.bean.pack.SignPackage;
import com.pelnemex.reader.dialog.ConfirmDialog;
import com.pelnemex.reader.widget.TaskView;

import java.util.ArrayList;
import java.util.List;

import app.api.ReaderApi;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpFragment2;
import bus.EventBus;
import manager.ActivityInfoManager;
import contract.SignView;
import contract.TaskView2;
import decoration.SpaceItemDecoration;
import adapter2.SignInItem;
import app.presenter.CompositePresenter;
import app.presenter.PlaceholderPresenter;
import app.presenter.SignPresenter;
import app.presenter.TaskPresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import screen.ScreenUtils;
import util.EmojiFilter;
import util.FormatUtil;
import util.Logger;
import util.NetworkUtils;
import util.ResourceUtils;
import util.ToastUtil;

public class WelFareFragment extends MvpFragment2<CompositePresenter> implements SignView, TaskView2 {
    public static final String TAG=WelFareFragment.class.getSimpleName();
    public final int switchType = 2;
    public final int defaultIndex = 0;
    @BindView(R.id.need)
    public NestedScrollView need;
    /**
     * Run-count state for updateSignDay. firstSign is true until the first index arrives,
     * lastSignDay holds the previous index seen, and signDays is the length of the current run of
     * consecutive days.
     */
    public boolean firstSign = true;
    public int signDays;
    /**
     * 1-based day number of the missed day last tapped. showSignDialog sets it and showResign
     * reads it to find the grid item at pendingDay - 1.
     */
    public int pendingDay;
    public SignPresenter signPresenter;
    public TaskPresenter taskPresenter;
    public PlaceholderPresenter bookPresenter;
    public boolean firstResume = true;
    /**
     * 1 when the reminder switch was turned on, 0 when it was turned off. The checked listener
     * writes it before sending it with loadBookStatus, and showBookStatus reads it to undo the
     * switch.
     */
    public int pushSet;
    /**
     * True only while showBookStatus flips the switch, so the checked listener ignores that
     * programmatic change.
     */
    public boolean restoring;
    /**
     * signValue written in binary and reversed, so character i is '1' when day i is signed. It is
     * rebuilt by markSignedDays and applySignDays and read by markUnsignedDays.
     */
    public String signBits;
    public int lastSignDay;
    @BindView(R.id.sign_day_tv)
    public TextView signDayTv;
    @BindView(R.id.sign_day)
    public TextView signDay;
    @BindView(R.id.sign_reminder)
    public Switch signReminder;
    @BindView(R.id.show_sign)
    public RecyclerView showSign;
    @BindView(R.id.task_new)
    public TaskView taskNew;
    @BindView(R.id.task_day)
    public TaskView taskDay;
    @BindView(R.id.sign_gift)
    public ImageView signGift;
    @BindView(R.id.user_level)
    public TextView userLevelTv;
    @BindView(R.id.read_discount)
    public TextView readDiscountTv;
    @BindView(R.id.found_detail_btn)
    public TextView foundBtn;
    @BindView(R.id.g_toolbar)
    public View gToolbar;
    @BindView(R.id.user_level_rl)
    public RelativeLayout userLevelRl;
    /**
     * Adapter for the sign grid. It is assigned in initViews, so every callback that reads it
     * depends on initViews having run first.
     */
    public BaseRecyclerAdapter<SigninBean> signAdapter = null;

    public WelFareFragment() {
    }

    /**
     * Claims a TaskInfo taken from the event bus through taskPresenter.signIn, using the current
     * token and the task's id.
     */
    private void receiveTask(TaskInfo taskInfo) {
        this.taskPresenter.signIn(App.getTokenId(), taskInfo.taskId);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Every TaskInfo posted on the bus is handled on the main thread; the subscription is
        // handed to addDisposable with the fragment's other requests.
        addDisposable(EventBus.getInstance().toObservable(TaskInfo.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskInfo -> {
                    receiveTask(taskInfo);
                }));
    }

    @Override
    public void showResign(MemberReSign resign) {
        // Relies on showSignDialog having stored pendingDay for the day being re-signed. Tapping
        // position 2 gives pendingDay 3, so item 2 is set to status 2 and the grid is redrawn.
        ToastUtil.show(R.string.resign_success);
        SigninBean signinBean1 = signAdapter.getItem(pendingDay - 1);
        signinBean1.status = 2;
        signAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskCount(int count) {
        // Only forwards the count as a RecvMemberTaskSuccessEvent; no view here changes.
        EventBus.getInstance().post(new RecvMemberTaskSuccessEvent(count));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();
        need.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top, the toolbar and status bar get the primary color with alpha 0,
                // so the content behind them shows through. Any other offset switches the toolbar
                // to the gradient drawable.
                if (scrollY == 0) {
                    gToolbar.setBackgroundColor(EmojiFilter.withAlpha(getResources().getColor(R.color.colorPrimary), 0f));
                    ScreenUtils.setStatusBarColor(getActivity(), EmojiFilter.withAlpha(getResources().getColor(R.color.colorPrimary), 0f));
                } else {
                    gToolbar.setBackgroundResource(R.drawable.gradient_primary_bg);
                }
            }
        });
        // The level label is the fixed prefix followed by the formatted memberLv of the current
        // user.
        userLevelTv.setText("您当前等级为：" + FormatUtil.formatLevel(App.getUser().memberLv));
        readDiscountTv.setText(FormatUtil.formatDiscount(App.getUser().getDiscount()));
        showSign.addItemDecoration(new SpaceItemDecoration(getContext(), 35f, 7f));
        // Each row has 12 spans. Most days take 3 spans, four to a row, while the last three items
        // take 4 spans each and fill one row of three. With seven items, positions 0-3 make the
        // first row and positions 4-6 the second.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 12);
        showSign.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= signAdapter.getItemCount() - 3) {
                    return 4;
                } else {
                    return 3;
                }
            }
        });
        showSign.setAdapter(signAdapter = new BaseRecyclerAdapter<SigninBean>() {
            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }

            @Override
            public ItemViewDelegate createItemCreator(int viewType) {
                return new SignInItem();
            }

            @Override
            public void onItemClicked(View view, int position) {
                SigninBean signinBean = getItem(position);
                // Only a day with status 3 reacts. Position p becomes bit 2^p and day p + 1, so
                // tapping position 2 asks to re-sign bit 4 as day 3.
                if (signinBean.status == 3) {
                    WelFareFragment.trySign(WelFareFragment.this, (int) Math.pow(2, position), position + 1);
                }
            }
        });
        // Fills the grid with SigninBean.create's default days before any sign result arrives;
        // later results change these items' states in place.
        signAdapter.replaceData(SigninBean.create(defaultIndex));
        int type = 3;
        // Looks up the banner of activity type 3. Without one, the gift image keeps its layout
        // visibility, and initWidgets gives it the gift click.
        final ActivityInfo activityInfo = ActivityInfoManager.getInstance().getActivityInfo(type);
        if (activityInfo != null) {
            signGift.setVisibility(View.VISIBLE);
            Glide.with(this).load(activityInfo.activityImg).into(signGift);
            // Only activityType 1 gets a link click here. initWidgets runs next and leaves this
            // listener in place, setting its gift click only on a banner without one.
            if (activityInfo.activityType == 1) {
                signGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AdvertLinkActivity.class);
                        intent.putExtra("advert_Link", activityInfo.activityLink);
                        startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void showBookStatus(BookStatus status) {
        if (status.setStatus != 1) {
            // When setStatus is not 1, the switch is set to the opposite of the pushSet just sent,
            // flipping it back; restoring keeps the checked listener from sending that again.
            restoring = true;
            signReminder.setChecked(pushSet == 1 ? false : true);
            restoring = false;
        }
    }

    @Override
    public void hideToolbar() {
        // Hides the base class's toolbar; the bound gToolbar is the one the scroll listener tints.
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Counts the run of consecutive days ending at the latest index. Starting from signDays 0 with
     * firstSign true, the indices 0, 1 and 3 give 1, then 2 (1 follows 0), then 1 again (3 does
     * not follow 1). firstSign is cleared here and set back nowhere in this class, so on later
     * calls the first index is compared with the lastSignDay left from before.
     */
    public final void updateSignDay(int index) {
        if (this.firstSign) {
            this.lastSignDay = index;
            this.signDays++;
            this.firstSign = false;
        } else {
            int next = this.lastSignDay + 1;
            this.lastSignDay = index;
            if (next == index) {
                this.signDays++;
            } else {
                this.signDays = 1;
            }
        }
        signDay.setText("" + this.signDays);
        signDayTv.setText(this.signDays + "天");
    }

    /**
     * signValue is the signed-days bit mask from the last sign result. coupon is that result's
     * coupon count, and a nonzero count triggers the reward dialog.
     */
    public int signValue;
    public int coupon;

    @Override
    public CompositePresenter createPresenter() {

        // The three child presenters are also kept in fields because callbacks call them directly;
        // those fields are set only once this method has run.
        CompositePresenter compositePresenter = new CompositePresenter<>(this);

        signPresenter = new SignPresenter();
        taskPresenter = new TaskPresenter();
        bookPresenter = new PlaceholderPresenter();

        compositePresenter.addChildren(signPresenter, taskPresenter, bookPresenter);

        return compositePresenter;
    }

    @Override
    public void showSignPackage(SignPackage signPackage) {
        // The sign package carries its own task list, which fills the task views the same way a
        // loadTasks result does.
        showTasks3(signPackage.taskInfos);
    }

    public void doNothing() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, signPresenter signs in with the current token.
        if (!hidden) {
            signPresenter.sign(App.getTokenId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sign package, with its task list, loads on every resume. The separate task load is
        // skipped on the first resume only.
        this.signPresenter.loadSignPackage(App.getTokenId());
        if (!this.firstResume) {
            this.taskPresenter.loadTasks(App.getTokenId());
        }
        this.firstResume = false;
    }

    public void showGiftDialog(ReceBookGiftBean receBookGiftBean) {
        Dialog dialog = null;
        // revStatus 0 opens the gift screen directly. 1 shows an info dialog with the coupons
        // received and the days left. 2 offers to open the gift screen again. Any other value
        // leaves dialog null, so nothing shows.
        switch (receBookGiftBean.revStatus) {
            case 0:
                startActivity(new Intent(getContext(), ReadBookGiftActivity.class));
                break;
            case 1:
                dialog = new ConfirmDialog(getActivity(), this.getResources().getString(R.string.tips),
                        "你已经成功领取了" + receBookGiftBean.couponNum + "书券，还可以领" + receBookGiftBean.surplusDays + "天",
                        this.getResources().getString(R.string.ok),
                        this.getResources().getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean ok) {
                    }
                });
                break;
            case 2:
                dialog = new ConfirmDialog(getActivity(), this.getResources().getString(R.string.tips),
                        this.getResources().getString(R.string.you_has_receive_git),
                        this.getResources().getString(R.string.recharge_again),
                        this.getResources().getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean ok) {
                        if (ok) {
                            Intent intent = new Intent(getContext(), ReadBookGiftActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        signReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by showBookStatus. Otherwise it stores 1 or 0 in pushSet and
                // sends it with loadBookStatus; showBookStatus then flips the switch back unless
                // the reply's setStatus is 1.
                if (restoring) return;
                if (isChecked) {
                    WelFareFragment.setPushSet(WelFareFragment.this, 1);
                } else {
                    WelFareFragment.setPushSet(WelFareFragment.this, 0);
                }
                signPresenter.loadBookStatus(App.getTokenId(), 2, 0, WelFareFragment.getPushSet(WelFareFragment.this));
            }
        });
        userLevelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GradeActivity.class));
            }
        });

        // A type-1 banner keeps the link listener that initViews set.
        if (!signGift.hasOnClickListeners()) signGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the gift state on an io thread and handles it on the main thread. A
                // reply with status 1 opens showGiftDialog with its data, and any other status is
                // ignored. An error toasts no_net when the network is down, and error_service
                // otherwise.
                addDisposable(ReaderApi.getInstance().getReceBookGift(App.getTokenId())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseBean -> handleGift(baseBean),
                                e -> ToastUtil.show(!NetworkUtils.isNetworkAvailable() ? R.string.no_net : R.string.error_service)));
            }

            private void handleGift(BaseBean baseBean) {
                if (baseBean.status == 1) {
                    showGiftDialog((ReceBookGiftBean) baseBean.data);
                }
            }
        });

        // Both the level row and this button open GradeActivity.
        foundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GradeActivity.class));
            }
        });
    }

    public final void showTasks3(List<TaskInfo> taskInfos) {
        final List<TaskInfo> newTasks = new ArrayList<>();
        final List<TaskInfo> dayTasks = new ArrayList<>();
        // Type 2 tasks go to the newcomer list unless the name is null or contains the
        // first_comment text. Every other type goes to the daily list.
        for (int i = 0; i < taskInfos.size(); i++) {
            TaskInfo taskInfo = taskInfos.get(i);
            if (taskInfo.taskType == 2) {
                // newcomer tasks, leaving out the first-comment task
                if (taskInfo.taskName != null && !taskInfo.taskName.contains(ResourceUtils.getString2(R.string.first_comment))) {
                    newTasks.add(taskInfo);
                }
            } else {
                dayTasks.add(taskInfo);
            }
        }

        // Each TaskView is filled in its next global layout callback, which removes itself, so one
        // call fills each view once. A later call adds fresh listeners with the new lists.
        taskDay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                taskDay.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                taskDay.setTitle(R.string.daily_activities);
                taskDay.setTaskInfos(dayTasks);
            }
        });

        taskNew.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                taskNew.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                taskNew.setTitle(R.string.newcomer_welfare);
                taskNew.setTaskInfos(newTasks);
            }
        });
        // the listeners wait for a layout pass: ask for one, as nothing else may follow the answer
        taskDay.requestLayout();
    }

    public final void showSignDialog(final int bit, int day) {
        this.pendingDay = day;
        Dialog dialog = new ConfirmDialog(this.getActivity(), this.getResources().getString(R.string.tips),
                this.getResources().getString(R.string.num_paly),
                this.getResources().getString(R.string.ok),
                this.getResources().getString(R.string.cancel),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean ok) {
                        if (ok) {
                            // Re-signing needs more than 10 beans, so exactly 10 is not enough;
                            // otherwise the low-balance dialog offers recharging. Cancelling does
                            // nothing, but pendingDay keeps the tapped day.
                            if (App.getBeanNum() > 10) {
                                WelFareFragment.this.signPresenter.reSign(App.getTokenId(), bit);
                            } else {
                                WelFareFragment.this.showLowMoneyDialog();
                            }
                        }
                    }
                }
        );
        dialog.show();
    }

    public final void markSigned(int i) {
        // Marks day i signed, then marks the missed days below i through markUnsignedDays, which
        // also redraws the grid.
        SigninBean signinBean = signAdapter.getItem(i);
        signinBean.status = 2;
        markUnsignedDays(i);
    }

    public final void markUnsignedDays(int max) {
        // Walks each '0' in signBits and sets status 3 on the days below max; days at or past max
        // keep their state. With signBits 1101 and max 3, only day 2 changes.
        int index = signBits.indexOf("0");
        while (index != -1) {
            if (index >= 0 && index < max) {
                SigninBean signinBean = signAdapter.getItem(index);
                signinBean.status = 3; // day unsigned
            }
            index = signBits.indexOf("0", ++index);
        }
        signAdapter.notifyDataSetChanged();
    }

    public final void markSignedDays() {
        // bit i of signValue is day i, lowest bit first
        String valueStr = Integer.toBinaryString(signValue);
        StringBuffer sb = new StringBuffer(valueStr);
        sb = sb.reverse();
        signBits = sb.toString();
        // signValue 11 is 1011 in binary and 1101 reversed, so days 0, 1 and 3 are marked signed
        // and, along the way, day 2 is marked missed.
        int index = signBits.indexOf("1");
        while (index != -1) {
            if (index >= 0) {
                markSigned(index);
            }
            index = signBits.indexOf("1", ++index);
        }
    }

    public final void applySignDays() {
        // Builds the same reversed bit string as markSignedDays and feeds each signed index to
        // updateSignDay in ascending order, so signDays ends as the run ending at the highest
        // signed day.
        String valueStr = Integer.toBinaryString(signValue);
        StringBuffer sb = new StringBuffer(valueStr);
        sb = sb.reverse();
        signBits = sb.toString();
        int index = signBits.indexOf("1");
        while (index != -1) {
            if (index >= 0) {
                updateSignDay(index);
            }
            index = signBits.indexOf("1", ++index);
        }
    }

    @Override
    public void showTasks(List<TaskInfo> taskInfos) {
        showTasks3(taskInfos);
    }

    @Override
    public void showSignResult(SignPackage signPackage) {
        Logger.debug(TAG,"memberSign:"+signPackage.memberSign.toString());
        // Resets the counter and both of its texts to 0 before applySignDays recounts from the new
        // signValue.
        signDays = 0;
        signDay.setText(ResourceUtils.formatStringInt(R.string.day, signDays));
        signDayTv.setText(ResourceUtils.formatStringInt(R.string.day, signDays) + "天");
        signValue = signPackage.memberSign.signValue;
        coupon = signPackage.memberSign.coupon;
        applySignDays();
        // This call is not inside restoring. When it changes the switch state, the checked
        // listener runs and sends pushSet through loadBookStatus.
        signReminder.setChecked(signPackage.memberSign.pushSet == 1);
        // A nonzero coupon puts SignSuccess(1) on the bus, reloads the tasks and shows the coupon
        // count in a dialog with an empty cancel text.
        if (coupon != 0) {
            EventBus.getInstance().post(new SignSuccess(1));
            Dialog dialog = new ConfirmDialog(this.getActivity(), this.getResources().getString(R.string.tips),
                    ResourceUtils.formatStringInt(R.string.sign, coupon),
                    this.getResources().getString(R.string.ok), "",
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean ok) {

                        }
                    }
            );
            taskPresenter.loadTasks(App.getTokenId());
            dialog.show();
        }
        // Runs after applySignDays has rebuilt signBits from the same signValue; this pass updates
        // the grid item states.
        markSignedDays();
    }

    public void showLowMoneyDialog() {
        Dialog dialog = new ConfirmDialog(this.getActivity(), this.getResources().getString(R.string.tips),
                this.getResources().getString(R.string.monney_low),
                this.getResources().getString(R.string.ok),
                this.getResources().getString(R.string.cancel),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean ok) {
                        // Confirming opens ReChargeSetActivity; cancelling only closes the dialog.
                        if (ok) {
                            Intent intent = new Intent(getContext(), ReChargeSetActivity.class);
                            startActivity(intent);
                        }
                    }
                }
        );
        dialog.show();
    }

    /**
     * Static accessors used by the switch listener; trySign below, used by the grid click, only
     * forwards to showSignDialog.
     */
    public static int getPushSet(WelFareFragment f) {
        return f.pushSet;
    }

    public static void setPushSet(WelFareFragment f, int pushSet) {
        f.pushSet = pushSet;
    }

    public static void trySign(WelFareFragment f, int bit, int day) {
        f.showSignDialog(bit, day);
    }
}
