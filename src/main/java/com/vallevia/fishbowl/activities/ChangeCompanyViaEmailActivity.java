/*
 * Runs a company-change flow. onCreate builds an AuthFlowController over this activity, passes it
 * the LinkedIn-verification flag from the intent and starts it, and records whether the current
 * user lacked app access. showFragment posts fragment replacements into frameLayout. updateCompany
 * shows a progress dialog and sends an UpdateCompanyBody through ApiRequestRunner; on success it
 * stores the returned User in ProfileManager and, when the open-company-bowl extra was set,
 * selects the BOWLS navigation item. Success and failure both dismiss the dialog and finish, and
 * onDestroy tells FishbowlActivityRouter when the recorded access flag no longer matches the
 * current user.
 */
package com.vallevia.fishbowl.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.flow.AuthFlowController;
import com.vallevia.fishbowl.data.ProfileManager;
import app.api.ApiProvider;
import com.vallevia.fishbowl.dialogs.DialogFactory;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.network.UpdateCompanyBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import com.vallevia.fishbowl.navigation.FragmentNavigator;
import com.vallevia.fishbowl.requests.ApiCallbackBuilder;
import com.vallevia.fishbowl.requests.ApiRequestRunner;
import com.vallevia.fishbowl.routing.FishbowlActivityRouter;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenMediator;
import com.vallevia.fishbowl.ui.activities.mainscreen.navigationbar.NavigationBar2;
import com.vallevia.fishbowl.ui.activities.mainscreen.tabs.items.NavigationItem;

import e.a.a.f_2;

