package app.bowl.ui

import com.vallevia.fishbowl.model.JobsLocation
import app.ui.holders.ItemCallback

/**
 * @brief Callback for dealing with JobsLocationViewHolder events
 */
interface JobsLocationListener : ItemCallback<JobsLocation> {
    /**
     * A location was clicked
     */
    fun onLocationClick(holder: JobsLocationViewHolder, location: JobsLocation, position: Int)
}
