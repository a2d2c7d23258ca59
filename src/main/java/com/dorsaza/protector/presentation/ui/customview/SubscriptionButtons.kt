/*
 * Keeps one of the first three child views selected and reports taps on them. onFinishInflate
 * pairs each child with a position by index and gives it a click listener. select sets
 * selectedPosition and every child's isSelected together, so the getter and the views always
 * agree. On a tap, the selection changes before the listener is called, so the listener already
 * sees the new choice.
 */
package com.dorsaza.protector.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorsaza.protector.domain.model.SubscriptionPosition

/**
 * Its first three children, in layout order, are the TOP (weekly), MIDDLE (monthly) and BOTTOM
 * (yearly) plan buttons. Exactly one of them is selected; TOP at first.
 */
class SubscriptionButtons(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val positions = listOf(
        SubscriptionPosition.TOP,
        SubscriptionPosition.MIDDLE,
        SubscriptionPosition.BOTTOM
    )

    private var selectedPosition = SubscriptionPosition.TOP

    private var positionClickListener: ((SubscriptionPosition) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        positions.forEachIndexed { index, position ->
            getChildAt(index)?.setOnClickListener {
                select(position)
                positionClickListener?.invoke(position)
            }
        }
        // Runs once the children exist, so the starting TOP selection is shown; a missing child is
        // skipped by the safe calls.
        select(selectedPosition)
    }

    fun setPositionClickListener(listener: (SubscriptionPosition) -> Unit) {
        positionClickListener = listener
    }

    fun getSelectedSubscriptionPosition(): SubscriptionPosition = selectedPosition

    private fun select(position: SubscriptionPosition) {
        selectedPosition = position
        positions.forEachIndexed { index, childPosition ->
            getChildAt(index)?.isSelected = childPosition == position
        }
    }
}
