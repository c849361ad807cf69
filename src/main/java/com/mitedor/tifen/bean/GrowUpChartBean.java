/*
 * Mutable holder for one chart group. left, content and right each pair an int value with a colour
 * string, and month is the label. All state comes through setters, so unset ints read 0 and unset
 * strings read null.
 */
package com.mitedor.tifen.bean;

/**
 * One month of the grow-up bar chart, built in code: three values and their colours as text for
 * Color.parseColor.
 */
public class GrowUpChartBean {

    public int content;
    /**
     * Colours are strings such as "#RRGGBB"; an unset colour stays null, and Color.parseColor
     * cannot take it.
     */
    public String contentColor;
    public int left;
    public String leftColor;
    /**
     * month is shown as given; nothing here checks or orders it.
     */
    public String month;
    public int right;
    public String rightColor;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public String getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public String getRightColor() {
        return rightColor;
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }
}
