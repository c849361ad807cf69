package app.main.core.ui.component.event;

/**
 * 让 MainActivity 切到第 tabIndex 个页签（-1 表示不切换）。
 */
public class TabSwitchEvent {
    public int tabIndex;

    public TabSwitchEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
