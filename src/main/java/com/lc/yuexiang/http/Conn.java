/*
 * Holds the server address, payment notify URLs and the relative endpoint paths that the request
 * classes use, all as constants of one interface. Each request class names its route through
 * @HttpInlet(Conn.X). That works because interface fields are implicitly public static final and
 * these are compile-time constant strings, which is what an annotation value needs. SERVICE ends
 * with a slash, and none of the paths below starts with one. The compiler copies constant values
 * into every class that uses them, so after changing a value those classes must be rebuilt as
 * well.
 */
package com.lc.yuexiang.http;

/**
 * Serves only as a holder of constants. It declares no methods, so implementing it would do
 * nothing more than bring these names into scope.
 */
public interface Conn {
    // 服务器链接port
	public static final String SERVICE = "http://app-server.example/interfaces/";;

	/**
	 * 正式
	 */
	// 支付宝
	public static final String ZFB_NOTIFYURL = "http://app-server.example/index.php/interfaces/alipay/notifyurl";
	// 微信
	public static final String WX_NOTIFYURL = "";

	/**
	 * The index/ group covers city search, city lists, the home page and sign-up helpers. Several
	 * later entries also live under index/ even though they sit in other groups.
	 */
	public static final String INDEX_CITY_SEARCH=          	"index/city_search";                //城市搜索
	public static final String INDEX_CITY_LIST=          	"index/city_list";                  // 城市地区列表
	/**
	 * Shares its tail with SEARCH_RESULT further down, but this one is under index/ rather than
	 * search_qrcode/. Choose by the path, not by the name.
	 */
	public static final String INDEX_SEARCH_RESULT=          "index/search_result";             //搜索结果
	public static final String INDEX_INDEX=            		"index/index";                     //首页
	/**
	 * A separate route from INDEX_INDEX, not an alias of it.
	 */
	public static final String INDEX_FORCE_INDEX=         	"index/force_index";               //强制显示的首页
	public static final String INDEX_ORGANIZATION =          "index/organization";              //添加机构
	/**
	 * Verification code under index/. ADDRESS_GET_CODE below has the same action name but is a
	 * different route under address/.
	 */
	public static final String INDEX_GET_CODE=              "index/get_code";                   //获取验证码
	public static final String INDEX_GET_SEARCH=			"index/get_search";         // 搜索头下方搜索提示
	/**
	 * The name drops the INDEX_ prefix, yet the path is still under index/.
	 */
	public static final String SEARCH_DELETE=				"index/search_delete";            //搜索删除
	/**
	 * Endpoint of GetActivityList, which parses a paged list from this route's reply.
	 */
	public static final String	ACTIVITY_ACTIVITY_LIST=	    "activity/activity_list";          //活动列表
	public static final String	ADDRESS_UPDATE=  			"address/update";                  // 地址
	/**
	 * The constant name is spelled CREAT while the path text reads create. Only the string decides
	 * the route.
	 */
	public static final String	ADDRESS_CREAT=  			"address/create";
	/**
	 * An index/ route, even though it sits among the address/ entries.
	 */
	public static final String	AREA_LIST=  				"index/area_list";
	public static final String  ADDRESS_DESTROY=  			"address/destroy";
	public static final String  ADDRESS_OBTAIN=  			"address/obtain";
	/**
	 * Endpoint of GetAddressIndex, which reads a bare data array of addresses from the reply.
	 */
	public static final String  ADDRESS_INDEX=  			"address/index";
	public static final String  ADDRESS_GET_CODE=  			"address/get_code";

