/*
 * Keeps the signed-in user's UserInfo in the xUtils database as the row with id 1, and holds the
 * payWxSuccess flag in memory. Callers reach both through the lazily created singleton.
 */
package com.beltevan.ijiaolian_client.tools;

import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.pojo.UserInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class LocalParameter {
    private static LocalParameter localParameter;

    /**
     * Held only in memory: it is false until set and is lost when the process ends.
     */
    private boolean payWxSuccess;

    private LocalParameter() {

    }

    public static LocalParameter get() {
        if (localParameter == null) {
            localParameter = new LocalParameter();
        }
        return localParameter;
    }


    public void saveUserInfo(UserInfo userInfo) {
        DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
        try {
            // saveOrUpdate keys on the object's own id, so getUserInfo and deletUserInfo see this
            // record only if that id is 1.
            dbUtils.saveOrUpdate(userInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
        try {
            userInfo = dbUtils.findById(UserInfo.class, 1);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Null when no row 1 exists or when the query threw.
        return userInfo;
    }

    public void deletUserInfo() {
        DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
        try {
            dbUtils.deleteById(UserInfo.class, 1);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    public void setPayWxSuccess(boolean payWxSuccess) {
        this.payWxSuccess = payWxSuccess;
    }

    public boolean getPayWSuccess() {
        return payWxSuccess;
    }

}
