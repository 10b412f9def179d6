package com.melvedor.api.retrofit;

import com.melvedor.model.ASODetailBean;
import com.melvedor.model.AllTaskListBean;
import com.melvedor.model.BaozangBean;
import com.melvedor.model.CoinBean;
import com.melvedor.model.CoinDrawEntity;
import com.melvedor.model.CoinExchangeBean;
import com.melvedor.model.CoinTakenBean;
import com.melvedor.model.DailyTaskBeans;
import com.melvedor.model.ExchangeEntity;
import com.melvedor.model.FeedVideoBean;
import com.melvedor.model.GaoEListBean;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.model.GaojiAwardBean;
import com.melvedor.model.GlodCenterBean;
import com.melvedor.model.GlodCoinBalanceBeans;
import com.melvedor.model.HasInviteMobileBean;
import com.melvedor.model.HisTaskListBean;
import com.melvedor.model.InviteFriendBean;
import com.melvedor.model.InviteLinkBean;
import com.melvedor.model.InviteMsgBean;
import com.melvedor.model.InvitePrnticeProgressBean;
import com.melvedor.model.NewChannelBean;
import com.melvedor.model.NewHomeBean;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.model.NewsListEntity;
import com.melvedor.model.NewsRecommdBean;
import com.melvedor.model.NewsRefreshBean;
import com.melvedor.model.NewsShareAwardBean;
import com.melvedor.model.NoticeBean;
import com.melvedor.model.NoticeListBean;
import com.melvedor.model.OpenNewsBean;
import com.melvedor.model.PrenticeDetailBean;
import com.melvedor.model.QuickTaskDownLoadBean;
import com.melvedor.model.ReadIncomeBean;
import com.melvedor.model.RefreshBean;
import com.melvedor.model.ScheduleListBean;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.model.ShareBean;
import com.melvedor.model.SharkCouponBean;
import com.melvedor.model.SharkCouponCoin;
import com.melvedor.model.ShoppingDetailBean;
import com.melvedor.model.ShoppingListBean;
import com.melvedor.model.SignInBean;
import com.melvedor.model.SliptBean;
import com.melvedor.model.SliptClickWeafareBean;
import com.melvedor.model.SliptRewardBean;
import com.melvedor.model.SplitCouponBean;
import com.melvedor.model.SplitEntity;
import com.melvedor.model.TokenBean;
import com.melvedor.model.TopAwardBean;
import com.melvedor.model.TrialPlayBean;
import com.melvedor.model.TrialPlayDetailBean;
import com.melvedor.model.VestState;
import com.melvedor.model.WXBindInfo;
import com.melvedor.model.WithdrawBean;
import com.melvedor.model.WithdrawEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/*
 * here all the networks will include
 * */
public interface RetrofitServer {

    /*
    * get invite link
    * @return: object of invite link
    * */
    @POST("adauth4/getInviteLink")
    Observable<NewBaseResponse<InviteLinkBean>> inviteLink();

    /*
    * send msg of invite to prentice
    * @param:
    *   mobile: phone number
    *   name: name
    *   is_notice: invite type
    * @return: object of invite msg
    * */
    @FormUrlEncoded
    @POST("adauth4/inviteSendMsg")
    Observable<NewBaseResponse<InviteMsgBean>> inviteMsg(@Field("mobile") String mobile,
                                                         @Field("name") String name,
                                                         @Field("is_notice") int is_notice);

    /*
    * get invite progress of prentice
    * @param:
    *   notice_uid: the invite id
    * @return: object of prentice progress
    * */
    @FormUrlEncoded
    @POST("adauth4/getInviteProgress")
    Observable<NewBaseResponse<InvitePrnticeProgressBean>> invitePrenticeProgress(@Field("notice_uid") String notice_uid);

    /*
    * get invite friend detail
    * @return: object detail of prentice
    * */
    @FormUrlEncoded
    @POST("adauth4/inviteBonusBanl")
    Observable<NewBaseResponse<PrenticeDetailBean>> invite_bouns(@Field("notice_uid") String notice_uid);

