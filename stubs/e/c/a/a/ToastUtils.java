// Stand-in for Blankj ToastUtils under its half-minified name (same members as y).
package e.c.a.a;

public class ToastUtils extends y {
}
