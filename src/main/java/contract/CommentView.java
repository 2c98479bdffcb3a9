package contract;

import base.BaseView;

import com.pelnemex.reader.bean.CommentBean;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.ThumbBean;

/**
 * 评论视图接口
 */
public interface CommentView extends BaseView {
    /**
     * 展示评论
     *
     * @param comment 评论实体
     */
    void showComment(CommentBean comment);

    /**
     * 评论状态回调
     *
     * @param status 状态实体
     * @param message 提示信息
     */
    void showCommentStatus(StatusBean status, String message);

    /**
     * 点赞结果回调
     *
     * @param thumb 点赞结果实体
     * @param type 点赞类型
     * @param position 位置
     */
    void showThumbResult(ThumbBean thumb, int type, int position);
}
