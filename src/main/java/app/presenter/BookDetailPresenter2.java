/*
 * Drives a book detail screen: each public load or submit method builds a Single from the
 * ReaderApi singleton and hands it, with the view and this presenter, to RequestHelper, whose
 * callback receives the unwrapped payload rather than the BaseBean. A private show method then
 * forwards that payload to one BookDetailView method. The calls are independent and keep no state
 * in the presenter; any request argument the view needs back, such as a status string or a list
 * position, is captured by the callback lambda instead.
 */
package app.presenter;

import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookDetail;
import com.pelnemex.reader.bean.FansBean;
import com.pelnemex.reader.bean.RewardBean;
import com.pelnemex.reader.bean.RewardResult;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.ThumbBean;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.BookDetailView;

import io.reactivex.Single;

import util.RequestHelper;

public class BookDetailPresenter2 extends BasePresenter<BookDetailView> {

    public void loadStatus(String bookId, String memberId, String status) {
        Single<BaseBean<StatusBean>> observable = ReaderApi.getInstance().requestStatus(bookId, memberId, status);
        // Unlike loadFollowStatus, the status argument here is only sent to the server and is not
        // handed back to the view.
        RequestHelper.request(observable, view, this, statusBean -> showStatus(statusBean));
    }
    private void showStatus(StatusBean statusBean) {
        view.showFollowStatus(statusBean);
    }

    public void loadFollowStatus(String bookId, String status) {
        Single<BaseBean<StatusBean>> observable = ReaderApi.getInstance().postStatusPair(bookId, status);
        // The lambda captures the posted status and hands it to the view alongside the reply.
        RequestHelper.request(observable, view, this, s -> showFollowStatus(status, s));
    }
    private void showFollowStatus(String status, StatusBean s) {
        view.showStatusResult(s, status);
    }

    public void loadBookDetail(String bookId, String status) {
        Single<BaseBean<BookDetail>> observable = ReaderApi.getInstance().getBookDetail(bookId, status);
        // Only this request uses the requestWithLoading variant of RequestHelper; every other call
        // in this presenter uses request.
        RequestHelper.requestWithLoading(observable, view, this, bookDetail -> showBookDetail(bookDetail));
    }

    private void showBookDetail(BookDetail bookDetail) {
        view.showBookDetail(bookDetail);
    }
    public void loadFans(String memberId, String bookId) {
        Single<BaseBean<FansBean>> observable = ReaderApi.getInstance().getFans(memberId, bookId, 0);
        RequestHelper.request(observable, view, this, s -> showFans(s));
    }
    private void showFans(FansBean s) {
        List<String> tags = new ArrayList<>();
        if(!s.giftRand.isEmpty()){
            // Caps the count at three: with five giftRand entries day is 3 and the head URLs at
            // indices 0 to 2 are taken; with two entries both are taken.
            int day = s.giftRand.size()>3?3:s.giftRand.size();
            for(int i=0; i<day;i++){
                tags.add(s.giftRand.get(i).memberHeadUrl);
            }
        }

       // An empty giftRand still reaches the view, as an empty tag list.
       view.showTags(tags);
    }
    public void loadReward(String bookId) {
        Single<BaseBean<RewardBean>> observable = ReaderApi.getInstance().getRewardBean(bookId);
        RequestHelper.request(observable, view, this, rewardBean -> showReward(rewardBean));
    }

    private void showReward(RewardBean rewardBean) {
        view.showReward(rewardBean);
    }

    public void loadStatusChange(String bookId, String memberId,  int status) {
        Single<BaseBean<StatusBean>> observable = ReaderApi.getInstance().postStatusWithCount(bookId, memberId, status);
        RequestHelper.request(observable, view, this, statusBean -> showStatusChange(statusBean));
    }
    private void showStatusChange(StatusBean statusBean) {
        view.showStatus(statusBean);
    }
    public void submitReward(String bookId, String memberId, String content, String title, int type) {
        Single<BaseBean<RewardResult>> observable = ReaderApi.getInstance().getRewardResult(bookId, memberId, content, title, type);
        RequestHelper.request(observable, view, this, rewardResult -> showRewardResult(rewardResult));
    }
    private void showRewardResult(RewardResult rewardResult) {
        view.showRewardResult(rewardResult);
    }

    public void loadThumb(String bookId, String memberId, int thumbType, int position) {
        Single<BaseBean<ThumbBean>> observable = ReaderApi.getInstance().getThumbBean(bookId, memberId, thumbType);
        // The lambda captures position and thumbType from this call and passes them to the view
        // together with the ThumbBean.
        RequestHelper.request(observable, view, this, thumbBean -> showThumb(position, thumbType,thumbBean));
    }

    private void showThumb(int position, int thumbType, ThumbBean thumbBean) {
        view.showThumb(thumbBean, position, thumbType);
    }

    public void loadThumbRecord(String bookId, String memberId, int thumbType, int position) {
        Single<BaseBean<ThumbBean>> observable = ReaderApi.getInstance().getThumbBeanByPair(bookId, memberId, thumbType);
        // Reaches the same view.showThumb as loadThumb; the two differ only in which ReaderApi
        // call builds the request.
        RequestHelper.request(observable, view, this, thumbBean->showThumbRecord(position, thumbType, thumbBean));
    }

    private void showThumbRecord(int position, int thumbType, ThumbBean thumbBean) {
       view.showThumb(thumbBean, position, thumbType);
    }
}
