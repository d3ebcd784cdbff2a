// Stand-in for irbottomnavigation's SpaceOnClickListener: the centre button and the tabs.
package com.irfaan008.irbottomnavigation;

public interface BottomNavigationClickListener {
    void onHome();

    void onTabSelected(int position, String name);

    void onTabReselected(int position, String name);
}
