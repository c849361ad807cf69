/*
 * Compares the letters strings with String.compareTo, so the order follows character codes.
 */
package app.widget.sort;

import com.mitedor.tifen.bean.ClassMembersBean;

import java.util.Comparator;

/**
 * 成员按首字母 A–Z 排序，"#" 排最后。
 */
public class LetterComparator implements Comparator<ClassMembersBean.DataBean> {

    @Override
    public int compare(ClassMembersBean.DataBean o1, ClassMembersBean.DataBean o2) {
        boolean other1 = "#".equals(o1.getLetters()), other2 = "#".equals(o2.getLetters());
        // Boolean.compare puts false before true, so a "#" member sorts after any other, and two
        // "#" members compare equal.
        if (other1 || other2) return Boolean.compare(other1, other2);
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
