/*
 * Wraps the Retrofit-generated BookCityApi in one shared object, so the rest of the app reaches
 * the reading backend through a single set of methods. The constructor takes the Retrofit instance
 * from ApiClient and builds the service proxy once. Each request method then hands its arguments
 * to one service call and returns that call's Single unchanged, adding no threading or error
 * handling of its own. Many list methods insert a fixed page size of 10, and several wrappers have
 * names unrelated to the endpoint they reach. The only state is the two final fields set at
 * construction.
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

import java.io.File;
import java.util.List;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class ReaderApi {
    /**
     * Shared instance that getInstance fills on first use. It is public and non-final, so code
     * that assigns it directly changes what later getInstance calls return.
     */
    public static ReaderApi instance;
    /**
     * The Retrofit obtained from ApiClient at construction. It is exposed to callers, and this
     * class uses it only to build the service.
     */
    public final Retrofit client;
    /**
     * Proxy that every request method below delegates to. It is built once per ReaderApi.
     */
    public final BookCityApi service;

    /**
     * Double-checked creation. The outer null test skips locking once the instance exists. The
     * inner test runs while holding the ApiClient class lock, so two threads that both saw null
     * cannot each build their own ReaderApi.
     */
    public static ReaderApi getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ReaderApi();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so calling new ReaderApi() directly builds a separate object with its own proxy
     * instead of the shared one. ApiClient must be able to supply its Retrofit here, because both
     * fields depend on it.
     */
    public ReaderApi() {
        Retrofit core = ApiClient.getInstance().getApi();

        this.client = core;

        // Retrofit.create returns an implementation of BookCityApi whose methods build requests
        // from that interface's annotations and this client's configuration.
        this.service = core.create(BookCityApi.class);

    }

    /**
     * 首页-推荐列表
     *
     * @param token
     * @return
     */
    public Single<BaseBean<CityRecommendBooks>> getCityRecommendBooks(String token) {
        return service.getBookCityRecommend(token);
    }
    /**
     * 书架
     * @param token
     * @return
     */
    public Single<BaseBean<BookShelf>> getBookShelf(String token){
        return service.getBookShelf(token);
    }

    /**
     * 用户评论
     * @param token
     * @param bookId
     * @param pageIndex
     * @return
     */
    public Single<BaseBean<CommentBean>> getComments(String token, String bookId, int pageIndex){
        // The page size is fixed at 10 and pageIndex passes through untouched. For example,
        // pageIndex 3 becomes getBookCommentList(token, bookId, 3, 10).
        return service.getBookCommentList(token,bookId, pageIndex,10);
    }

    /**
     * 同步会员分享
     * @param token
     * @param t
     * @return
     */
    public Single<BaseBean<BookStatus>> getBookStatus(String token, String t){
        // The request goes to syncMemberShare with t as its second argument, and the reply is
        // typed as BookStatus.
        return service.syncMemberShare(token,t);
    }

    /**
     * 获取首页弹窗
     * @return
     */
    public Single<BaseBean<DialogConfig>> getDialogConfig(){
        // Sends no token, since getConfigList is called with no arguments. getUserByType is the
        // only other request method without one.
        return service.getConfigList();
    }

    /**
     * 消费记录
     * @param token
     * @param page
     * @return
     */
    public Single<BaseBean<ConsumeRecord>> getConsumeRecords(String token, int page){
        // page is forwarded as given, and 10 is appended as the page size.
        return service.getConsumeRecord(token,page,10);
    }

    /**
     * 获取发现频道列表
     * @param token
     * @return
     */
    public Single<BaseBean<Discover>> getDiscover(String token){
        return service.getDiscoverList(token);
    }

    /**
     * 粉丝榜
     * @param token
     * @param bookId
     * @param index
     * @return
     */
    public Single<BaseBean<FansBean>> getFans(String token, String bookId, int index){
        // bookId and index pass through to getFansList, followed by a page size of 10.
        return service.getFansList(token,bookId,index,10);
    }

    /**
     * The payload is a List of FeedType inside BaseBean, not a paged bean.
     */
    public Single<BaseBean<List<FeedType>> > getFeedTypes(String token){
        return service.getFeedType(token);
    }

    /**
     * 按类型获取书籍列表（带分页的，每页10条）
     * @param token
     * @param potype
     * @param index
     * @return
     */
    public Single<BaseBean<BookItemBean>> getBookItems(String token, int potype, int index){
        // potype and index reach getSelectCompleteBooks unchanged, with 10 appended as the page
        // size.
        return service.getSelectCompleteBooks(token, potype, index, 10);
    }

    /**
     * 赠送记录
     * @param token
     * @param page
     * @return
     */
    public Single<BaseBean<GiveRecord>> getGiveRecords(String token, int page){
        // Same shape as getConsumeRecords, but it calls getGiveRecord.
        return service.getGiveRecord(token,page,10);
    }

    /**
     * 获取热词数据
     * @param token
     * @return
     */
    public Single<BaseBean<HotTag>> getHotTags(String token){
        return service.getDefaultSearchTag(token);
    }

    /**
     * 限时免费
     * @param token
     * @param id
     * @param pageIndex
     * @return
     */
    public Single<BaseBean<BookItemBean>> getBookItemsSorted(String token, int id, int pageIndex){
        // id becomes the second argument of getLimitFreeBooks, and the page size is again 10.
        return service.getLimitFreeBooks(token,id,pageIndex,10);
    }

    /**
     * 会员信息
     * @param token
     * @return
     */
    public Single<BaseBean<MemberInfo>> getMemberInfo(String token){
        return service.getMemberInfo(token);
    }

    /**
     * 会员签到
     * @param token
     * @return
     */
    public Single<BaseBean<MemberReSign>> getMemberReSign(String token){
        // Calls getMemberSign. The method named getMemberSign further down instead calls
        // memberSign and returns MemberSign.
        return service.getMemberSign(token);
    }


    /**
     * 获取等级信息
     * @param token
     * @return
     */
    public Single<BaseBean<GradeInfo>> getGradeInfo(String token){
        return service.getNewLvInfo(token);
    }

    /**
     * 筛选条件
     * @param token
     * @param rankingid
     * @return
     */
    public Single<BaseBean<BookCity>> getBookCity(String token, int sex, int rankingid){
        // sex and rankingid are forwarded in that order to getNewModuleBookList.
        return service.getNewModuleBookList(token,sex,rankingid);
    }

    /**
     * 轮播广告
     * @param token
     * @param type
     * @return
     */
    public Single<BaseBean<CarouselAdvert>> getCarouselAdverts(String token, int rankingid, int type){
        // rankingid goes before type in the call to getNewModuleCarouselAdvert. getCarouselAdvert
        // below sends a single unitid to a different endpoint.
        return service.getNewModuleCarouselAdvert(token,rankingid,type);
    }

    /**
     * 签到红包是否可领
     * @param token
     * @return
     */
    public Single<BaseBean<ReceGiftBean>> getBigGiftInfo(String token){
        // Reads getBigGiftInfo as a ReceGiftBean. getBigGiftStatus and getReceGiftList use
        // separate endpoints.
        return service.getBigGiftInfo(token);
    }

    public Single<BaseBean<SearchHotBook>> getSearchHotBooks(String token, int rankingid){
        // rankingid is the only filter sent to getPopularBooks, and there is no paging.
        return service.getPopularBooks(token,rankingid);
    }


    public Single<BaseBean<BookItemBean>> getBookItemsFiltered(String token, int rankingid, int pageindex){
        // Same shape as getBookItems, because rankingid and pageindex pass through and 10 is
        // appended. The endpoint is getNewPublishBooks.
        return service.getNewPublishBooks(token,rankingid,pageindex,10);
    }

    /**
     * 领取看书礼券
     * @param token
     * @return
     */
    public Single<BaseBean<ReceBookGiftBean>> getReceBookGift(String token) {
        return service.recLookBookGiftCoupon(token);
    }

    public Single<BaseBean<RechargeSet>> getRechargeSet(String token){
        return service.getRechargeSet(token);
    }

    /**
     * 充值记录
     * @param token
     * @param page
     * @return
     */
    public Single<BaseBean<RechargeRecord>> getRechargeRecords(String token, int page){
        // page is forwarded with a fixed page size of 10.
        return service.getRechargeRecord(token,page,10);
    }


    /**
     * 获取书架推荐数据
     * @param token
     * @return
     */
    public Single<BaseBean<ShowRecommandBookShelf>> getShowRecommandBookShelf(String token){
        return service.getRecommendBookShelf(token);
    }

    /**
     * 礼物列表
     * @param token
     * @return
     */
    public Single<BaseBean<RewardBean>> getRewardBean(String token){
        return service.getGiftList(token);
    }

    /**
     * 查询搜索关键词列表
     * @param token
     * @return
     */
    public Single<BaseBean<Search>> getSearch(String token){
        return service.getSearchKeywords(token);
    }

    public Single<BaseBean<StatusBean>> requestStatus(String token, String bookid,String title){
        // bookid and title go to addBookComment, and the StatusBean reply is returned as it
        // arrives. postStatusPair sends a comment id to delBookComment.
        return service.addBookComment(token,bookid,title);
    }

    /**
     * 书架轮播图信息列表
     * @param token
     * @return
     */
    public Single<BaseBean<ShelfBannerItem>> getShelfBanners(String token){
        return service.getBookShelfAdverList(token);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatus(String token, String t){
        // Sends t to addBookSelf. fetchBookStatusBy sends a book id to delBookShelf.
        return service.addBookSelf(token,t);
    }

    /**
     * 检查签到
     * @param token
     * @return
     */
    public Single<BaseBean<SignStatus>> getSignStatus(String token){
        return service.getSignStatus(token);
    }

    /**
     * 用户登录接口（第三方登录）
     * @param token
     * @param loginType
     * @param google_id
     * @param fcm_id
     * @param push_id
     * @param push_type
     * @return
     */
    public Single<BaseBean<User>> loginUser(String token,int loginType,String google_id,
                                                String fcm_id, String push_id, int push_type){
        // The six values are forwarded in declaration order to userBind. loginType and push_type
        // are the only ints.
        return service.userBind(token,loginType,google_id,fcm_id,push_id,push_type);
    }

    /**
     * 获取系统公告
     * @param token
     * @return
     */
    public Single<BaseBean<SysMessage>> getSysMessages(String token,int page ,int loginType){
        // The page size of 10 sits between page and loginType, so the service sees (token, page,
        // 10, loginType).
        return service.getSysMsg(token,page,10,loginType);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusForChapter(String token, String bookId,int chapterId){
        // bookId and chapterId go to bookAutoOrder. chapterId is an int here, while getBookPay
        // takes it as a String.
        return service.bookAutoOrder(token, bookId,chapterId);
    }

    /**
     * 获取用户的每日任务
     * @param token
     * @return
     */
    public Single<BaseBean<List<TaskInfo>>> getTaskInfos(String token){
        return service.getTaskInfo(token);
    }

    /**
     * 章节购买
     * @param token
     * @param bookId
     * @param chapterId
     * @return
     */
    public Single<BaseBean<BookPay>> getBookPay(String token, String bookId, String chapterId){
        // chapterId stays a String and is passed to bookPay with bookId.
        return service.bookPay(token,bookId,chapterId);
    }

    /**
     * 获取系统未读数
     * @param token
     * @return
     */
    public Single<BaseBean<UnreadNum>> getUnreadNum(String token){
        return service.getUnreadMsgNum(token);
    }

    /**
     * 章节购买（带类型）
     * @param token
     * @param bookId
     * @param chapterId
     * @param type
     * @return
     */
    public Single<BaseBean<BookPay>> getBookPayWithType(String token, String bookId, String chapterId, String type){
        // Adds type as a fourth argument and reaches chapterBatchPayNew, not bookPay.
        return service.chapterBatchPayNew(token,bookId,chapterId,type);
    }

    /**
     * 获取用户的反馈列表
     * @param token
     * @param page
     * @return
     */
    public Single<BaseBean<UserFeedBack>> getUserFeedBacks(String token, int page){
        // page is forwarded with a page size of 10 to getUserFeedBackList.
        return service.getUserFeedBackList(token,page,10);
    }

    /**
     * 购买结果(充值记录)
     * @param token
     * @param purchaseToken	内置支付订单号
     * @param productId	商品Id
     * @param packageName
     * @param amount
     * @param cardno
     * @param g_msg
     * @return
     */
    public Single<BaseBean<RechargeStatus>> getRechargeStatus(String token,String purchaseToken,
                                                                String productId, String packageName, int amount, String cardno, String g_msg){
        // All seven purchase values are forwarded in declaration order to checkGoogleInPurchase.
        // amount is the only int among them.
        return service.checkGoogleInPurchase(token,purchaseToken,productId,packageName,
                amount,cardno,g_msg);
    }

    /**
     * 获取用户的反馈列表详情
     * @param token
     * @param feekback_id String 问题反馈ID
     * @return
     */
    public Single<BaseBean<UserFeedBackDetail>> getUserFeedBackDetail(String token, String feekback_id){
        // feekback_id is passed as given to getUserFeedBackDetail.
        return service.getUserFeedBackDetail(token, feekback_id);
    }

    /**
     * 检查版本
     * @param token
     * @return
     */
    public Single<BaseBean<CheckVersion>> getCheckVersion(String token){
        return service.checkVersion(token);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusFor(String token, String  feekback){
        // The second argument goes to getVerificCode, and the reply is typed as BookStatus.
        return service.getVerificCode(token,feekback);
    }

    public Single<BaseBean<StatusBean>> postStatusPair(String token, String  commentId){
        // commentId is sent to delBookComment.
        return service.delBookComment(token,commentId);
    }

    public Single<BaseBean<User>> getUserByType(int type, String regtocken, String headimgurl
            , String state, int sex){
        // Like getDialogConfig, it sends no token. type, regtocken, headimgurl, state and sex go
        // straight to login.
        return service.login(type,regtocken,headimgurl,state,sex);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusBy(String token, String  bookid){
        return service.delBookShelf(token,bookid);
    }

    public Single<BaseBean<User>> getUserByCredentials(String token, String email,String pwd){
        // email and pwd go to memberMailLogin after the token.
        return service.memberMailLogin(token,email,pwd);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusAlt(String token, String  feekback_id){
        // feekback_id is sent to delUserFeedBack.
        return service.delUserFeedBack(token,feekback_id);
    }

    public Single<BaseBean<User>> registerByMail(String token, String email,
                                                        String code,String pwd){
        // email, code and pwd are forwarded in that order to memberMailReg.
        return service.memberMailReg(token,email,code,pwd);
    }

    public Single<BaseBean<List<ActivityInfo> >> getActivities(String token){
        return service.getActivityInfo(token);
    }

    public Single<BaseBean<MemberReSign>> getMemberReSignByDays(String token, int number){
        // number is forwarded to memberReSign. getMemberReSign sends only a token to
        // getMemberSign.
        return service.memberReSign(token,number);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusWithName(String token, int flag ,
                                                               String feekback_title){
        // flag and feekback_title go to addUserFeedBack.
        return service.addUserFeedBack(token,flag,feekback_title);
    }

    public Single<BaseBean<MemberSign>> getMemberSign(String token){
        return service.memberSign(token);
    }

    public Single<BaseBean<BookCharpterPackage>> getChapterPackage(String token, String book_uid){
        // Requests getBatchDownFee for one book_uid. getChapterPackages returns the same type from
        // a paged endpoint.
        return service.getBatchDownFee(token,book_uid);
    }

    public Single<BaseBean<ReceGiftBean>> getReceGiftList(String token){
        return service.recvBigGift(token);
    }

    public Single<BaseBean<BigGiftStatus>> getBigGiftStatus(String token){
        return service.getBigGiftStatus(token);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusByIndex(String token, int index){
        // index is forwarded to recvMemberTask.
        return service.recvMemberTask(token,index);
    }

    public Single<BaseBean<BookCharpterPackage>> getChapterPackages(String token,
                                                                        String book_uid,int listIndex){
        // listIndex is forwarded, and Integer.MAX_VALUE (2147483647) fills the final argument of
        // getBookCharptersTurnPage, where the paged calls above pass 10.
        return service.getBookCharptersTurnPage(token,book_uid,listIndex
                ,Integer.MAX_VALUE);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusWithPayment(String token, String userid,
                                                                       String email, String new_pay_pwd){
        // userid, email and new_pay_pwd go to memberRetrievePass in that order.
        return service.memberRetrievePass(token,userid,email,new_pay_pwd);
    }

    public Single<BaseBean<BookCity>> getBookCityByPage(String token,int rankingid){
        return service.getBookCity(token,rankingid);
    }

    public Single<BaseBean<Search>> searchBooks(String token, int page, String keyword){
        // The page size of 10 sits between page and keyword, so the service sees (token, page, 10,
        // keyword).
        return service.search(token,page,10,keyword);
    }

    public Single<BaseBean<BookCityCategory>> getBookCityCategories(String token){
        return service.getBookCityCategory(token);
    }

    public Single<BaseBean<StatusBean>> postStatusWithCount(String token, String rankingid, int count){
        // rankingid is a String here and count is an int, and both go to setBookStarValue.
        return service.setBookStarValue(token, rankingid, count);
    }

    public Single<BaseBean<BookCity>> getBookCityList(String token,int rankingid){
        // Same parameters as getBookCityByPage, but it calls getNewArrival instead of getBookCity.
        return service.getNewArrival(token,rankingid);
    }

    public Single<BaseBean<BookStatus>> uploadAvatar(String token, File headfile){
        // The file is wrapped with a multipart/form-data media type. headfile.getName() on the
        // next line dereferences it, so a null file never reaches the service call.
        RequestBody imgfile = RequestBody.create(MediaType.parse("multipart/form-data"),headfile);
        // Sends the file under the form field name imgHead, using the file's own name as the
        // part's filename.
        MultipartBody.Part imgHead = MultipartBody.Part.createFormData("imgHead", headfile.getName(),imgfile);
        return service.setHeadimg(token, imgHead);
    }

    public Single<BaseBean<BookRank>> getBookRank(String token, int sex, int rankingid,int type){
        // 10 is inserted after sex, so the service sees (token, sex, 10, rankingid, type).
        return service.getBookCityRanking(token,sex,10,rankingid,type);
    }

    public Single<BaseBean<BookStatus>> updateBookStatusByName(String token, String nickname){
        return service.setNickName(token,nickname);
    }

    public Single<BaseBean<BookDetail>> getBookDetail(String token, String bookId){
        return service.getBookDetail(token,bookId);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusWithRange(String token, int size, int read_time_min,
                                                                    int read_time_max){
        // size, read_time_min and read_time_max are forwarded in that order to setPushSetting.
        return service.setPushSetting(token,size,read_time_min,read_time_max);
    }

    public Single<BaseBean<CarouselAdvert>> getCarouselAdvert(String token, int unitid){
        return service.getCarouselAdvert(token,unitid);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusByCount(String token, int time){
        // time is forwarded to setReadTime, and the reply is typed as BookStatus.
        return service.setReadTime(token,time);
    }

    public Single<BaseBean<BookCatogry>> getBookCatogry(String token, int sex, int category_id, int pageno,int type){
        // 10 is inserted after sex, so the service sees (token, sex, 10, category_id, pageno,
        // type).
        return service.getCategoryBooks(token,sex,10,category_id,pageno,type);
    }

    public Single<BaseBean<RewardResult>> getRewardResult(String token, String bookUid, String rewardid,
                                            String batchNum, int paykind){
        // bookUid, rewardid, batchNum and paykind go to setBookReward in declaration order.
        return service.setBookReward(token,bookUid,rewardid,batchNum,paykind);
    }

    public Single<BaseBean<ChapterEndBookBean>> getChapterEndBook(String token, int category_id){
        // category_id is forwarded to getExtensionBooks.
        return service.getExtensionBooks(token,category_id);
    }

    public Single<BaseBean<BookStatus>> fetchBookStatusByFlag(String token, int unreadmsg){
        // unreadmsg is forwarded to setSysMsgStatus.
        return service.setSysMsgStatus(token,unreadmsg);
    }

    public Single<BaseBean<BookCharpterDetail>> getBookCharpterDetail(String token, String book_uid,
                                                                          int sort){
        // book_uid and sort go to getCharpterDetailNew.
        return service.getCharpterDetailNew(token,book_uid,sort);
    }

    public Single<BaseBean<ThumbBean>> getThumbBean(String token, String bookUid, int commentId){
        // commentId is an int here. getThumbBeanByPair takes it as a String, together with a
        // state.
        return service.setBookSupport(token,bookUid,commentId);
    }

    public Single<BaseBean<BookCatogry>> getBookCatogryList(String token,int sex, int category_uid,
                                                                int pagesize, int pageno){
        // Unlike getBookCatogry, the caller's pagesize is forwarded too, so the service sees
        // (token, sex, 10, category_uid, pagesize, pageno).
        return service.getTagBooks(token,sex,10,category_uid,pagesize,pageno);
    }

    public Single<BaseBean<ThumbBean>> getThumbBeanByPair(String token, String  commentId, int state){
        // commentId and state are forwarded to cancelBookSupport.
        return service.cancelBookSupport(token,commentId,state);
    }

}
