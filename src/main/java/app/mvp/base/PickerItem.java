/*
 * Holds one picker entry as PickerData and returns its text, value and count exactly as stored.
 */
package app.mvp.base;

import app.widget.picker.data.PickerData;

/**
 * 选择器
 */

public class PickerItem implements PickerData {

    public String text;
    public int value;
    public int count;

    /**
     * The text-only form leaves value and count at 0.
     */
    public PickerItem(String text) {
        this.text = text;
    }

    public PickerItem(String text, int value, int count) {
        this.text = text;
        this.value = value;
        this.count = count;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getCount() {
        return count;
    }
}
