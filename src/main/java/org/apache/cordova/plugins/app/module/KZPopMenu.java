/*
 * The toolbar's items in order; KZToolBar uses each list index as the item id.
 */
package org.apache.cordova.plugins.app.module;

import java.util.List;

public class KZPopMenu {
    public List<KZPopMenuItem> menus;
}
