// Stand-in for FlycoTabLayout's OnTabSelectListener under its half-minified name (a b_2 too).
package e.i.a.a;

public interface OnTabSelectListener extends b_2 {
}
