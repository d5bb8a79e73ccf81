/*
 * Fetches a user's points through the buildRequest builder, imported as receive, and shows them on
 * the chat score view.
 */
package userprofile

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dravetra.buildRequest as receive
import com.vallevia.fishbowl.model.network.UserPointsResponse
import app.base.BaseModel
import score.ChatScoreView

class UserPointsPresenter(val view: ChatScoreView) : BaseModel() {

    fun loadUserPoints(userId: String){
        receive<UserPointsResponse> {
            submit(ApiProvider.getFishbowlAPI().getUserPoints(userId))
            // Totals of zero or less skip setScore, so the view keeps its earlier score.
            onNext = { userPoints ->
                if(userPoints.points > 0 )
                    view.setScore(userPoints.points)
            }
        }
    }
}
