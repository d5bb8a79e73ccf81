package app.presenter

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanyBowlTutorial
import com.vallevia.fishbowl.model.ServerResponse
import views.TutorialView

class CompanyBowlTutorialPresenter(private val view: TutorialView) {

    fun getView(): TutorialView = view

    /**
     * Returns a new list on every call, holding the four pages in display order: first, second,
     * third, fourth.
     */
    fun tutorials(): ArrayList<CompanyBowlTutorial> {
        val list = arrayListOf<CompanyBowlTutorial>()

        list.add(CompanyBowlTutorial(R.string.company_bowl_tutorial_first_title,
                R.string.company_bowl_tutorial_first_description,
                R.drawable.ic_company_bowl_tutorial_first,
                R.drawable.ic_company_bowl_tutorial_bottom_first))

        list.add(CompanyBowlTutorial(R.string.company_bowl_tutorial_second_title,
                R.string.company_bowl_tutorial_second_description,
                R.drawable.ic_company_bowl_tutorial_second,
                R.drawable.ic_company_bowl_tutorial_bottom_second))

        list.add(CompanyBowlTutorial(R.string.company_bowl_tutorial_third_title,
                R.string.company_bowl_tutorial_third_description,
                R.drawable.ic_company_bowl_tutorial_third,
                R.drawable.ic_company_bowl_tutorial_bottom_third))

        list.add(CompanyBowlTutorial(R.string.company_bowl_tutorial_fourth_title,
                R.string.company_bowl_tutorial_fourth_description,
                R.drawable.ic_company_bowl_tutorial_fourth,
                R.drawable.ic_company_bowl_tutorial_bottom_fourth))

        return list
    }

    fun trackTutorialShown() {
        // The view hears onTutorialTracked on both success and error, so the tutorial never stalls
        // on the network. Only success updates the cached user's flag, and it stores the server's
        // success value.
        buildRequest<ServerResponse> {
            val observable = ApiProvider.getFishbowlAPI().trackCompanyBowlTutorialShown()

            submit(observable)

            onNext = {
                getCurrentUser()?.isCompanyBowlTutorialShown = it.success
                getView().onFinishRequested()
            }

            onError = { _, _ ->
                getView().onFinishRequested()
            }
        }
    }
}
