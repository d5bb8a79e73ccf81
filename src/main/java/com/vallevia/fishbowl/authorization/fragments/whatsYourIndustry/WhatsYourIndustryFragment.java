/*
 * Runs the crowd selection step. Each new view starts a request for the crowd groups and shows
 * them in a list through CrowdGroupAdapter. Picking a division opens a confirmation dialog.
 * Confirming tells the DivisionSelectionListener, saves the crowd name to preferences and records
 * an analytics event. The request is disposed with the view, and a failed request is ignored, so
 * the list stays empty.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.api.ApiProvider;
import com.vallevia.fishbowl.model.CrowdGroup;

import java.util.Collections;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.prefs.StringPreference;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tracker.AnalyticsTracker;
import app.tracking.events.ScreenEvent;

public class WhatsYourIndustryFragment extends Fragment {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private DivisionSelectionListener divisionSelectionListener;

    /**
     * The pending crowd request. It is disposed in onDestroyView so a late result never touches a
     * destroyed view.
     */
    private Disposable crowdsDisposable;

    private void fetchCrowdGroups() {
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the adapter is set. The empty error handler ends the request without any visible change.
        crowdsDisposable = ApiProvider.getFishbowlAPI().getCrowds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCrowdGroups, throwable -> {});
    }

    private void showCrowdGroups(List<CrowdGroup> crowdGroups) {
        // The layout manager and adapter are set only once data arrives, so nothing is drawn
        // before that.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CrowdGroupAdapter adapter = new CrowdGroupAdapter(crowdGroups);
        adapter.setListener(new CrowdGroupAdapter.CrowdGroupAdapterListener() {
            @Override
            public void onDivisionClicked(CrowdGroup crowdGroup, CrowdGroup.Division division) {
                confirmDivisionSelection(crowdGroup, division);
            }

            @Override
            public void onGroupChanged(int position) {
                // Passing true as a payload lets the adapter update only part of the row, instead
                // of rebinding it fully.
                recyclerView.getAdapter().notifyItemChanged(position, true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void confirmDivisionSelection(CrowdGroup crowdGroup, CrowdGroup.Division division) {
        // The group's name is put into the message's format placeholder; the division is not
        // shown.
        String message = String.format(getString(R.string.crowd_select_dialog_message), crowdGroup.getName());
        String cancelBtnTitle = getString(R.string.cancel);
        String yesBtnTitle = getString(R.string.confirm);
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.title(message);
        dialogBuilder.positiveText(yesBtnTitle);
        dialogBuilder.negativeText(cancelBtnTitle);
        // Only the positive button has an action, so cancel just closes the dialog. Confirming
        // tells the listener first, then saves the name and tracks the event.
        dialogBuilder.onPositive((dialog, which) -> {
            divisionSelectionListener.onDivisionSelected(crowdGroup, division);
            StringPreference.USER_CROWD_NAME.setString(crowdGroup.getName());
            // The chosen group is reported as a one-element list.
            new AnalyticsTracker().trackIndustriesSelected(Collections.singletonList(crowdGroup));
        });
        dialogBuilder.show();
    }

    public void setDivisionSelectionListener(DivisionSelectionListener divisionSelectionListener) {
        this.divisionSelectionListener = divisionSelectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_whats_your_industry, container, false);
        ButterKnife.bind(this, contentView);
        // The request starts here, so every newly created view fetches the groups again.
        fetchCrowdGroups();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen event is recorded each time the view is created.
        ScreenEvent.Companion.forScreen(AnalyticsEvent.CROWD_SELECTION, null).track();
    }

    @Override
    public void onDestroyView() {
        if (crowdsDisposable != null) {
            crowdsDisposable.dispose();
            crowdsDisposable = null;
        }
        super.onDestroyView();
    }

    public interface DivisionSelectionListener {
        void onDivisionSelected(CrowdGroup crowdGroup, CrowdGroup.Division division);
    }
}
