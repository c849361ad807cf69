// Stand-in for FlycoTabLayout's OnTabSelectListener under its minified name:
// b(int) is onTabSelect, a(int) is onTabReselect.
package e.i.a.a;

public interface b_2 {

    void b(int position);

    void a(int position);
}
