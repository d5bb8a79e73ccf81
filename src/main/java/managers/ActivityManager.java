package managers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.skydoves.balloon.Balloon;

import app.adapters.MainPagerAdapter;
import app.events.BusEvent;
import app.events.EventBus;
import app.tabs.HomeTab;
import io.reactivex.Observable;
import navigationbar.NavigationBadgePresenter;
import notifications.BadgeRepository;

/**
 * What the home screen (MainScreenActivity) shares with the rest of the app while it is open: its
 * tab pages, the bottom bar's badges, and the fragment on top. The screen releases it when it
 * closes.
 */
public final class ActivityManager {

    /** Also read as a field: {@code ActivityManager.instance}. */
    public static final ActivityManager instance = new ActivityManager();

    @NonNull
    public static ActivityManager getInstance() {
        return instance;
    }

    /** Makes the home screen's tab pages and switches between them. */
    public static final class PagerController {
        @NonNull
        public MainPagerAdapter createAdapter(@NonNull FragmentManager fragmentManager) {
            return new MainPagerAdapter(fragmentManager);
        }

        public void select(@NonNull ViewPager viewPager, @NonNull HomeTab tab) {
            viewPager.setCurrentItem(tab.ordinal(), false);
        }
    }

    /** The app's events, for the home screen to listen to. */
    public static final class EventsHolder {
        @NonNull
        public Observable<BusEvent> asObservable() {
            return EventBus.getInstance().events();
        }
    }

    private final PagerController pagerController = new PagerController();
    private final EventsHolder eventsHolder = new EventsHolder();
    private BadgeRepository badgeRepository;
    private NavigationBadgePresenter badgePresenter;
    private ActivityCallbacks callback;
    private Fragment topFragment;
    private Balloon bottomTooltip;
    private boolean released = true;

    private ActivityManager() {
    }

    @NonNull
    public PagerController getPagerController() {
        return pagerController;
    }

    @NonNull
    public EventsHolder getEventsHolder() {
        return eventsHolder;
    }

    @Nullable
    public BadgeRepository getBadgeRepository() {
        return badgeRepository;
    }

    public void setBadgeRepository(@Nullable BadgeRepository badgeRepository) {
        this.badgeRepository = badgeRepository;
    }

    @Nullable
    public NavigationBadgePresenter getBadgePresenter() {
        return badgePresenter;
    }

    /** The same presenter, under the name Kotlin callers use. */
    @Nullable
    public NavigationBadgePresenter getNavigationBadgePresenter() {
        return badgePresenter;
    }

    public void setBadgePresenter(@Nullable NavigationBadgePresenter badgePresenter) {
        this.badgePresenter = badgePresenter;
    }

    /** The tooltip shown over the bottom bar, if one is open. */
    @Nullable
    public Balloon getBottomTooltip() {
        return bottomTooltip;
    }

    /** The fragment that came on screen last. */
    @Nullable
    public Fragment getTopFragment() {
        return topFragment;
    }

    public void register(@Nullable Fragment fragment) {
        topFragment = fragment;
    }

    /** The home screen opened: its fragments are followed from now on. */
    public void setCallback(@NonNull ActivityCallbacks callback) {
        this.callback = callback;
        released = false;
        callback.start();
    }

    public boolean isReleased() {
        return released;
    }

    /** The home screen closed: nothing of it is kept. */
    public void release() {
        if (callback != null) callback.stop();
        callback = null;
        topFragment = null;
        badgePresenter = null;
        bottomTooltip = null;
        released = true;
    }
}
