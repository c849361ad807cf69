/*
 * Holds one num string with its compare string, the same value-plus-comparison shape as each
 * SudokuBean metric pair.
 */
package com.mitedor.tifen.bean.learning;

public  class GrowupSudokuBean {

    public String compare;
    public String num;

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
