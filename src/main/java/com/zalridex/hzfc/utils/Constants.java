/*
 * Holds app-wide constants: the DEBUG switch that picks the server root and company id, preference
 * and setting keys, message and login type codes, and the endpoint and web-page addresses built on
 * COMMON_URL. The nested interfaces only group constants, and their fields are implicitly public,
 * static and final. COMM_CHANNEL, COMP_ID, longitude and latitude are plain static fields instead.
 * Any code may reassign them at runtime, and every reader in the process sees the change.
 */
package com.zalridex.hzfc.utils;

/**
 * 常量
 */
public class Constants {

    /**
     * Flipping this one flag moves COMMON_URL, every URL built on it, and COMP_ID's starting value
     * between the release and dev settings.
     */
    public static final boolean DEBUG = false;

    public static final String APP_VERSION = "1";
    public static final String ACCOUNT_REMOVED = "account_removed";

    //域名
    private static final String RELEASE_URL = "http://e.estate.example/";
    private static final String DEBUG_URL = "http://dev.estate.example/";
    /**
     * DEBUG and both roots are compile-time constants, so COMMON_URL and each URL concatenated
     * from it are too. The compiler copies them into the classes that use them, so a change needs
     * every using class recompiled.
     */
    public static final String COMMON_URL = DEBUG ? DEBUG_URL : RELEASE_URL;


    /**
     * COMP_ID starts as one of these two ids depending on DEBUG; because it is not final, it can
     * be reassigned later.
     */
    public static final String RELEASE_COMP = "MFB7555601";
    public static final String DEBUG_COMP = "MFB2920774";

    //渠道号
    public static String COMM_CHANNEL = "1";
    //用户公司
    public static String COMP_ID = DEBUG ? DEBUG_COMP : RELEASE_COMP;

    /**
     * Shared, mutable and starting at 0.0; readers see that value until some code assigns a
     * location.
     */
    public static double longitude = 0.0;//经度

    public static double latitude = 0.0;//纬度



    //第三方登录
    public interface openSource {
        /**
         * The login-type codes are strings, so comparing them with values from elsewhere needs
         * equals rather than ==.
         */
        String Qq = "1";//qq登录标识
        String weiChat = "2";//微信登录标识
        String Sina = "3";//新浪登录
    }



    public static final String MESSAGE_TYPE = "message_type";//消息类型
    public static final String MESSAGE_TYPE_VIDEO = "video";//视频类型
    public static final String MESSAGE_TYPE_VOICE = "voice";//语音类型


    public static final String MFYG_MFQ = "mfyg_mfq_";//shareutils前缀

    /**
     * Includes the leading dot, so it can be appended straight to a base name.
     */
    public static final String ZIP = ".zip";//压缩包格式


    //首选项的变量值
    public interface PreferenceKey {
        String CACHE_NAME = "cache_preference";
        String CACHE_KEY = "cache";
        String VERSION_NAME = "version_name";
        String THEME_APP = "theme_app";
        String PHONE = "phone";
        String PASS = "pass";
        String UPDATE_FLAG = "updateflag";
        String NEWVERSION = "new_version";
        /**
         * ShareUrlUtils uses this as its default key for caching the shortened share URL.
         */
        String SHARE_URL = "shareurl";
        String scrapeClient = "scrapeclient";//已捕获客户
        String setting = "setting";//设置
        String loginInFo = "logininfo";
        String sysParams = "systemParams";//系统参数
        String msgRedPoint = "msgRedPoint";//消息红点
        String headName = "headName";//用户头像名字
        String myUserId = "myuserId";//当前登录账号用户id
        String countdownSeconde = "countdownseconde";//倒计时时间（秒）
        String countdownminute = "countdownminute";//倒计时时间（分钟）
        String countdownclose = "countdownclose";//是否关闭倒计时
        String projectName = "proName";//项目名称
        String userType = "userType";//用户类型
        /**
         * ShareUrlUtils passes proInfo as the second MFBPreference constructor argument and then
         * reads ProInfoKey.projectId from that preference.
         */
        String proInfo = "proInfo";//项目信息
        String spotTags = "spotTags";//地图打点标签
    }

    public interface CONSTANT_KEY{
        String osName = "VERSION_ANDROID";//当前渠道
    }

    public interface SettingKey {
        String autoDownload = "autoDownload";
        String openGuide = "openGuide";
    }

