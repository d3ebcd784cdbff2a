// Stand-in for irbottomnavigation's SpaceItem (minified as k): one tab's name and icon.
package com.irfaan008.irbottomnavigation;

public class k {
    final String name;
    final int icon;

    public k(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
