/*
 * Shows the member's profile screen: name, bean and coupon balances, level, membership end date,
 * avatar, a five-entry menu and buttons that open related screens. createPresenter places a
 * MemberPresenter and a PlaceholderPresenter under one CompositePresenter and keeps the member
 * presenter in userInfoModel. That presenter requests the unread count, member info and sign-in
 * status on every onResume, and its results return through showUnread and showResignStatus.
 * updateUserInfo redraws the header from App's cached user. Two event-bus subscriptions, added
 * with addDisposable, react to system messages and sign-in events.
 */
package com.pelnemex.reader.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BindAccountActivity;
import com.pelnemex.reader.activity.BookRecordActivity;
import com.pelnemex.reader.activity.DiscountActivity;
import com.pelnemex.reader.activity.FeedbackActivity;
import com.pelnemex.reader.activity.GradeActivity;
import com.pelnemex.reader.activity.InfoActivity;
import com.pelnemex.reader.activity.LoginActivity;
import com.pelnemex.reader.activity.MyAccountActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadBookGiftActivity;
import com.pelnemex.reader.activity.SysMessageActivity;
import com.pelnemex.reader.activity.SystemSettingActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.ReceBookGiftBean;
import com.pelnemex.reader.bean.SysMessage;
import com.pelnemex.reader.bean.UnreadNum;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.UserFragItem;
import com.pelnemex.reader.bean.event.SignSuccess;
import com.pelnemex.reader.dialog.ConfirmDialog;

import app.api.ReaderApi;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpFragment2;
import bus.EventBus;
import adapter2.UserMenuItem;
import app.presenter.CompositePresenter;
import app.presenter.MemberPresenter;
import app.presenter.PlaceholderPresenter;
import util.BookFormatUtil;
import util.LevelUtils;
import util.NetworkUtils;
import util.ResourceUtils;
import util.ToastUtil;
import screen.ScreenUtils;

