package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookDetail;
import com.pelnemex.reader.bean.RewardBean;
import com.pelnemex.reader.bean.RewardResult;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.ThumbBean;

import java.util.List;

/**
 * 书籍详情视图接口
 */
public interface BookDetailView extends BaseView {
    /**
     * 展示书籍详情信息
     *
     * @param bookDetail 书籍详情信息实体
     */
    void showBookDetail(BookDetail bookDetail);

    /**
     * 展示书籍标签列表
     *
     * @param tagList 标签列表
     */
    void showTags(List<String> tagList);

    /**
     * 展示书籍状态信息
     *
     * @param statusBean 状态实体
     */
    void showStatus(StatusBean statusBean);

    /**
     * 展示关注状态
     *
     * @param status 状态实体
     */
    void showFollowStatus(StatusBean status);

    /**
     * 展示状态结果
     *
     * @param status 状态实体
     * @param type 类型
     */
    void showStatusResult(StatusBean status, String type);

    /**
     * 展示点赞信息
     *
     * @param thumb 点赞信息实体
     * @param type 类型
     * @param position 位置
     */
    void showThumb(ThumbBean thumb, int type, int position);

    /**
     * 展示打赏结果
     *
     * @param result 打赏结果实体
     */
    void showRewardResult(RewardResult result);

    /**
     * 展示打赏信息
     *
     * @param reward 打赏信息实体
     */
    void showReward(RewardBean reward);
}
