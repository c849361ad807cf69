/*
 * Holds integer identifiers for notification background and icon drawables, so other code can
 * refer to each drawable by a named constant instead of a number.
 */
package androidx.fragment;

/**
 * Every field is a static final int with a constant value, so the compiler copies it into each
 * caller; callers keep the old value until they are recompiled.
 */
public final class R$drawable {

    public static final int notification_action_background = 0x7f08022a;

    public static final int notification_bg = 0x7f08022b;

    public static final int notification_bg_low = 0x7f08022c;

    public static final int notification_bg_low_normal = 0x7f08022d;

    public static final int notification_bg_low_pressed = 0x7f08022e;

    public static final int notification_bg_normal = 0x7f08022f;

    public static final int notification_bg_normal_pressed = 0x7f080230;

    public static final int notification_icon_background = 0x7f080231;

    public static final int notification_template_icon_bg = 0x7f080232;

    public static final int notification_template_icon_low_bg = 0x7f080233;

    public static final int notification_tile_bg = 0x7f080234;

    public static final int notify_panel_notification_icon_bg = 0x7f080235;
}
