/*
 * Receives request outcomes: the data string on success, and only the type tag on failure.
 */
package com.beltevan.ijiaolian_client.http;

public interface IHttpCallSuccessed {
    void onSuccess(String s, int type);

    void onFail(int type);
}
