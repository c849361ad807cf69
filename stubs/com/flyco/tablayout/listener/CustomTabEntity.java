// Stand-in for FlycoTabLayout's CustomTabEntity (library not served): a tab's data item;
// the CommonTabLayout stand-in reads these.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