	public static final String	AUTH_BIND_WX=  				"auth/bind_wx";                    //绑定微信
	//------------------------------------------------------------------------------------------------------------
	public static final String  FRAMES_GOOD_TYPE_LIST=  	"Frames/good_type_list";          // 画题分类列表
	public static final String  FRAMES_VIP_TYPE_LIST=  		"frames/vip_type_list";           // VIP画题分类列表
	public static final String  FRAMES_FRAMES_LIST=  		"frames/frames_list";             // 画框列表
	public static final String  FRAMES_FRAMES_DETAIL=  		"frames/frames_detail";           // 画框详情
	public static final String  FRAMES_EVALUATE_EVALUATE_LIST="frames_evaluate/evaluate_list";// 评论列表
	public static final String  FRAMES_COLLECT_FRAMES=  	"frames/collect_frames";          // 操作收藏
	//--------------------------------------------------------------------------------------------------------
	public static final String  SHOPPING_CART_CART_LIST=	"shopping_cart/cart_list";              // 购物车列表
	public static final String  SHOPPING_CART_CHANGE_ATTR=  "shopping_cart/change_attr";            // 操作购物车商品数量
	/**
	 * Endpoint of DeleteCartPost.
	 */
	public static final String  SHOPPING_CART_CART_DELETE=  "shopping_cart/cart_delete";            // 购物车商品删除
	public static final String  SHOPPING_CART_ADD_CART=		"shopping_cart/add_cart"; // 添加购物车
	//----------------------------------------------------------------------------------------------------------
	public static final String	FRIEND_CIRCLE_DETAIL=  		"my_friend/friend_circle_detail";         // 好友朋友圈-个人朋友圈
	public static final String  FRIEND_DETAIL=  			"my_friend/friend_detail";                // 好友详情
	public static final String  FRIEND_CIRCLE=  			"my_friend/friend_circle";                // 好友朋友圈首页
	/**
	 * Endpoint of FriendDeletePost. The path says userfriend_delete, which differs from the
	 * constant name.
	 */
	public static final String  FRIEND_DELETE=  			"my_friend/userfriend_delete";            // 删除好友
	public static final String  MY_FRIEND_FRIEND_LIST=  	"my_friend/friend_list";                  // 好友列表
	public static final String  MY_FRIEND_NEW_FRIEND=  		"my_friend/new_friend";                   // 新的好友
	public static final String  MY_FRIEND_SEARCH_FRIEND=  	"my_friend/search_friend";                // 搜索好友
	public static final String  MY_FRIEND_AGREE_FRIEND=  	"my_friend/agree_friend";                 // 同意好友
	//----------------------------------------------------------------------------------------------------------------
	public static final String	ORDER_LIST=  				"user_order/order_list";         // 订单列表
	public static final String	ORDER_DETAIL=  				"user_order/order_detail";       // 订单详情
	public static final String  CANCEL_ORDER=  				"user_order/cancel_order";       // 取消订单
	public static final String  CONFIRM_ORDER=  			"user_order/confirm_order";      // 确认订单
	/**
	 * Endpoint of GeneratingOrderPost, whose reply supplies order_number and order_price at its
	 * top level.
	 */
	public static final String  GENERATING_ORDER=  			"user_order/generating_order";   // 生成订单
	public static final String  USER_ORDER_ORDER_AFFIRM=  	"user_order/order_affirm";          // 确认收货
	public static final String  MONEY_PAY=  				"user_order/money_pay";             // 支付
	public static final String  USER_ORDER_A_GAPPRAISE=  	"user_order/android_gappraise";     // 安卓商品评论
	public static final String  GET_GAPPRAISE=  			"user_order/get_gappraise";         // 查看商品评论
	/**
	 * Endpoint of DeleteOrderPost.
	 */
	public static final String	DELETE_ORDER=  				"user_order/delete_order";          // 删除订单
	//--------------------------------------------------------------------------------------------------------------------
	public static final String  USER_ORDER_GAPPRAISE=  		"user_order/gappraise";             // 商品评论
	/**
	 * Endpoint of ExpressPost, which returns the reply's data field as raw text.
	 */
	public static final String	EXPRESS_VIEW=  				"user_order/express_view";          // 快递查询
	public static final String  USER_ORDER_FREE_MONEY_PAY=  "user_order/free_money_pay";        // vip免费购买
	public static final String  COUPON_COUPON_LIST=  		"coupon/coupon_list";               // 优惠券列表
	//------------------------------------------------------------------------------------------------------------------------
	public static final String	CIRCLE_LIST=  				"share_page/circle_list";           // 朋友圈列表
	/**
	 * Endpoint of DeleteCirclePost.
	 */
	public static final String	SHARE_PAGE_DELETE_CIRCLE=  	"share_page/delete_circle"; // 删除朋友圈
	public static final String	ZAN_CIRCLE= 	            "share_page/zan_circle";          // 朋友圈点赞
	public static final String	COMMENT_CIRCLE= 	        "share_page/comment_circle";      // 朋友圈评论
	public static final String	CLUDE_PHOTO= 	            "share_page/clude_photo";         // 朋友圈分享图
	/**
	 * A second share-image route beside CLUDE_PHOTO. Both stay defined, each with its own path.
	 */
	public static final String	SHARE_PAGE_NEW_CLUDE_PHOTO= "share_page/new_clude_photo";     // 朋友圈分享图（新）
	
