package com.teldalio.android.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a view for the recyclerview adapter.
 * <p/>
 * This wrapper is necessary because RecyclerView adapters require
 * a ViewHolder; it lets any View be used as an item.
 */
public final class PointlessViewHolder<VIEW extends View> extends RecyclerView.ViewHolder
{
    private final VIEW view;

    public PointlessViewHolder(VIEW itemView)
    {
        super(itemView);
        // The typed reference lets getView return VIEW without casting itemView.
        view = itemView;
    }

    /**
     * Gets the contained View.
     */
    public VIEW getView()
    {
        return view;
    }
}
