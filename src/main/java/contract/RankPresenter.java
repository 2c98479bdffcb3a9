package contract;

import base.Presenter;

/**
 * 排行榜 Presenter 接口
 */
public interface RankPresenter extends Presenter<RankView> {
    /**
     * 加载排行榜
     *
     * @param id 排行榜 ID
     * @param page 页码
     * @param limit 数量
     * @param index 加载方式
     */
    void loadRank(String id, int page, int limit, int index);

    /**
     * 加载排行榜分页
     *
     * @param id 排行榜 ID
     * @param page 页码
     * @param limit 数量
     * @param index 加载方式
     */
    void loadRankPage(String id, int page, int limit, int index);

    /**
     * 按类型加载排行榜
     *
     * @param id 排行榜 ID
     * @param page 页码
     * @param limit 数量
     * @param index 加载方式
     */
    void loadRankByType(String id, int page, int limit, int index);
}
