/*
 * Serves the feedback screen: loadFeed fetches the list of feedback types for the view, and
 * loadFeedsPage submits feedback through a request shown with a dialog.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.FeedType;

import java.util.List;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.FeedTypePresenter;
import contract.FeedTypeView;

import util.RequestHelper;
import util.ResultObserver;
import util.ToastUtil;

public class FeedbackPresenter extends BasePresenter<FeedTypeView> implements FeedTypePresenter {


    @Override
    public void loadFeedsPage(String feedId, int userId, String token) {
        RequestHelper.requestWithDialog(ReaderApi.getInstance().fetchBookStatusWithName(feedId, userId, token),
                view, this, new ResultObserver<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus o) {
                        // Only setStatus 1 counts as success, giving a toast and passing the
                        // status to the view; any other value leaves the screen unchanged.
                        if (o.setStatus == 1) {
                            ToastUtil.show(R.string.feedback_success);
                            view.showFeedStatus(o);
                        }
                    }
                });
    }

    @Override
    public void loadFeed(String userId) {
        // The list of types is handed to the view as received, with no filtering.
        RequestHelper.request(ReaderApi.getInstance().getFeedTypes(userId), view, this, new ResultObserver<List<FeedType>>() {
            @Override
            public void onSuccess(List<FeedType> o) {
                view.showFeedTypes(o);
            }
        });
    }

}
