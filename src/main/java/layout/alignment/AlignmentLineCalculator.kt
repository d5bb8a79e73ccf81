/*
 * Resolves an alignment line position for a layout node. A line found in the node's own measure
 * result is returned directly. Otherwise the child is asked, and when it reports a value the node
 * is placed again with both placing flags raised, and the child's offset along the line's axis is
 * added. Int.MIN_VALUE means the line is absent.
 */
package layout.alignment

import measure.AlignmentLine
import measure.ExtendedAlignmentLine
import unit.PackedOffset

object AlignmentLineCalculator {

    @JvmStatic
    fun getAlignmentLine(layoutNode: NetworkingView, alignmentLine: AlignmentLine): Int {
        return computeAlignmentLine(layoutNode, alignmentLine)
    }

    private fun computeAlignmentLine(layoutNode: NetworkingView, alignmentLine: AlignmentLine): Int {
        val child = layoutNode.child()
            ?: throw IllegalStateException("Child of $layoutNode cannot be null when calculating alignment line")
        val contains = layoutNode.measureResult().alignmentLines().containsKey(alignmentLine)
        return if (contains) {
            // A present key mapped to null also yields Int.MIN_VALUE.
            layoutNode.measureResult().alignmentLines().get(alignmentLine) ?: Int.MIN_VALUE
        } else {
            val value = child.calculateAlignmentLine(alignmentLine)
            return if (value == Int.MIN_VALUE) {
                Int.MIN_VALUE
            } else {
                child.setShallowPlacing(true)
                layoutNode.setPlacingForAlignment(true)
                layoutNode.replace()
                child.setShallowPlacing(false)
                layoutNode.setPlacingForAlignment(false)
                // the child's position is read only after it has been placed again
                val positionInParent =
                    if (alignmentLine is ExtendedAlignmentLine) {
                        // An ExtendedAlignmentLine takes the y part of the packed position, any
                        // other line the x part; for example, value 10 with the child at x 5 gives
                        // 15.
                        PackedOffset.y(child.position())
                    } else {
                        PackedOffset.x(child.position())
                    }
                value + positionInParent
            }
        }
    }
}