import f.b.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ChangeCompanyViaEmailActivity extends BaseActivity<ActivityPresenter> {

  /**
   * Filled by ButterKnife.bind in onCreate from the view with id fragmentFrame; getFrameLayout and
   * showFragment throw UninitializedPropertyAccessException while it is null.
   */
  @BindView(R.id.fragmentFrame) public FrameLayout frameLayout;

  private AuthFlowController authFlowController;
  /**
   * Read from the intent in onCreate and false by default; a successful company update checks it
   * to decide whether to switch the navigation bar to BOWLS.
   */
  private boolean openCompanyBowl;
  /**
   * True only when a user is loaded and hasAccessToApp() is false, so a null user counts as false;
   * captured in onCreate and compared in onDestroy.
   */
  private boolean hadNoAppAccess;
  private HashMap viewCache;

  public ChangeCompanyViaEmailActivity() {
    super(false, 1, null);
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_profile_update);
    // Must follow setContentView so that the fragmentFrame view already exists for the lookup.
    ButterKnife.bind(this);

    // Goes through the setTitle override below, so this clears the toolbar title via
    // setToolbarTitle.
    setTitle("");

    authFlowController = new AuthFlowController(this);
    // Stays true when there is no intent; in that case openCompanyBowl also keeps false and
    // setShowLinkedInVerification is never called before start().
    boolean showLinkedInVerification = true;

    Intent intent = getIntent();
    if (intent != null) {
      showLinkedInVerification = intent.getBooleanExtra("com.vallevia.fishbowl.authorization.fragments.show_linked_in_verification", true);
      openCompanyBowl = intent.getBooleanExtra("com.vallevia.fishbowl.activities.ChangeCompanyViaEmailActivity.extra_open_company_bowl", false);

      if (authFlowController != null) {
        authFlowController.setShowLinkedInVerification(showLinkedInVerification);
      }
    }

    if (authFlowController != null) {
      // Any flag from the intent is set before start(), so it is already in place when the flow
      // begins.
      authFlowController.start();
    }

    ProfileManager profileManager = ProfileManager.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(profileManager, "ProfileManager.getInstance()");
    User user = profileManager.getUser();
    // Example: a user with access gives false, a user without access gives true, and no user at
    // all gives false.
    hadNoAppAccess = ((user != null) && !user.hasAccessToApp());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    ProfileManager profileManager = ProfileManager.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(profileManager, "ProfileManager.getInstance()");
    User user = profileManager.getUser();
    // Computed exactly as in onCreate; for example, a user who lacked access at creation and has
    // gained it gives true versus false, so the router is notified.
    boolean hasNoAppAccess = ((user != null) && !user.hasAccessToApp());
    // The user's app access changed while this screen was open
    if (hadNoAppAccess != hasNoAppAccess) {
      FishbowlActivityRouter router = FishbowlActivityRouter.getInstance();
      router.onUserAccessChanged();
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    // String.valueOf turns a null title into the text "null"; both float arguments are passed
    // through unchanged.
    setToolbarTitle(String.valueOf(title), 0.0F, 50.0F);
  }

  @Override
  protected ActivityPresenter createPresenter() {
    return new ActivityPresenter();
  }

  /**
   * Accessor for frameLayout that throws UninitializedPropertyAccessException instead of returning
   * null.
   */
  public final FrameLayout getFrameLayout() {
    FrameLayout linearLayout = this.frameLayout;
    if (linearLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
    }

    return linearLayout;
  }

  public final void showFragment(final Fragment fragment) {
    Intrinsics.checkParameterIsNotNull(fragment, "fragment");
    FrameLayout linearLayout = this.frameLayout;
    if (linearLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
    }

    // The replacement runs later on the UI thread through View.post and reads frameLayout again
    // via getFrameLayout at that point, not the local checked above.
    linearLayout.post(new Runnable() {
      @Override
      public final void run() {
        FragmentNavigator.replaceFragmentWithDefaults(ChangeCompanyViaEmailActivity.this.getFrameLayout(), fragment, true, false, false, 12, (Object) null);
      }
    });
  }

  /**
   * Every argument must be non-null. The three values go into an UpdateCompanyBody built with
   * "local" and a CompanyParams whose second value is empty, and the progress dialog stays up
   * until one of the callbacks below dismisses it.
   */
  public final void updateCompany(String email, String validationCode, String companyName) {
    Intrinsics.checkParameterIsNotNull(email, "email");
    Intrinsics.checkParameterIsNotNull(validationCode, "validationCode");
    Intrinsics.checkParameterIsNotNull(companyName, "companyName");
    // The factory receives a WeakReference to this activity, not a direct reference.
    final f_2 progressDialog = DialogFactory.createProgressDialog(new WeakReference<>(this));
    progressDialog.setTitle(getString(R.string.wait));
    progressDialog.o(getString(R.string.updating_company));
    progressDialog.show();

    UpdateCompanyBody.CompanyParams companyParams = new UpdateCompanyBody.CompanyParams(companyName, "");
    final UpdateCompanyBody body = new UpdateCompanyBody("local", new UpdateCompanyBody.Data(email, validationCode, companyParams));
    // Kotlin Lambda of arity 1, matching Function1; ApiRequestRunner invokes it with an
    // ApiCallbackBuilder, which it fills with the request and the success and error handlers.
    class UpdateCompanyRequest extends Lambda implements Function1<ApiCallbackBuilder<User>, Unit> {

      UpdateCompanyRequest() {
        super(1);
      }

      @Override
      public Unit invoke(ApiCallbackBuilder<User> builder) {
        this.requestCompanyUpdate(builder);
        return Unit.INSTANCE;
      }

      public final void requestCompanyUpdate(final ApiCallbackBuilder<User> creator) {
        Intrinsics.checkParameterIsNotNull(creator, "$receiver");
        // body is the final local built in updateCompany and captured here; the returned call
        // object becomes the builder's request.
        i_2<User> requestCall = ApiProvider.getFishbowlAPI().changeCompany(body);
        Intrinsics.checkExpressionValueIsNotNull(requestCall, "ApiProvider.getFishbowlAPI().changeCompany(body)");
        creator.setRequest(requestCall);
        class OnCompanyUpdated extends Lambda implements Function1<User, Unit> {

          OnCompanyUpdated() {
            super(1);
          }

          @Override
          public Unit invoke(User user) {
            this.onCompanyUpdated(user);
            return Unit.INSTANCE;
          }

          /**
           * The returned User replaces the stored one in ProfileManager, and onDestroy later reads
           * that stored user to decide whether access changed.
           */
          public final void onCompanyUpdated(User it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            ProfileManager profileManager = ProfileManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(profileManager, "ProfileManager.getInstance()");
            profileManager.setUser(it);
            if (ChangeCompanyViaEmailActivity.this.openCompanyBowl) {
              MainScreenMediator mediator = MainScreenMediator.getInstance();
              Intrinsics.checkExpressionValueIsNotNull(mediator, "MainScreenMediator.getInstance()");
              NavigationBar2 navigationBar = mediator.getNavigationBar();
              // When the mediator has no navigation bar, no tab is selected, but the dialog is
              // still dismissed and the activity still finishes.
              if (navigationBar != null) {
                NavigationBar2.selectItemWithDefaults(navigationBar, NavigationItem.BOWLS, 0L, 2, (Object) null);
              }
            }

            progressDialog.dismiss();
            ChangeCompanyViaEmailActivity.this.finish();
          }
        }

        creator.onSuccess(new OnCompanyUpdated());
        class OnCompanyUpdateError extends Lambda implements Function2<Throwable, FishbowlBackendErrors, Unit> {

          OnCompanyUpdateError() {
            super(2);
          }

          @Override
          public Unit invoke(Throwable error, FishbowlBackendErrors errors) {
            this.onCompanyUpdateFailed(error, errors);
            return Unit.INSTANCE;
          }

          /**
           * The Throwable is passed to o.a.a.d, and the backend errors argument is not read; like
           * success, failure dismisses the dialog and finishes the activity.
           */
          public final void onCompanyUpdateFailed(Throwable error, FishbowlBackendErrors response) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            o.a.a.d(error);
            progressDialog.dismiss();
            ChangeCompanyViaEmailActivity.this.finish();
          }
        }

        creator.onError(new OnCompanyUpdateError());
      }
    }

    // Only the configuring lambda is handed over and nothing here waits, so updateCompany returns
    // while the dialog is still showing.
    ApiRequestRunner.runRequest(new UpdateCompanyRequest());
  }
}
