/*
 * Builds the screen in code: a button above a SimpleRecyclerView of three strings. lastItem is the
 * state the two share. Row taps write it and log it, and the button's debounced click launches an
 * unconfined coroutine that asks PermissionGate for CAMERA. Only after that grant does it start
 * this same activity, carrying lastItem as EXTRA_ITEM.
 */
package com.teldalio.android.example

import android.Manifest.permission.CAMERA
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.teldalio.android.PermissionGate
import com.teldalio.android.logger.ConsoleLogger
import com.teldalio.android.setDebouncingOnClickListener
import com.teldalio.android.startActivity
import com.teldalio.android.widget.recyclerview.ItemBoundClickListener
import com.teldalio.android.widget.recyclerview.ItemViewBinder
import com.teldalio.android.widget.recyclerview.SimpleRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists a few strings; a tap on a row logs it, and the button, once CAMERA is granted, opens this
 * activity again with the last tapped item.
 */
class ExampleActivity : ComponentActivity() {
    private val log = ConsoleLogger(true, "Example")
    /**
     * The gate is created with the activity, before onCreate runs.
     */
    private val gate = PermissionGate(this)
    /**
     * Stays null until a row is tapped, so an earlier grant sends a null extra.
     */
    private var lastItem: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = SimpleRecyclerView<TextView, String>(this)
        rows.init(mutableListOf("One", "Two", "Three"), object : ItemViewBinder<TextView, String> {
            override fun createView(parent: ViewGroup, viewType: Int) = TextView(parent.context)

            override fun bindView(item: String, view: TextView) {
                view.text = item
                // Every bind sets a fresh listener, so a reused view reports the item it currently
                // shows.
                view.setOnClickListener(ItemBoundClickListener<TextView, String>(item) { tapped, _ ->
                    lastItem = tapped
                    log.info("Tapped $tapped")
                })
            }
        })

        val open = Button(this)
        open.text = "Open"
        open.setDebouncingOnClickListener {
            // Unconfined starts the permission check at once on the click's thread.
            CoroutineScope(Dispatchers.Unconfined).launch {
                gate.withPermissions(CAMERA) {
                    // Runs only once the gate grants CAMERA; the lambda adds the extra to the
                    // intent before the start.
                    startActivity(ExampleActivity::class) { putExtra(EXTRA_ITEM, lastItem) }
                }
            }
        }

        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(open)
            // ExampleActivityTest depends on this order: the button is child 0 and the list is
            // child 1.
            addView(rows)
        })
    }

    companion object {
        const val EXTRA_ITEM = "item"
    }
}