	/**
	 * An auth/ route whose action is written in camelCase, unlike the snake_case actions of most
	 * groups.
	 */
	public static final String	WX_GET_USERINFO=  			"auth/wxGetUserInfo";              // 获取微信用户信息
	//--------------------------------------------------------------------------------
	public static final String  VERO_LIST=                  "vero/vero_list";                  // vero列表
	/**
	 * Not the same as VERO_LIST. get_verolist is its own action under vero/.
	 */
	public static final String  GET_VERO_LIST=              "vero/get_verolist";
	public static final String  UPDATE_VERO=  				"vero/update_vero";         // 修改Vero
	public static final String  ADD_VERO=  					"vero/add_vero";            // 增加Vero
	/**
	 * Endpoint of DeleteVeroPost.
	 */
	public static final String  DELETE_VERO=  				"vero/delete_vero";         // 删除Vero
	//--------------------------------------------------------------------------------
	public static final String AUTH_SETNEWPASSWORD= 		 "auth/setNewPassWord";     // 设置新密码
	public static final String AUTH_DOLOGIN= 		         "auth/doLogin";            // 立即登录
	public static final String AUTH_DOREGISTER= 		     "auth/doRegister";         // 注册

	public static final String BIND_REGISTER= 				"auth/bindRegister"; // 第三方注册
	public static final String  BIND_SMS=                   "auth/bindSMS";     // 绑定手机验证
	//----------楼盘-----------
	public static final String INDEX_STRUCTURE_LIST ="index/structure_list";// 楼盘列表
	//----------成长册-----------------------
	public static final String  GROWTH_INDEX=               "growth/index";                    // 获取成长册列表
	public static final String  ADD_GROWTH=                 "growth/add_growth";               // 增加成长册
	public static final String  UPDATE_GROWTH=              "growth/update_growth";            // 修改成长册
	/**
	 * Endpoint of DeteleGrowthPost.
	 */
	public static final String  DELETE_GROWTH=              "growth/delete_growth";                // 删除成长册
	/**
	 * Under my/, although it is placed with the growth group.
	 */
	public static final String  MY_MY_EVALUATE= 	        "my/my_evaluate";                 // 我的 评价
	//----------随身看------------------
	public static final String  SEARCH_RESULT=              "search_qrcode/search_result";     // 两个会用二维码下的接口（搜索结果和添加到我的画车的接口）
	public static final String  PIC_ADD_USERCART=           "search_qrcode/pic_add_usercart";    // 添加画框到画车
	//------------------------------------------------------------
	public static final String	CONTACT_ADD_MESSAGE=  	    "contact/add_message";              // 联系我们
	public static final String	WXPAY_NEWPAY=  	            "wxpay/newpay";                     // 微信支付
	/**
	 * These two payment routes are relative paths under wxpay/ and alipay/. The notify URLs at the
	 * top are full addresses instead.
	 */
	public static final String	GET_ORDER_STRING=  	        "alipay/getOrderString";           // 支付宝支付
	//----------订单支付完成后返回首页弹出用户登记信息表单-----------
	public static final String	CREATE_MONEY_ORDER=  	    "money/create_money_order";         // 充值订单生成
	public static final String	GET_MONEY= 	                "money/get_money";                  // 充值成功-刷新余额
	public static final String	MY_ORGANIZATION= 	        "my/organization";                  // 我所属的机构信息
	public static final String	STRUCTURE_ADD= 	            "structure_manage/structure_add";      // 添加楼盘
	public static final String	STRUCTURE_LIST= 	        "structure_manage/structure_list";     // 楼盘管理列表
	public static final String	STRUCTURE_USER_LIST= 	    "structure_manage/structure_user_list"; // 楼盘用户列表
	public static final String	STRUCTURE_MANAGE_STATISTICS= "structure_manage/statistics";        // 楼盘统计
	//----------我的-----------------
	public static final String	MY_INDEX= 	                "my/index";                         // 我的 首页
	public static final String	MY_INFO= 	                "my/info";                          // 我的 个人信息
	public static final String	MY_MY_COLLECT= 	            "my/my_collect";                    // 我的 收藏
	public static final String	MY_GET_CHILDREN_RELATION= 	"my/get_children_relation";         // 我的 下级关系
	public static final String	SHARE_ADD= 	                "share_page/share_add";             // 我的 添加朋友圈
	public static final String	GET_USER_VIP_DETAIL=  	    "money/get_user_vipdetail";         // VIP特权
	/**
	 * Endpoint of CreatVipOrderPost, which also reads order_code from the data object.
	 */
	public static final String	CREATE_VIP_ORDER=  	        "money/create_vip_order";           // 创建VIP订单
	public static final String	MONEY_BUY_VIP_COUPON=  	    "money/buy_vip_coupon";             // 购买VIP券
	public static final String	MONEY_FREE_BUY_VIP=  	    "money/free_buy_vip";               // 免费购买VIP
	public static final String  MONEY_ORDER_LIST=  	        "money/money_order_list";           // 充值记录
	public static final String	INDEX_GETAGREE=  	        "index/getagree";                   // 注册协议
	/**
	 * Endpoint of DeleteUserPost.
	 */
	public static final String	MY_DELETE_USER=  	        "my/delete_user";                   // 注销账号
	public static final String	MY_FRIEND_ADD_FRIEND=  	    "my_friend/add_friend";             // 添加朋友
	public static final String	SET_PAYPASSWORD=  	        "my/set_paypassword";                // 设置支付密码
	public static final String	RESET_PAY_PASSWORD=  	    "my/reset_pay_password";             // 重置支付密码
	/**
	 * Under Account/, a capitalised module set apart from the lower-case groups.
	 */
	public static final String LOGIN= 		                 "Account/DriverLogin2";          // 第三方登陆
	/**
	 * Endpoint of DownPicPost. SEARCH_QRCODE_DOWN_PLACE below is the route DownPic2Post uses.
	 */
	public static final String DOWN_PIC= 		             "search_qrcode/down_pic";          // 下载图片
	public static final String STATISTICS_RECORD_BROWSING=   "statistics/record_browsing"; // 点击统计
	public static final String JOIN_STRUCTURE= 		         "search_qrcode/join_structure";          // 点击加号跳转的界面接口
	public static final String UNBIND_WECHAT= 		         "my/unbind_wechat";          // 解除微信绑定
	/**
	 * Endpoint of DownPic2Post, whose fields match DownPicPost except for down_count.
	 */
	public static final String  SEARCH_QRCODE_DOWN_PLACE=    "search_qrcode/down_place";  //成功下载画框
	public static final String  PIC_UPDATE_USERCART=       "search_qrcode/pic_update_usercart"; //修改画车中画框(左右换一个）


