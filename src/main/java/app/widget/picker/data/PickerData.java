/*
 * Maps a picker item onto the tab library's entry interface through default methods, so
 * implementers supply only value, text and count.
 */
package app.widget.picker.data;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 选择器的一项：显示文字、取值、数量。作为底部标签时，文字是标题，取值和数量是未选中和选中的图标。
 */
public interface PickerData extends CustomTabEntity {
    int getValue();

    String getText();

    int getCount();

    @Override
    default String getTabTitle() {
        return getText();
    }

    @Override
    default int getTabSelectedIcon() {
        return getCount();
    }

    @Override
    default int getTabUnselectedIcon() {
        return getValue();
    }
}
