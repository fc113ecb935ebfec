package com.teldalio.android.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A reasonably de-customized RecyclerView.
 * <p/>
 * This extension of RecyclerView removes some of the customization
 * options in RecyclerView for the sake of common use-cases.
 */
public class SimpleRecyclerView<VIEW extends View, TYPE> extends RecyclerView
{
    /**
     * Null while the current adapter was set through setAdapter instead of setItemAdapter, which
     * is how getItemAdapter tells them apart.
     */
    private ItemAdapter<VIEW, TYPE> adapter;

    public SimpleRecyclerView(Context context)
    {
        super(context);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Sets a linear layout manager and an item adapter for the items,
     * unless a layout manager or adapter is already set.
     */
    public void init(List<TYPE> items, ItemViewBinder<VIEW, TYPE> binder)
    {
        // Each step is skipped if already set, so calling init again keeps the first adapter and
        // its items.
        if (null == getLayoutManager())
            setLayoutManager(new LinearLayoutManager(getContext()));

        if (null == getAdapter())
        {
            ItemAdapter<VIEW, TYPE> adapter = new ItemAdapter<>(items, binder);
            setItemAdapter(adapter);
        }
    }

    /**
     * Sets a plain adapter and clears the item adapter.
     * <p/>
     * Item adapters should be set using setItemAdapter.
     */
    @Override
    public void setAdapter(Adapter adapter)
    {
        super.setAdapter(adapter);
        // This allows us to infer whether or not our item adapter is in use or not.
        this.adapter = null;
    }

    public void setItemAdapter(ItemAdapter<VIEW, TYPE> adapter)
    {
        // setAdapter clears the field, so it must run before the field is assigned.
        setAdapter(adapter);
        this.adapter = adapter;
    }

    public final ItemAdapter<VIEW, TYPE> getItemAdapter()
    {
        return adapter;
    }
}