    /*
    * get invite prentice
    * @return: object of invite prentice
    * */
    @POST("adauth4/inviteIndex")
    Observable<NewBaseResponse<InviteFriendBean>> invite_friend();

    /*
    * user is or not bind this phone
    * @return: object of user bind
    * */
    @POST("adauth4/getHasInviteMobile")
    Observable<NewBaseResponse<HasInviteMobileBean>> hasInviteMobile();

    /*
    * duiba api
    * @return: duiba
    * */
    @FormUrlEncoded
    @POST("androidauth/duibaurl")
    Observable<BaseResponse<Object>> duiba(@Field("item")String item);

    /*
    * get big packet get info
    * @return: get info
    * */
    @POST("adauth3/getPreciousAward")
    Observable<NewBaseResponse<BaozangBean>> getBaozangPay();

    /*
    * get entry state
    * @param:
    *   today_first: if first enter
    * @return: object of vest state
    * */
    @FormUrlEncoded
    @POST("adauth3/entryin")
    Observable<NewBaseResponse<VestState>> vest_state(@Field("today_first") boolean today_first);

    /*
    * page of daily check;
    * @return: object of daily
    * */
    @POST("adauth4/moreDailyTask")
    Observable<NewBaseResponse<DailyTaskBeans>> Daily_task_page();

    /*
    * notice of task award
    * @params:
    *   task_id: task id
    * @return: object of result
    * */
    @FormUrlEncoded
    @POST("adauth3/awardnoti")
    Observable<NewBaseResponse<Object>> award_notice(@Field("task_id") int id);

    /*
    * get gaoji task award
    * @return: the money of get new
    * */
    @POST("adauth4/getInviteAward")
    Observable<NewBaseResponse<GaojiAwardBean>> getGaojiTaskAward();

    /*
   * get shared coin
   * @return: the money of shared
   * */
    @POST("adauth4/getShareAward")
    Observable<NewBaseResponse<ShareBean>> getShareCoin();

    /*
    * get info of open red packet
    * */
    @FormUrlEncoded
    @POST("adauth4/getOpenRedPacketAward")
    Observable<NewBaseResponse<SliptRewardBean>> getOpenRedPacketAward(@Field("id") int id,
                                                                       @Field("type") String type,
                                                                       @Field("task_type") String task_type);

    /*
    * get award of new open red packet task
    * */
    @FormUrlEncoded
    @POST("adauth4/getNewOpenRedPacketAward")
    Observable<NewBaseResponse<SliptRewardBean>> clickToTakenTaskAward(@Field("id") int id,
                                                                       @Field("type") String type,
                                                                       @Field("task_type") int task_type);

    /*
    * get all task
    * @return: object of all task list
    * */
    @POST("adauth3/getAllTaskAndSdkList")
    Observable<NewBaseResponse<AllTaskListBean>> getAllTaskListApiNew();


    /* apply quick task
     * @params:
     *   task_id: the id of task
     * @return: object of result
     * */
    @FormUrlEncoded
    @POST("adauth3/applyquicktask/")
    Observable<NewBaseResponse<Object>> applyQuickTask(@Field("task_id") int id);

    /*
    * get read income
    * */
    @POST("adauth3/newsBalance/")
    Observable<NewBaseResponse<ReadIncomeBean>> read_income();

    /*
    * give up the current task and apply this one
    * @params:
    *   nid: task id
    * @return: object of givup and apply
    * */
    @FormUrlEncoded
    @POST("adauth3/giveupandapply/")
    Observable<NewBaseResponse<Object>> giveUpAndApply(@Field("id") String nid);

    /*
    * check and apply the task
    * @params:
    *   nid: the id of task
    * @return: object of check apply
    * */
    @FormUrlEncoded
    @POST("adauth3/checkapply/")
    Observable<NewBaseResponse<Object>> checkApply(@Field("id") String nid);

    /*
    * get glod coin center page
    * @return: the info of coin
    * */
    @POST("adauth4/newCoinIndex")
    Observable<NewBaseResponse<GlodCenterBean>> glod_icon_page();

