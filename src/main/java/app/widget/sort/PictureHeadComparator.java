/*
 * Plain string comparison works as a date order only because "yyyy/MM/dd" puts the year first and
 * pads every field with zeros.
 */
package app.widget.sort;

import com.mitedor.tifen.bean.PictureHeadBean;

import java.util.Comparator;

/**
 * 按日期分组头 head_time（"yyyy/MM/dd"）从早到晚排序；调用处再反转成新的在前。
 */
public class PictureHeadComparator implements Comparator<PictureHeadBean> {

    @Override
    public int compare(PictureHeadBean o1, PictureHeadBean o2) {
        return o1.getHead_time().compareTo(o2.getHead_time());
    }
}
