/*
 * Builds and sends every form request the client makes to its server. Each method fills a fresh
 * RequestParams, creates a new xUtils HttpUtils and sends to a fixed endpoint, wrapping the
 * caller's listener and int tag in an HttpCallbackUtil. The method returns at once, and the
 * outcome arrives later through that listener. Calls made for a logged-in user add whatever
 * ShareUtils currently holds under "rand", which is null if nothing was saved.
 */
package com.beltevan.ijiaolian_client.http;

import android.text.TextUtils;

import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.tools.ShareUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpService {

    /**
     * Created lazily by get on first use and kept for the life of the process. The class holds no
     * request state, so the single instance only groups the methods.
     */
    private static HttpService service;
    /**
     * Private, so get is the only way to obtain an instance.
     */
    private HttpService() {

    }

    public static HttpService get(){
        if(service==null){
            service=new HttpService();
        }
        return service;
    }


    /**
     * 获取验证码
     * @param phone  电话号码
     * @param codeType  验证码类型
     * @param callSuccessed
     * @param type
     */

    public void sendCode(String phone,String codeType,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("type",codeType);
        // A new HttpUtils is made per request, as in every method here, so requests share no
        // client object.
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.SEND_CODE_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 验证验证码是否正确
     * @param phone 电话号码
     * @param codeType  验证码类型
     * @param code 验证码
     * @param callSuccessed
     * @param type
     */
    public void verifyCode(String phone,String codeType,String code,IHttpCallSuccessed callSuccessed,int type){
        // Sends the same phone and type fields as sendCode, plus the user's entry as verify_code.
        RequestParams params=new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("type",codeType);
        params.addBodyParameter("verify_code",code);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.VERIFY_CODE_PATH,params,new HttpCallbackUtil(callSuccessed,type));

    }

    /**
     *  用户注册
     * @param phone 手机号
     * @param password 密码
     * @param invite_code 邀请码 选填
     * @param callSuccessed
     * @param type
     */
    public void reg(String phone,String password,String invite_code,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",password);
        // The account type is fixed at "1"; callers cannot choose it.
        params.addBodyParameter("type","1");
        // TextUtils.isEmpty treats null and "" alike, so an absent or blank invite code leaves the
        // field out of the form instead of sending it empty.
        if(!TextUtils.isEmpty(invite_code)){
            params.addBodyParameter("invite_code",invite_code);
        }
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.REG_PATH,params,new HttpCallbackUtil(callSuccessed,type));

    }

    /**
     * 用户登录
     * @param account 帐号
     * @param password 密码
     * @param callSuccessed
     * @param type
     */

    public void login(String account,String password,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        params.addBodyParameter("account",account);
        params.addBodyParameter("password",password);
        // client_type is always "android"; loginOut sends the same value.
        params.addBodyParameter("client_type","android");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.LOGIN_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 修改密码
     * @param phone 手机号
     * @param password 密码
     * @param callSuccessed
     * @param type
     */

    public void editPassword(String phone,String password,IHttpCallSuccessed callSuccessed,int type){
        // The account is identified only by phone, and no rand value goes with this request.
        RequestParams params=new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",password);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.EIDT_PASSWORD_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }
    /**
     * 注销登录
     * @param account 帐号
     * @param callSuccessed
     * @param type
     */

    public void loginOut(String account,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        params.addBodyParameter("account",account);
        params.addBodyParameter("client_type","android");
        // rand is read from ShareUtils at call time, so a value saved at any point before this
        // call is picked up. When nothing is stored, getString yields null.
        params.addBodyParameter("rand", ShareUtils.getInstance().getString("rand"));
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.LOGINOUT_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 修改昵称
     * @param nickname
     * @param callSuccessed
     * @param type
     */

    public void editNickName(String nickname,IHttpCallSuccessed callSuccessed,int type){
        // Only the new nickname and the stored rand are sent; the server works out which user from
        // rand.
        RequestParams params=new RequestParams();
        params.addBodyParameter("nickname",nickname);
        params.addBodyParameter("rand", ShareUtils.getInstance().getString("rand"));
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.EDIT_NICKNAME_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 上传图片
     * @param key 文件参数名
     * @param path 图片地址
     * @param callSuccessed
     * @param type
     */

    public void uploadImg(String key,String path,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        // The caller picks the form field name for the file part. The path is wrapped in a File
        // with no existence check here.
        params.addBodyParameter(key,new File(path));
        params.addBodyParameter("rand", ShareUtils.getInstance().getString("rand"));
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.UPLOAD_IMG_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 获取文章分类
     * @param callSuccessed
     * @param type
     */
    public void articleClass(IHttpCallSuccessed callSuccessed,int type){
        // No fields are added; the endpoint is called with an empty form.
        RequestParams params=new RequestParams();
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.ARTICLE_CLASS_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     *  留言接口
     * @param sendType  留言类型
     * @param content   留言内容
     * @param callSuccessed
     * @param type
     */
    public void sendBack(int sendType,String content,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        // String concatenation turns the int into its decimal text, so 3 becomes "3". For content,
        // a null becomes the four-letter text "null" instead of the field being left out.
        params.addBodyParameter("type",""+sendType);
        params.addBodyParameter("content",""+content);
        params.addBodyParameter("rand", ShareUtils.getInstance().getString("rand"));
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.SEED_BACK_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 获取我的信息
     * @param callSuccessed
     * @param type
     */

    public void userInfo(IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        // Only rand is sent, so the reply depends entirely on the value currently stored in
        // ShareUtils.
        params.addBodyParameter("rand",ShareUtils.getInstance().getString("rand"));
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.USER_INFORMATION_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 得到最新的版本号
     * @param callSuccessed
     * @param type
     */

    public void examVersion(IHttpCallSuccessed callSuccessed,int type){
        // Empty form; the reply's data string is handed to the listener unparsed.
        RequestParams params=new RequestParams();
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.EXAM_VERSION_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }
    /**
     * 获取轮播图
     * @param callSuccessed
     * @param type
     */

    public void sildeList(IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        // The slide type is fixed at "1".
        params.addBodyParameter("type","1");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.SLIDE_LIST_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 获取精品教练列表
     * @param page  页码
     * @param callSuccessed
     * @param type
     */

    public void bestCocahList(int page,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        // The page number goes as field "p", so page 2 sends p=2. hotCocahList uses the same
        // field.
        params.addBodyParameter("p",""+page);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.BEST_COCAH_LIST_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 获取热门教练列表
     * @param page 页码
     * @param callSuccessed
     * @param type
     */
    public void hotCocahList(int page,IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        params.addBodyParameter("p",""+page);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.HOT_COCAH_LIST_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }


    /**
     * 获取报名的商品
     * @param callSuccessed
     * @param type
     */
    public void productList(IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        // Like userInfo, this sends only the stored rand.
        params.addBodyParameter("rand",ShareUtils.getInstance().getString("rand"));
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.PRODUCT_LIST_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }
    /**
     * 获取报名商品详情
     * @param callSuccessed
     * @param type
     */
    public void productDetail(String productId, IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        params.addBodyParameter("rand",ShareUtils.getInstance().getString("rand"));
        // The product id is sent as field "id", alongside rand.
        params.addBodyParameter("id",productId);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,PathConfig.PRODUCT_DETAIL_PATH,params,new HttpCallbackUtil(callSuccessed,type));
    }

    /**
     * 获取菜单
     * @param callSuccessed
     * @param type
     */
    public void urlMenus(IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        HttpUtils http=new HttpUtils();
        // Unlike the other methods, this one uses GET with a literal address instead of a
        // PathConfig constant, so changing PathConfig.IP_PATH does not affect it.
        http.send(HttpRequest.HttpMethod.GET,"http://app-server.example/index.php/Exam/Jkpage/index",params,new HttpCallbackUtil(callSuccessed,type));
    }
    /**
     * 获取题目列表
     * @param callSuccessed
     * @param type
     */
    public void quesitons(IHttpCallSuccessed callSuccessed,int type){
        RequestParams params=new RequestParams();
        HttpUtils http=new HttpUtils();
        // Uses the same GET pattern as urlMenus. The reply must still carry status.code 0 to reach
        // onSuccess, because HttpCallbackUtil parses it like any other.
        http.send(HttpRequest.HttpMethod.GET,"http://app-server.example/index.php/Exam/Question/QuestionList",params,new HttpCallbackUtil(callSuccessed,type));
    }
}