    /*
    * get daily task award
    * @params:
    *   id: task id
    *   type: award type
    * */
    @FormUrlEncoded
    @POST("adauth4/getDailyTaskAward")
    Observable<NewBaseResponse<Object>> dailyTaskAward(@Field("id") int id, @Field("type") String type);

    /*
    * get daily task award
    * @params:
    *   id: task id
    *   type: award type
    * @return: object of reward
    * */
    @FormUrlEncoded
    @POST("adauth4/getDailyTaskAward")
    Observable<NewBaseResponse<SliptRewardBean>> getDailyTaskAward(@Field("id") int id, @Field("type") String type);

    /*
    * get gaoe and game tasks
    * @params:
    *   type: the type of gaoe
    * @return: the list of gaoe list
    * */
    @FormUrlEncoded
    @POST("adauth3/getgaoetasklist/")
    Observable<NewBaseResponse<GaoEListBean>> getGaoeAndGameTasks(@Field("type") String type);

    /*
    * get the gaoe schedule
    * @params:
    *   type: the type of gaoe
    * @return: the schedule of gaoe
    * */
    @FormUrlEncoded
    @POST("adauth3/newapplylist")
    Observable<NewBaseResponse<ScheduleListBean>> getGaoeAndGameSchedule(@Field("type") String type);

    /*
    * commit the task
    * @return: object of result
    * */
    @FormUrlEncoded
    @POST("adauth3/commit/")
    Observable<NewBaseResponse<Object>> taskCommit(@Field("task_id") int id,
                                                   @Field("pkg") String pkg,
                                                   @Field("commit_type") int type);

    /*
   * get game reward
   * @return: object of result
   * */
    @FormUrlEncoded
    @POST("adauth3/getreward/")
    Observable<NewBaseResponse<Object>> gameReward(@Field("id") int id);

    /*
    * open app of task
    * @params:
    *   task_id: task id of app
    * return: completed task
    * */
    @FormUrlEncoded
    @POST("Adauth3/openCustApp")
    Observable<NewBaseResponse<Object>> openApp(@Field("task_id") int id);

    /*
    * stop app of task
    * @params:
    *   task_id: task id of app
    * */
    @FormUrlEncoded
    @POST("adauth3/stopcustapp")
    Observable<NewBaseResponse<Object>> stopApp(@Field("task_id") int id);

    /*
    * get task open red packet info
    * @return: object of open
    * */
    @POST("adauth4/openRedPacket/")
    Observable<NewBaseResponse<SliptBean>> openRedPacket();

    /*
    * get data of split page
    * */
    @POST("adauth4/newOpenRedPacket/")
    Observable<NewBaseResponse<SplitEntity>> getSplitPageData();

    /*
   * click red packet gift
   * @return: the split bean
   * */
    @FormUrlEncoded
    @POST("adauth4/clickBenefit/")
    Observable<NewBaseResponse<SliptClickWeafareBean>> clickBenefit(@Field("adv_id") int adv_id,
                                                                    @Field("task_id") String task_id,
                                                                    @Field("type") String type);

    /*
    * get red packet award
    * @params:
    *   id: the packet key
    * */
    @FormUrlEncoded
    @POST("adauth4/getRedPacketAward")
    Observable<NewBaseResponse<SplitCouponBean>> getSplitCouponCoin(@Field("packet_key") int id);
    /*
    * get red packets of index
    * */
    @POST("adauth4/getIndexRedPacket")
    Observable<NewBaseResponse<SplitCouponBean>> getSplitCouponList();

    /*
     * get top packet award
     * @return: the top award bean
     * */
    @FormUrlEncoded
    @POST("adauth4/getTopPacketAward")
    Observable<NewBaseResponse<TopAwardBean>> clickTopAward(@Field("id") int id,
                                                            @Field("money") int money,
                                                            @Field("num") int num,
                                                            @Field("done_num") int done_num);

    /*
    * get coin draw data
    * @return: the object of result
    * */
    @POST("adauth4/coinCenter")
    Observable<NewBaseResponse<CoinDrawEntity>> getCoinDrawData();

