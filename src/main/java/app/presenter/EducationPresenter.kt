package app.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest as receive
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import views.EducationView

class EducationPresenter(
    private val view: EducationView
) : ObservableSubscriber() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData(false)
    val error: LiveData<Boolean> = _error

    /**
     * Error stays true after a failure until cleared here; a later successful save does not reset
     * it.
     */
    fun clearError() {
        _error.value = false
    }

    fun saveEducation(educationData: EducationData) {
        // Loading stays true until either callback runs; both paths reset it, so the indicator
        // can't stick after a failure.
        _loading.value = true
        val updateProfileBody = UpdateProfileBody().also { it.education = educationData.toOngoingEducation() }
        receive<User> {
            val observable = getFishbowlAPI().updateProfile(updateProfileBody)
            submit(observable)
            // The stored current user is replaced with the server's copy before the view is told
            // about success.
            onNext = { user ->
                setCurrentUser(user)
                _loading.value = false
                view.onSuccess()
            }
            onError = { _, _ ->
                _loading.value = false
                _error.value = true
            }
        }
    }
}
