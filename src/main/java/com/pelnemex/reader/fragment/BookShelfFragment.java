/*
 * Runs the book-shelf screen: a four-column grid of shelf items, a rotating banner in a
 * ViewFlipper, a gift float button and the user's reading time. Data arrives through presenter
 * callbacks (showBanners, showShelfBookList, showBigGiftStatus) and through event-bus events that
 * reload the whole shelf from LocalRepository. The event subscriptions are registered in initViews
 * with addDisposable and switch to the main thread, because their handlers touch views. shelfModel
 * is assigned only in createPresenter, so onRetry, onHiddenChanged, onSetTime and refreshShelf
 * depend on it having run. The flags listLoaded and timeSent decide whether a shelf reload or a
 * reading-time upload still has to happen.
 */
package com.pelnemex.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BookShelfAdapter;
import base.MvpFragment2;
import butterknife.BindView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.BookRecordActivity;
import com.pelnemex.reader.activity.ManagerBookShelfActivity;
import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.bean.BigGiftStatus;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.DialogConfig;
import com.pelnemex.reader.bean.ShelfBannerItem;
import com.pelnemex.reader.bean.SignStatus;
import com.pelnemex.reader.bean.event.SetTimeEvent;
import com.pelnemex.reader.bean.pack.BookShelfPackage;
import com.pelnemex.reader.dialog.NewPackageDialog;
import com.pelnemex.reader.dialog.NewUserGiftDialog;
import com.pelnemex.reader.dialog.ReminderDialog;

import bus.EventBus;
import contract.ShelfHomeView;
import app.presenter.BookShelfPresenter2;
import app.presenter.CompositePresenter;
import app.presenter.SignPresenter;
import app.api.LocalRepository;
import util.Logger;
import util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import screen.ScreenUtils;

/**
 * 书架fragment
 */