    /*
    * get video award
    * @params:
    *   coin: amount of coin
    * @return: the oject of result
    * */
    @FormUrlEncoded
    @POST("adauth3/getVideoAward")
    Observable<NewBaseResponse<CoinBean>> getVideoAward(@Field("coin") int coin);

    /*
    * get quick task list of index
    * @return: the object of task list
    * */
    @POST("adauth3/getIndexQuickTaskList")
    Observable<NewBaseResponse<AllTaskListBean>> getAppTryListDate();

    /*
    * get coin balance payments
    * @return: the result
    * */
    @FormUrlEncoded
    @POST("adauth4/coinBalancePayments")
    Observable<NewBaseResponse<GlodCoinBalanceBeans>> coinBalancePayments(@Field("item") int item,
                                                                          @Field("page") int page);

    /*
    * reserve this task
    * @params:
    *   task_id: task id will booked
    * @return: the result of booked
    * */
    @FormUrlEncoded
    @POST("adauth3/reserve")
    Observable<NewBaseResponse<Object>> reserveTask(@Field("task_id") String task_id);

    /*
    * get mall coin list
    * @return: mall coin list
    * */
    @POST("adauth4/getCoinExchangeMall")
    Observable<NewBaseResponse<ExchangeEntity>> getExchangeData();

    @FormUrlEncoded
    @POST("adauth4/coinExchange")
    Observable<NewBaseResponse<CoinExchangeBean>> coinExchange(@Field("id") int id);

    /*
    * get quick task detail
    * @params:
    *   task_id: the id of task
    * @return: the task bean
    * */
    @FormUrlEncoded
    @POST("adauth3/gettaskdetail/")
    Observable<NewBaseResponse<TrialPlayDetailBean>> quickDetail(@Field("task_id") int task_id);

    /*
   * get cpa task detail
   * return: the detail of task
   * */
    @FormUrlEncoded
    @POST("adauth3/cpataskdetail/")
    Observable<NewBaseResponse<ASODetailBean>> cpa_detail(@Field("task_id") int task_id);

    /**
     * Checks and applies for a cpa task. is_subscribe is sent as a plain int flag with the same
     * field name used by cpa_giveup and cpa_giveup_apply. Callers of all three should pass the
     * same value for one task so the server sees a consistent state.
     */
    @FormUrlEncoded
    @POST("adauth3/checkandapplycpatask/")
    Observable<NewBaseResponse<Object>> cpa_apply(@Field("task_id") int task_id,@Field("is_subscribe") int subscribe);

    /**
     * Reports opening the app of a cpa task. Only task_id is sent; is_subscribe is not part of
     * this request even though apply and give-up take it.
     */
    @FormUrlEncoded
    @POST("adauth3/opencpatask/")
    Observable<NewBaseResponse<Object>> cpa_open_app(@Field("task_id") int task_id);

    /**
     * Its path differs from applyQuickTask's "adauth3/applyquicktask/" only in letter case and the
     * trailing slash. It also sends task_id as a String and parses QuickTaskDownLoadBean. Retrofit
     * sends paths exactly as written, so the two methods request different URL strings. Do not
     * merge or rename either path without checking the server side.
     */
    @FormUrlEncoded
    @POST("Adauth3/applyQuickTask")
    Observable<NewBaseResponse<QuickTaskDownLoadBean>> quickCatchApi(@Field("task_id") String task_id);

    /*
    * commit cpa task
    * @return: the status of commit
    * */
    @Multipart
    @POST("adauth3/cpacommit")
    Observable<NewBaseResponse<Object>> cpa_reward(@Part("task_id") int task_id);

    @Multipart
    @POST("adauth3/cpacommit")
    Observable<NewBaseResponse<Object>> cpa_reward(@Query("task_id") int id1,
                                                    @Part("task_id") int id,
                                                    @Part MultipartBody.Part[] file,
                                                    @Query("is_subscribe") int subscribe);

    @POST("adauth3/getSdkGaoeTaskEnter")
    Observable<NewBaseResponse<GaoeTaskEntity>> getGaoeData();

