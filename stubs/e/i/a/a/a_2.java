// Stand-in for FlycoTabLayout's CustomTabEntity under its minified name (a tab's data item);
// the CommonTabLayout stand-in reads these.
package e.i.a.a;

public interface a_2 {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