public class BookShelfFragment extends MvpFragment2<CompositePresenter>
		implements ShelfHomeView,
		NewPackageDialog.OnPackageClickListener,
		NewUserGiftDialog.GiftListener {

	public static final String TAG = BookShelfFragment.class.getSimpleName();
	public SignPresenter viewModel;
	/**
	 * Set by showBigGiftStatus and sent to AdvertLinkActivity by onPackageClick; it stays null
	 * until the first gift status arrives.
	 */
	public String linkUrl;
	/**
	 * Becomes true on the first showShelfBookList call; onHiddenChanged reloads the shelf only
	 * while it is false.
	 */
	public boolean listLoaded;
	/**
	 * Makes onSetTime upload the reading time at most once; showShelfEmpty clears it so that the
	 * next SetTimeEvent uploads again.
	 */
	public boolean timeSent;

	/**
	 * Sign status is accepted from the presenter but nothing is shown for it here.
	 */
	@Override
	public void showSignStatus(SignStatus status) {
	}

	@BindView(R.id.show_shelf)
	public RecyclerView showShelf;
	@BindView(R.id.float_button)
	public ImageView floatButton;
	@BindView(R.id.manager_bookList)
	public TextView managerBooks;
	@BindView(R.id.search_edit_ll)
	public LinearLayout search;
	@BindView(R.id.read_history_tv)
	public TextView readHistory;
	@BindView(R.id.readTime)
 	public TextView readTime;
 	@BindView(R.id.shelf_content)
 	public View shelfContent;
 	@BindView(R.id.line)
 	public View line;
	@BindView(R.id.viewFlipper)
	public ViewFlipper viewFlipper;
	/**
	 * The span lookup reads this field each time it computes a span size, so the field has to be
	 * set before the grid is first laid out.
	 */
	public BookShelfAdapter adapter;
	/**
	 * Only the latest banner task is kept: showBanners cancels it before scheduling a new one, and
	 * onDestroy cancels it.
	 */
	public TimerTask bannerTimer;
	//轮播数据
	public List<ShelfBannerItem.AdverListBean> adverList = new ArrayList<>();
	//轮播索引
	public int flipperIndex = 0;
	public BookShelfPresenter2 shelfModel;

	@Override
	public void initViews(Bundle savedInstanceState) {
		hideToolbar();
		// Pushes the shelf content down by the status-bar height, since hideToolbar leaves the
		// content starting at the top of the screen.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shelfContent.getLayoutParams();
		params.topMargin = ScreenUtils.getStatusBarHeight(getContext());
		shelfContent.setLayoutParams(params);
		GridLayoutManager layoutManager=new GridLayoutManager(getContext(),4);
		showShelf.setLayoutManager(layoutManager);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				// An item whose empty flag is set spans all 4 columns and fills the row; every
				// other item takes one column, so 4 books fill one row.
				if (adapter.getItem(i).empty) {
					return 4;
				}
				return 1;
			}
		});
		// The adapter is created after the lookup is installed, which works because the lookup
		// only reads the field when layout happens.
		adapter = new BookShelfAdapter(getContext());
		showShelf.setAdapter(adapter);

		//书籍加入书架
		addDisposable(EventBus.getInstance().toObservable(BookShelfItem.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onBookAdded));

		//优惠包加入书架
		addDisposable(EventBus.getInstance().toObservable(BookShelfPackage.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onPackageAdded));

		//时长设置
		addDisposable(EventBus.getInstance().toObservable(SetTimeEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onSetTime));

		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				App.logMessage("新手大礼包点击次数");
				// The fragment is passed as the GiftListener for the dialog.
				new NewUserGiftDialog(getActivity(), BookShelfFragment.this).show();
			}
		});
		readHistory.setOnClickListener(this::openReadRecord);
		search.setOnClickListener(this::openSearch);
		managerBooks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				App.logMessage("书架编辑书架按钮点击数");
				startActivity(new Intent(getActivity(),ManagerBookShelfActivity.class));
			}
		});
		// Appending "" turns the numeric readTime into text for the TextView.
		readTime.setText(App.getUser().readTime+"");
	}

	//获取轮播数据
	@Override
	public void showBanners(List<ShelfBannerItem.AdverListBean> data) {
		// The list is replaced as a whole; showBannerItem indexes into whatever list is current
		// when the timer fires.
		adverList = data;
		//定时任务，每隔4秒滑动一次；先停掉上一次刷新留下的定时任务
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
		// The task runs on the Timer's background thread, so it posts its work to the UI thread
		// before touching the flipper.
		bannerTimer = new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showNextBanner();
						Log.d("Task", "下一个");
					}
				});
			}
		};
		// A delay of 0 shows the first switch at once, followed by one every 4000 ms; each call
		// starts a new Timer thread for its task.
		new Timer().schedule(bannerTimer, 0, 4000);

	}


	/**
	 * 显示下一个banner
	 */
	public final void showNextBanner() {
		// Binds the following entry into a new child view first, then animates the flipper onto
		// that child.
		showBannerItem(flipperIndex, flipperIndex + 1);
		viewFlipper.setInAnimation(getContext(), R.anim.shelf_filpper_come_anim);
		viewFlipper.setOutAnimation(getContext(), R.anim.shelf_filpper_out_anim);
		viewFlipper.showNext();
	}

	/**
	 * 显示轮播item
	 */
	public final void showBannerItem(int currentIndex, int nextIndex) {
		// The view is inflated without a parent because addView attaches it to the flipper below.
		View bannerItem = LayoutInflater.from(getContext()).inflate(R.layout.viewflipper_item, null);

		ImageView bookCover = (ImageView) bannerItem.findViewById(R.id.shelf_reco_cover_iv);
		TextView bookName = (TextView) bannerItem.findViewById(R.id.shelf_reco_book_name);
		TextView bookBrife = (TextView) bannerItem.findViewById(R.id.shelf_reco_book_desc);
		// Indices wrap at both ends: a forward step past the last entry goes to 0, and a backward
		// step below 0 goes to the last entry. For example, with 3 entries and currentIndex 2,
		// nextIndex 3 becomes 0; with a single entry, 0→1 becomes 0 again. Starting from
		// flipperIndex 0, the first tick binds entry 1.
		if (currentIndex < nextIndex && nextIndex > adverList.size() - 1) {
			nextIndex = 0;
		} else if (currentIndex > nextIndex && nextIndex < 0) {
			nextIndex = adverList.size() - 1;
		}
		Glide.with(getContext()).load(adverList.get(nextIndex).getBookCoverimg()).into(bookCover);
		bookBrife.setText(adverList.get(nextIndex).getBookBrief());
		bookName.setText(adverList.get(nextIndex).getBookName());
		// The handler reads flipperIndex at click time; the end of this method sets it to the
		// entry just bound, so it matches this view while it is on screen.
		bannerItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug(TAG, "onclick shelf book，bookId:" + adverList.get(flipperIndex).getBookId());
				Intent intent = new Intent(getActivity(), BookDetailActivity.class);
				intent.putExtra("extra_bookId", String.valueOf(adverList.get(flipperIndex).getBookId()));
				startActivity(intent);
			}
		});
		// At most two children are kept, the outgoing view and the incoming one: with 2 children
		// the oldest is removed before the new one is appended.
		if (viewFlipper.getChildCount() > 1) {
			viewFlipper.removeViewAt(0);
		}
		// The view is appended last so that showNext moves onto it.
		viewFlipper.addView(bannerItem, viewFlipper.getChildCount());
		flipperIndex = nextIndex;
	}

	@Override
	public void showShelfBooks(List<BookShelfItem> data) {
	}

	@Override
	public void showShelfEmpty() {

		// Clearing the flag lets the next SetTimeEvent upload the reading time again.
		timeSent = false;
		readTime.setText(App.getUser().readTime+"");
	}

	@Override
	public void showShelfBookList(List<BookShelfItem> bookShelfItems) {
		// Marks the shelf as loaded so that becoming visible no longer triggers a reload.
		listLoaded = true;
		// The passed list is changed in place: one extra item is appended, built with true when
		// there are no books and with the default constructor otherwise. 5 books therefore reach
		// the adapter as 6 items.
		if (bookShelfItems.size() == 0) {
			bookShelfItems.add(new BookShelfItem(true));
		} else {
			bookShelfItems.add(new BookShelfItem());
		}

		adapter.replaceData(bookShelfItems);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_book_shelf;
	}

	@Override
	public void onRetry() {
		super.onRetry();
		// Reloads the shelf, sign status, gift status and banners, all with the current token.
		shelfModel.saveShelfName(App.getTokenId(),App.getMemberId());
		shelfModel.loadSignStatus(App.getTokenId());
		shelfModel.loadBigGiftStatus(App.getTokenId());
    	shelfModel.loadShelfBanner(App.getTokenId());
	}

	private void onBookAdded(BookShelfItem book) {
		Logger.debug(TAG, "add success");
		// The event payload only acts as a trigger; the full shelf for the current member is
		// re-read from LocalRepository and goes through the same path as a presenter result.
		showShelfBookList(LocalRepository.getInstance().getShelfItemList(App.getMemberId()));
	}

	private void onPackageAdded(BookShelfPackage pack) {
		showShelfBookList(LocalRepository.getInstance().getShelfItemList(App.getMemberId()));
	}

	//设置时长
	private void onSetTime(SetTimeEvent event) {
		// Only the first SetTimeEvent after the flag was last cleared reaches the presenter; later
		// ones are dropped.
		if(!timeSent){
			timeSent = true;
			shelfModel.addReadTime(App.getTokenId(),event.time);
		}
	}

	private void openReadRecord(View v) {
		Intent intent = new Intent(getActivity(), BookRecordActivity.class);
		startActivity(intent);
	}

	private void openSearch(View v) {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		startActivity(intent);
	}

	//新人大礼包点击监听
	@Override
	public void onPackageClick() {
		//跳转链接页
		Intent intent = new Intent(getContext(), AdvertLinkActivity.class);
		// Uses the link from the last gift status; before any status has arrived this is null.
		intent.putExtra("advert_Link",linkUrl);
		startActivity(intent);
	}

	@Override
	public void showBigGiftStatus(BigGiftStatus data) {
		linkUrl = data.linkUrl;
		// The button is shown only when isShow is exactly "1"; when bigGifImgUrl is null the
		// button keeps its existing image.
		if (data.isShow.equals("1")){
			floatButton.setVisibility(View.VISIBLE);
			if (data.bigGifImgUrl!= null) {
				Glide.with(getContext()).load(data.bigGifImgUrl).into(floatButton);
			}
		}else {
			floatButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the banner task so it no longer posts flips to the activity after the fragment is
		// destroyed.
		if (bannerTimer != null){
			bannerTimer.cancel();
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		//切到书架页面且书架未加载时获取书架书籍信息
		if(!hidden){
			if (!listLoaded) {
				shelfModel.saveShelfName(App.getTokenId(),App.getMemberId());
				shelfModel.loadBigGiftStatus(App.getTokenId());
			}
		}
	}

	//新人礼包弹窗、提醒弹窗检查
	@Override
	public void onStart() {
		super.onStart();
		// isLogin holds whether notifications are enabled for the app.
		boolean isLogin = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
		boolean isOpenShelf = PreferenceHelper.getInstance().getBoolean("sp_first_open_shelf",true);
		boolean isFirstPush = PreferenceHelper.getInstance().getBoolean("sp_first_push",true);
		int value = PreferenceHelper.getInstance().getInt("sp_returns_bookcase",0);
		int value_push = PreferenceHelper.getInstance().getInt("sp_returns_bookcase_push", 0);
		// The package dialog needs the return counter to be exactly 2, the first-open flag to be
		// still true and DialogConfig status 1 for key 1. showNewPackageDialog clears that flag,
		// so it shows once.
		if (value == 2 && isOpenShelf && DialogConfig.getStatus(1) == 1){
			showNewPackageDialog();
		}
		// The reminder needs the push counter to be exactly 5, the first-push flag to be still
		// true, notifications disabled and DialogConfig status 1 for key 4; showReminderDialog
		// clears the flag.
		if (value_push == 5 && isFirstPush && !isLogin && DialogConfig.getStatus(4) == 1){
			showReminderDialog();
		}
	}

	public final void showNewPackageDialog(){
		NewPackageDialog dialog  = new NewPackageDialog(getActivity(),BookShelfFragment.this);
		dialog.show();
		//first_open_shelf改为false
		PreferenceHelper.getInstance().putBoolean("sp_first_open_shelf",false);
	}

	public final void showReminderDialog(){
		ReminderDialog dialog = new ReminderDialog(getActivity());
		dialog.show();
		// Clearing the flag keeps onStart from showing the reminder again.
		PreferenceHelper.getInstance().putBoolean("sp_first_push",false);
	}

	@Override
	public CompositePresenter createPresenter() {
		// The composite presenter holds two children, and both child references are kept in fields
		// so other methods can call them directly.
		CompositePresenter presenter = new CompositePresenter(this);
		//组合Presenter，包含签到与书架两个子Presenter
		viewModel = new SignPresenter();
		shelfModel = new BookShelfPresenter2();
		presenter.addChildren(viewModel, shelfModel);
		return presenter;
	}

	public void refreshShelf() {
		// Reloads banners, shelf and gift status and refreshes the reading-time label; unlike
		// onRetry, it does not reload sign status.
		shelfModel.loadShelfBanner(App.getTokenId());
		shelfModel.saveShelfName(App.getTokenId(),App.getMemberId());
		readTime.setText(App.getUser().readTime + "");
		shelfModel.loadBigGiftStatus(App.getTokenId());
	}
}
