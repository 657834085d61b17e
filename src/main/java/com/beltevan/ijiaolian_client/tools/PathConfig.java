/*
 * Holds the server base address, every endpoint URL built from it, and the local folders for
 * temporary and saved pictures. The endpoint strings are concatenated once, when the class is
 * initialized, so reassigning IP_PATH afterwards leaves them unchanged; only addBaseImgPath reads
 * IP_PATH at call time.
 */
package com.beltevan.ijiaolian_client.tools;

public class PathConfig {

    /**
     * Both folder paths end with a slash, so a file name can be appended by plain concatenation.
     */
    public static String TEMP_FILE_PATH = "/ixueche/temp/";

    public static String SAVE_FILE_PATH = "/ixueche/pics/";


    //网址

    public static String IP_PATH = "http://app-server.example";


    /**
     * 获取文章类别
     */
    public static String ARTICLE_CLASS_PATH = IP_PATH + "/index.php?s=/Home/Guide/article_class";

    /**
     * 获取验证码
     */

    public static String SEND_CODE_PATH = IP_PATH + "/home/LoginReg/send_auth_code";

    /**
     * 验证验证码
     */
    public static String VERIFY_CODE_PATH = IP_PATH + "/home/LoginReg/check_verify_code";

    /**
     * 注册
     */
    public static String REG_PATH = IP_PATH + "/home/LoginReg/register";

    /**
     * 登录
     */

    public static String LOGIN_PATH = IP_PATH + "/home/LoginReg/login";

    /**
     * 修改密码
     */
    public static String EIDT_PASSWORD_PATH = IP_PATH + "/home/LoginReg/edit_password";


    /**
     * 注销登录
     */
    public static String LOGINOUT_PATH = IP_PATH + "/home/Logout/index";

    /**
     * 修改昵称
     */
    public static String EDIT_NICKNAME_PATH = IP_PATH + "/home/PlayerInfo/edit_nickname";

    /**
     * 上传图片
     */
    public static String UPLOAD_IMG_PATH = IP_PATH + "/home/UploadImg/index";

    /**
     * 用户留言、反馈
     */
    public static String SEED_BACK_PATH = IP_PATH + "/home/Public/send_gbook";

    /**
     * 获取用户个人信息
     */

    public static String USER_INFORMATION_PATH = IP_PATH + "/home/Public/get_myself_information";


    /**
     * 得到最新的版本号
     */
    public static String EXAM_VERSION_PATH = IP_PATH + "/Exam/Index/version";


    /**
     * 文章网页 id 3
     */
    public static String SERVICE_PATH = IP_PATH + "/index.php?s=/Home/Guide/article_info/id/3";

    /**
     * 文章网页 id 1
     */
    public static String SIGN_GUIDE_PATH = IP_PATH + "/index.php?s=/Home/Guide/article_info/id/1";


    /**
     * 文章网页 id 2
     */
    public static String APP_GUIDE_PATH = IP_PATH + "/index.php?s=/Home/Guide/article_info/id/2";


    /**
     * 获取轮播图列表
     */
    public static String SLIDE_LIST_PATH = IP_PATH + "/home/NotLoginPublic/slide_list";

    /**
     * 获取精品教练列表
     */

    public static String BEST_COCAH_LIST_PATH = IP_PATH + "/home/NotLoginPublic/best_coach_list";


    /**
     * 获取热门教练列表
     */
    public static String HOT_COCAH_LIST_PATH = IP_PATH + "/home/NotLoginPublic/hot_coach_list";


    /**
     * 获取报名的商品列表
     */
    public static String PRODUCT_LIST_PATH = IP_PATH + "/home/ApplyStudentDriver/product_list";

    /**
     * 获取报名的商品详情
     */
    public static String PRODUCT_DETAIL_PATH = IP_PATH + "/home/ApplyStudentDriver/product_info";



    /**
     * Turns a server-relative image path into an absolute one by prefixing IP_PATH. Nothing is
     * inserted between the two parts, so a relative path should start with "/"; for example,
     * "/upload/a.jpg" becomes IP_PATH followed by "/upload/a.jpg".
     */
    public static String addBaseImgPath(String path){
        // null and "" come back unchanged, as does anything already starting with "http", which
        // also covers "https" addresses.
        if(path!=null&&!path.equals("")&&!path.startsWith("http")){
            path=IP_PATH+path;
        }
        return path;
    }

}
