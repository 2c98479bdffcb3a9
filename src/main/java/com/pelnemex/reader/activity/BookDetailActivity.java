/*
 * Shows one book's detail page and lets the reader rate, comment, reward, share, add to the shelf
 * or buy chapters for download. createPresenter builds a CompositePresenter with five child
 * presenters, kept in fields so click handlers can call each one directly. Their results come back
 * through the view callbacks, which fill the views and update shared state: bookDetail, comments,
 * chapterPackage, downloadSize and inBookshelf. The download path runs in order: the download
 * button loads the chapter package, showChapterPackage opens DownloadDialog, onDownload stores the
 * size and requests payment, and login finally starts DownloadService. Shelf state is read from
 * the local repository at start and then kept current through BookShelfItem events on the event
 * bus.
 */
package com.pelnemex.reader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookDetail;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.CommentBean;
import com.pelnemex.reader.bean.RewardBean;
import com.pelnemex.reader.bean.RewardResult;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.ThumbBean;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;
import com.pelnemex.reader.dialog.BookCommentDialog;
import com.pelnemex.reader.dialog.DownloadDialog;
import com.pelnemex.reader.dialog.RewardGiftDialog;
import com.pelnemex.reader.dialog.ShareDialog;
import com.pelnemex.reader.service.DownloadService;
import com.pelnemex.reader.utils.ExpandInformation;
import com.pelnemex.reader.widget.LabelsView;
import com.pelnemex.reader.widget.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

import adapter2.LikeBookHolder;
import base.BaseRecyclerAdapter;
import base.BookOpenAdapter;
import base.ItemViewDelegate;
import base.PresenterActivity;
import bus.EventBus;
import io.reactivex.functions.Consumer;
import contract.BookDetailView;
import contract.ChapterPackageView;
import contract.LoginView;
import contract.ProgressView;
import contract.ShelfEditView;
import app.presenter.BookDetailPresenter2;
import app.presenter.ChapterPresenter;
import app.presenter.CompositePresenter;
import app.presenter.PayPresenter;
import app.presenter.SharePresenter;
import app.presenter.ShelfPresenter;
import app.recycler.CommentHolder;
import app.recycler.CommentMoreHolder;
import app.recycler.CommentNoneHolder;
import app.api.LocalRepository;
import screen.ScreenUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.BlurData;
import util.BlurTask;
import util.BookFormatUtil;
import util.EmojiFilter;
import util.Logger;
import util.ResourceUtils;
import util.ShareUtil;
import util.ToastUtil;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the view contracts so the child presenters can call back into this screen, and the
 * dialog and holder listener interfaces so the dialogs and comment rows can report user actions.
 */
