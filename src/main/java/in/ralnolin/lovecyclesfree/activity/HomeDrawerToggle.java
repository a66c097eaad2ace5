package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the home screen's drawerOpen flag in step with the drawer. The drawer image of the older
 * support toggle is not part of the current toggle.
 */
class HomeDrawerToggle extends ActionBarDrawerToggle {
    final HomeActivity homeActivity;

    HomeDrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                     int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.homeActivity = homeActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        homeActivity.drawerOpen = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        homeActivity.drawerOpen = false;
    }
}
