package checklist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevia.fishbowl.model.CBChecklistTask
import com.vallevia.fishbowl.model.CBTaskData
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The company bowl checklist of one bowl: each company bowl task, none passed yet.
 */
class CBChecklistViewModel(val bowl: BackendBowl?) : ViewModel() {

    private val mutableTasks = MutableLiveData(CBChecklistTask.values().map { CBTaskData(it, null) })
    val tasks: LiveData<List<CBTaskData>> = mutableTasks
}