public class BookDetailActivity extends PresenterActivity<CompositePresenter>
        implements BookDetailView, ProgressView, ShelfEditView, ChapterPackageView, LoginView,
        DownloadDialog.OnDownloadListener, BlurTask.Callback, BookCommentDialog.OnCommentPublishListener,
        RewardGiftDialog.RewardListener, CommentHolder.CommentActionListener {
    /**
     * Container whose background applyBlurBackground replaces with the blurred cover, once
     * BlurTask finishes.
     */
    @BindView(R.id.blur)
    public RelativeLayout blur;
    @BindView(R.id.bookCoverimg)
    public ImageView bookCoverimg;
    @BindView(R.id.free_read)
    public TextView freeRead;
    @BindView(R.id.bookName)
    public TextView bookName;
    @BindView(R.id.bookAuthor)
    public TextView bookAuthor;
    @BindView(R.id.book_score)
    public TextView bookScoreTv;
    /**
     * Read-only star display of the book's overall bookStar; the user's own rating uses
     * simpleRatingBar instead.
     */
    @BindView(R.id.book_score_start)
    public SimpleRatingBar bookScoreStart;
    @BindView(R.id.bookState)
    public TextView bookState;
    @BindView(R.id.bookWord)
    public TextView bookWordTv;

    @BindView(R.id.catogry_rl)
    public View catogryRl;
    @BindView(R.id.bookCategory)
    public TextView bookCategory;
    @BindView(R.id.lastUpdate)
    public TextView lastUpdate;
    @BindView(R.id.lastChapter)
    public TextView lastChapter;
    @BindView(R.id.bookBrief)
    public ExpandInformation bookBrief;
    @BindView(R.id.total_comment_count)
    public TextView totalCommentTv;
    @BindView(R.id.reward_member_count)
    public TextView rewardMemberCount;
    @BindView(R.id.reward_tv)
    public TextView rewardTv;
    @BindView(R.id.writer_comment_tv)
    public TextView writerCommentTv;

    /**
     * The user's own rating input; it is locked with setCanClickable(false) once a rating exists
     * or has just been submitted.
     */
    @BindView(R.id.user_option_start)
    public SimpleRatingBar simpleRatingBar;
    @BindView(R.id.start_explain)
    public TextView starExplain;
    @BindView(R.id.commit_btn)
    public TextView commitBtn;
    @BindView(R.id.add_bookshelf)
    public TextView addBookShelf;
    @BindView(R.id.download)
    public TextView download;
    /**
     * Its scroll position drives the toolbar and status bar colour in initListeners.
     */
    @BindView(R.id.scrollParent)
    public NestedScrollView nestedScrollView;
    /**
     * Its top margin is set to the status bar height in initListeners.
     */
    @BindView(R.id.g_toolbar)
    public View gToolbar;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.share)
    public View share;
    /**
     * The first of three avatar slots that showTags fills in order.
     */
    @BindView(R.id.fans_head_first_img)
    public ImageView fansFirstImg;
    @BindView(R.id.fans_head_second_img)
    public ImageView fansSecondImg;
    @BindView(R.id.fans_head_third_img)
    public ImageView fansThirdImg;

    @BindView(R.id.label_view)
    public LabelsView labelsView;

    /**
     * Four-column grid of similar books, filled by setupAlikeBooks.
     */
    @BindView(R.id.show_like)
    public RecyclerView recyclerView;

    @BindView(R.id.fan_rl)
    public RelativeLayout fansRl;

    @BindView(R.id.hot_comment_recycler)
    public RecyclerView hotCommentRecycler;


    /**
     * Created anew on each successful cover load; onDestroy cancels the latest one.
     */
    public BlurTask blurTask;
    /**
     * These presenters are assigned in createPresenter and registered there as children of the
     * composite presenter.
     */
    public BookDetailPresenter2 bookPresenter;
    public SharePresenter extraPresenter;
    public ShelfPresenter shelfPresenter;
    public ChapterPresenter downloadPresenter;
    public PayPresenter rewardPresenter;

    /**
     * Set by showPayChapter or showChapterPackage. showDownloadDialog, onDownload and login read
     * it, so they need one of those callbacks to have run first.
     */
    public BookCharpterPackage chapterPackage;
    /**
     * Set to true by setInBookshelf; nothing in this class sets it back to false.
     */
    public boolean inBookshelf;
    /**
     * Chapter count from the last onDownload, passed to DownloadService in login.
     */
    public int downloadSize;

    /**
     * Read from the launching intent in onRetry and sent with most server requests.
     */
    public String bookId;
    /**
     * Null until showBookDetail runs, which is why several click handlers check it first.
     */
    public BookDetail bookDetail;
    public BookCommentDialog commentDialog;

    public BaseRecyclerAdapter commentAdapter;

    /**
     * Backing list of the comment adapter. After setupComments it ends with one sentinel item
     * (MORE or NONE), and positions reported by the comment rows index straight into it.
     */
    public List<CommentBean.CommentBeanItem> comments = new ArrayList<>();

    /**
     * Reused between reward dialogs; showReward clears it before refilling it.
     */
    public List<RewardBean.RewardBeanItem> rewardGifts = new ArrayList<>();

    public RewardGiftDialog rewardGiftDialog;

    /**
     * Holds the value passed to selectComment until onLoadFinished reads it.
     */
    public int commentPosition;

    public static final String TAG3 = BookDetailActivity.class.getSimpleName();



    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Lays the page out under a translucent status bar, wires every click and scroll handler,
     * subscribes to shelf events and then checks the local shelf.
     */
    @Override
    public void initListeners() {
        hideToolbar();
        hideLine();
        ScreenUtils.setTranslucent(this, 0, null);
        // Pushes the toolbar down by the status bar height so it sits below the translucent status
        // bar rather than under it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) gToolbar.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);

        gToolbar.setLayoutParams(layoutParams);

        // ORing keeps the existing system UI flags and adds the light-status-bar flag, which draws
        // dark status icons over the light header.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        super.initListeners();

        App.logMessage("书籍详情点击数");

        freeRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("书籍详情页开始阅读点击数");
                // The detail arrives asynchronously; until showBookDetail has stored a book with
                // an id, the click only shows a "loading" toast.
                if (getBookDetail(BookDetailActivity.this) == null || getBookDetail(BookDetailActivity.this).bookId == null) {
                    ToastUtil.show(R.string.loading_data_waiting);
                    return;
                }
                Intent intent = new Intent(BookDetailActivity.this,ReadActivity.class);
                intent.putExtra("extra_bookid",getBookDetail(BookDetailActivity.this).bookId);
                startActivity(intent);
            }
        });
        addBookShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddToBookShelf();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the chapter package for this book; the result arrives in
                // showChapterPackage, which opens the download dialog.
                getDownloadPresenter(BookDetailActivity.this).loadChapterPackage(App.getTokenId(),getBookId(BookDetailActivity.this));
            }
        });

        bookCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookDetailActivity.this,CatogryActivity.class));
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any vertical offset other than 0 makes the toolbar and status bar white; back at
                // the top they return to the color00ffffff resource.
                gToolbar.setBackgroundColor(ResourceUtils.getColor2(scrollY != 0 ? R.color.white : R.color.color00ffffff));

                ScreenUtils.setStatusBarColor(BookDetailActivity.this,ResourceUtils.getColor2(scrollY != 0 ? R.color.white : R.color.color00ffffff));

            }
        });

        writerCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and kept in the field, so that
                // showFollowStatus can dismiss it after publishing.
                commentDialog =  new BookCommentDialog(BookDetailActivity.this);
                commentDialog.setListener(BookDetailActivity.this);
                commentDialog.show();
            }
        });

        rewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the gift list; showReward then opens the gift dialog from the result.
                getBookPresenter(BookDetailActivity.this).loadReward(App.getTokenId());
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when the server reports no rating from this member (bookMemberStar
                // 0). The float rating is truncated by the int cast, so 3.5 would be sent as 3.
                if(getBookDetail(BookDetailActivity.this) != null && getBookDetail(BookDetailActivity.this).bookMemberStar == 0){
                    getBookPresenter(BookDetailActivity.this).loadStatusChange(App.getTokenId(),getBookId(BookDetailActivity.this),
                            (int)simpleRatingBar.getRating());
                }
            }
        });

        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                Log.e("bookDetailActivity_rate",""+rating);
                // Any change reveals the explanation text and the submit button.
                starExplain.setVisibility(View.VISIBLE);
                commitBtn.setVisibility(View.VISIBLE);
                // A rating of 0 is raised to 1 with the level-1 text, so a submitted rating is at
                // least 1. The comparisons are exact, so a fractional value such as 2.5 matches no
                // branch and keeps the previous text.
                if (simpleRatingBar.getRating() == 0) {
                    simpleRatingBar.setRating(1);
                    starExplain.setText(ResourceUtils.getString2(R.string.book_score_lvevel_1));
                } else if (simpleRatingBar.getRating() == 1.0f) {
                    starExplain.setText(ResourceUtils.getString2(R.string.book_score_lvevel_1));
                } else if (simpleRatingBar.getRating() == 2.0f) {
                    starExplain.setText(ResourceUtils.getString2(R.string.book_score_lvevel_2));
                } else if (simpleRatingBar.getRating() == 3.0f) {
                    starExplain.setText(ResourceUtils.getString2(R.string.book_score_lvevel_3));
                } else if (simpleRatingBar.getRating() == 4.0f) {
                    starExplain.setText(ResourceUtils.getString2(R.string.book_score_lvevel_4));
                } else if (simpleRatingBar.getRating() == 5.0f) {
                    starExplain.setText(ResourceUtils.getString2(R.string.book_score_lvevel_5));
                }
            }
        });

        fansRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the detail has loaded, because the fan ranking needs its
                // bookId.
                if (getBookDetail(BookDetailActivity.this) == null) {
                    return;
                }
                Intent intent = new Intent(BookDetailActivity.this,FansRankActivity.class);
                intent.putExtra("extra_bookId",getBookDetail(BookDetailActivity.this).bookId);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A single ShareDialog is built here and reused by every click on share.
        ShareDialog shareDialog = new ShareDialog(this);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });

        // Shelf additions posted on the bus, including the one deleteBooks posts, are observed on
        // the main thread. The subscription is handed to addDisposable.
        addDisposable(EventBus.getDefault().toObservable(BookShelfItem.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onShelfItemUpdated));

        // Sets the initial shelf state from local storage; later changes come through the bus
        // subscription above.
        checkBookshelf();
    }

    /**
     * Events for other books are ignored, and a match only ever moves the state to "in bookshelf".
     */
    private void onShelfItemUpdated(BookShelfItem item) {
        if (item.bookId.equals(bookId)) {
            setInBookshelf();
        }
    }

    /**
     * The blur task is cancelled only when both a user is logged in and a task has been created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.getUser() != null && blurTask != null)
            blurTask.cancel(true);
    }

    /**
     * Re-reads the book id from the intent and requests both the book detail, which arrives in
     * showBookDetail, and the fan list.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        bookId = getIntent().getStringExtra("extra_bookId");
        bookPresenter.loadBookDetail(App.getTokenId(), bookId);
        bookPresenter.loadFans(App.getTokenId(), bookId);
    }

    /**
     * The composite owns all five children, and the fields keep direct references so each one can
     * be called without going through the composite.
     */
    @Override
    public CompositePresenter createPresenter() {
        CompositePresenter presenter = new CompositePresenter(this);
        bookPresenter = new BookDetailPresenter2();
        extraPresenter = new SharePresenter();
        shelfPresenter = new ShelfPresenter();
        rewardPresenter = new PayPresenter();
        downloadPresenter = new ChapterPresenter();

        presenter.addChildren(bookPresenter,extraPresenter,shelfPresenter,downloadPresenter,rewardPresenter);
        return presenter;
    }

    /**
     * Only stores the package; unlike showChapterPackage it opens no dialog.
     */
    @Override
    public void showPayChapter(BookCharpterPackage bookCharpterPackage) {
        chapterPackage = bookCharpterPackage;
    }

    /**
     * Stores the package first, because showDownloadDialog passes the field to the dialog.
     */
    @Override
    public void showChapterPackage(BookCharpterPackage bookCharpterPackage) {
        chapterPackage = bookCharpterPackage;
        showDownloadDialog();
    }

    @Override
    public void showChapterLoading() {

    }

    /**
     * Reached after payment through the LoginView contract. It starts DownloadService with the
     * size from onDownload and the stored package, after copying the book name into it.
     * chapterPackage and bookDetail must both already be set.
     */
    @Override
    public void login(String account, String pwd) {
        Intent intent = new Intent(BookDetailActivity.this, DownloadService.class);
        intent.putExtra("extra_size", downloadSize);
        chapterPackage.bookName = bookDetail.bookName;
        intent.putExtra("extra_book", chapterPackage);
        startService(intent);
    }

    /**
     * Explains the payment error and offers a way to the recharge screen through the OK button.
     */
    @Override
    public void showLoginError() {
        new AlertDialog.Builder(BookDetailActivity.this).setTitle(R.string.tips).setMessage(R.string.pay_error).setPositiveButton(R.string.ok, (dialog, which) -> openRecharge(dialog, which)).create().show();
    }

    /**
     * Negative-button handler for the low-balance dialog; it does nothing, so the dialog just
     * closes.
     */
    public static void onDialogCancel(DialogInterface dialog, int which) {
    }

    private void openRecharge(DialogInterface dialog, int which) {
        startActivity(new Intent(BookDetailActivity.this, ReChargeSetActivity.class));
    }

    /**
     * Warns that the balance is too low, with OK leading to recharge and cancel closing the
     * dialog.
     */
    @Override
    public void onLogout() {
        new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.monney_low)
                .setPositiveButton(R.string.ok, (dialog, which) -> openRechargeFromDialog(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDialogCancel(dialog, which)).create().show();
    }

    private void openRechargeFromDialog(DialogInterface dialog, int which) {
        startActivity(new Intent(BookDetailActivity.this, ReChargeSetActivity.class));
    }

    /**
     * BlurTask callback. Layer 0 is the blurred cover and layer 1, the blur_back drawable, is
     * drawn over it; both insets are zero, so each layer fills the whole container.
     */
    @Override
    public void applyBlurBackground(BlurData.BlurItem blurItem) {
        Bitmap bitmap = blurItem.bitmap;
        Drawable[] drawableList = new Drawable[2];
        drawableList[0] = new BitmapDrawable(bitmap);
        drawableList[1] = ResourceUtils.getDrawable2(R.drawable.blur_back);
        LayerDrawable layerDrawable = new LayerDrawable(drawableList);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        blur.setBackground(layerDrawable);
    }

    /**
     * Stores the detail before anything else, because loadCover and the click handlers read the
     * field. It then fills the text views, the rating state, the tags, the grid of similar books,
     * the cover and the comment list.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {
        Logger.log(TAG3,"showBookDetail:"+bookDetail.toString());

        this.bookDetail = bookDetail;

        bookName.setText(bookDetail.bookName);
        bookAuthor.setText(bookDetail.bookAuthor);
        bookScoreTv.setText(bookDetail.bookScore+"");
        // A bookState of 0 shows the serialize string and any other value shows complete.
        bookState.setText(bookDetail.bookState == 0 ? R.string.serialize : R.string.complete);
        bookWordTv.setText(BookFormatUtil.formatNumber(BookDetailActivity.this,bookDetail.bookWords));
        bookCategory.setText(bookDetail.bookCategory);
        lastChapter.setText(bookDetail.lastChapter);
        lastUpdate.setText(BookFormatUtil.formatDate(bookDetail.lastUpdate));
        // The brief is inserted into the bookBrief format string before it reaches the expandable
        // text view.
        bookBrief.setContent(String.format(getResources().getString(R.string.bookBrief),bookDetail.bookBrief));
        // Wraps the formatted total comment count in fixed Chinese text that reads as a total
        // count.
        totalCommentTv.setText("共" + BookFormatUtil.formatNumber(BookDetailActivity.this,bookDetail.commentNum) + "条");
        rewardMemberCount.setText(BookFormatUtil.formatNumber(BookDetailActivity.this,bookDetail.rewardMemberNum) + "人已打赏");

        //已有评分，不可评分
        bookScoreStart.setRating(bookDetail.bookStar);
        // A member star of 0 means not yet rated, so the button shows the "none score" prompt.
        // Otherwise the existing rating is shown on the input bar and both the bar and the button
        // are locked.
        if(bookDetail.bookMemberStar == 0){
            commitBtn.setText(ResourceUtils.getString2(R.string.none_score));
            commitBtn.setBackgroundResource(R.drawable.bind_account_btn_border);
        }else{
            commitBtn.setText(ResourceUtils.getString2(R.string.already_score));
            commitBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
            commitBtn.setVisibility(View.VISIBLE);
            commitBtn.setClickable(false);
            simpleRatingBar.setCanClickable(false);
            simpleRatingBar.setRating(bookDetail.bookMemberStar);
        }
        // Each label shows a tag's tagName.
        labelsView.setLabels(bookDetail.bookTags, new LabelsView.LabelTextProvider<BookDetail.BookTag>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, BookDetail.BookTag data) {
                return data.tagName;
            }
        });

        labelsView.setOnLabelClickListener(new LabelsView.LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Intent intent = new Intent(BookDetailActivity.this,CityTagListActivity.class);
                // The click position indexes bookDetail.bookTags, which relies on the labels
                // having been created from that same list in the same order.
                intent.putExtra("extra_target_id",bookDetail.bookTags.get(position).tagId);
                intent.putExtra("extra_target_name",bookDetail.bookTags.get(position).tagName);
                startActivity(intent);
            }
        });

        catogryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookDetailActivity.this,BookCatogryActivity.class);
                intent.putExtra("extra_bookid",getBookId(BookDetailActivity.this));
                startActivity(intent);
            }
        });

        // Inside these listeners, bookDetail is the parameter of this call, so the cover always
        // opens the book that was shown.
        bookCoverimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                App.logMessage("书籍详情页开始阅读点击数");
                Intent intent = new Intent(BookDetailActivity.this,ReadActivity.class);
                intent.putExtra("extra_bookid",bookDetail.bookId);
                startActivity(intent);

            }
        });

        // These three steps use bookDetail.alikeBooks, the stored field (through loadCover) and
        // bookDetail.commentList, in that order.
        setupAlikeBooks(bookDetail.alikeBooks);

        loadCover();

        setupComments(bookDetail.commentList);
    }


    /**
     * Loads the cover into its image view with a placeholder. When the image is ready it starts a
     * BlurTask on a bitmap made from the drawable, and applyBlurBackground receives the result.
     * Both listener methods return false, so Glide still handles the image view itself on success
     * and on failure.
     */
    public final void loadCover() {
        Glide.with(this).load(bookDetail.bookCoverimg)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        blurTask = new BlurTask(BookDetailActivity.this);
                        blurTask.execute(new BlurData.BlurItem(0, EmojiFilter.toBitmap(resource)));

                        return false;
                    }


                })
                .placeholder(R.mipmap.covering).into(bookCoverimg);
    }

    /**
     * Result of submitting a rating. Status 1 shows success and locks the rating controls the same
     * way showBookDetail does for an already-rated book; any other value shows an error toast.
     */
    @Override
    public void showStatus(StatusBean statusBean) {
        if(statusBean.setStatus == 1){
            ToastUtil.show(ResourceUtils.getString2(R.string.comment_success));
            commitBtn.setText(ResourceUtils.getString2(R.string.already_score));
            commitBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
            commitBtn.setVisibility(View.VISIBLE);
            commitBtn.setClickable(false);
            simpleRatingBar.setCanClickable(false);
        }else {
            ToastUtil.show(ResourceUtils.getString2(R.string.request_error));
        }
    }

    /**
     * An empty gift list only shows an error toast. Otherwise the gifts are copied into
     * rewardGifts with only the first marked selected (for three gifts, isSelect becomes true,
     * false, false), and a new dialog opens on them.
     */
    @Override
    public void showReward(RewardBean rewardBeans) {
        if(rewardBeans.giftList.isEmpty()){
            ToastUtil.show(ResourceUtils.getString2(R.string.request_error));
            return;
        }

        rewardGifts.clear();
        for(int i = 0; i < rewardBeans.giftList.size(); i++){
            rewardBeans.giftList.get(i).isSelect = i == 0 ? true : false;
            rewardGifts.add(rewardBeans.giftList.get(i));
        }

        rewardGiftDialog = new RewardGiftDialog(this,rewardGifts);
        rewardGiftDialog.setListener(this);
        rewardGiftDialog.show();

    }

    /**
     * Called after a shelf addition. It shows the success toast, marks the book as shelved and
     * posts items[0] on the bus, so at least one item is required. This screen's own subscriber
     * receives the post too, which just marks the book as shelved again.
     */
    @Override
    public void deleteBooks(BookShelfItem... items) {
        ToastUtil.show(getResources().getString(R.string.add_bookshelf_success));
        setInBookshelf();

        BookShelfItem bookShelfItem = items[0];

        EventBus.getDefault().post(bookShelfItem);
    }

    @Override
    public void clearShelf() {

    }

    /**
     * Also only marks the book as shelved; nothing here shows the book as not shelved.
     */
    @Override
    public void removeBook(BookShelfItem item) {
        setInBookshelf();
    }

    /**
     * Shelving is one-way on this screen: the button turns grey and reads "added".
     */
    public final void setInBookshelf() {
        inBookshelf = true;
        addBookShelf.setTextColor(getResources().getColor(R.color.colorBEBEBE));
        addBookShelf.setText(R.string.has_add_bookshelf);
    }

    /**
     * Does nothing but show a toast when the book is already shelved, and ignores the tap while
     * the detail is still loading.
     */
    public final void doAddToBookShelf() {
        if (inBookshelf) {
            ToastUtil.show(getString(R.string.has_add_bookshelf));

            return;
        }

        if (bookDetail == null)
            return;
        App.logMessage("书籍详情加入书架按钮点击数");

        BookShelfItem shelfItem = new BookShelfItem();
        shelfItem.memberId = App.getMemberId();
        shelfItem.bookCoverimg = bookDetail.bookCoverimg;
        shelfItem.bookId = bookDetail.bookId;
        shelfItem.bookName = bookDetail.bookName;
        shelfItem.updateTime = bookDetail.lastUpdate;
        // The shelf id joins the book id and the member id, e.g. book "123" and member "45" give
        // "123_45".
        shelfItem.id = bookId + "_" + App.getMemberId();

        shelfPresenter.addBooksToShelf(App.getTokenId(), shelfItem);
    }

    /**
     * Status 1 shows success and closes commentDialog; any other value shows an error toast and
     * leaves the dialog open.
     */
    @Override
    public void showFollowStatus(StatusBean statusBean) {
        if (statusBean.setStatus == 1) {
            ToastUtil.show(ResourceUtils.getString2(R.string.comment_success));
            commentDialog.dismiss();
        } else {
            ToastUtil.show(ResourceUtils.getString2(R.string.request_error));
        }
    }
    /**
     * Removes the comments whose id, as a string, equals commentId, then rebinds the adapter with
     * the list.
     */
    @Override
    public void showStatusResult(StatusBean statusBean, String commentId) {
        if (comments.isEmpty() == true) {
            return;
        }

        for (int i = 0; i < comments.size(); i++) {
            if (("" + comments.get(i).commentId).equals(commentId) == true) {
                comments.remove(comments.get(i));
            }
        }

        commentAdapter.replaceData(comments);
    }

    /**
     * Toggles the vote on the comment at position and copies in the server's up and down counts.
     * supportType changes only when a vote is turned on: isSupport 0 with type 2 becomes isSupport
     * 1 with supportType 2. A position outside the list changes nothing, but the adapter is
     * rebound anyway.
     */
    @Override
    public void showThumb(ThumbBean thumbBean, int position, int type) {
        if (comments.isEmpty() == true) {
            return;
        }

        // Only the item at the given position is toggled and given the server's counts; the loop
        // just confirms the position lies inside the list.
        for (int i = 0; i < comments.size(); i++) {
            if (i != position) {
                continue;
            }

            CommentBean.CommentBeanItem item = comments.get(position);
            if (item.isSupport == 0) {
                item.isSupport = 1;
                item.supportType = type;
            }else {
                item.isSupport = 0;
            }
            item.commentUpNum = thumbBean.supportUpNum;
            item.commentDownNum = thumbBean.supportDownNum;
        }

        commentAdapter.replaceData(comments);
    }

    /**
     * Status 0 means failure. Otherwise the cached user takes its bean and coupon balances from
     * the result, is saved back through App.setUser, and the gift dialog closes.
     */
    @Override
    public void showRewardResult(RewardResult rewardResult) {
        if(rewardResult.rewardStatus == 0){
            ToastUtil.show(ResourceUtils.getString2(R.string.request_error));
        }else {
            ToastUtil.show(ResourceUtils.getString2(R.string.reward_success));

            User user = App.getUser();
            user.beanNum = rewardResult.beanNum;
            user.couponNum = rewardResult.couponNum;

            App.setUser(user);
            rewardGiftDialog.dismiss();
        }
    }

    /**
     * DownloadDialog callback. The size is kept for login, which starts the service after payment
     * for the chapter range start to end.
     */
    @Override
    public void onDownload(String start, String end, int size) {
        downloadSize = size;
        rewardPresenter.pay(App.getTokenId(),chapterPackage.bookId,start,end,size);
    }

    /**
     * Builds a new dialog on each call from the stored chapterPackage, with this activity as the
     * download listener.
     */
    public final void showDownloadDialog() {
        DownloadDialog downloadDialog = new DownloadDialog(this, chapterPackage, this);
        downloadDialog.show();
    }

    /**
     * Reads the member's local shelf on an IO thread and handles the result on the main thread.
     * The loop stops at the first item whose bookId matches this screen's bookId and marks the
     * book as shelved.
     */
    public final void checkBookshelf() {
        LocalRepository.getInstance().getShelfItems(App.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookShelfItem>>() {
                    @Override
                    public void accept(List<BookShelfItem> bookShelfItems) {
                        for (BookShelfItem item : bookShelfItems) {
                            if (item.bookId.equals(getBookId(BookDetailActivity.this))) {
                                refreshBookShelfState(BookDetailActivity.this);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Sends the published text to the server; showFollowStatus then closes the dialog on success.
     */
    @Override
    public void onCommentPublish(String content) {
        bookPresenter.loadStatus(App.getTokenId(),bookId, content);
    }

    /**
     * With a server list, that list object becomes this.comments and gets a MORE item appended, so
     * 3 comments give 4 rows with "more" last. Without one, a NONE item is appended to the current
     * list. A new adapter is then attached and given this.comments.
     */
    public final void setupComments(List<CommentBean.CommentBeanItem> comments) {
        if (comments != null) {
            this.comments = comments;
            this.comments.add(new CommentBean.CommentBeanItem(CommentBean.CommentBeanItem.COMMENT_TYPE_MORE));
        } else {
            this.comments.add(new CommentBean.CommentBeanItem(CommentBean.CommentBeanItem.COMMENT_TYPE_NONE));
        }

        hotCommentRecycler.setLayoutManager(new LinearLayoutManager(this));

        hotCommentRecycler.setAdapter(
                commentAdapter = new BaseRecyclerAdapter<CommentBean.CommentBeanItem>() {
                    @Override
                    public ItemViewDelegate<CommentBean.CommentBeanItem> createItemCreator(int viewType) {
                        // Chooses the row delegate from the item's beanType; normal rows report
                        // votes and deletes back to this activity, and unknown types fall back to
                        // the empty-state row.
                        if (viewType == CommentBean.CommentBeanItem.COMMENT_TYPE_NORMAL) {
                            CommentHolder holder = new CommentHolder();
                            holder.setListener(BookDetailActivity.this);

                            return holder;
                        } else if (viewType == CommentBean.CommentBeanItem.COMMENT_TYPE_NONE) {
                            return new CommentNoneHolder();
                        } else if (viewType == CommentBean.CommentBeanItem.COMMENT_TYPE_MORE) {
                            return new CommentMoreHolder();
                        }

                        return new CommentNoneHolder();
                    }

                    @Override
                    public int getItemViewType(int position) {
                        // View types come from the activity's comments list, so adapter positions
                        // must line up with that list; each change here goes through replaceData
                        // with the same list.
                        CommentBean.CommentBeanItem item = (CommentBean.CommentBeanItem) getComments(BookDetailActivity.this).get(position);
                        return item.beanType;
                    }

                    @Override
                    public void onItemClicked(View view, int position) {
                        if (getComments(BookDetailActivity.this).isEmpty() == true) {
                            return;
                        }

                        CommentBean.CommentBeanItem item = (CommentBean.CommentBeanItem) getComments(BookDetailActivity.this).get(position);
                        // Only the MORE sentinel reacts to a click, opening the full comment list
                        // with the book's id, comment count and name.
                        if (item.beanType == CommentBean.CommentBeanItem.COMMENT_TYPE_MORE) {
                            Intent intent = new Intent(BookDetailActivity.this, CommentListActivity.class);
                            intent.putExtra("extra_bookId", getBookDetail(BookDetailActivity.this).bookId);
                            intent.putExtra("extra_comment_count", getBookDetail(BookDetailActivity.this).commentNum);
                            intent.putExtra("extra_bookName", getBookDetail(BookDetailActivity.this).bookName);
                            startActivity(intent);
                        }
                    }
                }
        );

        commentAdapter.replaceData(this.comments);
    }


    /**
     * Shows the similar books four per row, one LikeBookHolder per item.
     */
    public final void setupAlikeBooks(List<BookDetail.LikeBook> alikeBooks) {
        recyclerView.setLayoutManager(new GridLayoutManager(BookDetailActivity.this, 4));

        recyclerView.setAdapter(new BookOpenAdapter<BookDetail.LikeBook>(BookDetailActivity.this, alikeBooks) {
            @Override
            public ItemViewDelegate<BookDetail.LikeBook> createItemCreator(int viewType) {
                return new LikeBookHolder();
            }
        });
    }

    /**
     * Loads the first three strings as circular images into the three avatar slots, with a default
     * head image on error. Five entries fill all three slots; two or one fill only the first
     * slots; an empty list changes nothing.
     */
    @Override
    public void showTags(List<String> tags) {
        if (tags.isEmpty() == true) {
            return;
        }

        if(tags.size()>=3){
            Glide.with(getContext()).load(tags.get(0)).error(R.mipmap.cover_user_head_img).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(fansFirstImg);
            Glide.with(getContext()).load(tags.get(1)).error(R.mipmap.cover_user_head_img).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(fansSecondImg);
            Glide.with(getContext()).load(tags.get(2)).error(R.mipmap.cover_user_head_img).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(fansThirdImg);
        }else if (tags.size() == 2){
            Glide.with(getContext()).load(tags.get(0)).error(R.mipmap.cover_user_head_img).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(fansFirstImg);
            Glide.with(getContext()).load(tags.get(1)).error(R.mipmap.cover_user_head_img).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(fansSecondImg);
        }else {
            Glide.with(getContext()).load(tags.get(0)).error(R.mipmap.cover_user_head_img).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(fansFirstImg);
        }
    }

    /**
     * If this member has already voted on the comment, the record endpoint is called; otherwise a
     * new vote is made. Type 1 marks a like, and the position is passed through so showThumb
     * updates the same row.
     */
    @Override
    public void onLikeClick(int position) {
        if (comments.get(position).isSupport == 1) {
            bookPresenter.loadThumbRecord(App.getTokenId(),""+comments.get(position).commentId,1, position);
            return;
        }

        bookPresenter.loadThumb(App.getTokenId(),""+comments.get(position).commentId,1, position);
    }

    /**
     * Same flow as onLikeClick, with type 2 for a dislike.
     */
    @Override
    public void onDislikeClick(int position) {
        if (comments.get(position).isSupport == 1) {
            bookPresenter.loadThumbRecord(App.getTokenId(),""+comments.get(position).commentId,2, position);
            return;
        }

        bookPresenter.loadThumb(App.getTokenId(),""+comments.get(position).commentId,2, position);
    }

    /**
     * Sends the comment's id as a string, taken from the row at position.
     */
    @Override
    public void onDeleteClick(int position) {
        bookPresenter.loadFollowStatus(App.getTokenId(),comments.get(position).commentId + "");
    }

    @Override
    public void onLoadFinished() {
        // Shares through the channel saved by selectComment (1 Facebook, 2 LINE) once the server
        // has recorded the share.
        ShareUtil.share(this,commentPosition);
    }

    /**
     * Stores the position first, since onLoadFinished reads it once the share request for this
     * book completes.
     */
    public void selectComment(int position) {
        this.commentPosition = position;
        extraPresenter.submitShare(App.getTokenId(),bookId);
    }

    @Override
    public void onReward(RewardBean.RewardBeanItem item) {
        // Coupons and beans count together, e.g. 30 coupons plus 50 beans gives 80, which is short
        // of a 100 price and only shows a toast.
        if ((App.getCouponNum() + App.getBeanNum()) < item.giftPrice) {
            ToastUtil.show(ResourceUtils.getString2(R.string.money_not_enough));
            return;
        }

        // Submits one unit of the chosen gift for this book, with the other arguments fixed.
        bookPresenter.submitReward(App.getTokenId(),bookId,"0",item.giftId,1);
    }


    /**
     * These static accessors give the anonymous listeners above access to activity state and
     * actions through an explicit instance.
     */
    public static BookDetail getBookDetail(BookDetailActivity self) {
        return self.bookDetail;
    }
    public static String getBookId(BookDetailActivity self) {
        return self.bookId;
    }

    public static ChapterPresenter getDownloadPresenter(BookDetailActivity self) {
        return self.downloadPresenter;
    }

    public static BookDetailPresenter2 getBookPresenter(BookDetailActivity self) {
        return self.bookPresenter;
    }

    /**
     * Returns a raw List, so callers cast each element to CommentBean.CommentBeanItem, as the
     * adapter does.
     */
    public static List getComments(BookDetailActivity self) {
        return self.comments;
    }

    public static void refreshBookShelfState(BookDetailActivity self) {
        self.setInBookshelf();
    }

    public static void addToBookShelfStatic(BookDetailActivity self) {
        self.doAddToBookShelf();
    }

}
