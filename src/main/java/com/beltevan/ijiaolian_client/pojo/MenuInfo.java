/*
 * A menu entry that can nest. Type 0 carries a url to open, and any other type carries a sublist
 * of further entries, so a whole menu forms a tree of these.
 */
package com.beltevan.ijiaolian_client.pojo;

import java.util.List;

/**
 * 菜单项: type 0 opens url, any other type opens sublist.
 */
public class MenuInfo {
    private int id;
    private String title;
    private int type;
    private String url;
    /**
     * Entries of the next level, each read by the same type rule.
     */
    private List<MenuInfo> sublist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<MenuInfo> getSublist() {
        return sublist;
    }

    public void setSublist(List<MenuInfo> sublist) {
        this.sublist = sublist;
    }
}
