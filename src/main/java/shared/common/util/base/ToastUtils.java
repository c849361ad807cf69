/*
 * Forwards a message to utilcode's short-duration toast.
 */
package shared.common.util.base;

public class ToastUtils {

    public static void show(String msg) {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }
}
