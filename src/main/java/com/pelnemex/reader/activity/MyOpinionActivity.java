/*
 * Shows the user's submitted feedback as a paged list on the shared refresh-list base and lets
 * rows be deleted. onRetry fetches the feedback types first and only then hands over to the base
 * retry, so the row provider can be built with them. A delete is confirmed in a dialog, its row
 * position is kept in a field, and presenter3 sends the request. The reply comes back through
 * showFeedbackStatus, which removes that row and shows the empty message once none are left.
 */
package com.pelnemex.reader.activity;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.base.BaseMoreRefreshActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.FeedType;
import com.pelnemex.reader.bean.UserFeedBack;
import com.pelnemex.reader.bean.UserFeedBackDetail;
import com.pelnemex.reader.dialog.ConfirmDialog;

import java.util.List;

import adapter2.FeedBackAdapter;
import app.api.ReaderApi;
import app.presenter.FeedbackPresenter2;
import base.ItemViewDelegate;
import contract.FeedbackView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import util.Logger;

/**
 * 我的意见
 */

public class MyOpinionActivity extends BaseMoreRefreshActivity<UserFeedBack, UserFeedBack.FeedItem> implements FeedBackAdapter.FeedActionListener, FeedbackView {
    /**
     * Log tag used by showFeedbackStatus.
     */
    public static final String TAG = MyOpinionActivity.class.getSimpleName();

    /**
     * Null until the type request succeeds; it stays null if that request fails on the first try.
     */
    public List<FeedType> feedTypes;
    /**
     * Sends the delete on confirm; assigned and attached in initPresenter.
     */
    public FeedbackPresenter2 presenter3;
    /**
     * Row index of the latest confirmed delete, read back by showFeedbackStatus when the presenter
     * replies.
     */
    public int position;

    /**
     * Gives the base a string resource, the same one showFeedbackStatus shows once the list is
     * empty.
     */
    @Override
    public int getPageIndex() {
        return R.string.no_problem;
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.my_feedback);
        super.initListeners();
    }

    /**
     * The base presenter is set up first, then presenter3 is attached with this activity as its
     * FeedbackView, so its results call back into this class.
     */
    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter3 = new FeedbackPresenter2();
        presenter3.attachView(this);
    }

    /**
     * RxJava uses the subscribeOn nearest the source, so the type request is subscribed on the io
     * scheduler, and both callbacks run on the main thread.
     */
    @Override
    public void onRetry() {
        // The list is asked for once the feed types are in (or failed): the item provider is
        // given this list, and its rows look their type up in it.
        addDisposable(ReaderApi.getInstance().getFeedTypes(App.getTokenId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The response data is cast unchecked to a list of types.
                    feedTypes = (List<FeedType>) bean.data;
                    super.onRetry();
                }, throwable -> {
                    // On failure the list still loads, with feedTypes left as it was.
                    super.onRetry();
                }));

    }

    @Override
    public void showFeedbackDetail(UserFeedBackDetail detail) {
    }

    /**
     * Passes the feedTypes reference as it is at this moment, so FeedBackAdapter receives null if
     * the type request failed.
     */
    @Override
    public ItemViewDelegate<UserFeedBack.FeedItem> createItemProvider() {
        return new FeedBackAdapter(this, feedTypes);
    }

    /**
     * Token and page index go unchanged to the feedback endpoint.
     */
    @Override
    public Single<BaseBean<UserFeedBack>> requestPageData(String token, int index) {
        return ReaderApi.getInstance().getUserFeedBacks(token, index);
    }

    /**
     * Position is stored only when the user confirms, so cancelling keeps the previous value; the
     * server gets the id, not the position.
     */
    @Override
    public void onDeleteFeed(int position, final String id) {
        new ConfirmDialog(this, getResources().getString(R.string.delete_feed), "",
                getResources().getString(R.string.ok),getResources().getString(R.string.cancel),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if (confirm) {
                            MyOpinionActivity.this.position = position;
                            presenter3.updateBookStatus(App.getTokenId(), id);
                        }
                    }
                }).show();
    }

    /**
     * Finds the row by the stored position in the adapter's current data, removes it, then
     * refreshes the whole wrapper adapter. Example: with three rows and position 1, the middle row
     * goes and two remain, so resetStatus2 runs; deleting the only row leaves zero and shows the
     * no_problem message instead.
     */
    @Override
    public void showFeedbackStatus(BookStatus status) {
        Logger.log(TAG, "showdelUserFeedBack");
        adapter.removeItem(adapter.getData().get(position));
        wrapperAdapter.notifyDataSetChanged();
        if (adapter.getData().size() <= 0) {
            showLoading(R.string.no_problem);
        } else {
            resetStatus2();
        }

    }


}
