package com.teldalio.android.widget.recyclerview;

import android.view.View;

/**
 * Pairs a click event handler with an item to form a View.OnClickListener for the item.
 */
public final class ItemBoundClickListener<VIEW extends View, ITEM> implements View.OnClickListener
{
    final ITEM item;
    final ViewClickListener<VIEW, ITEM> clickListener;

    public ItemBoundClickListener(ITEM item, ViewClickListener<VIEW, ITEM> clickListener)
    {
        this.item = item;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view)
    {
        // This cast is unchecked, so attach this listener only to views of type VIEW.
        clickListener.onViewClicked(item, (VIEW) view);
    }
}