    /**
     * Typed variant of getGaoeData. The "type" string is passed through unchanged, and a null type
     * is dropped from the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("adauth3/getGaoeTaskList")
    Observable<NewBaseResponse<GaoeTaskEntity>> getGaoeTryListDate(@Field("type") String type);

    /**
     * Cancels a cpa task; the path is spelled "canlecpatask" and must be kept exactly as written
     * to reach the server. It takes the same task_id and is_subscribe pair as cpa_apply, unlike
     * cpd_giveup, which sends only the task id.
     */
    @FormUrlEncoded
    @POST("adauth3/canlecpatask/")
    Observable<NewBaseResponse<Object>> cpa_giveup(@Field("task_id") int task_id,@Field("is_subscribe") int subscribe);

    /**
     * Cancels a cpd task. The path starts with a capital "Adauth3" and is sent as written. Unlike
     * cpa_giveup, no is_subscribe field is sent here.
     */
    @FormUrlEncoded
    @POST("Adauth3/canleCpdTask")
    Observable<NewBaseResponse<Object>> cpd_giveup(@Field("task_id") int task_id);

    /*
    * get bixianmao callback interface
    * @params:
    *    bxm_id: the id of bixianmao
    * @return: result
    * */
    @FormUrlEncoded
    @POST("adauth3/startCallBackBxm")
    Observable<NewBaseResponse<Object>> sendBianxianmao(@Field("bxm_id") String bxm_id);

    /*
    * give up cpa task and apply again
    * @return: the status of cpa
    * */
    @FormUrlEncoded
    @POST("adauth3/giveupandapplycpatask")
    Observable<NewBaseResponse<Object>> cpa_giveup_apply(@Field("task_id") int task_id,@Field("is_subscribe") int subscribe);

    /*
    * get recommed news
    * @params:
    *   page: the scroll index
    * @return: NewsListEntity
    * */
    @FormUrlEncoded
    @POST("adauth3/getIndexRecommedAdvList")
    Observable<NewBaseResponse<NewsListEntity>> getRecommentNewsList(@Field("page") int page);

    /*
   * get news of single channel
   * @params:
   *   chaid: the id of channel
   *   page: the scroll index
   * @return: NewsListEntity
   * */
    @FormUrlEncoded
    @POST("adauth3/getIndexSingleChannel")
    Observable<NewBaseResponse<NewsListEntity>> getCommenNewsList(@Field("chaid") String chaid,
                                                                 @Field("page") int page);

    /*
    * take coin by pdd good
    * @params:
    *   gid: goods and coin
    * @return: object of retrofit
    * */
    @FormUrlEncoded
    @POST("adauth3/getPddGoodsCoinAward")
    Observable<NewBaseResponse<CoinTakenBean>> getCoinDone(@Field("gid") String gid);

    /*
    * get pdd goods detail
    * @params:
    *   goods_id_list: ids of goods
    * */
    @FormUrlEncoded
    @POST("Adauth3/pddGoodsDetail")
    Observable<NewBaseResponse<ShoppingDetailBean>> getShoppingDetailData(@Field("goods_id_list") String goods_id_list);

    /*
    * get pdd goods list
    * @params:
    *   page: the scroll index
    * */
    @FormUrlEncoded
    @POST("adauth3/pddGoodsList")
    Observable<NewBaseResponse<ShoppingListBean>> getShoppingListData(@Field("page") int page);

    /*
    * get video feed news
    * @params:
    *    vid: the id of video
    * @return: object of result
    * */
    @FormUrlEncoded
    @POST("adauth3/openNewsVideoTask")
    Observable<NewBaseResponse<FeedVideoBean>> feedVideoDetail(@Field("vid") String vid);

    /*
    * get video award
    * @params:
    *   vid:the id of video
    * @return: the award
    * */
    @FormUrlEncoded
    @POST("adauth3/awardNewsVideoTask")
    Observable<NewBaseResponse<NewsAwardBean>> feedVideoAward(@Field("vid") String vid);

    /*
    * open news task
    * @params:
    *   nid: the id of news
    *   title: the title of news
    *   chaid: the id of channel
    * @return: object of bean
    * */
    @FormUrlEncoded
    @POST("adauth3/newOpenNewsTask/")
    Observable<NewBaseResponse<OpenNewsBean>> open_news(@Field("nid") int nid,@Field("title") String title,@Field("chaid") String chaid);

