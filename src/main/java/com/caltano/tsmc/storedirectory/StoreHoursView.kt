/*
 * Shows one department's hours for a store: a summary line coloured for open or closed with
 * today's latest closing time, and a week's hours list that can be collapsed. bind finds the
 * department, its status, today's schedule and the last end time from the Store. It stops early if
 * any of these is missing. Otherwise it fills the summary, rebuilds the list and applies the
 * expanded state through updateExpandLabel, which stays public so the state can change without
 * rebinding.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.store2.Department
import app.store2.Store
import app.store2.StoreStatus
import app.store2.currentDayOfWeek
import app.store2.findDepartmentByName
import app.store2.findScheduleForDay
import app.store2.getOpeningStatusForDepartment
import app.store2.groupSchedulesByDay
import app.store2.isOpenStatus
import sysnify.com.luckyrelationshop.R
import app.platform.ContextUtils.getColor
import app.android.setOnDebouncedClickListener
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class StoreHoursView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The flag passed here is the list's visibility at click time; the view never changes its own
     * expanded state on click.
     */
    interface StoreHoursListener {
        fun onHoursToggled(department: Department, isExpanded: Boolean)
    }

    /**
     * Twelve-hour clock with two digits and an AM/PM marker, minutes dropped: 21:30 becomes "09PM"
     * in an English locale.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("hha")

    private val summaryText: TextView
    private val expandLabel: TextView
    private val expandToggle: LinearLayout
    private val chevron: ImageView
    private val hoursLayout: TSMCStoreDirectoryHoursLayout

    /**
     * attachToRoot is true, so the inflated views become children of this LinearLayout; a missing
     * id makes requireViewById throw during construction.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.tsmc_store_detail_store_hours_container, this, true)

        summaryText = requireViewById<TextView>(R.id.store_detail_hours_container_summary_text)
        expandLabel = requireViewById<TextView>(R.id.store_detail_expand_hours_label)
        expandToggle = requireViewById<LinearLayout>(R.id.store_detail_expand_hours_toggle)
        chevron = requireViewById<ImageView>(R.id.store_detail_expand_hours_chevron)
        hoursLayout = requireViewById<TSMCStoreDirectoryHoursLayout>(R.id.store_detail_store_hours)
    }

    fun bind(
        storeEntry: Store,
        deptName: String,
        hoursExpanded: Boolean = false,
        interactionListener: StoreHoursListener,
    ) {
        // This is set before any early return, so the tag holds the department name even when the
        // rest of bind is skipped.
        this.tag = deptName

        // If any lookup below yields null, bind returns and keeps the summary, list and click
        // listener from an earlier bind.
        val department = storeEntry.findDepartmentByName(deptName) ?: return
        val status = storeEntry.getOpeningStatusForDepartment(deptName) ?: return
        val day = storeEntry.currentDayOfWeek() ?: return
        val schedule = department.findScheduleForDay(day) ?: return
        // Ranges ending at 14:00 and 21:00 give 21:00; a null or empty list returns early.
        val latestTime = schedule.timeRanges?.maxOfOrNull { it.end } ?: return

        val storeName = storeEntry.defaultDepartment.name
        val resolvedDeptName = resolveDeptName(deptName, storeName)
        updateSummary(resolvedDeptName, status, latestTime)

        // Clears rows from an earlier bind before populateHours adds the current ones.
        hoursLayout.removeAllViews()
        hoursLayout.populateHours(status.isOpenStatus(), department.groupSchedulesByDay(), day, true)

        updateExpandLabel(hoursExpanded, deptName, storeName)

        // Reports whether the full hours list is currently shown
        expandToggle.setOnDebouncedClickListener {
            val expanded = hoursLayout.visibility == View.VISIBLE
            interactionListener.onHoursToggled(department, expanded)
        }
    }

    // The department named after the store is labelled as the base store hours
    private fun resolveDeptName(deptName: String, storeName: String) =
        when (deptName) {
            storeName -> context.getString(R.string.tsmc_store_detail_base_store_hours_label)
            else -> deptName
        }

    /**
     * Collapsed state: chevron at 90 degrees, list gone, and the department name passed in
     * lowercase, so "Pharmacy" becomes "pharmacy".
     */
    fun updateExpandLabel(expanded: Boolean, deptName: String, storeName: String) {
        chevron.rotation = if (expanded) -90f else 90f
        hoursLayout.visibility = if (expanded) View.VISIBLE else View.GONE
        expandLabel.text = if (expanded) {
            context.getString(R.string.tsmc_store_detail_collapse_all_hours_label)
        } else {
            // Same mapping as resolveDeptName, so the store's own department shows the base hours
            // label.
            val resolvedDeptName = when (deptName) {
                storeName -> context.getString(R.string.tsmc_store_detail_base_store_hours_label)
                else -> deptName
            }
            context.getString(R.string.tsmc_store_detail_expand_all_hours_label, resolvedDeptName.lowercase())
        }
    }


    private fun updateSummary(deptName: String, status: StoreStatus, latestTime: LocalTime) {
        val time = timeFormatter.format(latestTime)

        summaryText.text = when (status.isOpenStatus()) {
            true -> context.getString(
                R.string.tsmc_store_detail_hours_open_format,
                deptName,
                time,
            )
            false -> context.getString(
                R.string.tsmc_store_detail_hours_closed_format,
                deptName,
                time,
            )
        }

        summaryText.setTextColor(
            when (status.isOpenStatus()) {
                true -> getColor(context, R.color.swiftly_storedirectory_store_open)
                false -> getColor(context, R.color.swiftly_storedirectory_store_closed)
            },
        )
    }
}
