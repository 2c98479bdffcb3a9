/*
 * Declares the HTTP calls a reading client makes to one server. They cover store pages and
 * rankings, book detail and chapters, the shelf, comments and ratings, chapter payment and
 * purchase checks, sign-in, tasks, gifts, feedback and account login or binding. Retrofit turns
 * each method into a POST to its annotated path. Parameters travel as form fields, as a single
 * multipart part for the avatar upload, or as no body fields at all. Every call except
 * getConfigList and login sends the caller's session value in a tokenId header, and each reply
 * arrives as one Single whose payload is wrapped in BaseBean.
 */
package app.api;

import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BigGiftStatus;
import com.pelnemex.reader.bean.BookCatogry;
import com.pelnemex.reader.bean.BookCharpterDetail;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.BookCityCategory;
import com.pelnemex.reader.bean.BookDetail;
import com.pelnemex.reader.bean.BookItemBean;
import com.pelnemex.reader.bean.BookPay;
import com.pelnemex.reader.bean.BookRank;
import com.pelnemex.reader.bean.BookShelf;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.CarouselAdvert;
import com.pelnemex.reader.bean.ChapterEndBookBean;
import com.pelnemex.reader.bean.CheckVersion;
import com.pelnemex.reader.bean.CityRecommendBooks;
import com.pelnemex.reader.bean.CommentBean;
import com.pelnemex.reader.bean.ConsumeRecord;
import com.pelnemex.reader.bean.DialogConfig;
import com.pelnemex.reader.bean.Discover;
import com.pelnemex.reader.bean.FansBean;
import com.pelnemex.reader.bean.FeedType;
import com.pelnemex.reader.bean.GiveRecord;
import com.pelnemex.reader.bean.GradeInfo;
import com.pelnemex.reader.bean.HotTag;
import com.pelnemex.reader.bean.MemberInfo;
import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.MemberSign;
import com.pelnemex.reader.bean.ReceBookGiftBean;
import com.pelnemex.reader.bean.ReceGiftBean;
import com.pelnemex.reader.bean.RechargeRecord;
import com.pelnemex.reader.bean.RechargeSet;
import com.pelnemex.reader.bean.RechargeStatus;
import com.pelnemex.reader.bean.RewardBean;
import com.pelnemex.reader.bean.RewardResult;
import com.pelnemex.reader.bean.Search;
import com.pelnemex.reader.bean.SearchHotBook;
import com.pelnemex.reader.bean.ShelfBannerItem;
import com.pelnemex.reader.bean.SignStatus;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.SysMessage;
import com.pelnemex.reader.bean.TaskInfo;
import com.pelnemex.reader.bean.ThumbBean;
import com.pelnemex.reader.bean.UnreadNum;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.UserFeedBack;
import com.pelnemex.reader.bean.UserFeedBackDetail;
import com.pelnemex.reader.bean.event.ShowRecommandBookShelf;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

public interface BookCityApi {

    //获取配置列表
    @POST("/QLBookCity/getConfigList.htm")
    Single<BaseBean<DialogConfig>> getConfigList();

    //获取书籍排行
    @FormUrlEncoded
    @POST("/QLBookCity/getBookCityRanking.htm")
    Single<BaseBean<BookRank>> getBookCityRanking(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize, @Field("rankingGender") int rankingGender, @Field("rankingType") int rankingType);

    //获取礼券列表
    @POST("/QLBookCity/getGiftList.htm")
    Single<BaseBean<RewardBean>> getGiftList(@Header("tokenId") String tokenId);

    //邮箱登陆接口
    @FormUrlEncoded
    @POST("/QLBookCity/memberMailLogin.htm")
    Single<BaseBean<User>> memberMailLogin(@Header("tokenId") String tokenId, @Field("loginMail") String loginMail, @Field("loginPass") String loginPass);

    //设置推送
    @FormUrlEncoded
    @POST("/QLBookCity/setPushSetting.htm")
    Single<BaseBean<BookStatus>> setPushSetting(@Header("tokenId") String tokenId, @Field("pushType") int pushType, @Field("bookId") int bookId, @Field("pushStatus") int pushStatus);

