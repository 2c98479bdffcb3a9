/*
 * Two independent requests for the feedback screen, each passing its result to the view only from
 * the success callback.
 */
package app.presenter;

import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.UserFeedBackDetail;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.FeedbackPresenter;
import contract.FeedbackView;

import util.RequestHelper;
import util.ResultObserver;

public class FeedbackPresenter2 extends BasePresenter<FeedbackView> implements FeedbackPresenter {
    @Override
    public void submitFeedback(String memberId, String feedPackId) {
        // Requests the user feedback detail for memberId and feedPackId and shows it in the view.
        RequestHelper.requestWithLoading(
                ReaderApi.getInstance().getUserFeedBackDetail(memberId,feedPackId),
                view, this, new ResultObserver<UserFeedBackDetail>() {
                    @Override public void onSuccess(UserFeedBackDetail detail){
                        view.showFeedbackDetail(detail);
                    }
                });
    }

    public void updateBookStatus(String bookId, String memberId){
        // Uses the requestWithDialog variant, unlike the loading variant used for the detail.
        RequestHelper.requestWithDialog(
                ReaderApi.getInstance().fetchBookStatusAlt(bookId,memberId),
                view, this, new ResultObserver<BookStatus>() {
                    @Override public void onSuccess(BookStatus status){
                        // Only setStatus 1 reaches the view; any other value ends the call with no
                        // view update.
                        if(status.setStatus == 1)
                        {
                            view.showFeedbackStatus(status);
                        }

                    }
                });
    }
}
