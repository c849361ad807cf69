/*
 * A mutable holder of text, type, url and duration, each with a getter and a setter.
 */
package com.mitedor.tifen.bean.feedback;

/**
 * One attachment row of a feedback, built in code. type is 0, 1 or 2; only type 2 sets a duration.
 */
public class FeedBackBean {

    public String text;
    /**
     * An int defaulting to 0, so a row whose type was never set looks the same as a type 0 row.
     */
    public int type;
    public String url;
    /**
     * A primitive int defaulting to 0, so an unset duration cannot be told apart from a duration
     * of zero.
     */
    public int duration;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
