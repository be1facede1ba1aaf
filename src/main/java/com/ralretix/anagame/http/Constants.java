/*
 * Holds the server base address and the relative request paths of the app's service calls as
 * public static strings. The paths cover account, betting, deposit and withdrawal, record queries,
 * the shop and points, and all share one leading segment; the points calls sit under a further
 * point/ segment. Nothing here builds a request or joins a path to the base.
 */
package com.ralretix.anagame.http;

/**
 * No field is final, so any code may reassign a path or the base address at runtime, and every
 * later read sees the new value until the class is loaded again. The fields search_bankno and
 * searchBankno hold the same path but are separate fields, so reassigning one leaves the other
 * unchanged.
 */
public class Constants {
    /**
     * The base ends with a slash and every path here starts without one, so plain concatenation
     * puts exactly one slash between them: base plus asp/nlogin gives one join. A leading slash on
     * a path, or no trailing slash here, would give a double slash or run two segments together.
     */
    public static String URL = "https://service.example/app/";

    /**
     * 注册
     */
    public static String register = "asp/nregist";

    /**
     * 登录
     */
    public static String login = "asp/nlogin";
    /**
     * 登出
     */
    public static String logout = "asp/nlogout";

    /**
     * sign validation
     * */
    public static String checkCustomerValid = "asp/checkCustomerValid";

    /**
     * sendMsgCodeToRegister
     * */
    public static String sendMessageInfo = "asp/sendMessageInfo";

    /**
     * 手机号验证
     * */
    public static String validatePhone = "asp/validatePhone";
    /**
     * 竞猜列表
     */
    public static String guess = "asp/getMatchList";
    /**
     * 下注
     */
    public static String betGame = "asp/betGame";

    /**
     * 高赔投注
     */
    public static String pBetGame = "asp/point/betGame";

    /**
     * 优惠活动
     */
    public static String rollCash = "asp/listAllRollActive";

    /**
     * 优惠活动领取
     */
    public static String joinRollActive = "asp/joinRollActive";
    /**
     * 优惠活动申请
     */
    public static String addRollBonus = "asp/addRollBonus";

    /**
     * 优惠活动详情
     */
    public static String rollCashDetail = "asp/findRollActiveById";

    /**
     * 优惠活动参与者, 中奖名单
     */
    public static String rollCashDetail_join_win = "asp/listParticipantByActiveId";

    /**
     * 创建优惠活动
     * */
    public static String create_roolCash_activity = "asp/create";

    /**
     * 获取用户信息
     */
    public static String ngetUserInfo = "asp/ngetUserInfo";

    /**
     * 修改用户信息
     */
    public static String change_info = "asp/change_info";

    /**
     * 充值方式
     */
    public static String getSaoMaList = "asp/getSaoMaList";
    /**
     * 充值公司信息
     */
    public static String getCompanyIncome = "asp/getCompanyIncome";
    /**
     * 提交线上扫码充值信息
     */
    public static String saoMaPay = "asp/saoMaPay";
    /**
     * 线下银行卡充值
     */
    public static String companyCashin = "asp/companyCashin";


    /**
     * 查询绑定银行卡
     */
    public static String search_bankno = "asp/searchBankno";

    /**
     * 提交提款申请
     */
    public static String withdraw = "asp/withdraw";

    /**
     * 转账平台余额查询
     */
    public static String transfer_get_money = "asp/getMoney";

    /**
     * 转账平台余额更新
     */
    public static String transfer_updateGameMoney = "asp/updateGameMoney";

    /**
     * 充值记录
     */
    public static String cashinRecords = "asp/cashinRecords";

    /**
     * 提款记录
     */
    public static String withdrawRecords = "asp/withdrawRecords";

    /**
     * 转账记录
     */
    public static String transferRecords = "asp/transferRecords";

    /**
     * 优惠记录
     */
    public static String couponRecords = "asp/couponRecords";

    /**
     * 打码量
     */
    public static String searchXima = "asp/searchXima";

    /**
     * 优惠活动记录
     */
    public static String queryRollRecords = "asp/queryRollRecords";

    /**
     * 投注记录
     */
    public static String getBetWargerList = "asp/getBetWargerList";

    /**
     * 推广分享
     */
    public static String generalizeShare = "asp/ngetSeoInfo";

    /**
     * 查询绑定银行卡
     */
    public static String searchBankno = "asp/searchBankno";

    /**
     * 绑定银行卡
     */
    public static String bingBank = "asp/bingBank";

    /**
     * 修改密码
     */
    public static String uptPassword = "asp/change_pws";

    /**
     * 版本信息
     */
    public static String getVersion = "asp/getVersion";
    /**
     *  平博登录
     */
    public static String pingbo = "asp/loginWebPBetSport";


    /**
     * 沙巴登录
     */
    public static String shaba = "asp/loginWebSBSport";


    /**
     * CMD 登录
     */
    public static String cmd = "asp/loginCMDSport";

    /**
     * 跑马灯，原生新闻
     */
    public static String initBulletin = "asp/initBulletin";

    /**
     * 查询投注打码量
     */
    public static String changeBet = "asp/changeBet";

    /**
     * 商城列表
     */
    public static String getShopList = "asp/listShopItems";
    /**
     * 商城详情
     */
    public static String getShopListDetail = "asp/findShopItemsById";

    /**
     * 查询积分
     */
    public static String checkPointsInfo = "asp/point/checkPointsInfo";
    /**
     * 兑换商品
     */
    public static String redeemGoods = "asp/redeemGoods";

    /**
     * 积分流水
     */
    public static String pointLogs = "asp/point/pointLogs";

    /**
     * 全部积分流水
     */
    public static String pointAllLogs = "asp/point/pointAllLogs";
    /**
     * 订单记录
     */
    public static String getShopLogsList = "asp/getShopLogsList";

    /**
     * 每日签到是否有资格
     */
    public static String checksignPoints = "asp/point/checksignPoints";
    /**
     * 每日签到
     */
    public static String signPoints = "asp/point/signPoints";
}