    /*
    * get coin of news task
    * @return: object of beans
    * */
    @FormUrlEncoded
    @POST("adauth4/getNewsTaskCoin/")
    Observable<NewBaseResponse<NewsAwardBean>> news_award_task(@Field("nid") int nid);

    /*
    * get share news award
    * @return: the object of coins
    * */
    @FormUrlEncoded
    @POST("adauth3/getNewsShareAward/")
    Observable<NewBaseResponse<NewsShareAwardBean>> news_share_award(@Field("nid") int nid);

    /*
    * get recommend of news detail
    * @return: object of recommend
    * */
    @FormUrlEncoded
    @POST("adauth3/newsDetailRecommed/")
    Observable<NewBaseResponse<NewsRecommdBean>> news_recommd(@Field("nid") int nid);

    /*
   * upload the channel id
   * @params:
   *   channel_id: channel id
   *   is_select: the stataus of slected
   * @return: channel list
   * */
    @FormUrlEncoded
    @POST("adauth3/userSelectChannel/")
    Observable<NewBaseResponse<SelectChannelBeans>> select_Channel(@Field("channel_ids") String channel_id,@Field("is_select") int is_select);

    @FormUrlEncoded
    @POST("adauth3/shuMengStat")
    Observable<NewBaseResponse<Object>> subShumeng(@Field("imei") String imei,
                                                   @Field("type") String type,
                                                   @Field("normal_times") String normal_times,
                                                   @Field("duplicate_times") String duplicate_times,
                                                   @Field("update_times") String update_times,
                                                   @Field("recall_times") String recall_times);

    /*
    * send info of app and device
    * */
    @FormUrlEncoded
    @POST("adauth3/leimucollectsend")
    Observable<NewBaseResponse<Object>> leimuSend(@Field("appPackageName") String appPackageName,
                                                  @Field("versionName") String versionName,
                                                  @Field("versionCode") int versionCode,
                                                  @Field("androidID") String androidID,
                                                  @Field("deviceId") String deviceId,
                                                  @Field("IMSI") String imsi,
                                                  @Field("devNowTime") String devNowTime,
                                                  @Field("buildBoard") String buildBoard,
                                                  @Field("buildBootloader") String buildBootloader,
                                                  @Field("buildCpuABI1") String buildCpuABI1,
                                                  @Field("buildCpuABI2") String buildCpuABI2,
                                                  @Field("buildDevice") String buildDevice,
                                                  @Field("buildDisplay") String buildDisplay,
                                                  @Field("buildFingerprint") String buildFingerprint,
                                                  @Field("buildHardware") String buildHardware,
                                                  @Field("buildHost") String buildHost,
                                                  @Field("buildID") String buildID,
                                                  @Field("buildBrand") String buildBrand,
                                                  @Field("buildModel") String buildModel,
                                                  @Field("buildManufacturer") String buildManufacturer,
                                                  @Field("buildProduct") String buildProduct,
                                                  @Field("buildRadio") String buildRadio,
                                                  @Field("buildTags") String buildTags,
                                                  @Field("buildTime") long buildTime,
                                                  @Field("buildType") String buildType,
                                                  @Field("buildUser") String buildUser,
                                                  @Field("buildRelease") String buildRelease,
                                                  @Field("buildCodeName") String buildCodeName,
                                                  @Field("buildIncremental") String buildIncremental,
                                                  @Field("buildSDK_INT") int buildSdkInt,
                                                  @Field("netType") String netType,
                                                  @Field("mobilenoinfo") String mobilenoinfo,
                                                  @Field("simstate") String simstate,
                                                  @Field("netIp") String netIp);

    /*
    * get comentd news id
    * @return: the object of news chanel
    * */
    @POST("adauth3/getNewsChannel/")
    Observable<NewBaseResponse<NewChannelBean>> newChannel();

