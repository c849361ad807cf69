/*
 * A plain holder with a setter for each field, filled in code and not from a response, so it has
 * no code or msg. imageRes stays 0 until it is set.
 */
package com.mitedor.tifen.bean.learning;

/**
 * One row of the learning-strategy list, built in code; imageRes is a drawable id.
 */
public class LearningBean {

    public String content;
    public int imageRes;
    public String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
