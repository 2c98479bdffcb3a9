/*
 * Shows one book for reading. Pages are drawn by the PageLoader taken from the PageView, the
 * chapter list sits in a side drawer, and a centre tap slides the top and bottom menus in or out.
 * Results come back as view callbacks from the five child presenters of the composite:
 * showPayChapter stores the chapter package and starts loading the book, pay and push results
 * update bookPackage, and login or purchase events set needsReload and refetch chapters through
 * refreshReadRecord. Most callbacks expect categoryAdapter, pageLoader and settingDialog already
 * built by initWidgets, and bookPackage already delivered by showPayChapter. Leaving closes any
 * open menu, dialog or drawer first. It then reports the whole minutes read and offers to put the
 * book on the shelf before finishing.
 */
package com.pelnemex.reader.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.ChapterEndBookBean;
import com.pelnemex.reader.bean.event.BuySuccessEvent;
import com.pelnemex.reader.bean.event.LoginSuccess;
import com.pelnemex.reader.bean.event.SetTimeEvent;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;
import com.pelnemex.reader.dialog.ConfirmDialog;
import com.pelnemex.reader.dialog.DownloadDialog;
import com.pelnemex.reader.dialog.ReadSettingDialog;
import com.pelnemex.reader.dialog.ShareDialog;
import com.pelnemex.reader.service.DownloadService;
import com.pelnemex.reader.widget.page.PageView;

import java.util.Collections;
import java.util.List;

import base.PresenterActivity;

import guide.GuideDialog;

import app.presenter.ChapterBuyPresenter;
import app.presenter.ChapterPresenter;
import app.presenter.CompositePresenter;
import app.presenter.PayPresenter;
import app.presenter.SharePresenter;
import app.presenter.ShelfPresenter;

import contract.ChapterEndView;
import contract.ChapterPackageView;
import contract.LoginView;
import contract.ProgressView;
import contract.ShelfEditView;

import util.PreferenceHelper;
import util.BrightnessUtil;
import util.ShareUtil;
import util.SystemUiUtil;
import util.ToastUtil;
import util.Logger;
import util.ReadSettings;

import app.reader.page.PageLoader;
import app.reader.page.ReadTheme;
import app.reader.page.TxtChapter;

import app.data.BookDataManager;

import anim.RotateHelper;

import adapter.HighlightListAdapter;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import screen.ScreenUtils;

import app.api.LocalRepository;

