/*
 * Forwards every item state change of a RegionQueryForm to its onItemChanged, which reloads cities
 * when the province changes.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

class ItemStateRelay implements ItemStateListener {
    RegionQueryForm owner;

    ItemStateRelay(final RegionQueryForm owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(final Item item) {
        this.owner.onItemChanged(item);
    }
}
