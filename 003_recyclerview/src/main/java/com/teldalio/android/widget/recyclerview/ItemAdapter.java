package com.teldalio.android.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and binds views for items in a list using an ItemViewBinder.
 * <p/>
 * This Adapter implements most typical adapter interactions automatically
 * for a list of item types to be shown in views. Usage is typically as follows:
 * <p/>
 * 1. Create an ItemViewBinder to create, bind and style views. Use
 * {@link com.teldalio.android.widget.recyclerview.ViewClickListener} to
 * handle item clicks.
 * <p/>
 * 2. Pass the ItemViewBinder to the adapter with the items
 * <p/>
 * <code><pre>
 *   ItemAdapter<RowView, String> itemAdapter =
 *          new ItemAdapter<>(navigationItems, new ViewBinder());
 * </pre></code>
 * <p/>
 * 3. Pass and bind the adapter to a RecyclerView
 * <p/>
 * <code><pre>
 *
 *   RecyclerView list = (RecyclerView) MyActivityOrView.findViewById(R.id.list);
 *   list.setLayoutManager(new LinearLayoutManager(this));
 *   list.setAdapter(itemAdapter);
 * </pre></code>
 */
public class ItemAdapter<VIEW extends View, ITEM> extends RecyclerView.Adapter<PointlessViewHolder<VIEW>>
{
    /**
     * The list is kept by reference, not copied, so changes made to it outside this adapter are
     * never reported to the RecyclerView.
     */
    private List<ITEM> items;
    private ItemViewBinder<VIEW, ITEM> itemBinder;

    public ItemAdapter(List<ITEM> items, ItemViewBinder<VIEW, ITEM> binder)
    {
        this.items = items;
        itemBinder = binder;
    }

    @Override
    public PointlessViewHolder<VIEW> onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new PointlessViewHolder<>(itemBinder.createView(viewGroup, viewType));
    }

    @Override
    public void onBindViewHolder(PointlessViewHolder<VIEW> viewHolder, int position)
    {
        ITEM item = items.get(position);
        VIEW view = viewHolder.getView();

        itemBinder.bindView(item, view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void addItem(ITEM newItem)
    {
        items.add(newItem);
        // The item is appended, so its position is the last index.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addItems(List<ITEM> newItems)
    {
        // Null or empty input changes nothing and sends no notification.
        if(null == newItems || 0 == newItems.size())
            return;

        // Read before addAll so the range starts at the old end: 3 items plus 2 new reports
        // positions 3 and 4.
        final int previousCount = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(previousCount, newItems.size());

    }

    public void setItems(List<ITEM> items)
    {
        // A null list becomes an empty one, so getItemCount never reads null.
        if(null == items)
            this.items = new ArrayList<>();
        else
            this.items = items;

        notifyDataSetChanged();
    }

    public void removeItem(ITEM item)
    {
        // indexOf and remove both match the first equal element, so with duplicates the reported
        // position is the one removed.
        final int position = items.indexOf(item);
        if(-1 == position)
            return;

        items.remove(item);
        notifyItemRemoved(position);
    }

    public void removeItems(List<ITEM> items)
    {
        for(ITEM item: items)
            removeItem(item);
    }
}
