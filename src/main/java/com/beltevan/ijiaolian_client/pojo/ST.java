/*
 * Plain data for one question, with no logic. It holds the question text, options, answer and
 * explanation, media references, chapter, subject and question type, plus the learner's state,
 * answer and favourite flag. Since it is stored by field name, renaming any field changes the
 * stored key, and data saved earlier would no longer fill it.
 */
package com.beltevan.ijiaolian_client.pojo;

import java.util.List;

/**
 * 试题. Gson stores it by field name in the question bank preferences.
 */
public class ST {
    /**
     * The upper-case name is part of the stored key, like every field name here, so it stays as
     * written.
     */
    private int ID;
    private String title;
    private String answer;
    private String analyse;
    private String image;
    private String viedeo;
    private int setctionID;
    private int subject;
    private int type;               //0判断 1单选 2多选
    /**
     * The choice texts shown for the question, in order.
     */
    private List<String> options;
    private int state;              //0未做 1对 2错
    /**
     * The learner's recorded answer, kept beside state.
     */
    private String myresult;
    private int favourited;         //1已收藏

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getViedeo() {
        return viedeo;
    }

    public void setViedeo(String viedeo) {
        this.viedeo = viedeo;
    }

    public int getSetctionID() {
        return setctionID;
    }

    public void setSetctionID(int setctionID) {
        this.setctionID = setctionID;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMyresult() {
        return myresult;
    }

    public void setMyresult(String myresult) {
        this.myresult = myresult;
    }

    public int getFavourited() {
        return favourited;
    }

    public void setFavourited(int favourited) {
        this.favourited = favourited;
    }
}
