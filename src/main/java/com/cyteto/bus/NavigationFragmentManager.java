/*
 * Tracks fragments as a stack held in one eagerly built instance. addFragment puts each fragment
 * at index 0, so getTopFragment returns the newest one still present, or null when empty.
 */
package com.cyteto.bus;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * NavigationFragmentManager是导航栏中Fragment的管理栈，需要将创建的所有Fragment都纳入这个栈进行管理
 */
public class NavigationFragmentManager {
    private static NavigationFragmentManager navigationFragmentManager = new NavigationFragmentManager();
    private List<Fragment> fragmentList = new ArrayList<>();

    private NavigationFragmentManager() {
    }

    public static NavigationFragmentManager getInstance() {
        return navigationFragmentManager;
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(0, fragment);
    }

    public void removeFragment(Fragment fragment) {
        // Removes the first equal entry from anywhere in the stack.
        fragmentList.remove(fragment);
    }

    public Fragment getTopFragment() {
        return fragmentList.size() == 0 ? null : fragmentList.get(0);
    }
}