    //接口URL
    public interface URL {
        /**
         * Each endpoint here is COMMON_URL plus a path, so it follows the DEBUG switch unless it
         * is written with a literal host.
         */
        String SYSTEM_PARAMS_URL = COMMON_URL + "common/getAllSystemParams.action";//系统参数
        String showProject = COMMON_URL + "project/showproject.action";//上传足迹
        /**
         * ShareUrlUtils appends ?projectId= and &shareInfo= to this to build the long share link.
         */
        String ToCommRegPage_URL = COMMON_URL + "project/shareProject.action";//跳转至注册页面URL
        String VerifySure = COMMON_URL + "user/verifySure.action";//验证码验证URL
        String HEART_CONNECT_URL = COMMON_URL + "common/heartConnect.action";//心跳请求URL
        String OPENBOUNDCOMP_URL = COMMON_URL + "user/openBoundComp.action";//绑定公司URL
        /**
         * queryPublicUsers and QueryPublicUsers_URL hold the same string, as do the two
         * queryMyCustomState entries below, so either name reaches the same endpoint.
         */
        String queryPublicUsers = COMMON_URL + "user/queryPublicUsers.action";//查询用户公众号
        String QueryPublicUsers_URL = COMMON_URL + "user/queryPublicUsers.action";//查询用户公众号
        String queryMyCustomState = COMMON_URL + "user/queryMyCustomState.action";//查询用户带看记录
        String QueryMyCustomState_URL = COMMON_URL + "user/queryMyCustomState.action";//查询用户带看记录
        String VerifyMobileCode = COMMON_URL + "user/verifyMobileCode.action";//用户名输入时的验证码验证
        String SendMobileCode = COMMON_URL + "user/sendMobileCode.action";//注册时第一次请求验证码
        String SendMobileCodeDir = COMMON_URL + "user/sendMobileCodeDir.action";//被拒绝时第二次请求验证码
        String SetCustomState = COMMON_URL + "user/setCustomState.action";//客户状态的更新

        String QueryInputCustom = COMMON_URL + "user/queryInputCustom.action";//录入意向只查询用户
        String LOGIN_URL = COMMON_URL + "user/commonLogin.action";//登录
        String REPORT_COMMENT = COMMON_URL + "project/commentProject.action";//评论上传
        //登出接口
        String AppLogout = COMMON_URL + "user/appLogout.action";
        //查询项目活动
        String QUERYPROJECT_URL = COMMON_URL + "project/queryProActivity.action";
        /**
         * Ends with ?, so callers append query parameters right after it; BaseUtil builds the same
         * download path with its own parameters.
         */
        String GetUserHeadImage = COMMON_URL + "common/download.action?";//获取用户头像
        String CompleteRegist = COMMON_URL + "user/completeRegist.action";//注册完成后获取聊天账号对应的密码接口
        String InputCustomInfo_URL = COMMON_URL + "user/inputCustomInfo.action";//录入客户信息
        String OPEN_LOGIN     = COMMON_URL + "user/openLogin.action";//第三方登录URL


        String ONLINE_NOTIFY_URL      = COMMON_URL + "user/zyOnlineNotify.action";//置业顾问上线通知
        /**
         * Same path as SAVE_RECORD_URL further down.
         */
        String INPUTINFO_URL = COMMON_URL+"user/inputAcInfo.action";//置业全盟助攻录入
        String GET_INPUT_CHOOSE_URL = COMMON_URL+"user/getInputChoose.action";//获取助攻录入时预算的数据
        String GetMyClentele = COMMON_URL+"user/queryCustomLocal.action";//搜索本地客户
        String GetUserTrack = COMMON_URL+"user/queryZyFootprint.action";//查询成员足迹
        String GET_CONUTY = COMMON_URL+"common/getCountyInfo.action";//获取学校、医院等数据
        String GETUNREADMSG_URL = COMMON_URL+"user/getUnreadMessage.action";//获取消息
        String RECEIVEMSG_URL = COMMON_URL+"user/receiveMessageOkey.action";//回复消息
        String INPUTTRACEINFO_URL = COMMON_URL+"user/inputTraceInfo.action";//录入客户题板
        String QUERYCUSTOMDETAIL_URL = COMMON_URL+"user/queryCustomDetail.action";//查询客户详情
        /**
         * Ends with an open parameter, so the activity id is appended directly.
         * DownLoadpublish_BASE_URL and SHARE_HOUSE_TYPE_URL below follow the same pattern, with a
         * download id and a type id.
         */
        String QUERY_ENCOURAGE_DETAIL = COMMON_URL+"external/queryEncourageDetail.action?activityId=";// 活动分享
        String DownLoadpublish_BASE_URL = COMMON_URL+"common/download.action?downloadId=";//下载包文件地址
        String QUERY_BUYINGINTENTION = COMMON_URL+"user/queryBuyIntention.action";//获取客户的购房意向信息logic
        String AMEND_BUYINGINTENTION = COMMON_URL+"user/modifyBuyIntention.action";//修改客户的购房意向信息logic
        String COMMIT_BUYINTENTION = COMMON_URL+"user/addBuyIntention.action";//提交客户的购房意向信息logic
        String QueryFriendInfo_URL = COMMON_URL+"user/queryFriendInfo.action";//查询好友信息logic
        String SHARE_HOUSE_TYPE_URL = COMMON_URL+ "external/shareModetype.action?typeId=";//户型分享
        String ALL_COMMENT = COMMON_URL+"project/getCommentProject.action";
        String TVR_URL          = COMMON_URL+ "project/showProjectDetail.action"; //在线看房
        String ENTERNEXTPROCESS_URL = COMMON_URL+ "user/enterNextProcess.action"; //获取用户是否认证接口
        String GETALLCOMPINFO_URL = COMMON_URL+"user/getAllCompInfo.action"; //获取所有公司
        String GETAPPVERSIONSINFO_URL =COMMON_URL+ "common/getAppVersionInfo.action"; //获取app版本号
        String SAVE_PREFERENCE_SETTING = COMMON_URL+"user/updateBaseInfo.action";  //设置通知
        String QUERTION_FEEDBACK = COMMON_URL+"common/feedback.action";//问题反馈
        String SAVE_BASIC_URL = COMMON_URL+"user/updateAcBaseInfo.action"; // 基本资料保存
        String QUERY_EXCLUSIVEZY_URL = COMMON_URL+"user/queryExclusiveZY.action";   //查询是否是公盘客户
        String SAVE_MAIN_URL = COMMON_URL+"user/updateAcMainInfo.action";   //主要资料保存
        /**
         * Uses a fixed www host instead of COMMON_URL, so DEBUG does not switch it.
         * CUSTOMERANALYSIS_URL below works the same way, and both end with an open parameter for a
         * user id.
         */
        String STAUSERWISH_URL = "http://www.estate.example/enterIndex/statistic/staUserWishFX.action?userId=";   //用户心愿度
        String CHANGE_BASIC_URL = COMMON_URL+"user/shareInfoNew.action";   //设置基本资料
        String SEARCH_CLIENT = COMMON_URL+"user/searchCustom.action";   //搜索客户
        String SAVE_RECORD_URL = COMMON_URL+"user/inputAcInfo.action";     //助攻信息保存
        String QUERYSYSTEMIMPRESS_URL = COMMON_URL+"user/querySystemImpress.action";     //查询系统印象
        String ADDZYIMPRESS_URL = COMMON_URL+"user/addZyImpress.action"; //添加自定义印象
        String QUERYZYIMPRESS_URL = COMMON_URL+"user/queryZyImpress.action";  //查询自定义印象
        String DOWNLOADQRCODE_URL = COMMON_URL+"common/downloadQrcode.action"; //二维码加载
        String QUERYACCUSTOMINFO_URL = COMMON_URL+"user/queryAcCustomInfo.action"; //查询自定义信息

