/*
 * Plain holder for the signed-in user's id, account, nickname and header image, with only getters
 * and setters. Field names double as stored keys, so keep them as written.
 */
package com.beltevan.ijiaolian_client.pojo;

/**
 * 登录用户, saved locally under id 1.
 */
public class UserInfo {
    private int id;
    private String account;
    private String nickname;
    private String header_img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }
}
