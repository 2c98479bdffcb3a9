package contract;

import base.Presenter;

/**
 * 书籍详情 Presenter 接口
 */
public interface BookDetailPresenter extends Presenter<RechargeView> {
    /**
     * 加载详情
     *
     * @param bookId 书籍 ID
     */
    void loadDetail(String bookId);

    /**
     * 提交订单
     *
     * @param orderId 订单 ID
     * @param userId 用户 ID
     * @param channelId 渠道 ID
     * @param productId 商品 ID
     * @param quantity 数量
     * @param paymentType 支付类型
     * @param extra 扩展字段
     */
    void submitOrder(String orderId, String userId, String channelId, String productId, int quantity, String paymentType, String extra);
}