        String SAVE_TALK_INFO = COMMON_URL+"user/saveZyTalkInfo.action";  //保存通话信息
        String UPDATE_PASSWD = COMMON_URL+"user/updatePasswd.action";  //修改密码
        String EDIT_INFOMATION = COMMON_URL+"user/editInfomation.action";  //个人信息编辑
        String GET_INTENT_MARK = COMMON_URL+"user/getUserIntentMark.action";  //获取意向客户定位包

        String QueryCustomTI_URL = COMMON_URL +"user/queryCustomTI.action";//客户题板
        String CUSTOMERANALYSIS_URL = "http://www.estate.example/enterIndex/statistic/staUserZYFX.action?zyUserId=";   //客户分析
        String UPLOAD_USERHEAD = COMMON_URL+"user/uploadUserHead.action";   //上传用户头像
        String SetUserLoginState_URL = COMMON_URL+"user/setUserLoginState.action";   //修改用户登陆状态
        String QUERY_USER_STATE = COMMON_URL+"user/getHxUserStateByJPush.action";   //查询用户登陆状态
        String CHECK_MOBILE_URL = COMMON_URL+"user/sfInputMobile";  //开关选择查询
        String OPEN_GUIDE_URL = COMMON_URL+"user/closeOrNotJp.action";//开启引导
        String AGENCY_HOUSE_URL = COMMON_URL+"project/queryTyAgentInfo.action"; //代理公司接口
        String SELECT_HOUSES = COMMON_URL + "unity3d/loadModeInfo.action";//获取3D和全景在用户状态下选择的户型及有关信息
    }


    //网页链接
    public interface WEB_URL {
        /**
         * Pages shown to the user, all under COMMON_URL: static pages live under html/, dynamic
         * ones are .action or .jsp routes.
         */
        String TO_ACTIVITY = COMMON_URL + "external/toActivityPage.action";//活动专辑
        String LOOK_INTRODUCE= COMMON_URL + "html/app/look_introduce.html";//看房宝典
        String SERVICE_INTRODUCE = COMMON_URL + "html/app/service_introduce.html";//服务说明
        String BRINGCUS_INTRODUCE = COMMON_URL + "html/app/bringCus_introduce.html";//报带看说明
        String AGREED= COMMON_URL + "html/app/xieyi.html";//用户协议
        String ABOUT_US= COMMON_URL + "html/app/about_us.html";//关于我们
        String INTRODUCE= COMMON_URL + "html/app/use_introduce.html";//功能使用说明
        String QUESTION= COMMON_URL + "html/question/index.html";//有问必答
        String NEW_REGPAGE = COMMON_URL +"external/toNewRegPage.action";//注册页面
        /**
         * Served by a JSP under scanCode rather than an .action route like NEW_REGPAGE.
         */
        String ERROR_REGPAGE = COMMON_URL +"scanCode/experience.jsp";//注册页面

    }

    //项目信息关键字
    public interface ProInfoKey{
        /**
         * Key under which the proInfo preference holds the project id that ShareUrlUtils puts into
         * share links.
         */
        String projectId = "projectId";//项目ID关键字
    }
}