    /*
    * get new user task award
    * @params:
    *   id: task id
    *   lucktype: the award type
    *   task_type: the type of task
    * @return: object of result
    * */
    @FormUrlEncoded
    @POST("adauth4/getNewUserTaskAward")
    Observable<NewBaseResponse<Object>> newUserAward(@Field("id") int id,
                                                     @Field("type") String lucktype,
                                                     @Field("task_type") String task_type);

    /*
    * click for sign in
    * @return: object of signin info
   * */
    @POST("adauth4/signIn")
    Observable<NewBaseResponse<SignInBean>> sign_in();

    /**
     * 获取摇一摇数据
     * @return: object of shark
     */
    @POST("adauth3/shakePackageIndex")
    Observable<NewBaseResponse<SharkCouponBean>> sharkCouponDetail();

    /**
     * 获取摇一摇金币
     * @return: object of gift
     */
    @POST("adauth3/getShakePackageAward")
    Observable<NewBaseResponse<SharkCouponCoin>> getSharkCouponCoin();

    /**
     * 获取整点金币
     * @return: object of gift
     */
    @POST("adauth3/getTimePacketAward")
    Observable<NewBaseResponse<SharkCouponCoin>> getTimerCoupon();

    /*
   * 获取分享的文案
   * @return: object of share
   * */
    @POST("adauth4/getShareDesc/")
    Observable<NewBaseResponse<ShareBean>> getShareDesc();

    @POST("adauth4/getShareDesc")
    Observable<NewBaseResponse<ShareBean>> getShareContent();

    /**
     * Older task-list endpoint, alongside getAllTaskListApiNew ("adauth3/getAllTaskAndSdkList")
     * and getAppTryListDate. All three parse into AllTaskListBean, so a field added to or removed
     * from that bean must stay valid for every one of these responses.
     */
    @POST("adauth3/getAllTaskList")
    Observable<NewBaseResponse<AllTaskListBean>> getAllTaskListApi();

    /*
    * 返回提现列表
    * @return: object of withdraw
    * */
    @POST("adauth4/wechatIndex")
    Observable<NewBaseResponse<WithdrawBean>> wechatWithdrawApi();

    /*
    * 微信提现
    * */
    @FormUrlEncoded
    @POST("adauth4/doWechatTrans")
    Observable<NewBaseResponse<WithdrawEntity>> wechatWithdrawTaken(@Field("wechat_name") String wechat_name,
                                                                    @Field("price_select") int price_select);

    /*
    * 微信扣税提现
    * */
    @FormUrlEncoded
    @POST("adauth4/doTaxWechatTrans")
    Observable<NewBaseResponse<WithdrawEntity>> wechatKoushui(@Field("wechat_name") String wechat_name,
                                                              @Field("price_select") int price_select);

    /*
    * 微信绑定或者解绑
    * @return: object of binding
    * */
    @FormUrlEncoded
    @POST("adauth4/wechatOauth")
    Observable<NewBaseResponse<Object>> wxBindApi(@Field("code") String code);

    /**
     * 检查用户账号状态
     * @return: wxobj
     */
    @POST("adauth4/checkWechat")
    Observable<NewBaseResponse<WXBindInfo>> checkBind();

    /**
     * 不刷新的消息通知
     * @param open
     */
    @FormUrlEncoded
    @POST("Adauth2/noticeOper/")
    Observable<BaseResponse<Object>> noticeOper(@Field("oper") int open);


    /**
     * 最新的验证码
     * @param mobile
     * @param type
     */
    @FormUrlEncoded
    @POST("androidauth/getcode")
    Observable<BaseResponse<Object>> getCode(@Field("mobile") String mobile,
                                             @Field("type") int type);


    /**
     * 上传app应用信息
     */
    @FormUrlEncoded
    @POST("adauth3/imeiapk")
    Observable<NewBaseResponse<Object>> loadApp(@Field("imei") String imeio,
                                                @Field("apk") String finalSb);
    /**
     * 实名注册
     */
    @FormUrlEncoded
    @POST("androidauth/realname")
    Observable<BaseResponse<Object>> realname(@Field("base64_image") String base64_image,
                                              @Field("name") String name,
                                              @Field("id") String id,
                                              @Field("type") int type);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("androidauth/modinfo")
    Observable<BaseResponse<Object>> modinfo(@FieldMap Map<String, String> postParam);

