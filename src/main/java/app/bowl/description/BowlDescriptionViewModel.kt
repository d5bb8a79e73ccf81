/*
 * Backs editing of a bowl's description: entered text is normalized into description and
 * hasChanges, the icon URL follows BOWL_CHANGED events from the event bus, and saving sends the
 * text to the bowl API. The bus subscription starts at construction and is disposed in onCleared.
 * Results reach the host through the listener: onSaved after a successful save, onClose on
 * requestClose.
 */
package app.bowl.description

import io.reactivex.disposables.CompositeDisposable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import com.vallevia.fishbowl.model.BowlInformation
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlDescriptionViewModel(
    private val bowl: BackendBowl?,
    private val listener: BowlDescriptionListener
) : StatusViewModel() {
    private val descriptionData = MutableLiveData<String>()
    val description: LiveData<String> = descriptionData

    /**
     * Starts from the bowl passed in, or null without one; matching bowl-change events replace it
     * later.
     */
    private val iconUrlData: MutableLiveData<String?> = MutableLiveData(bowl?.iconUrl)
    val iconUrl: LiveData<String?> = iconUrlData

    private val hasChangesData = MutableLiveData<Boolean>()
    val hasChanges: LiveData<Boolean> = hasChangesData

    /**
     * Lazy, but first touched in init by the subscription, so it exists before onCleared disposes
     * it.
     */
    private val disposables by lazy { CompositeDisposable() }

    init {
        subscribeBowlChanges()
    }

    private fun postHasChanges(hasChanges: Boolean) {
        hasChangesData.value = hasChanges
    }

    /**
     * A BOWL_CHANGED event carrying a BackendBowl replaces the icon only when its id matches
     * this bowl's.
     */
    private fun subscribeBowlChanges() {
        disposables.add(
            EventBus.instance().events()
                .filter { it.type == EventType.BOWL_CHANGED }
                .subscribe {
                    (it?.payload as? BackendBowl)?.takeIf { changed -> changed.id == this.bowl?.id }
                        ?.let { bowl -> iconUrlData.value = bowl.iconUrl }
                }
        )
    }

    fun requestClose() {
        listener.onClose()
    }

    fun openUrl(url: String) {
        Navigator.getInstance().openBowlWithUri(bowl, Uri.parse(url), 1)
    }

    fun setDescription(description: String) {
        // Newlines become spaces, so "a\nb" is stored as "a b".
        val newText = if (description.contains("\n")) {
            description.replace("\n", " ")
        } else description

        // True for any text with a non-whitespace character; a lone "\n" becomes " ", which is
        // blank, giving false.
        val hasChanges =
            !newText.isBlank() && newText.length > 0
        postHasChanges(hasChanges)
        descriptionData.value = newText
    }

    fun saveDescription() {
        val newDescription = descriptionData.value ?: ""
        val bowlId = bowl?.id ?: ""
        // Nothing is sent without both text and an id; a null bowl yields an empty id and skips
        // the request.
        if (newDescription.length > 0 && bowlId.length > 0) {
            // Set true before the request and back to false on either outcome.
            setEnabled(true)
            receive {
                submit(
                    getFishbowlAPI().changeBowlDescription(
                        bowlId, BowlInformation(null, newDescription)
                    )
                )
                onNext = {
                    setEnabled(false)
                    listener.onSaved()
                }

                // An error only resets the flag; the listener is not called.
                onError = { _, _ ->
                    setEnabled(false)
                }
            }

        }
    }

    override fun onCleared() {
        // Stops bus events from updating iconUrl once the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
