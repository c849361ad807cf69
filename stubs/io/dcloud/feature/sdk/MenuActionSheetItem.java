// Stand-in for the DCloud UniMP SDK's MenuActionSheetItem (library not served).
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    public final String title, id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
