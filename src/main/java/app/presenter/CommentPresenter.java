/*
 * Runs comment-screen requests through RequestHelper and forwards each result to the CommentView:
 * a reply's status, a page of comments, and like results for comments and replies. The lambdas
 * capture the ids and positions each result belongs to and pass them back with it, so the view can
 * match a response to its row.
 */
package app.presenter;

import com.pelnemex.reader.bean.CommentBean;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.ThumbBean;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.CommentView;

import util.RequestHelper;

public class CommentPresenter extends BasePresenter<CommentView> {

    public void loadStatus(String memberId, final String replyId) {
        // replyId is kept in the lambda because the StatusBean is shown together with it.
        RequestHelper.request(ReaderApi.getInstance().postStatusPair(memberId, replyId), view,
                this, statusBean -> showStatus(replyId, statusBean));
    }

    private void showStatus(String replyId, StatusBean statusBean) {
        view.showCommentStatus(statusBean, replyId);
    }

    public void loadComment(String memberId, final String categoryId, int page) {
        RequestHelper.request(ReaderApi.getInstance().getComments(memberId, categoryId, page), view,
                this, commentBean -> showComment(commentBean));
    }

    private void showComment(CommentBean commentBean) {
        view.showComment(commentBean);
    }

    public void thumbComment(String memberId, String commentId, final int index, final int type) {
        // index goes to the API as its third argument and also back to the view; type is only
        // passed through to the view.
        RequestHelper.request(ReaderApi.getInstance().getThumbBean(memberId, commentId, index), view, this,
                thumbBean -> showCommentThumb(type, index, thumbBean));
    }

    public void thumbReply(String memberId, String replyId, final int index, final int type) {
        RequestHelper.request(ReaderApi.getInstance().getThumbBeanByPair(memberId, replyId, index), view, this,
                thumbBean -> showReplyThumb(type, index, thumbBean));
    }

    private void showReplyThumb(int type, int index, ThumbBean thumbData) {
        view.showThumbResult(thumbData, type, index);
    }

    private void showCommentThumb(int type, int index, ThumbBean thumbBean) {
        view.showThumbResult(thumbBean, type, index);
    }

}