    //云搜画
    public static final String  SEARCH_QRCODE_CLOUD_TASK_PICLIST=   "search_qrcode/cloud_task_piclist"; // 云搜画 创建任务页面列表（输入搜索）
    public static final String  SEARCH_QRCODE_CLOUD_TASK_PICDETAIL="search_qrcode/cloud_task_picdetail"; // 云搜画 创建任务页面列表（点击进入）
    public static final String  SEARCH_QRCODE_BUYNOW_PICADD_CARTS=  		"search_qrcode/buynow_picadd_carts"; // 立即购买/免费领取

	//搜画行列表
	public static final String SEARCH_QRCODE_SHARE_TASK_PICLIST=  		"search_qrcode/new_share_task_piclist";               //搜画行列表

    //用户收集获取人脸信息接口
    public static final String  SEARCH_QRCODE_USER_LOG=  		"search_qrcode/user_log";


    //施工部分
    public static final String  SHARE_TASK_PIC_LIST=  		"search_qrcode/share_task_piclist";               //共享施工列表接口
    /**
     * task_piclist is separate from both share list routes, even though all three are under
     * search_qrcode/.
     */
    public static final String  TASK_PICLIST=  		"search_qrcode/task_piclist";               //二维码设置下的值接口，共享公共切换图片列表接口（从下载哪里进入的）任务图片列表
    public static final String  TASK_PICDETAIL=  		"search_qrcode/task_picdetail";               //共享页面切换图片详情
    public static final String  SHOT_DETAIL=  		"search_qrcode/shot_detail";               //分销的图片列表

    //我的-学习中心
	public static final String	TRAINING_TARINING_INDEX=                  "Training/tarining_index";       //讲课视频专辑-首页
	public static final String	TRAINING_TARINING_LIST=                  "Training/tarining_list";          //公开课列表
	public static final String	TRAINING_TARINING_DETAIL=                  "Training/tarining_detail";        //公开课详情
    /**
     * new_tarining_list is a separate action from TRAINING_TARINING_LIST above.
     */
    public static final String	TRAINING_NEW_TARINING_LIST=                  "Training/new_tarining_list";



	//会知道--------------------------------------
	public static final String DONT_KNOW_KNOW_LIST=			         "dont_know/know_list";           //会知道-分类列表
	public static final String DONT_KNOW_KNOW_DETAIL_LIST=		     "dont_know/know_detail_list";    //会知道-文章列表
	public static final String DONT_KNOW_KNOW_DETAIL=		         "dont_know/know_detail";         //会知道-文章V详情




    //修改密码 和修改手机号
    public static final String  RESET_LOGIN_PASSWORD=  		               "my/reset_login_password";     // 修改登录密码
    public static final String  RESET_MOBILE=  		                       "my/reset_mobile";   		  // 修改手机号


    //更换头像和个人信息
    public static final String  MY_CHANGE_IMAGE=               "my/change_image";   		  // 修改用户头像
    public static final String  MY_CHANGE_INFO=                "my/change_info";   		  // 修改资料

}
