// Stand-in for irbottomnavigation's SpaceItem: one tab's name and icon.
package com.irfaan008.irbottomnavigation;

public class SpaceItem {
    final String name;
    final int icon;

    public SpaceItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
