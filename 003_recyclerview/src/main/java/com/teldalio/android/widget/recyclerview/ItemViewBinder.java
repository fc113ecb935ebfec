package com.teldalio.android.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds views with data for an ItemAdapter.
 * <p/>
 * This class creates the views for the RecyclerView when they are
 * retrieved from the recycled stack, as well as customizing them for each item.
 * <p/>
 * For simple layout and data binding, look at layout binding libraries like ButterKnife.
 * <p/>
 * This interface can also be used to directly bind input event listeners to views.
 * <p/>
 * <code><pre>
 *   public class ViewBinder implements ItemViewBinder<RowView, String> {
 *     public RowView createView(ViewGroup parent, int type) {
 *       return (RowView) LayoutInflater.from(parent.getContext()).inflate(
 *          R.layout.my_view,
 *          parent,
 *          false
 *       );
 *     }
 *     public void bindView(String item, RowView view) {
 *       view.setTitle(item);
 *     }
 *   }
 *  </pre></code>
 */
public interface ItemViewBinder<VIEW extends View, ITEM>
{
    /**
     * Called only when a new holder is needed. ItemAdapter does not override getItemViewType, so
     * viewType is always 0 there.
     */
    VIEW createView(ViewGroup parent, int viewType);
    /**
     * Called again for recycled views, so reset anything an earlier item set.
     */
    void bindView(ITEM item, VIEW view);
}
