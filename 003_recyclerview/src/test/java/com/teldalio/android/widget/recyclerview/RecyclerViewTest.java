/*
 * Tests ItemAdapter and SimpleRecyclerView. A shared binder makes TextViews that show their item
 * and record each click as the item plus the shown text. An AdapterDataObserver writes every
 * change notification into reported, so one string compare checks the exact sequence of inserted,
 * removed and changed ranges. Views are measured and laid out by hand so that children exist
 * before getChildAt. JUnit creates a new instance per test, so clicks and reported start empty
 * each time.
 */
package com.teldalio.android.widget.recyclerview;

import static org.junit.Assert.*;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> clicks = new ArrayList<>();
    private final ItemViewBinder<TextView, String> binder = new ItemViewBinder<TextView, String>()
    {
        public TextView createView(ViewGroup parent, int viewType)
        {
            return new TextView(parent.getContext());
        }

        public void bindView(String item, TextView view)
        {
            view.setText(item);
            // The listener receives the item bound here plus the clicked view. A click on the row
            // bound to "b" therefore records "bb".
            view.setOnClickListener(new ItemBoundClickListener<>(item,
                    (ViewClickListener<TextView, String>) (clicked, clickedView) -> clicks.add(clicked + clickedView.getText())));
        }
    };
    private final StringBuilder reported = new StringBuilder();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver()
    {
        public void onChanged()
        {
            reported.append("changed ");
        }

        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            // The format is "+start,count ". For example, adding d and e to [a, b, c] reports
            // "+3,2 ".
            reported.append("+" + positionStart + "," + itemCount + " ");
        }

        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            reported.append("-" + positionStart + "," + itemCount + " ");
        }
    };

    /**
     * Returns a growable copy because the adapter edits the very list it is given, as the equality
     * check on items shows, and Arrays.asList alone cannot change size.
     */
    private static List<String> items(String... items)
    {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static void layOut(RecyclerView view)
    {
        // An exact 100 by 1000 size gives LinearLayoutManager room for every row, so child index 1
        // is the second item.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 1000);
    }

    @Test
    public void adapterBindsEachPositionAndReportsTheChangedPositions()
    {
        List<String> items = items("a", "b");
        ItemAdapter<TextView, String> adapter = new ItemAdapter<>(items, binder);
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(adapter);
        layOut(view);
        assertEquals("b", ((TextView) view.getChildAt(1)).getText().toString());

        // The observer is registered after the first layout, so only the edits below are reported.
        adapter.registerAdapterDataObserver(observer);
        adapter.addItem("c");
        adapter.addItems(items("d", "e"));
        adapter.removeItem("b");
        // Each item is removed and reported on its own, at its position at that moment. Trace: a
        // goes at index 0 of [a, c, d, e], then e at index 2 of [c, d, e].
        adapter.removeItems(items("a", "e"));
        assertEquals(items("c", "d"), items);
        // Replacing the list reports one whole change ("changed ") rather than ranges.
        adapter.setItems(items("x"));
        assertEquals(1, adapter.getItemCount());
        assertEquals("+2,1 +3,2 -1,1 -0,1 -2,1 changed ", reported.toString());
    }

    @Test
    public void nothingToAddOrRemoveChangesNothingAndNullItemsLeaveAnEmptyList()
    {
        ItemAdapter<TextView, String> adapter = new ItemAdapter<>(items("a"), binder);
        adapter.registerAdapterDataObserver(observer);
        // Null or empty additions, and removing an absent item, change nothing and report nothing.
        adapter.addItems(null);
        adapter.addItems(Collections.<String>emptyList());
        adapter.removeItem("absent");
        assertEquals(1, adapter.getItemCount());
        assertEquals("", reported.toString());

        // A null list leaves an empty one that still accepts additions, so "b" is inserted at 0.
        adapter.setItems(null);
        assertEquals(0, adapter.getItemCount());
        adapter.addItem("b");
        assertEquals("changed +0,1 ", reported.toString());
    }

    @Test
    public void initSetsALinearLayoutAndAnItemAdapterAndClicksDeliverTheBoundItem()
    {
        SimpleRecyclerView<TextView, String> view = new SimpleRecyclerView<>(context);
        // init installs a LinearLayoutManager and an ItemAdapter. getItemAdapter returns that
        // adapter, the same object as getAdapter.
        view.init(items("a", "b"), binder);
        assertTrue(view.getLayoutManager() instanceof LinearLayoutManager);
        assertSame(view.getAdapter(), view.getItemAdapter());

        layOut(view);
        view.getChildAt(1).performClick();
        // Only the second row was clicked: item "b" plus its text "b".
        assertEquals(items("bb"), clicks);
    }

    @Test
    public void secondInitKeepsTheFirstAndAPlainAdapterClearsTheItemAdapter()
    {
        SimpleRecyclerView<TextView, String> view = new SimpleRecyclerView<>(context);
        view.init(items("a"), binder);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        ItemAdapter<TextView, String> adapter = view.getItemAdapter();
        // A second init changes nothing: the layout manager, the adapter and the first list's
        // single item all stay.
        view.init(items("b", "c"), binder);
        assertSame(layoutManager, view.getLayoutManager());
        assertSame(adapter, view.getItemAdapter());
        assertEquals(1, adapter.getItemCount());

        // Setting any adapter directly, even the same ItemAdapter, makes getItemAdapter return
        // null.
        view.setAdapter(adapter);
        assertNull(view.getItemAdapter());
    }
}
