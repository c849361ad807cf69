/*
 * Pairs a day label with that day's PictureBean.DataBean items so one header can stand over each
 * group; both fields start null until a setter or direct assignment fills them.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * One day group of class files, built in code: the day and the files of that day.
 */
public class PictureHeadBean {

    public List<PictureBean.DataBean> dataBeans;
    public String head_time;

    public List<PictureBean.DataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<PictureBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public String getHead_time() {
        return head_time;
    }

    public void setHead_time(String head_time) {
        this.head_time = head_time;
    }
}
