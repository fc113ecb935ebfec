package com.teldalio.android.widget.recyclerview;

import android.view.View;

/**
 * Listens to view clicks and delivers the clicked view and the item responsible.
 * <p/>
 * This listener should be passed to the constructor of an ItemBoundClickListener
 * to be bound to each individual row.
 */
public interface ViewClickListener<VIEW extends View, ITEM>
{
    /**
     * item is the one fixed when the ItemBoundClickListener was built.
     */
    void onViewClicked(ITEM item, VIEW view);
}
