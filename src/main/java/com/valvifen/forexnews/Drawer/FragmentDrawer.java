/*
 * Builds the navigation drawer's content as a white ListView over the drawer_labels string array;
 * a tap passes the row's view and position to the registered listener and then closes the drawer.
 * The host must call setUp, which stores the drawer layout and the fragment's container view and
 * joins the toolbar's drawer button to the drawer, and setDrawerListener before any row is tapped,
 * since the click handler reads the listener, the layout and the container view.
 */
package com.valvifen.forexnews.Drawer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvifen.forexnews.R;

/**
 * The navigation drawer: lists the drawer_labels in DrawerItemClick's order and reports the tapped
 * position to the listener.
 */
public class FragmentDrawer extends Fragment {
    private DrawerLayout mDrawerLayout;
    /**
     * The view the fragment sits in, found by id in setUp; closeDrawer uses it to pick which
     * drawer to close.
     */
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        // simple_list_item_1 makes each row a single TextView, which is what NavigationTest casts
        // a row to when it checks the label.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_labels)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the drawer starts closing, so a listener that starts
                // another screen does so while the close is still under way.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return listView;
    }

    /**
     * Keeps the DrawerLayout and joins the toolbar's drawer button to it.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // syncState sets the button's icon to match the drawer's current state; adding the toggle
        // as a drawer listener keeps the icon in step afterwards.
        drawerToggle.syncState();
    }
}
