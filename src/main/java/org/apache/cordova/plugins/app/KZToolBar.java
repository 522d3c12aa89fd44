/*
 * A toolbar whose menu is rebuilt from a KZPopMenu list, and whose item taps are passed back as
 * the matching KZPopMenuItem.
 */
package org.apache.cordova.plugins.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;

import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.app.module.KZPopMenuItem;

public class KZToolBar extends Toolbar {

    public KZToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the items in the toolbar's menu; a tapped item goes to the listener, if there is one.
     */
    public void setMenu(final KZPopMenu kzPopMenu, final KZToolbarListener listener) {
        Menu menu = getMenu();
        // Clearing first means a repeated setMenu replaces the items instead of adding to them.
        menu.clear();
        for (int i = 0; i < kzPopMenu.menus.size(); i++) {
            KZPopMenuItem item = kzPopMenu.menus.get(i);
            // Item id and order are both the list index; for example, the third entry gets id 2,
            // which the click handler uses to look it back up.
            menu.add(Menu.NONE, i, i, item.name).setIcon(item.iconRes);
        }
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onKZPopupMenuItemClicked(kzPopMenu.menus.get(item.getItemId()));
                }
                // The tap counts as handled even when there is no listener.
                return true;
            }
        });
    }

    public interface KZToolbarListener {
        void onKZPopupMenuItemClicked(KZPopMenuItem menu);
    }
}