import contract.MessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserFragment extends MvpFragment2<CompositePresenter>
        implements MessageView {

    /**
     * Order matters: menu position i opens entry i through openActivity, and onItemClicked lets
     * through only positions 0 to 4, which matches these five entries.
     */
    public static final Class<?>[] activityClasses = {
            SysMessageActivity.class,
            BookRecordActivity.class,
            FeedbackActivity.class,
            SystemSettingActivity.class,
            LoginActivity.class
    };
    /**
     * Set in createPresenter and used by onResume, refreshUserData and onSysMessage, so it must
     * exist before those methods run.
     */
    public MemberPresenter userInfoModel;
    public PlaceholderPresenter userSignModel;
    @BindView(R.id.icon)
    public ImageView showImg;
    @BindView(R.id.showName)
    public TextView showName;
    @BindView(R.id.show_beans)
    public TextView showBeans;
    @BindView(R.id.show_coupon)
    public TextView showCoupon;
    @BindView(R.id.show_id)
    public TextView showId;
    @BindView(R.id.show_sup)
    public TextView showSup;
    @BindView(R.id.user_grade_img)
    public ImageView userGradeImg;
    @BindView(R.id.show_lv)
    public TextView showLv;
    @BindView(R.id.show_click)
    public RecyclerView recyclerView;
    @BindView(R.id.recharge_record)
    public LinearLayout rechargeRecord;

    @BindView(R.id.btn_recharge)
    public TextView  btRecharge;
    @BindView(R.id.edit_detail)
    public TextView editDetailInfo;

    @BindView(R.id.read_big_gift_iv)
    public ImageView bigGiftIv;

    @BindView(R.id.to_more_detail)
    public ImageView toMoreDetail;

    @BindView(R.id.recharge_discount_card)
    public RelativeLayout rechargeDiscount;


    public BaseRecyclerAdapter<UserFragItem> menuAdapter;
    // 标记是否第一次签到
    public boolean firstSign = true;
    // 上一次签到的日期
    public int lastSignDay;
    // 连续签到的天数
    public int signStreak;
    // 标记已签到的天数
    public String signBits;

    public static Class[] getActivityClasses() {
        return activityClasses;
    }

    /**
     * Any system-message event only re-requests the unread count, and showUnread then updates the
     * menu badge.
     */
    private void onSysMessage(SysMessage.SysMessageItem event) {
        userInfoModel.loadUnreadNum(App.getTokenId());
    }

    public static void onSignSuccess(SignSuccess signSuccess) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();
        updateUserInfo();
        initMenu();
        ScreenUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.transparent));
        // observeOn moves the event handling to the main thread, because the handlers change views
        // and start requests from the UI. addDisposable ties each subscription to the fragment's
        // disposables.
        addDisposable(EventBus.getInstance().toObservable(SysMessage.SysMessageItem.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSysMessage));
        addDisposable(EventBus.getInstance().toObservable(SignSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserFragment::onSignSuccess));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user;
    }

    /**
     * Converts the bit mask of signed days into a streak count. Reversing the binary string makes
     * index i correspond to bit i, and markSignDay is called for each set bit from the lowest to
     * the highest.
     */
    @Override
    public void showResignStatus(MemberReSign sign) {
        //会员签到状态列表
        signStreak = 0;
        // For example, signValue 13 is "1101", which reversed gives "1011": indices 0, 2 and 3 are
        // passed to markSignDay in that order.
        String binaryStr = Integer.toBinaryString(sign.signValue);
        //将字符串反转
        StringBuffer sb = new StringBuffer(binaryStr);
        signBits = sb.reverse().toString();
        int index = signBits.indexOf("1");
        while (index != -1) { // "1"字符不存在时返回-1
            if (index >= 0) {
                markSignDay(index);
            }
            // 找到下一个"1"字符的位置
            index = signBits.indexOf("1", index + 1);
        }

    }


    @Override
    public void showUnread(UnreadNum unreadNum) {
        menuAdapter.getItem(0).unReadNumber = unreadNum.unreadMsgNum;
        menuAdapter.notifyDataSetChanged();
        EventBus.getInstance().post(unreadNum);
    }

    /**
     * Counts the current run of consecutive days. With firstSign still true, the calls 0, 2 and 3
     * give streak 1 (the first day), then 1 (2 does not follow 0, so the streak resets), then 2 (3
     * follows 2). firstSign is not set back to true in showResignStatus, so a later call continues
     * from the lastSignDay left by the previous decode.
     */
    public final void markSignDay(int day) {
        if(firstSign) {
            lastSignDay = day;
            signStreak++;
            firstSign = false;
        } else {
            if((lastSignDay +1) == day) {
                signStreak++;
            } else {
                signStreak = 1;
            }
            lastSignDay = day;
        }
    }

    @Override
    public CompositePresenter createPresenter() {
        // Each child presenter is registered with the composite, and the fragment also keeps its
        // own references so it can call their methods directly.
        CompositePresenter presenter = new CompositePresenter(this);
        userInfoModel = new MemberPresenter();
        userSignModel = new PlaceholderPresenter();
        presenter.addChildren(userInfoModel, userSignModel);
        return presenter;
    }


    /**
     * Requests the sign-in status again and redraws the header at once from the cached user,
     * without waiting for the request to finish.
     */
    public void refreshUserData() {
        // 获取会员签到状态
        userInfoModel.loadMemberReSign(App.getTokenId());
        // 更新会员标题显示
        updateUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws only when the fragment becomes visible again, so that it shows balances that may
        // have changed while it was hidden.
        if (!hidden) {
            // 刷新会员标题显示
            updateUserInfo();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        userInfoModel.loadUnreadNum(App.getTokenId());
        userInfoModel.loadMemberInfo(App.getTokenId());
        userInfoModel.loadMemberReSign(App.getTokenId());
        updateUserInfo();
    }

    /**
     * Chooses the action by revStatus. For 0, it opens the gift screen directly. For 1, it shows
     * the coupon count and remaining days, and confirming does nothing further. For 2, it offers
     * the gift screen again and opens it only when confirmed. Any other value does nothing,
     * because dl remains null.
     */
    public void showGiftDialog(ReceBookGiftBean receBookGiftBean) {
        Dialog dl = null;
        switch (receBookGiftBean.revStatus) {
            case 0:
                startActivity(new Intent(getContext(), ReadBookGiftActivity.class));
                break;
            case 1:
                dl = new ConfirmDialog(getActivity(),
                        getResources().getString(R.string.tips),
                        "你已经成功领取了" + receBookGiftBean.couponNum + "书券，还可以领" + receBookGiftBean.surplusDays + "天",
                        getResources().getString(R.string.ok),
                        getResources().getString(R.string.cancel),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean isOk) {
                            }
                        });
                break;
            case 2:
                dl = new ConfirmDialog(getActivity(),
                        getResources().getString(R.string.tips),
                        getResources().getString(R.string.you_has_receive_git),
                        getResources().getString(R.string.recharge_again),
                        getResources().getString(R.string.cancel),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean isOk) {
                                if (isOk) {
                                    Intent intent = new Intent(getContext(),
                                            ReadBookGiftActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                break;
            default:
                break;
        }
        if(dl != null) {
            dl.show();
        }
    }

    @Override
    public void initWidgets() {
        showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("我的页面头像点击数");
                startActivity(new Intent(getActivity(), BindAccountActivity.class));
            }
        });
        showName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("我的页面头像点击数");
                startActivity(new Intent(getActivity(), BindAccountActivity.class));
            }
        });
        showId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("我的页面头像点击数");
                startActivity(new Intent(getActivity(), BindAccountActivity.class));
            }
        });
        toMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("我的页面头像点击数");
                startActivity(new Intent(getActivity(), BindAccountActivity.class));
            }
        });
        editDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("我的页面头像点击数");
                // "编辑个人资料" opens the profile (InfoActivity), which nothing else started.
                startActivity(new Intent(getActivity(), InfoActivity.class));
            }
        });
        showLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GradeActivity.class));
            }
        });
        userGradeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GradeActivity.class));
            }
        });
        rechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyAccountActivity.class);
                startActivity(intent);
            }
        });
        btRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("我的页面充值按钮点击数");
                Intent intent = new Intent(getContext(), ReChargeSetActivity.class);
                startActivity(intent);
            }
        });
        bigGiftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so the dialog and the toast are shown from the UI thread.
                addDisposable(ReaderApi.getInstance().getReceBookGift(App.getTokenId())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> {

                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onGiftReceived, throwable -> onGiftError(throwable)));
            }

            private void onGiftReceived(BaseBean<ReceBookGiftBean> base) {
                // Only status 1 leads to the dialog. Any other status is ignored without a
                // message.
                if(base.status == 1) {
                    showGiftDialog(base.data);
                }
            }

            public void onGiftError(Throwable throwable) {
                // The toast shows a service error when the network is available and a no-network
                // message when it is not.
                ToastUtil.show(NetworkUtils.isNetworkAvailable() ?
                        R.string.error_service: R.string.no_net);
            }
        });
        rechargeDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DiscountActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void initMenu() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Menu rows come from UserFragItem.create(), and every row uses the UserMenuItem view
        // delegate.
        menuAdapter = new BaseRecyclerAdapter<UserFragItem>(UserFragItem.create()) {
            @Override
            public ItemViewDelegate<UserFragItem> createItemCreator(int viewType) {
                return new UserMenuItem();
            }

            @Override
            public void onItemClicked(View view, int position) {
                // Positions 0 to 4 may log a click and then fall through to openActivity. Any
                // other position returns first, so activityClasses is never indexed out of range.
                if (position == 0) {
                    App.logMessage("我的页面浏览记录点击数");
                } else if (position == 1) {
                } else if (position == 2 || position == 3) {
                    App.logMessage("我的页面系统设置点击数");
                } else if (position == 4) {

                } else {
                    return;
                }
                openActivity(position);
            }

            public void openActivity(int position) {
                // The position directly indexes activityClasses, so the menu order and the array
                // order must stay aligned.
                startActivity(new Intent(getActivity(), UserFragment.getActivityClasses()[position]));
            }
        };
        recyclerView.setAdapter(menuAdapter);
    }

    public final void updateUserInfo() {
        // Does nothing when no user is cached, so the header keeps whatever it showed before.
        User user = App.getUser();

        if (null != user) {
            showName.setText(user.nickName);
            showBeans.setText(BookFormatUtil.formatAmount(App.getBeanNum()));
            showCoupon.setText(BookFormatUtil.formatAmount(App.getCouponNum()));
            showLv.setText(ResourceUtils.formatStringArg(R.string.lv, user.memberLv + ""));
            showId.setText(ResourceUtils.formatStringArg(R.string.Id, user.memberUuid + ""));
            editDetailInfo.setText(ResourceUtils.getString2(R.string.edit_personal_detail));
            // 会员过期提示
            if (0 < user.memberOrderEndTime && 0 != user.memberOrderType) {
                showSup.setText(ResourceUtils.formatStringArg(R.string.user_sup, BookFormatUtil.formatDate(user.memberOrderEndTime)));
                showSup.setVisibility(View.VISIBLE);
            } else {
                showSup.setVisibility(View.GONE);
            }

            // 加载用户头像
            if (TextUtils.isEmpty(App.getUser().headImg) || "null".equals(App.getUser().headImg)) {
                showImg.setImageResource(R.mipmap.user_icon);
            } else {
                Glide.with(this)
                        .load(App.getUser().headImg)
                        .placeholder(R.mipmap.user_icon)
                        .into(showImg);
            }
            // The level icon is chosen from the member level through LevelUtils and is loaded with
            // a bronze placeholder until it is ready.
            Glide.with(this).load(LevelUtils.getLevelIcon(App.getUser().getMemberLv())).placeholder(R.mipmap.bronze_level_icon).into(userGradeImg);
        }
    }

    @Override
    public void clearUnread() {
        updateUserInfo();
    }
}
