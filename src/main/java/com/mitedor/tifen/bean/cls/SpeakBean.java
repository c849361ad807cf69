/*
 * A plain mutable holder of an id, a title and a check flag, each with a getter and a setter;
 * check starts false, and id and title start null until set.
 */
package com.mitedor.tifen.bean.cls;

/**
 * One choice of the no-speak list, built in code; check is a local flag.
 */
public class SpeakBean {

    public String id;
    public String title;
    public boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