public class ReadActivity extends PresenterActivity<CompositePresenter> implements ChapterEndView, ProgressView, ShelfEditView, ChapterPackageView, LoginView,
        DownloadDialog.OnDownloadListener, BookDataManager.BookDataListener {

    public static final String TAG = "ReadActivity";

    @BindView(R.id.read_tv_pre_chapter)
    public TextView mTvPreChapter;
    @BindView(R.id.read_sb_chapter_progress)
    public SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_next_chapter)
    public TextView mTvNextChapter;
    @BindView(R.id.read_tv_category)
    public TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    public TextView mTvNightMode;

    @BindView(R.id.read_ll_bottom_menu)
    public LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_setting)
    public TextView mTvSetting;
    @BindView(R.id.read_dl_slide)
    public DrawerLayout mDlSlide;
    @BindView(R.id.read_iv_category)
    public ListView mLvCategory;

    @BindView(R.id.read_pv_page)
    public PageView mPvPage;
    @BindView(R.id.bookState)
    public TextView bookState;
    @BindView(R.id.total_count)
    public TextView totalCount;
    @BindView(R.id.download)
    public View mTvDownload;


    @BindView(R.id.top_menu_ll)
    public LinearLayout topMenull;
    @BindView(R.id.read_abl_top_menu)
    public View mAblTopMenu;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.more)
    public View more;

    @BindView(R.id.transparent)
    public View transparent;

    @BindView(R.id.read_tv_page_tip)
    public TextView mTvPageTip;

    @BindView(R.id.action_order)
    public ImageView actionOrder;
    @BindView(R.id.font)
    public ImageView font;
    @BindView(R.id.left_draw)
    public View leftDraw;
    @BindView(R.id.cat_title)
    public TextView catTitle;


    public ReadSettingDialog settingDialog;
    public PageLoader pageLoader;
    public Animation slideTopIn;
    public Animation slideTopOut;
    public Animation slideBottomIn;
    public Animation slideBottomOut;
    public PowerManager.WakeLock wakeLock;
    public HighlightListAdapter categoryAdapter;
    /**
     * Stays null until showPayChapter runs. The more button, the centre tap and addBookshelf check
     * for null, but other callbacks read it directly.
     */
    public BookCharpterPackage bookPackage;
    public DownloadDialog downloadDialog;
    /**
     * Set only to true, and only asynchronously, by initAddBookShelf. If the shelf query has not
     * returned by the time addBookshelf runs, the confirm dialog is shown instead.
     */
    public boolean inBookshelf;
    public int pageCount;
    public String bookId;
    /**
     * startTime, pauseTime and readDuration produce the reading minutes reported on exit. For
     * example, if the screen was opened 10 minutes ago and paused for 3, (600000 - 180000) / 1000
     * / 60 gives 7.
     */
    public long startTime;
    public long pauseTime;
    public long resumeTime;
    public long readDuration;
    public ShelfPresenter bookShelfPresenter;
    public SharePresenter catalogPresenter;
    public ShareDialog shareDialog;
    public RotateHelper orderAnimator;

    public ChapterPresenter recordPresenter;
    public PayPresenter payPresenter;

    /**
     * Chapter count from the last onDownload. login later passes it to DownloadService.
     */
    public int downloadCount;

    public boolean receiverRegistered;
    public final Uri BRIGHTNESS_MODE_URI =
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final Uri BRIGHTNESS_URI =
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    public final Uri BRIGHTNESS_ADJ_URI =
            Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Updated by onTouchingChanged. onPageNeedPay only turns on automatic ordering while this is
     * true.
     */
    public boolean pageTouching = true;
    /**
     * Takes only 3 or 7 after a tap, because any value other than 3 flips to 3. updateFontIcon
     * reloads it from ReadSettings.
     */
    public int fontType;
    /**
     * Set when leaving finds the book already on the shelf. deleteBooks then skips the "added"
     * toast.
     */
    public boolean addedToShelf;

    /**
     * Always forces day mode before it applies the theme, then refreshes the menu colours and
     * labels to match.
     */
    public void onChapterChanged(ReadTheme themeItem) {
        nightMode = false;
        pageLoader.setThemeAndNight(nightMode, themeItem);
        refreshNightMode();
    }

    /**
     * Public because AutoOrderClickListener and PushClickListener call it through the popup's
     * readActivity.
     */
    public ChapterBuyPresenter readPresenter;

    /**
     * what 1 scrolls the chapter list to the loader's current chapter, and what 2 reopens the
     * current page. Any other value is ignored. onDestroy removes both pending message types
     * before releasing the loader.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mLvCategory.setSelection(pageLoader.getChapterIndex());
                    break;
                case 2:
                    pageLoader.openCurrentPage();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Registered in initWidgets for battery and minute-tick broadcasts. A battery intent with no
     * "level" extra passes 0 to the loader.
     */
    public final BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                //获取当前电量
                int level = intent.getIntExtra("level", 0);
                pageLoader.setProgress(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageLoader.updateTime();
            }
        }
    };


    /**
     * Reacts only to outside changes and only while the settings dialog reports night mode. The
     * single-argument onChange passes a null uri, which matches no branch and lands in the last,
     * log-only case.
     */
    public final ContentObserver BRIGHTNESS_OBSERVER = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if (!selfChange) {
                if (settingDialog.isNightMode()) {
                    if (BRIGHTNESS_MODE_URI.equals(uri)) {
                        Logger.log(TAG, "亮度模式改变");
                    } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtil.isAutoBrightness(ReadActivity.this)) {
                        Logger.log(TAG, "亮度模式为手动模式 值改变");
                        BrightnessUtil.setBrightness(ReadActivity.this, BrightnessUtil.getBrightness(ReadActivity.this));
                    } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtil.isAutoBrightness(ReadActivity.this)) {
                        Logger.log(TAG, "亮度模式为自动模式 值改变");
                        BrightnessUtil.setAutoBrightness(ReadActivity.this);
                    } else {
                        Logger.log(TAG, "亮度调整 其他");
                    }
                }
            }
        }
    };
    public boolean observerRegistered = false;
    public boolean nightMode = false;
    /**
     * true means the adapter holds chapters in the loader's order, and false means the list has
     * been reversed by the order button.
     */
    public boolean reversedOrder = true;
    /**
     * Stored by setChapterIndex so that onLoadFinished can share that chapter once the share
     * request completes.
     */
    public int chapterIndex;


    @Override
    public CompositePresenter createPresenter() {
        CompositePresenter presenter = new CompositePresenter<>(this);
        readPresenter = new ChapterBuyPresenter();
        catalogPresenter = new SharePresenter();
        bookShelfPresenter = new ShelfPresenter();
        recordPresenter = new ChapterPresenter();
        payPresenter = new PayPresenter();
        presenter.addChildren(readPresenter, catalogPresenter, bookShelfPresenter, recordPresenter, payPresenter);
        return presenter;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        startTime = System.currentTimeMillis();
        Logger.log(TAG, "ReadActivity initData time:" + System.currentTimeMillis());
        nightMode = ReadSettings.getInstance().isNightMode();
        bookId = getIntent().getStringExtra("extra_bookid");

        initAddBookShelf();
    }

    public int getToolbarMode() {
        return 0;
    }

    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    @RequiresApi(api = 28)
    @Override
    public void initWidgets() {
        Logger.log(TAG, "ReadActivity initWidget start time:" + System.currentTimeMillis());
        // Where LayoutParams has no cutout field, the access throws NoSuchFieldError. That error
        // is swallowed so setup goes on.
        try {
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(windowParams);
        } catch (NoSuchFieldError e) {
        }
        // 避免在读书的时候锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemUiUtil.setupFullScreen(this);


        // The drawer cannot be swiped open; only the category button opens it. The listener
        // unlocks it while it is open so a swipe can close it, and locks it again once it closes.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);


        mDlSlide.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View view) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        initCategory();
        if (ReadSettings.getInstance().isBrightnessAuto()) {
            BrightnessUtil.setAutoBrightness(this);
        } else {
            BrightnessUtil.setBrightness(this, ReadSettings.getInstance().getBrightness());
        }
        // 初始化屏幕常亮类
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        // post queues the call on the view's thread, so system UI is hidden after this setup has
        // returned.
        mPvPage.post(this::onPageViewPosted);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the final part of onBackPressed but skips its closing of menus, dialogs
                // and drawer. Minutes are whole minutes with pauses removed, and 0 sends no event.
                long readingTime = System.currentTimeMillis();
                int minute = (int) ((readingTime - startTime - readDuration) / 1000 / 60);
                if (minute > 0) {
                    EventBus.getInstance().post(new SetTimeEvent(minute));
                }
                addBookshelf();
            }
        });
        // Pushes the top menu down by the status bar height. The cast needs the menu's parent to
        // give it LinearLayout params.
        ViewGroup.MarginLayoutParams topMenuParams = (LinearLayout.LayoutParams) mAblTopMenu.getLayoutParams();
        topMenuParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        mAblTopMenu.setLayoutParams(topMenuParams);
        resetBottomMenuMargin();
        updateFontIcon();
        //初始化PageView的参数
        pageLoader = mPvPage.getPageLoader();
        pageLoader.setPageCallback(new PageLoader.PageCallback() {
            @Override
            public void onChaptersInit(List<TxtChapter> chapters) {
                categoryAdapter.setItems(chapters);
            }

            @Override
            public void onPageCountChanged(int allPages) {
                // The seek bar is turned off while the page status is 1 or 3, and on for any other
                // status.
                mSbChapterProgress.setEnabled(pageLoader.getPageStatus() != 1 &&
                        pageLoader.getPageStatus() != 3);
            }

            @Override
            public void onPageSelected(int pagePos) {
            }

            @Override
            public void onChaptersUpdated(List<TxtChapter> item) {
                // Reads bookPackage.autoOrder, so it relies on showPayChapter having run. Message
                // 1 then scrolls the list to the current chapter.
                hideSystemUi();
                Logger.log(TAG, "ReadActivity initWidget requestChapters start time:" + System.currentTimeMillis());
                readPresenter.downloadChapters(App.getTokenId(), bookId, item, bookPackage.autoOrder);
                uiHandler.sendEmptyMessage(1);
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onChapterSelected(int chapterPos) {
                categoryAdapter.setSelectedPosition(pageLoader.getChapterIndex());
                // The seek bar max is the chapter count minus one, so the chapter position is the
                // progress value. The post runs later, which is why the view is checked for null
                // again inside it.
                final int progress = chapterPos;
                if (mSbChapterProgress != null) {
                    mSbChapterProgress.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSbChapterProgress != null) {
                                mSbChapterProgress.setProgress(progress);
                            }
                        }
                    });
                }
            }
        });
        // 监听电量 时间变化
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            this.registerReceiver(batteryTimeReceiver, intentFilter);
            receiverRegistered = true;
        }
        // Must come before refreshNightMode, which calls switchToDark or switchToLight on
        // settingDialog. categoryAdapter, which it also uses, was made earlier by initCategory.
        settingDialog = new ReadSettingDialog(this, pageLoader);
        shareDialog = new ShareDialog(this);
        refreshNightMode();
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMorePopup reads autoOrder and autoPush from bookPackage, so the button does
                // nothing until the package arrives.
                if (bookPackage != null) {
                    showMorePopup();
                }
            }
        });
        // Shelf-add and purchase events are delivered on the main thread. They reach
        // onShelfItemAdded and onBuySuccess.
        addDisposable(EventBus.getInstance().toObservable(BookShelfItem.class).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> onShelfItemAdded(item)));
        addDisposable(EventBus.getInstance().toObservable(BuySuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onBuySuccess(o)));
        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("阅读页下载按钮点击次数");
                toggleMenu(true);
                // The result comes back in showChapterPackage, which opens the download dialog.
                recordPresenter.loadChapterPackage(App.getTokenId(), bookId);
            }
        });
        actionOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderAnimator == null) {
                    orderAnimator = new RotateHelper();
                }
                // The arrow turns from 0 to -180 degrees when the list goes reversed, and back
                // when it returns. The work is done in onStart, so the list flips as the rotation
                // begins.
                orderAnimator.rotate(actionOrder, reversedOrder ? 0 : -180, reversedOrder ? -180 : 0, new RotateHelper.AnimListener() {
                    @Override
                    public void onStart() {
                        Collections.reverse(categoryAdapter.getItems());
                        categoryAdapter.notifyDataSetChanged();
                        reversedOrder = !reversedOrder;
                        if (!reversedOrder) {
                            // In reversed order the current chapter sits at size - 1 - index. With
                            // 100 chapters and index 10, the highlight and scroll go to position
                            // 89.
                            categoryAdapter.setSelectedPosition(categoryAdapter.getItems().size() - 1 - pageLoader.getChapterIndex());
                            mLvCategory.setSelection(categoryAdapter.getItems().size() - 1 - pageLoader.getChapterIndex());
                        } else {
                            categoryAdapter.setSelectedPosition(pageLoader.getChapterIndex());
                            mLvCategory.setSelection(pageLoader.getChapterIndex());
                        }
                    }

                    @Override
                    public void onEnd() {
                    }
                });
            }
        });
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3: 繁体, 7: 简体
                fontType = fontType == 3 ? 7 : 3;
                ReadSettings.getInstance().setConvertType(fontType);
                mPvPage.getPageLoader().applyFont();
                updateFontIcon();
                toggleMenu(true);
                App.logMessage("阅读页繁简体切换按钮点击数");
                ToastUtil.show(fontType == 7 ? R.string.set_simple : R.string.set_traditional);
            }
        });
        addDisposable(EventBus.getInstance().toObservable(LoginSuccess.class).observeOn(AndroidSchedulers.mainThread()).subscribe(loginSuccess -> onLoginSuccess(loginSuccess)));
        // The guide appears once, because the flag is cleared right after it is shown.
        if (ReadSettings.getInstance().isGuidance()) {
            new GuideDialog(this).show();
            ReadSettings.getInstance().setGuidance(false);
        }
    }

    private void onLoginSuccess(LoginSuccess loginSuccess) {
        // Marks the loader for a reload before chapters are fetched again with the new login.
        pageLoader.needsReload = true;
        refreshReadRecord();
    }

    /**
     * Set by onRechargeClick and not reset here. Once set, every later purchase event reloads the
     * chapters.
     */
    public boolean pendingRecharge;
    private void onBuySuccess(BuySuccessEvent bse) {
        if (pendingRecharge) {
            pageLoader.needsReload = true;
            refreshReadRecord();
        }
    }

    private void onShelfItemAdded(BookShelfItem o) {
        // Runs the shelf lookup again so inBookshelf becomes true after the book is added
        // elsewhere.
        Logger.log(TAG, "add success");
        initAddBookShelf();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        refreshReadRecord();
    }

    @Override
    public void onDownload(String startCpaterId, String endChaperId, int size) {
        downloadCount = size;
        payPresenter.pay(App.getTokenId(), bookPackage.bookId, startCpaterId, endChaperId, size);
    }

    /**
     * Loads the four slide animations once, on the first call. The two hiding animations are
     * shortened to 200 ms.
     */
    public final void initAnimations() {
        if (this.slideTopIn != null) {
            return;
        }
        this.slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        this.slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        this.slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        this.slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        this.slideTopOut.setDuration(200L);
        this.slideBottomOut.setDuration(200L);
    }

    public final void resetBottomMenuMargin() {
        ViewGroup.MarginLayoutParams paramBottomMenu = (ViewGroup.MarginLayoutParams) this.mLlBottomMenu.getLayoutParams();
        paramBottomMenu.bottomMargin = 0;
        this.mLlBottomMenu.setLayoutParams(paramBottomMenu);
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void initListeners() {
        super.initListeners();
        this.mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tip is 1-based. With progress 4 and max 99 it shows "5/100", and only while
                // the bottom menu is visible.
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int progress = mSbChapterProgress.getProgress();
                // Jumps only when the chosen chapter differs from the current one, so releasing
                // the thumb in place does not reload.
                if (progress != pageLoader.getChapterIndex()) {
                    pageLoader.jumpToChapter(progress);
                }
                mTvPageTip.setVisibility(View.GONE);
            }
        });
        mPvPage.setTouchListener(new PageView.PageTouchListener() {
            @Override
            public boolean isPageTurnAllowed() {
                // If handleBackPressed closed the menus or the settings dialog, that tap is used
                // up and the page does not turn. Each call also hides system UI.
                return !handleBackPressed();
            }

            @Override
            public void onCenterClick() {
                if (bookPackage != null) {
                    toggleMenu(true);
                }
            }

            @Override
            public void onBookClick(String bookId) {
                Intent intent = new Intent(ReadActivity.this, BookDetailActivity.class);
                intent.putExtra("extra_bookId", bookId);
                startActivity(intent);
            }

            @Override
            public void onPageNeedPay(TxtChapter chapter) {
                ReadActivity a = ReadActivity.this;
                // When automatic ordering is off and the finger is down, this turns it on with
                // showToast false. Pay info is then always requested, with "-1" in place of the
                // chapter id when bookChargetype is 1.
                if (a.bookPackage.autoOrder == 0 && pageTouching) {
                    readPresenter.createBuyOrder(App.getTokenId(), bookId, 1, false);
                }
                readPresenter.loadPayInfo(App.getTokenId(), bookId, bookPackage.bookChargetype == 1 ? "-1" : chapter.getChapterId(), -1);
            }

            @Override
            public void onPageTouchUp() {
            }

            @Override
            public void onPageTouchDown() {
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onLoginClick() {
                App.logMessage("阅读页登录按钮点击数");
                startActivity(new Intent(ReadActivity.this, LoginActivity.class));
            }

            @Override
            public void onRechargeClick() {
                // Set before opening recharge so that the purchase event that follows triggers a
                // reload in onBuySuccess.
                pendingRecharge = true;
                App.logMessage("阅读页充值点击");
                startActivity(new Intent(ReadActivity.this, ReChargeSetActivity.class));
            }

            @Override
            public void onTouchingChanged(boolean touching) {
                pageTouching = touching;
            }
        });
        this.mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDlSlide.closeDrawer(GravityCompat.START);
                // Uses the chapter's own number rather than the list position, so the jump is
                // correct in either list order.
                pageLoader.jumpToChapter(((TxtChapter) categoryAdapter.getItem(position)).chapterNumber - 1);
            }
        });
        mTvCategory.setOnClickListener(this::onCategoryClick);
        mTvSetting.setOnClickListener(this::onSettingClick);
        mTvPreChapter.setOnClickListener(this::onPreChapterClick);
        mTvNextChapter.setOnClickListener(this::onNextChapterClick);
        mTvNightMode.setOnClickListener(this::onNightModeClick);
    }

    private void onPageViewPosted() {
        hideSystemUi();
    }

    private void onCategoryClick(View v) {
        if (categoryAdapter.getCount() > 0) {
            mLvCategory.setSelection(pageLoader.getChapterIndex());
        }
        toggleMenu(true);
        mDlSlide.openDrawer(GravityCompat.START);
        App.logMessage("阅读页目录点击");
    }

    private void onSettingClick(View v) {
        App.logMessage("阅读页设置按钮点击数");
        toggleMenu(true);
        settingDialog.show();
    }

    private void onPreChapterClick(View v) {
        // The highlight moves only when the loader reports that it changed chapter.
        if (pageLoader.prevChapter()) {
            categoryAdapter.setSelectedPosition(pageLoader.getChapterIndex());
        }
    }

    private void onNextChapterClick(View v) {
        if (pageLoader.nextChapter()) {
            categoryAdapter.setSelectedPosition(pageLoader.getChapterIndex());
        }
    }

    private void onNightModeClick(View v) {
        // The local variable shadows the field. The flipped value is stored, passed to the loader
        // and then shown through refreshNightMode.
        boolean nightMode = !this.nightMode;
        this.nightMode = nightMode;
        pageLoader.setNightMode(nightMode);
        refreshNightMode();
        App.logMessage("阅读页夜间模式点击");
    }

    public final void initCategory() {
        categoryAdapter = new HighlightListAdapter(bookId);
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    public final void showSystemUi() {
        SystemUiUtil.show(this);
    }

    public final void hideSystemUi() {
        SystemUiUtil.hide(this);
    }

    /**
     * The top menu's visibility decides the direction. When closing, the slide-out starts before
     * the views go GONE. When opening, the views are made VISIBLE before the slide-in. Every
     * caller in this code passes true.
     */
    public void toggleMenu(boolean hideSystemUiOnClose) {
        initAnimations();
        if (topMenull.getVisibility() == View.VISIBLE) {
            topMenull.startAnimation(slideTopOut);
            mLlBottomMenu.startAnimation(slideBottomOut);
            topMenull.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            if (hideSystemUiOnClose) {
                hideSystemUi();
            }
        } else {
            topMenull.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            topMenull.startAnimation(slideTopIn);
            mLlBottomMenu.startAnimation(slideBottomIn);
            showSystemUi();
        }
    }

    public final boolean handleBackPressed() {
        // Hides system UI on every call. It closes only the top menus or the settings dialog and
        // returns true if it closed one of them; the share dialog and drawer are left to
        // onBackPressed.
        hideSystemUi();
        if (topMenull.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return true;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Each back press closes one layer, in this order: menus, settings dialog, share dialog,
        // drawer. Only when none is open does it report the time and go on to addBookshelf.
        if (topMenull.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return;
        }
        if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return;
        }
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
            return;
        }
        // 侧边栏关闭
        if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
            return;
        }
        long readingTime = System.currentTimeMillis();
        int minute = (int) ((readingTime - startTime - readDuration) / 1000 / 60);
        Logger.log(TAG, "minute:" + minute);
        if (minute > 0) {
            EventBus.getInstance().post(new SetTimeEvent(minute));
        }
        addBookshelf();
    }

    /**
     * Calls the platform back handling directly, skipping this class's override, so the activity
     * finishes.
     */
    public final void superBackPressed() {
        super.onBackPressed();
    }

    /**
     * With no package loaded, the activity leaves at once. A book already on the shelf is passed
     * to notifyAddedToShelf with update false, and this branch does not finish the activity
     * itself. Otherwise a dialog offers to add the book, and declining leaves.
     */
    public final void addBookshelf() {
        if (bookPackage != null) {
            if (inBookshelf) {
                addedToShelf = true;
                BookShelfItem bookShelfItem = new BookShelfItem();
                bookShelfItem.memberId = App.getMemberId();
                bookShelfItem.bookId = bookId;
                // The shelf key joins book and member ids. Book 42 with member 7 gives "42_7".
                bookShelfItem.id = bookId + "_" + App.getMemberId();
                bookShelfItem.bookName = bookPackage.bookName;
                bookShelfItem.bookCoverimg = bookPackage.bookCoverimg;
                bookShelfItem.update = false;
                bookShelfPresenter.notifyAddedToShelf(bookShelfItem);
            } else {
                new ConfirmDialog(this, getResources().getString(R.string.add_bookshelf),
                        getResources().getString(R.string.add_shelf_message),
                        getResources().getString(R.string.ok),
                        getResources().getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // bookPackage is checked again because it may have changed while the
                        // dialog was open. Confirming adds the book through the presenter and does
                        // not finish here.
                        if (isConfirm && bookPackage != null) {
                            BookShelfItem bookShelfItem = new BookShelfItem();
                            bookShelfItem.memberId = App.getMemberId();
                            bookShelfItem.bookId = bookId;
                            bookShelfItem.id = bookId + "_" + App.getMemberId();
                            bookShelfItem.bookName = bookPackage.bookName;
                            bookShelfItem.bookCoverimg = bookPackage.bookCoverimg;
                            bookShelfPresenter.addBooksToShelf(App.getTokenId(), bookShelfItem);
                        } else {
                            superBackPressed();
                        }
                    }
                }).show();
            }
        } else {
            superBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receiver removal, handler cleanup and loader release only happen when a user is present.
        // The loader field is nulled, and showEmpty checks for that null.
        if (App.getUser() != null) {
            if (receiverRegistered) {
                if (batteryTimeReceiver != null) {
                    unregisterReceiver(batteryTimeReceiver);
                }
            }

            // 销毁与 View 相关的资源
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
            if (pageLoader != null) {
                pageLoader.releaseBitmap();
                pageLoader.release();
                pageLoader = null;
            }
            // With memberOrderType 0, the book package is posted on the event bus as the screen
            // closes.
            if (App.getUser().memberOrderType == 0 && bookPackage != null) {
                EventBus.getInstance().post(bookPackage);
            }
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // Clears the key that onResume sets to this class's simple name.
        PreferenceHelper.getInstance().putString("sp_last_page", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume, so the screen-dim lock is held only while in the
        // foreground.
        wakeLock.release();
        pauseTime = System.currentTimeMillis();
    }

    public boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().putString("sp_last_page", getClass().getSimpleName());
        wakeLock.acquire();
        resumeTime = System.currentTimeMillis();
        // On the first resume pauseTime is still 0, so nothing is added. After that, each pause
        // gap is added to readDuration.
        if (pauseTime > 0) {
            readDuration += resumeTime - pauseTime;
        }
        if (topMenull.getVisibility() != View.VISIBLE) {
            hideSystemUi();
        }
        if (App.getUser() != null) {
            // Fetches chapter-end recommendations on every resume, but only for a logged-in user.
            readPresenter.loadChapterEndBook(App.getTokenId(), App.getUser().sex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The brightness observer stays registered only between onStart and onStop.
        registerBrightnessObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }

    /**
     * Unregisters first so the observer is never attached twice, then watches the three brightness
     * URIs without descendants. Any Throwable is swallowed, and the flag stays false if
     * registration fails before the last step.
     */
    public final void registerBrightnessObserver() {
        try {
            if (BRIGHTNESS_OBSERVER != null && !observerRegistered) {
                ContentResolver resolver = getContentResolver();
                resolver.unregisterContentObserver(BRIGHTNESS_OBSERVER);
                resolver.registerContentObserver(BRIGHTNESS_MODE_URI,
                        false, BRIGHTNESS_OBSERVER);
                resolver.registerContentObserver(BRIGHTNESS_URI,
                        false, BRIGHTNESS_OBSERVER);
                resolver.registerContentObserver(BRIGHTNESS_ADJ_URI,
                        false, BRIGHTNESS_OBSERVER);
                observerRegistered = true;
            }
        } catch (Throwable e) {
        }
    }

    public final void unregisterBrightnessObserver() {
        try {
            if (BRIGHTNESS_OBSERVER != null && observerRegistered) {
                getContentResolver().unregisterContentObserver(
                        BRIGHTNESS_OBSERVER);
                observerRegistered = false;
            }
        } catch (Throwable e) {
        }
    }

    public final void initAddBookShelf() {
        Logger.log(TAG, "ReadActivity initAddBookShelf start time:" + System.currentTimeMillis());
        // Queries the shelf on the io scheduler and handles the result on the main thread. The end
        // log below runs before that result arrives.
        LocalRepository.getInstance().getShelfItems(App.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookShelfItem>>() {
                    @Override
                    public void accept(List<BookShelfItem> shelfItems) {
                        for (BookShelfItem item : shelfItems) {
                            // item.bookId is the receiver of equals, so an item with a null bookId
                            // throws. Matching stops at the first hit.
                            if (item.bookId.equals(bookId)) {
                                inBookshelf = true;
                                break;
                            }
                        }
                    }
                });
        Logger.log(TAG, "ReadActivity initAddBookShelf end time:" + System.currentTimeMillis());
    }

    /**
     * Colours the menus, drawer and title for the current night flag and switches the settings
     * dialog's theme. It dereferences settingDialog and categoryAdapter, so it needs initWidgets
     * to have created them.
     */
    public final void refreshNightMode() {
        if (nightMode) {
            mTvNightMode.setText(R.string.read_morning);
            topMenull.setBackgroundColor(getResources().getColor(R.color.colorff212832));
            mLlBottomMenu.setBackgroundColor(getResources().getColor(R.color.colorff212832));
            leftDraw.setBackgroundColor(Color.parseColor("#131315"));
            catTitle.setTextColor(Color.parseColor("#5D646F"));
            settingDialog.switchToDark();
        } else {
            mTvNightMode.setText(R.string.read_night);
            topMenull.setBackgroundColor(getResources().getColor(R.color.white));
            mLlBottomMenu.setBackgroundColor(getResources().getColor(R.color.white));
            leftDraw.setBackgroundColor(getResources().getColor(R.color.white));
            catTitle.setTextColor(getResources().getColor(R.color.colorff212832));
            settingDialog.switchToLight();
        }
        categoryAdapter.setSelectable(nightMode);
    }

    public final void updateFontIcon() {
        // Type 3 shows the simple icon, and any other value shows the traditional one.
        fontType = ReadSettings.getInstance().getConvertType();
        if (fontType == 3) {
            font.setImageResource(R.mipmap.simple);
        } else {
            font.setImageResource(R.mipmap.traditional);
        }
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void showPayResult(int orderType, boolean showToast) {
        // The toast appears only when showToast is set and orderType is 0 or 1. autoOrder is
        // always updated, and showMorePopup then reads it for the popup label.
        if (showToast) {
            if (orderType == 1) {
                ToastUtil.show(getResources().getString(R.string.auto_order_success));
            } else if (orderType == 0) {
                ToastUtil.show(getResources().getString(R.string.cancel_auto_order_success));
            }
        }
        bookPackage.autoOrder = orderType;
    }

    @Override
    public void showBookStatus(BookStatus bookStatus) {
        // Flips the stored push flag on success instead of reading the requested value. It assumes
        // the reply answers the toggle sent from the popup.
        if (bookStatus.setStatus == 1) {
            if (bookPackage.autoPush == 0) {
                bookPackage.autoPush = 1;
                ToastUtil.show(R.string.push_open_tips);
            } else {
                bookPackage.autoPush = 0;
                ToastUtil.show(R.string.push_close_tips);
            }
        }
    }

    @Override
    public void showPayChapter(BookCharpterPackage bcp) {
        bookPackage = bcp;
        pageCount = bcp.chapterList.size() % Integer.MAX_VALUE == 0 ? bookPackage.chapterList.size() / Integer.MAX_VALUE - 1 :
                bookPackage.chapterList.size() / Integer.MAX_VALUE;
        totalCount.setText(String.format(getResources().getString(R.string.total_capter), bcp.chapterNums));
        bookState.setText(bcp.bookState == 0 ? R.string.serialize : R.string.complete);
        mSbChapterProgress.setMax(bcp.chapterList.size() - 1);
        pageLoader.setBookPackage(bookPackage);
        catTitle.setText(bcp.bookName);
        pageLoader.loadBook();

    }

    public void setChapterIndex(int chapterIndex) {
        // The index is kept for onLoadFinished, which shares that chapter once the share request
        // comes back.
        this.chapterIndex = chapterIndex;
        catalogPresenter.submitShare(App.getTokenId(), bookId);
    }

    @Override
    public void onLoadFinished() {
        ShareUtil.share(this, chapterIndex);
    }

    @Override
    public void removeBook(BookShelfItem bookShelfItem) {

    }

    @Override
    public void deleteBooks(BookShelfItem... items) {
        if (!addedToShelf) {
            ToastUtil.show(getResources().getString(R.string.add_bookshelf_success));
        }
        EventBus.getInstance().post(items[0]);
        superBackPressed();
    }

    @Override
    public void hideLoading() {
        // Shows the error page in place of the loading page, only while the status is 1.
        if (pageLoader.getPageStatus() == 1) {
            pageLoader.showError();
        }
    }

    @Override
    public void showChapterLoading() {
        if (pageLoader.getPageStatus() == 1) {
            pageLoader.showError();
        }
    }

    @Override
    public void showEmpty() {
        // pageLoader is null after onDestroy. With status 1, message 2 reopens the current page
        // through the handler.
        if (pageLoader != null) {
            if (pageLoader.getPageStatus() == 1) {
                uiHandler.sendEmptyMessage(2);
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public void buyChapter(TxtChapter chapter) {
        // Same request as onPageNeedPay, with "-1" for a charge type of 1, but with 1 as the last
        // argument instead of -1.
        readPresenter.loadPayInfo(App.getTokenId(), bookId, bookPackage.bookChargetype == 1 ? "-1" : chapter.getChapterId(), 1);
    }

    @Override
    public void showError(String memberId) {
        pageLoader.needsReload = true;
        refreshReadRecord();
    }

    @Override
    public void onCoverDownloadFinish() {
        PreferenceHelper.getInstance().putBoolean("sp_cover_down_finish", true);
    }


    @Override
    public void showChapterEndBook(ChapterEndBookBean chapterEndBookBean) {
        // Passes the recommended list to BookDataManager and to the loader. isShow equal to 1
        // turns the end-of-book recommendation on.
        BookDataManager.getInstance().addBooks(this, chapterEndBookBean.bookList);
        pageLoader.setShowEndRecommend(chapterEndBookBean.isShow == 1);
        pageLoader.setEndRecommendBooks(chapterEndBookBean.bookList);
    }

    /**
     * Creates a new dialog on each call and replaces the field. onDestroy dismisses only the
     * latest one. Closing it hides system UI again.
     */
    public final void showDownloadDialog() {
        downloadDialog = new DownloadDialog(this, bookPackage, this);
        downloadDialog.show();
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSystemUi();
            }
        });
    }

    @Override
    public void showChapterPackage(BookCharpterPackage book) {
        bookPackage.chaptersFee = book.chaptersFee;
        showDownloadDialog();
    }

    public void refreshReadRecord() {
        // Resumes at the saved record's currPage for this book and member, or at 0 if there is no
        // record.
        BookRecordBean bookRecord = LocalRepository.getInstance().getRecord(bookId, App.getMemberId());
        recordPresenter.loadBookChapters(App.getTokenId(), bookId, bookRecord != null ? bookRecord.currPage : 0);
    }

    @Override
    public void login(String memberId, String type) {
        refreshReadRecord();
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("extra_size", downloadCount);
        intent.putExtra("extra_book", bookPackage);
        startService(intent);
    }

    public final void showMorePopup() {
        // The popup labels come from the package flags, where 1 means on. The transparent overlay
        // stays visible until the popup is dismissed.
        boolean ordering = bookPackage.autoOrder == 1;
        boolean pushOper = bookPackage.autoPush == 1;
        MorePopup pop = new MorePopup(this, this, ordering, pushOper);
        pop.showAsDropDown(more, 0, (int) getResources().getDimension(R.dimen.dp_5));
        transparent.setVisibility(View.VISIBLE);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoginError() {
        // Offers a single button that opens the recharge screen.
        new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.pay_error).setPositiveButton(R.string.ok, (dialog, which) -> {
            startActivity(new Intent(this, ReChargeSetActivity.class));
        }).create().show();
    }

    @Override
    public void onLogout() {
        // Offers to go to recharge or cancel. Cancel only closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.monney_low).setPositiveButton(R.string.ok, (dialog, which) -> {
            App.logMessage("下载去充值页面");
            startActivity(new Intent(this, ReChargeSetActivity.class));
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
        }).create().show();
    }

    @Override
    public void clearShelf() {
        superBackPressed();
    }

}