    /**
     * 新手礼包
     */
    @POST("adauth2/newerpack")
    Observable<BaseResponse<Object>> newerPack();

    /**
     * Same "androidauth/reflesh" path as refresh() below, but the response is parsed as
     * NewsRefreshBean instead of RefreshBean. Both beans must keep matching that one endpoint's
     * payload, so a change to it reaches both callers. The path is sent exactly as spelled;
     * Retrofit never corrects or normalises it.
     */
    @POST("androidauth/reflesh")
    Observable<BaseResponse<NewsRefreshBean>> getUserCenterData();

    /**
     * 重新请求刷新本地用户信息
     */
    @POST("androidauth/reflesh")
    Observable<BaseResponse<RefreshBean>> refresh();

    /**
     * 检查更新
     */
    @POST("androidauth/checkupd")
    Observable<BaseResponse<Object>> checkupd();

    /**
     * 消息通知
     * @param i
     */
    @FormUrlEncoded
    @POST("Adauth2/noticeOper/")
    Observable<BaseResponse<Object>> noticOpear(@Field("oper") int i);

    /**
     * 注册登陆
     *
     * @param mobile
     * @param code
     */
    @FormUrlEncoded
    @POST("androidauth/reglog")
    Observable<BaseResponse<TokenBean>> login(@Field("mobile") String mobile,
                                              @Field("code") String code,
                                              @Field("black_box") String black_box,
                                              @Field("bxm_id") String bxm_id);

    /**
     * 更新头像文件
     *
     * @param expand
     * @param base64string
     */
    @FormUrlEncoded
    @POST("androidauth/modavatar")
    Observable<BaseResponse<Object>> updateAvatar(@Field("ext_name") String expand,
                                                  @Field("base64_string") String base64string);

    /*
    * get data of home
    * @params:
    *   time: request time
    * @return: the object of all data
    * */
    @FormUrlEncoded
    @POST("adauth2/newIndex")
    Observable<BaseResponse<NewHomeBean>> getHomeDate(@Field("time") String time);
    /**
     * 获取消息列表
     *
     * @return NoticeListBean
     */
    @POST("adauth2/getnoticelist2/")
    Observable<BaseResponse<NoticeListBean>> getNotices();

    /**
     * 获取具体消息
     *
     * @param tip_id 消息id
     * @return NoticeBean.NoticeDetailBean
     */
    @FormUrlEncoded
    @POST("adauth2/getnoticedeatil/")
    Observable<BaseResponse<NoticeBean.NoticeDetailBean>> getNoticeDetail(@Field("tip_id") String tip_id);

    /**
     * 当日已接任务
     *
     * @param cpa_idx
     * @param news_idx
     * @param page_idx
     * @param hist_type
     */
    @FormUrlEncoded
    @POST("androidauth/gethisttask")
    Observable<BaseResponse<HisTaskListBean>> getHistTask(@Field("cpa_idx") int cpa_idx,
                                                          @Field("news_idx") int news_idx,
                                                          @Field("page_idx") int page_idx,
                                                          @Field("type") int hist_type);

    /**
     * 提现列表
     *
     * @param item
     * @param cpa_idx page
     */
    @FormUrlEncoded
    @POST("androidauth/balance")
    Observable<BaseResponse<Object>> balance
    (@Field("item") int item, @Field("page") int cpa_idx);


    /**
     * 提现获取用户基本信息和提现码
     */
    @POST("androidauth/cashcenter")
    Observable<BaseResponse<Object>> cashcenter();

    /*
     * gaoe列表
     * @param pageIdx
     * @param histType
     */

    @FormUrlEncoded
    @POST("androidauth/getgaoeapply")
    Observable<BaseResponse<Object>> getGaoeApply
    (@Field("page_idx") int pageIdx, @Field("hist_type") int histType);


    /*
    * get quick task list
    * @return object of task list
    * */
    @POST("adauth3/getquicktasklist/")
    Observable<NewBaseResponse<TrialPlayBean>> getQuickList();

}