    //获取书籍评论
    @FormUrlEncoded
    @POST("/QLBookCity/getBookCommentList.htm")
    Single<BaseBean<CommentBean>> getBookCommentList(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    //获取书城分类
    @POST("/QLBookCity/getBookCityCategory.htm")
    Single<BaseBean<BookCityCategory>> getBookCityCategory(@Header("tokenId") String tokenId);

    //获取赠送记录
    @FormUrlEncoded
    @POST("/QLBookCity/getGiveRecord.htm")
    Single<BaseBean<GiveRecord>> getGiveRecord(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    //获取书籍详情
    @FormUrlEncoded
    @POST("/QLBookCity/getBookDetail.htm")
    Single<BaseBean<BookDetail>> getBookDetail(@Header("tokenId") String tokenId, @Field("bookId") String bookId);

    //获取反馈记录列表
    @FormUrlEncoded
    @POST("/QLBookCity/getUserFeedBackList.htm")
    Single<BaseBean<UserFeedBack>> getUserFeedBackList(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    /**
     * Sends readType and moduleType as form fields, the same pair getNewModuleCarouselAdvert
     * sends, and returns BookCity like getBookCity, which sends readType alone. The ints are
     * written as their decimal text and no range is checked on the client, so whatever codes the
     * caller holds go to the server unchanged.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getNewModuleBookList.htm")
    Single<BaseBean<BookCity>> getNewModuleBookList(@Header("tokenId") String tokenId, @Field("readType") int readType, @Field("moduleType") int moduleType);

    //用户签到
    @POST("/QLBookCity/memberSign.htm")
    Single<BaseBean<MemberSign>> memberSign(@Header("tokenId") String tokenId);

    //获取充值记录
    @FormUrlEncoded
    @POST("/QLBookCity/getRechargeRecord.htm")
    Single<BaseBean<RechargeRecord>> getRechargeRecord(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    //领取任务奖励
    @FormUrlEncoded
    @POST("/QLBookCity/recvMemberTask.htm")
    Single<BaseBean<BookStatus>> recvMemberTask(@Header("tokenId") String tokenId, @Field("taskId") int taskId);

    //获取大礼包信息
    @POST("/QLBookCity/getBigGiftInfo.htm")
    Single<BaseBean<ReceGiftBean>> getBigGiftInfo(@Header("tokenId") String tokenId);

    //书架界面接口
    @POST("/QLBookCity/getBookShelf.htm")
    Single<BaseBean<BookShelf>> getBookShelf(@Header("tokenId") String tokenId);

    //删除反馈记录
    @FormUrlEncoded
    @POST("/QLBookCity/delUserFeedBack.htm")
    Single<BaseBean<BookStatus>> delUserFeedBack(@Header("tokenId") String tokenId, @Field("feedId") String feedId);

    //同步阅读时长
    @FormUrlEncoded
    @POST("/QLBookCity/setReadTime.htm")
    Single<BaseBean<BookStatus>> setReadTime(@Header("tokenId") String tokenId, @Field("readTime") int readTime);

    //获取邮箱验证码
    @FormUrlEncoded
    @POST("/QLBookCity/getVerificCode.htm")
    Single<BaseBean<BookStatus>> getVerificCode(@Header("tokenId") String tokenId, @Field("loginMail") String loginMail);

    //邮箱注册登陆接口
    @FormUrlEncoded
    @POST("/QLBookCity/memberMailReg.htm")
    Single<BaseBean<User>> memberMailReg(@Header("tokenId") String tokenId, @Field("loginMail") String loginMail, @Field("loginVerificCode") String loginVerificCode, @Field("loginPass") String loginPass);

    //获取书城数据
    @FormUrlEncoded
    @POST("/QLBookCity/getBookCity.htm")
    Single<BaseBean<BookCity>> getBookCity(@Header("tokenId") String tokenId, @Field("readType") int readType);

    //获取反馈记录详情
    @FormUrlEncoded
    @POST("/QLBookCity/getUserFeedBackDetail.htm")
    Single<BaseBean<UserFeedBackDetail>> getUserFeedBackDetail(@Header("tokenId") String tokenId, @Field("feedId") String feedId);

    //邮箱找回密码登陆接口
    @FormUrlEncoded
    @POST("/QLBookCity/memberRetrievePass.htm")
    Single<BaseBean<BookStatus>> memberRetrievePass(@Header("tokenId") String tokenId, @Field("loginMail") String loginMail, @Field("loginVerificCode") String loginVerificCode, @Field("loginPass") String loginPass);

    //获取反馈类型
    @POST("/QLBookCity/getFeedType.htm")
    Single<BaseBean<List<FeedType>>> getFeedType(@Header("tokenId") String tokenId);

    //修改头像
    @Multipart
    @POST("/QLBookCity/setHeadimg.htm")
    Single<BaseBean<BookStatus>> setHeadimg(@Header("tokenId") String tokenId, @Part MultipartBody.Part part2);

    @POST("/QLBookCity/getDiscoverList.htm")
    Single<BaseBean<Discover>> getDiscoverList(@Header("tokenId") String tokenId);

    /**
     * Like getDiscoverList, this is a bodyless POST keyed only by the token header. If tokenId is
     * null, the request goes out with no tokenId header at all rather than an empty one.
     */
    @POST("/QLBookCity/getBookCityRecommend.htm")
    Single<BaseBean<CityRecommendBooks>> getBookCityRecommend(@Header("tokenId") String tokenId);

    //设置系统信息状态
    @FormUrlEncoded
    @POST("/QLBookCity/setSysMsgStatus.htm")
    Single<BaseBean<BookStatus>> setSysMsgStatus(@Header("tokenId") String tokenId, @Field("msgId") int msgId);

    //获取书架广告列表
    @POST("/QLBookCity/getBookShelfAdverList.htm")
    Single<BaseBean<ShelfBannerItem>> getBookShelfAdverList(@Header("tokenId") String tokenId);

    //获取充值配置
    @POST("/QLBookCity/getRechargeSet.htm")
    Single<BaseBean<RechargeSet>> getRechargeSet(@Header("tokenId") String tokenId);

    //删除书籍评论
    @FormUrlEncoded
    @POST("/QLBookCity/delBookComment.htm")
    Single<BaseBean<StatusBean>> delBookComment(@Header("tokenId") String tokenId, @Field("commentId") String commentId);

    //领取看书礼券
    @POST("/QLBookCity/recLookBookGiftCoupon.htm")
    Single<BaseBean<ReceBookGiftBean>> recLookBookGiftCoupon(@Header("tokenId") String tokenId);

    //添加系统反馈
    @FormUrlEncoded
    @POST("/QLBookCity/addUserFeedBack.htm")
    Single<BaseBean<BookStatus>> addUserFeedBack(@Header("tokenId") String tokenId, @Field("feedTypeId") int feedTypeId, @Field("feedContent") String feedContent);

    //评论点赞
    @FormUrlEncoded
    @POST("/QLBookCity//setBookSupport.htm")
    Single<BaseBean<ThumbBean>> setBookSupport(@Header("tokenId") String tokenId, @Field("commentId") String commentId, @Field("supportType") int supportType);

    //取消评论点赞
    @FormUrlEncoded
    @POST("/QLBookCity//cancelBookSupport.htm")
    Single<BaseBean<ThumbBean>> cancelBookSupport(@Header("tokenId") String tokenId, @Field("commentId") String commentId, @Field("supportType") int supportType);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/QLBookCity/login.htm")
    Single<BaseBean<User>> login(@Field("loginType") int loginType, @Field("openId") String openId, @Field("nickName") String nickName, @Field("headImg") String headImg, @Field("sex") int sex);

    /**
     * Takes only the token and returns HotTag. That is a different bean type from the Search that
     * getSearchKeywords returns, even though both are bodyless calls with the same signature
     * shape.
     */
    @POST("/QLBookCity/getDefaultSearchTag.htm")
    Single<BaseBean<HotTag>> getDefaultSearchTag(@Header("tokenId") String tokenId);

    //校验谷歌内购
    @FormUrlEncoded
    @POST("/QLBookCity/checkGoogleInPurchase.htm")
    Single<BaseBean<RechargeStatus>> checkGoogleInPurchase(@Header("tokenId") String tokenId, @Field("purchaseToken") String purchaseToken, @Field("orderId") String orderId, @Field("productId") String productId, @Field("purchaseState") int purchaseState, @Field("purchaseData") String purchaseData, @Field("dataSignature") String dataSignature);

    //获取章节详情
    @FormUrlEncoded
    @POST("/QLBookCity/getCharpterDetailNew.htm")
    Single<BaseBean<BookCharpterDetail>> getCharpterDetailNew(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("chapterNumber") int chapterNumber);

    //设置用户昵称
    @FormUrlEncoded
    @POST("/QLBookCity/setNickName.htm")
    Single<BaseBean<BookStatus>> setNickName(@Header("tokenId") String tokenId, @Field("nickName") String nickName);

    //获取搜索热门词
    @POST("/QLBookCity/getSearchKeywords.htm")
    Single<BaseBean<Search>> getSearchKeywords(@Header("tokenId") String tokenId);

    /**
     * Sends bookId as text and type as an int field, with no client-side range check on type. The
     * outcome comes back in BookStatus, the status bean shared by most write calls here, such as
     * addBookSelf, delBookShelf, setNickName and addUserFeedBack.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/bookAutoOrder.htm")
    Single<BaseBean<BookStatus>> bookAutoOrder(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("type") int type);

    //获取新版等级信息
    @POST("/QLBookCity/getNewLvInfo.htm")
    Single<BaseBean<GradeInfo>> getNewLvInfo(@Header("tokenId") String tokenId);

    /**
     * Sends one int signValue field and returns MemberReSign. getMemberSign also returns this bean
     * type, so one model class serves both the read and the write reply.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/memberReSign.htm")
    Single<BaseBean<MemberReSign>> memberReSign(@Header("tokenId") String tokenId, @Field("signValue") int signValue);

    /**
     * Carousel query for one readType. getNewModuleCarouselAdvert adds a moduleType field and
     * returns the same CarouselAdvert type, mirroring the way getNewModuleBookList extends
     * getBookCity.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getCarouselAdvert.htm")
    Single<BaseBean<CarouselAdvert>> getCarouselAdvert(@Header("tokenId") String tokenId, @Field("readType") int readType);

    /**
     * 检查版本升级
     */
    @POST("/QLBookCity/checkVersion.htm")
    Single<BaseBean<CheckVersion>> checkVersion(@Header("tokenId") String tokenId);

    /**
     * Pays for one chapter, naming the book and chapter by string ids. getCharpterDetailNew
     * instead addresses a chapter by its int chapterNumber, so callers need both forms of a
     * chapter's identity. chapterBatchPayNew returns the same BookPay type for a range given by
     * start and end chapter ids.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/bookPay.htm")
    Single<BaseBean<BookPay>> bookPay(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("chapterId") String chapterId);

    //获取批量下载费用
    @FormUrlEncoded
    @POST("/QLBookCity/getBatchDownFeeNew.htm")
    Single<BaseBean<BookCharpterPackage>> getBatchDownFee(@Header("tokenId") String tokenId, @Field("bookId") String bookId);

    //章节批量购买
    @FormUrlEncoded
    @POST("/QLBookCity/chapterBatchPayNew.htm")
    Single<BaseBean<BookPay>> chapterBatchPayNew(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("startChapterId") String startChapterId, @Field("endChapterId") String endChapterId);

    //获取标签书籍
    @FormUrlEncoded
    @POST("/QLBookCity/getTagBooks.htm")
    Single<BaseBean<BookCatogry>> getTagBooks(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize, @Field("tagId") int tagId, @Field("bookState") int bookState, @Field("orderBy") int orderBy);

    //获取书籍列表
    @FormUrlEncoded
    @POST("/QLBookCity/getCategoryBooks.htm")
    Single<BaseBean<BookCatogry>> getCategoryBooks(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize, @Field("categoryId") int categoryId, @Field("bookState") int bookState, @Field("searchType") int searchType);

    //获取最新上架图书
    @FormUrlEncoded
    @POST("/QLBookCity/getNewArrival.htm")
    Single<BaseBean<BookCity>> getNewArrival(@Header("tokenId") String tokenId, @Field("readType") int readType);


    /**
     * getSelectCompleteBooks, getLimitFreeBooks and getNewPublishBooks share one parameter list
     * and the BookItemBean reply, differing only in path. The gender, currPage and pageSize ints
     * are sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getSelectCompleteBooks.htm")
    Single<BaseBean<BookItemBean>> getSelectCompleteBooks(@Header("tokenId") String tokenId, @Field("gender") int gender, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    /**
     * Nothing on this side keeps currPage positive or pageSize nonzero; whatever ints the caller
     * supplies are form-encoded as text. For example, currPage 2 with pageSize 20 is sent as
     * currPage=2&pageSize=20.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getLimitFreeBooks.htm")
    Single<BaseBean<BookItemBean>> getLimitFreeBooks(@Header("tokenId") String tokenId, @Field("gender") int gender, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    /**
     * Last of the three same-shaped list calls. Its reply is parsed into the same BookItemBean
     * type, so one adapter can render any of the three.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getNewPublishBooks.htm")
    Single<BaseBean<BookItemBean>> getNewPublishBooks(@Header("tokenId") String tokenId, @Field("gender") int gender, @Field("currPage") int currPage, @Field("pageSize") int pageSize);


    //获取热门搜索书籍
    @FormUrlEncoded
    @POST("/QLBookCity/getPopularBooks.htm")
    Single<BaseBean<SearchHotBook>> getPopularBooks(@Header("tokenId") String tokenId, @Field("gender") int gender);

    /**
     * 绑定账号
     */
    @FormUrlEncoded
    @POST("/QLBookCity/userBind.htm")
    Single<BaseBean<User>> userBind(@Header("tokenId") String tokenId, @Field("bindType") int bindType, @Field("openId") String openId,
                                        @Field("nickName") String nickName, @Field("headImg") String headImg, @Field("sex") int sex);

    /**
     * 搜索书籍
     */
    @FormUrlEncoded
    @POST("/QLBookCity/search.htm")
    Single<BaseBean<Search>> search(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize, @Field("keyWords") String keyWords);

    /**
     * 获取书籍目录（分页）
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getBookCharptersTurnPage.htm")
    Single<BaseBean<BookCharpterPackage>> getBookCharptersTurnPage(@Header("tokenId") String tokenId, @Field("bookId") String bookId,
                                                                       @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    /**
     * Paged like the record lists but with an extra memberGender int field. setSysMsgStatus takes
     * the message id as an int msgId, so ids read from this reply are sent back as ints.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getSysMsg.htm")
    Single<BaseBean<SysMessage>> getSysMsg(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize, @Field("memberGender") int memberGender);

    /**
     * 加入书架
     */
    @FormUrlEncoded
    @POST("/QLBookCity/addBookSelf.htm")
    Single<BaseBean<BookStatus>> addBookSelf(@Header("tokenId") String tokenId, @Field("bookId") String bookId);

    /**
     * 删除收藏书籍
     */
    @FormUrlEncoded
    @POST("/QLBookCity/delBookShelf.htm")
    Single<BaseBean<BookStatus>> delBookShelf(@Header("tokenId") String tokenId, @Field("bookIds") String bookIds);

    /**
     * Bodyless query returning SignStatus. memberSign returns MemberSign, while getMemberSign and
     * memberReSign return MemberReSign, so sign-in state arrives in three bean types depending on
     * which call produced it.
     */
    @POST("/QLBookCity/getSignStatus.htm")
    Single<BaseBean<SignStatus>> getSignStatus(@Header("tokenId") String tokenId);

    /**
     * The book, chapter and gift ids all travel as strings, while rewardType is an int. The reply
     * is parsed into RewardResult rather than the shared BookStatus, so callers read the reward
     * outcome from that type.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/setBookReward.htm")
    Single<BaseBean<RewardResult>> setBookReward(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("chapterId") String chapterId, @Field("giftId") String giftId, @Field("rewardType") int rewardType);

    /**
     * Sends the same readType and moduleType pair as getNewModuleBookList, so a screen built from
     * one module pair can load both its books and its carousel with the same two values.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getNewModuleCarouselAdvert.htm")
    Single<BaseBean<CarouselAdvert>> getNewModuleCarouselAdvert(@Header("tokenId") String tokenId, @Field("readType") int readType, @Field("moduleType") int moduleType);


    /**
     * starValue is sent as given, with no range check here. The reply is StatusBean, the type the
     * comment write calls (addBookComment, delBookComment) also use, not BookStatus.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/setBookStarValue.htm")
    Single<BaseBean<StatusBean>> setBookStarValue(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("starValue") int starValue);

    /**
     * Bodyless read keyed by the token. memberReSign is the write that returns the same
     * MemberReSign type.
     */
    @POST("/QLBookCity/getMemberSign.htm")
    Single<BaseBean<MemberReSign>> getMemberSign(@Header("tokenId") String tokenId);//获取用户签到数据

    /**
     * Uses the same currPage and pageSize paging as getRechargeRecord and getGiveRecord. Each
     * record list has its own bean type, so pages from different lists cannot be parsed with one
     * another's class.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getConsumeRecord.htm")
    Single<BaseBean<ConsumeRecord>> getConsumeRecord(@Header("tokenId") String tokenId, @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    /**
     * commentContent is form-encoded, so Retrofit percent-encodes it and newlines or non-ASCII
     * text reach the server intact. A null commentContent is dropped from the body instead of
     * being sent empty.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/addBookComment.htm")
    Single<BaseBean<StatusBean>> addBookComment(@Header("tokenId") String tokenId, @Field("bookId") String bookId, @Field("commentContent") String commentContent);//发表评论

    /**
     * Reports only the book id with the token; no other share detail is sent. The result is the
     * shared BookStatus bean.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/syncMemberShare.htm")
    Single<BaseBean<BookStatus>> syncMemberShare(@Header("tokenId") String tokenId, @Field("bookId") String bookId);//同步用户分享

    /**
     * Bodyless write returning ReceGiftBean, the same type getBigGiftInfo returns.
     * getBigGiftStatus instead replies with BigGiftStatus.
     */
    @POST("/QLBookCity/recvBigGift.htm")
    Single<BaseBean<ReceGiftBean>> recvBigGift(@Header("tokenId") String tokenId);//领取大宝箱奖励

    /**
     * The reply type is MemberInfo, which differs from the User bean returned by login,
     * memberMailLogin, memberMailReg and userBind. Profile data therefore has two shapes depending
     * on the call.
     */
    @POST("/QLBookCity/getMemberInfo.htm")
    Single<BaseBean<MemberInfo>> getMemberInfo(@Header("tokenId") String tokenId);//获取用户会员信息

    /**
     * The Java parameter is named bookid, but Retrofit takes the wire name from the annotation.
     * The form field is therefore still bookId, matching every other call here.
     */
    @FormUrlEncoded
    @POST("/QLBookCity/getFansList.htm")
    Single<BaseBean<FansBean>> getFansList(@Header("tokenId") String tokenId, @Field("bookId") String bookid,
                                               @Field("currPage") int currPage, @Field("pageSize") int pageSize);

    /**
     * Takes only gender, with no book or chapter id. The ChapterEndBookBean reply therefore
     * depends on the token and that one int alone.
     */
    @FormUrlEncoded
    @POST("/QLBookCity//getExtensionBooks.htm")
    Single<BaseBean<ChapterEndBookBean>> getExtensionBooks(@Header("tokenId") String tokenId, @Field("gender") int gender);

    /**
     * Bodyless status query returning BigGiftStatus, a separate type from the ReceGiftBean used by
     * getBigGiftInfo and recvBigGift.
     */
    @POST("/QLBookCity/getBigGiftStatus.htm")
    Single<BaseBean<BigGiftStatus>> getBigGiftStatus(@Header("tokenId") String tokenId);
    /**
     * 获取多元化推荐书架书
     */
    @POST("/QLBookCity/getRecommendBookShelf.htm")
    Single<BaseBean<ShowRecommandBookShelf>> getRecommendBookShelf(@Header("tokenId") String tokenId);


    /**
     * The payload is a List inside BaseBean. Retrofit hands the converter the full generic return
     * type, so the ActivityInfo element type survives erasure and the list is built from those
     * beans.
     */
    @POST("/QLBookCity/getActivityInfo.htm")
    Single<BaseBean<List<ActivityInfo>>> getActivityInfo(@Header("tokenId") String tokenId);


    /**
     * 获取未读消息数
     */
    @POST("/QLBookCity/getUnreadMsgNum.htm")
    Single<BaseBean<UnreadNum>> getUnreadMsgNum(@Header("tokenId") String tokenId);

    /**
     * Another bare list inside BaseBean, this time of TaskInfo. recvMemberTask takes an int
     * taskId, so task ids from these entries are sent back as ints.
     */
    @POST("/QLBookCity/getTaskInfo.htm")
    Single<BaseBean<List<TaskInfo>>> getTaskInfo(@Header("tokenId") String tokenId);


}
