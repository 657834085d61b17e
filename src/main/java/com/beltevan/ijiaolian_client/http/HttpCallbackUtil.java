/*
 * Adapts xUtils string replies to the app's IHttpCallSuccessed listener. Each request gets its own
 * instance, which carries the listener and an int tag, and every outcome reaches the listener with
 * that tag. A body counts as a success only when it parses as JSON with status.code equal to 0;
 * the raw "data" field is then passed on as a string.
 */
package com.beltevan.ijiaolian_client.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpCallbackUtil extends RequestCallBack<String>{
    private IHttpCallSuccessed callSuccessed;
    /**
     * Chosen by the caller and echoed back in both callbacks, so one listener can tell its
     * requests apart.
     */
    private int type;
    public HttpCallbackUtil(IHttpCallSuccessed callSuccessed,int type){
        this.callSuccessed=callSuccessed;
        this.type=type;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        callSuccessed.onFail(type);
        ToastUtil.showShortToast(App.getInstance().getApplicationContext(), App.getInstance().getApplicationContext().getString(R.string.net_bad));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result);
        JSONObject obj = null;
        Integer code = null;
        try {
            obj = JSON.parseObject(responseInfo.result);
            code = obj.getJSONObject("status").getInteger("code");
        } catch (RuntimeException e) {
            // An empty body, a page that is not JSON, or a reply without a status code.
        }
        // Null covers both a parse failure and a missing code. Routing it through onFailure gives
        // the user the same network toast as a transport error.
        if (code == null) {
            onFailure(null, responseInfo.result);
        } else if(code==0){
            callSuccessed.onSuccess(obj.getString("data"), type);
        }else{
            callSuccessed.onFail(type);
            // Any nonzero code shows the server's own status.msg as the toast text.
            ToastUtil.showShortToast(App.getInstance().getApplicationContext(), obj.getJSONObject("status").getString("msg"));
        }
    }
}
