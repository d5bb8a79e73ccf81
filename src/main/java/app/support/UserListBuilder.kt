/*
 * Builds the sections of a networking user list. buildSections maps each section type to an
 * observable that fetches up to 21 users and turns them into rows. The current user decides which
 * sections appear, and the search query picks the endpoint and title wording, so both setters
 * should be called first. Each section emits one list: a TitleModel followed by the users, or a
 * lone DefaultModel when none came back.
 */
package app.support

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import app.api.ApiProvider

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon

import io.reactivex.Observable

import java.util.TreeMap

class UserListBuilder(private val context: Context) {

    private var searchQuery: String? = null
    private var user : User? = null

    fun setSearchQuery(query : String?) {
        this.searchQuery =  query
    }

    fun setCurrentUser(user : User?) {
        this.user =  user
    }

    /**
     * The TreeMap orders sections by the keys' natural ordering, not by the order of the puts
     * below. Nothing is subscribed here; the caller subscribes to each value. A null user takes
     * the non-school branch.
     */
    fun buildSections() : TreeMap<NetworkingUserWithThingInCommon,Observable<java.util.ArrayList<Any>>> {
        val map = TreeMap<NetworkingUserWithThingInCommon, Observable<java.util.ArrayList<Any>>>()

        // School users get SCHOOLS, SCHOOL_LEVEL and SCHOOL_ROLE sections, where other users get
        // COMPANIES.
        if (user?.companySubType == CompanySubType.SCHOOL) {
            map[NetworkingUserWithThingInCommon.MUTUAL] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.MUTUAL)
            map[NetworkingUserWithThingInCommon.CONTACTS] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.CONTACTS)
            map[NetworkingUserWithThingInCommon.BOWLS] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.BOWLS)
            map[NetworkingUserWithThingInCommon.SCHOOLS] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.SCHOOLS)
            map[NetworkingUserWithThingInCommon.SCHOOL_LEVEL] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.SCHOOL_LEVEL)
            map[NetworkingUserWithThingInCommon.SCHOOL_ROLE] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.SCHOOL_ROLE)
            map[NetworkingUserWithThingInCommon.COLLEAGUES] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.COLLEAGUES)
        } else {
            if (!StringUtils.isNullOrEmpty(user?.crowdId) && !StringUtils.isNullOrBlank(user?.crowdId)) {
                map[NetworkingUserWithThingInCommon.MUTUAL] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.MUTUAL)
                map[NetworkingUserWithThingInCommon.CONTACTS] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.CONTACTS)
                map[NetworkingUserWithThingInCommon.BOWLS] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.BOWLS)
                map[NetworkingUserWithThingInCommon.COMPANIES] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.COMPANIES)
                map[NetworkingUserWithThingInCommon.COLLEAGUES] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.COLLEAGUES)

            } else {
                map[NetworkingUserWithThingInCommon.MUTUAL] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.MUTUAL)
                map[NetworkingUserWithThingInCommon.CONTACTS] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.CONTACTS)
                map[NetworkingUserWithThingInCommon.BOWLS] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.BOWLS)
                map[NetworkingUserWithThingInCommon.COMPANIES] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.COMPANIES)
                map[NetworkingUserWithThingInCommon.COLLEAGUES] =
                        getGeneratedContactApi(NetworkingUserWithThingInCommon.COLLEAGUES)
            }
        }

        // Only show this section if the user has practice area
        if ((user?.specialty ?: "").isNotEmpty()) {
            // A null user or null specialty becomes an empty string, so PRACTICE_AREA is left out.
            map[NetworkingUserWithThingInCommon.PRACTICE_AREA] =
                    getGeneratedContactApi(NetworkingUserWithThingInCommon.PRACTICE_AREA)
        }
        return map
    }

    private fun createSectionObservable(
            users: ArrayList<User>, type: NetworkingUserWithThingInCommon, i: Int
    ): Observable<ArrayList<Any>> {
        // Emits exactly one list and then completes: [TitleModel, user1, user2, ...] when users
        // came back, otherwise a single DefaultModel row.
        return Observable.create { obs ->
            val output = ArrayList<Any>()

            if (users.isNotEmpty()) {
                // users.size is passed as the count and i as the limit, so createTitle can tell
                // whether the page came back full.
                val title = createTitle(type, users.size, i)
                output.add(title)
                output.addAll(users)
            } else {
                val dm = DefaultModel()
                output.add(dm)
            }

            obs.onNext(output)
            obs.onComplete()
        }
    }

    private fun getGeneratedContactApi(
        common: NetworkingUserWithThingInCommon, i: Int = 21
    ): Observable<ArrayList<Any>> {
        // Always requests the first page (start 0) of i users and passes the same i on as the
        // limit createTitle compares against. flatMap turns the fetched list into the section's
        // rows.
        return fetchUsers(common, 0, i).flatMap { createSectionObservable(it, common, i) }
    }

    fun fetchUsers(type : NetworkingUserWithThingInCommon, start: Int, limit: Int) : Observable<ArrayList<User>> {

        val observable : Observable<ArrayList<User>>
        // A null or empty query uses the plain endpoint; otherwise the query is sent to the
        // networking search endpoint. The query is read when this is called, not when the result
        // is subscribed.
        if (searchQuery.isNullOrEmpty()) {
            observable = ApiProvider.getFishbowlAPI().getUsersWithCommonThings(type.type, start, limit)

        } else {
            observable = ApiProvider.getFishbowlAPI().getNetworkingUsersWithCommonThings(searchQuery, type.type, start, limit)
        }
        return observable
    }

    private fun createTitle(common: NetworkingUserWithThingInCommon, i: Int, maxList : Int): TitleModel {
        val titleModel = TitleModel()
        titleModel.title = common.getTitleName(user, !searchQuery.isNullOrEmpty())
        titleModel.subTitle = common.getSubTitle(user)
        titleModel.titleColor = ContextCompat.getColor(context, R.color.grey4)
        titleModel.textSize = 12f
        // A full page means more users may exist, so only then does the title get the click
        // listener. With the default limit 21, 21 users returned attaches it and 20 do not.
        if (i >= maxList) {
            titleModel.onTitleClickListener = titleClickListener
        }
        titleModel.type = common

        return titleModel
    }

    private var titleClickListener: ((View, TitleModel) -> Unit)? = null

}
