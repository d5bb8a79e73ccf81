/*
 * Opens a company profile named by a notification payload, optionally followed by a post or a
 * profile section chosen by the payload's sub page. Users with no session, or whose company sub
 * type is school, go to the notification tab instead. Otherwise the profile is fetched from the
 * API by page id off the main thread. The result drives either a task stack built for the listener
 * or direct navigator calls. A failed fetch falls back to notifications and is logged.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.Company;
import com.vallevia.fishbowl.model.CompanySubType;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;

import app.tabs.HomeTab;

import app.types.GroupSection;

import app.api.ApiProvider;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

import session.UserSessionManager;

import app.prefs.Prefs;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

public class CompanyAction extends DeeplinkAction {
    /**
     * Supplies the page id, sub page and sub page id; it is kept for the whole action because
     * routing runs only after the fetch returns.
     */
    private final PushNotificationPayload payload;

    private CompanyAction(PushNotificationPayload payload) {
        this.payload = payload;
    }

    public static CompanyAction create(PushNotificationPayload payload, boolean useBackStack) {
        CompanyAction out = new CompanyAction(payload);
        out.enabled = useBackStack;
        return out;
    }

    private TaskStackBuilder buildCompanyStack(Company company) {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // With no sub page, the stack is just the start screen and the profile.
        if (TextUtils.isEmpty(payload.realmGet$subPage())) {
            stackBuilder
                    .addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createCompanyProfileIntent(context, company));
        } else {
            // Example: sub page "post" with sub page id p1 stacks start, profile and post details
            // for p1 under the page id; any other name takes the default branch.
            switch (payload.realmGet$subPage()) {
                case "post":
                    stackBuilder.addNextIntent(factory.createStartIntent(context))
                            .addNextIntent(factory.createCompanyProfileIntent(context, company))
                            .addNextIntent(factory.createPostDetailsByIdIntent(
                                    context,
                                    payload.realmGet$subPageId(),
                                    "",
                                    payload.realmGet$pageId(),
                                    "Post Details",
                                    null,
                                    new int[]{Intent.FLAG_ACTIVITY_SINGLE_TOP},
                                    true
                            ));
                    break;
                default:
                    // Any other sub page selects the matching section of the company profile
                    Prefs.putInt("company_profile_fragment_position", GroupSection.Companion.fromName(payload.realmGet$subPage()).getValue());
                    // The section position goes into prefs rather than into an intent, and here
                    // the base screen is the company hub tab instead of the start screen.
                    stackBuilder.addNextIntent(factory.createMainScreenTabIntent(context, HomeTab.COMPANY_HUB, ""))
                            .addNextIntent(factory.createCompanyProfileIntent(context, company));
                    break;
            }
        }

        return stackBuilder;
    }

    private void openCompany(Company company) throws Exception {
        openCompanyOrThread(company);
    }

    /**
     * Navigates first, then logs the failure.
     */
    private void onCompanyError(Throwable throwable) throws Exception {
        openScreen(HomeTab.NOTIFICATION);
        Timber.e(throwable);
    }

    private void openCompanyOrThread(Company company) {
        // Only this path uses buildCompanyStack; the direct path below reads the sub page on its
        // own.
        if (enabled) {
            TaskStackBuilder stack = buildCompanyStack(company);

            if (listener != null) {
                listener.onResult(stack);
            }
        } else {
            // The direct path treats "case" like "post" and opens media details over the company
            // screen; any other sub page, including a section name, opens only the company screen.
            if (!TextUtils.isEmpty(payload.realmGet$subPage()) && (payload.realmGet$subPage().equals("case") || payload.realmGet$subPage().equals("post"))) {
                Navigator.getInstance().openCompanyScreen(company);
                Navigator.getInstance().openMediaScreen(
                        payload.realmGet$subPageId(),
                        "",
                        payload.realmGet$pageId(),
                        "Post Details",
                        null,
                        new int[]{Intent.FLAG_ACTIVITY_SINGLE_TOP},
                        true
                );
            } else {
                Navigator.getInstance().openCompanyScreen(company);
            }

            if (listener != null) {
                // Null tells the listener that navigation already happened.
                listener.onResult(null);
            }
        }
    }

    @Override
    protected void openDefaultScreen() {
        User user = UserSessionManager.getInstance().getUser();

        // The user check runs before any network call, so a missing session means no fetch.
        if (user == null || user.getCompanySubType() == CompanySubType.SCHOOL) {
            openScreen(HomeTab.NOTIFICATION);
        } else {
            // Captured so the subscriber lambdas call this instance's helpers.
            CompanyAction that = this;
            ApiProvider.getFishbowlAPI()
                    .getCompanyProfile(payload.realmGet$pageId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            company -> that.openCompany(company),
                            throwable -> that.onCompanyError(throwable)
                    );
        }
    }
}
