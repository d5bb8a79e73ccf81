package app.presenters

import android.os.Bundle
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.EventBus
import app.events.EventType
import app.list.SerializableBase
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.types.NotificationType
import app.ui.chat.CompanyMentionsView
import app.ui.holders.ItemCallback
import app.util.getCurrentUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyMentionModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.PushSettings
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.BowlPushSettingsActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Presenter for the push notification settings screen. It lists the bowl, company and own-company
 * sections, binds the personal toggles, and keeps the rows current from events on the EventBus.
 */
class PushSettingsPresenter(val view: CompanyMentionsView) : BasePresenter(view) {
  private var companySubscriptionDisposable: Disposable? = null
  private var bowlChangedDisposable: Disposable? = null
  private var companyMentionDisposable: Disposable? = null
  /**
   * This is the user's stored settings object or a fresh default. updatePushSettings sends it as
   * it is, so the view must mutate this instance before calling updatePushSettings.
   */
  var pushSettings = PushSettings()
    private set

  private val bowlClickListener = object : ItemCallback<BackendBowl> {

    override fun onItemAt(item: BackendBowl, position: Int) {
      startPushSettingsActivity(item, NotificationType.NEWS_POST)
    }
  }

  private val companyClickListener = object : ItemCallback<Company> {

    override fun onItemAt(item: Company, position: Int) {
      startPushSettingsActivity(item, NotificationType.COMPANY_SUBSCRIPTION)
    }
  }


  private val mentionClickListener = object : ItemCallback<CompanyMentionModel> {

    override fun onItemAt(item: CompanyMentionModel, position: Int) {
      startPushSettingsActivity(item, NotificationType.COMPANY_MENTION)
    }
  }


  /**
   * Builds a section header row. With the default textResId of -1 there is no resource to show, so
   * callers pass either a resource id or a literal text.
   */
  fun createLabel(textResId: Int = -1, text: String? = null): LabelModel {
    val label = LabelModel()
    label.textResId = textResId
    label.text = text
    label.textSizeResId = R.dimen.text_size_12
    label.paddingStart = R.dimen.margin_15
    label.paddingEnd = R.dimen.margin_15
    label.paddingTop = R.dimen.margin_30
    label.paddingBottom = R.dimen.margin_20
    label.textColorResId = R.color.grey4
    label.allCaps = true
    return label
  }

  /**
   * Each observer below stores its Disposable so that destroy can release it along with the base
   * class subscriptions.
   */
  override fun initDisposables() {
    super.initDisposables()
    observeCompanySubscriptions()
    observeBowlChanges()
    observeCompanyMentions()
  }

  override fun destroy() {
    super.destroy()
    companySubscriptionDisposable?.dispose()
    bowlChangedDisposable?.dispose()
    companyMentionDisposable?.dispose()
  }


  override fun onStart2() {

  }

  fun loadBowlAndCompanySettings() {


    // Both requests must succeed before zip emits, so one failing call hides the whole list.
    buildRequest<ArrayList<SerializableBase>>(  ) {

      submit(
        Observable.zip(ApiProvider.getFishbowlAPI().bowlsPushState,
            ApiProvider.getFishbowlAPI().followedCompanies
        ) { bowls, companiesResponse ->
          // Labelled sections: bowls, followed companies (if any), then the user's own company
          val pushSettingsList = ArrayList<SerializableBase>()
          pushSettingsList.add(createLabel(R.string.push_notification_for_bowl))
          pushSettingsList.addAll(bowls)

          // The followed-companies header is added only when at least one company is followed, so
          // an empty section never shows a bare label.
          if (companiesResponse.companies.size > 0) {
            pushSettingsList.add(createLabel(R.string.push_notifications_for_company_follows))
            pushSettingsList.addAll(companiesResponse.companies)
          }
          // The own-company row is always present. Its Company is built from the current user, and
          // each field stays null if there is no current user.
          pushSettingsList.add(createLabel(text = view.getContext2().getString(R.string.push_notification_for_my_company)))
          val company = Company()
          company.id =getCurrentUser()?.companyId
          company.name =getCurrentUser()?.companyAlias?.aliasName
          company.logoUrl =getCurrentUser()?.companyIconUrl
          // If the user or their settings are missing, company mentions count as on.
          pushSettingsList.add(CompanyMentionModel(company, getCurrentUser()?.pushSettings?.myCompanyMention ?: true))
          pushSettingsList
        }
      )
      onNext = {
        view.showMembers(it)
      }
    }
  }

  fun loadPushSettings() {
    // Without a current user every toggle shows the PushSettings defaults.
    pushSettings =getCurrentUser()?.pushSettings ?: PushSettings()
    view.setPinned(pushSettings.myPostUpvotes)
    view.setAnimated(pushSettings.myCommentsUpvote)
    view.setSaving(pushSettings.myPostReplies)
    view.setVisible(pushSettings.myCommentsReply)
    view.setMuted(pushSettings.trengingPosts)
    view.setRefreshing(pushSettings.industryPosts)
    view.setSubscribed(pushSettings.newCoworkerJoins)
    view.setLiked(pushSettings.trendingEvents)
  }

  fun updatePushSettings() {
    buildRequest<User> {
      val request = ApiProvider.getFishbowlAPI().updatePushSubscriptionStatus(pushSettings)
      submit(request)
      onNext = { user: User -> setCurrentUser(user) }
    }
  }

  private fun observeCompanySubscriptions() {
    // COMPANY_SUBSCRIPTION_EVENT is shared with observeCompanyMentions. The type check keeps
    // Company payloads here and CompanyMentionModel payloads there.
    companySubscriptionDisposable = EventBus.getInstance().toObservable()
        .filter { event -> event.type == EventType.COMPANY_SUBSCRIPTION_EVENT }
        .subscribe { event ->
          val obj = event.data
          if (obj is Company) {
            view.showCompany(obj)
          }
        }
  }

  private fun observeBowlChanges() {
    bowlChangedDisposable = EventBus.getInstance().toObservable()
        .filter { event ->
          (event.type == EventType.BOWL_CHANGED ||
              event.type == EventType.BOWL_LEADER_SETTINGS_CHANGED) &&
              event.data is BackendBowl
        }
        .subscribe { event -> view.showBowl(event.data as BackendBowl) }
  }

  private fun observeCompanyMentions() {
    companyMentionDisposable = EventBus.getInstance().toObservable()
        .filter { event ->
          event.type == EventType.COMPANY_SUBSCRIPTION_EVENT &&
              event.data is CompanyMentionModel
        }
        .subscribe { event -> view.showMention(event.data as CompanyMentionModel) }
  }

  fun getBowlClickListener(): ItemCallback<BackendBowl> {
    return bowlClickListener
  }

  fun getCompanyClickListener(): ItemCallback<Company> {
    return companyClickListener
  }

  fun getMentionClickListener(): ItemCallback<CompanyMentionModel> {
    return mentionClickListener
  }

  /**
   * Bowl, company and mention rows all open the same activity. The NotificationType extra tells it
   * which kind of object the first extra holds.
   */
  private fun startPushSettingsActivity(pushSettingsObj: SerializableBase, type: NotificationType) {
    Navigator.getInstance().startActivity6(BowlPushSettingsActivity::class.java, Bundle().apply {
      putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl", pushSettingsObj)
      putSerializable("com.vallevia.fishbowl.ui.activities.bowl_push_settings", type)
    })
  }
}
