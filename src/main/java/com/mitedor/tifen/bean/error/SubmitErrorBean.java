/*
 * A mutable pair of errortext and id with getters and setters; both are Strings that start null
 * until set.
 */
package com.mitedor.tifen.bean.error;

/**
 * One error reason offered on the report screen, built in code.
 */
public class SubmitErrorBean {

    public String errortext;
    public String id;

    public String getErrortext() {
        return errortext;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
