package com.vallevia.fishbowl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.helpers.SwipeActionsCallback;
import com.vallevia.fishbowl.model.ThreadState;
import com.vallevia.fishbowl.model.ThreadUser;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.UserState;
import com.vallevia.fishbowl.model.UserThreadModel;
import com.vallevia.fishbowl.model.chat.ChatPostModel;
import com.vallevia.fishbowl.model.chat.UserLeftModel;
import com.vallevia.fishbowl.navigation.ActivityRouter;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.presenters.MessagesPresenter;
import com.vallevia.fishbowl.ui.activities.tabs.MainTab;
import com.vallevia.fishbowl.ui.activities.views.MessagesView;
import com.vallevia.fishbowl.ui.adapters.SuggestedContactsAdapter;
import com.vallevia.fishbowl.ui.customviews.DisabledContactView;
import com.vallevia.fishbowl.ui.customviews.OverScrollViewAdapter;
import com.vallevia.fishbowl.ui.customviews.TextViewWithImages;
import com.vallevia.fishbowl.ui.viewholders.messages.UserThreadViewHolder;
import app.support.ColorUtils;
import com.vallevia.fishbowl.utils.ThreadUtils;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import j.a.a.a.a.i_2;

import recycler.universal.core.adapter.BaseRecyclerAdapter;
import recycler.universal.core.adapter.UniversalAdapter;
import recycler.universal.core.adapter.extensions.AdapterExtensions;
import recycler.universal.core.factory.ViewHolderRegistry;
import recycler.universal.core.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Screen listing the user's direct-message threads, with swipe actions per row and a list of
 * suggested contacts. The presenter drives it through MessagesView.
 */
public final class MessagesActivity extends BaseActivity<MessagesPresenter> implements MessagesView {
    private UniversalAdapter<UserThreadModel> threadsAdapter;
    private SuggestedContactsAdapter suggestedContactsAdapter;
    private SwipeActionsCallback swipeActions;
    private HashMap viewCache;


    /**
     * Looks up views once and caches them by id. A lookup that returns null is also stored, and
     * since a null entry reads as missing it is looked up again next time. Call clearViewCache
     * after the layout is replaced, or stale views are returned.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public MessagesActivity() {
        super(false, 1, null);
    }

    /**
     * Rebuilds one swipe button per thread, in list order, so the button list lines up index for
     * index with the rows. Call it after every insert, remove, move or reload, or rows get another
     * row's button.
     */
    private final void updateSwipeActions() {
        ArrayList<SwipeActionsCallback.SwipeButton> actions = new ArrayList<SwipeActionsCallback.SwipeButton>();
        BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
        if (threads != null) {
            Iterable<UserThreadModel> data = threads.getItems();
            if (data != null) {
                for (UserThreadModel thread : data) {
                    Integer background = ColorUtils.getColor(R.color.grey4, this);
                    String text = getString(R.string.leave);
                    Integer color = ColorUtils.getColor(R.color.white, this);
                    Float width = 50.0F;
                    // A thread waiting on the current user's acceptance gets a red Ignore button.
                    // Every other thread gets a grey Leave button, and all buttons are 50 wide.
                    if (thread.getStateValue() == UserState.REQUIRES_ACCEPT_FROM_CURRENT_USER.getValue()) {
                        background = ColorUtils.getColor(R.color.red, this);
                        text = getString(R.string.ignore);
                    }
                    SwipeActionsCallback.SwipeButton menuItem = new SwipeActionsCallback.SwipeButton(background, text, width, color);
                    actions.add(menuItem);
                }
            }

        }
        SwipeActionsCallback swipe = swipeActions;
        if (swipe != null) {
            swipe.setButtons(actions);
        }
    }

    /**
     * Returns the position of the first thread whose id equals threadId, or -1 if there is no
     * match or no adapter yet. A null id matches a thread whose id is also null.
     */
    private final int indexOfThread(String threadId) {
        BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
        if (threads != null) {
            Iterable<UserThreadModel> data = threads.getItems();
            if (data != null) {
                int i = 0;
                for (UserThreadModel thread : data) {
                    if (Intrinsics.areEqual(thread.getId(), threadId)) {
                        return i;
                    }
                    i++;
                }
            }

        }
        return -1;
    }

    private final void setupSwipeActions() {
        RecyclerView rv = (RecyclerView) findCachedViewById(R.id.user_threads_rv);
        // The swipe callback is bound to the threads RecyclerView, so this must run after that
        // view exists. setupThreadsList calls it right after the adapter is set.
        swipeActions = new SwipeActionsCallback(0, 4, rv);
        SwipeActionsCallback swipe = swipeActions;
        if (swipe != null) {
            class ThreadSwipeListener extends Lambda implements Function2<RecyclerView.ViewHolder, Integer, Unit> {
                ThreadSwipeListener() {
                    super(2);
                }

                @Override
                public Unit invoke(RecyclerView.ViewHolder holder, Integer position) {
                    bindViewHolder(holder, position.intValue());
                    return Unit.INSTANCE;
                }

                public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                    // Takes the holder's own current position rather than the reported one. It is
                    // bounds-checked against the item count, so a swipe that lands after the list
                    // has shrunk is ignored.
                    int pos = viewHolder.x();
                    BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
                    int itemCount = threads != null && threads.getItems() != null ? threads.getItems().size() : 0;
                    if (pos < itemCount) {
                        BaseRecyclerAdapter<UserThreadModel> current = threadsAdapter;
                        if (current != null) {
                            UserThreadModel user = (UserThreadModel) current.getItem(pos);
                            if (user != null) {
                                MessagesActivity.this.getPresenter().onThreadSwiped(user);
                            }
                        }
                    }
                }
            }
            swipe.setOnSwipeListener(new ThreadSwipeListener());
        }
    }

    /**
     * Builds the thread adapter and attaches it to the list, then sets up swipe actions.
     * setThreads calls this lazily the first time it runs.
     */
    public void setupThreadsList() {
        ViewHolderRegistry builder = new ViewHolderRegistry();

        class ThreadViewHolderFactory extends Lambda implements Function1<View, UserThreadViewHolder> {
            ThreadViewHolderFactory() {
                super(1);
            }

            @Override
            public final UserThreadViewHolder invoke(View it) {
                return new UserThreadViewHolder(it, new OnItemClickListener<UserThreadModel>() {
                    @Override
                    public void onItemClick(UserThreadModel item, int position) {
                        MessagesActivity.this.getPresenter().onThreadClicked(item);
                    }
                });
            }
        }
        builder.register(R.layout.view_holder_user_thread, new ThreadViewHolderFactory());
        Unit unusedResult = Unit.INSTANCE;
        UniversalAdapter<UserThreadModel> adapter = new UniversalAdapter<UserThreadModel>(builder);
        unusedResult = Unit.INSTANCE;
        threadsAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.user_threads_rv);
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(this, true));
        recyclerView.setAdapter(threadsAdapter);
        setupSwipeActions();
    }

    @Override
    public void setRemainingDmRequestVisible(boolean shouldShow) {
        TextView tv = (TextView) findCachedViewById(R.id.remaining_dm_request_tv);
        ViewUtils.setVisible(tv, shouldShow);
    }

    @Override
    public void setExploreText(String text) {
        TextView actionTv = (TextView) findCachedViewById(R.id.go_to_explore_tv);
        actionTv.setText(text);
    }

    /**
     * Removes the row only when both the thread id and the other participant's internal user id
     * match. If the same thread appears with a different user, it stays.
     */
    @Override
    public void onUserLeft(UserLeftModel userLeftModel) {
        int pos = -1;
        BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
        if (threads != null) {
            Iterable<UserThreadModel> data = threads.getItems();
            if (data != null) {
                int i = 0;
                for (UserThreadModel item : data) {
                    boolean equalThreadId = Intrinsics.areEqual(item.getId(), userLeftModel.getThreadId());
                    ThreadUser user = ThreadUtils.getThreadUser(item);
                    boolean equalUserId = Intrinsics.areEqual(user != null ? user.getInternalUserId() : null,
                            userLeftModel.getInternalUserId());
                    if (equalThreadId && equalUserId) {
                        pos = i;
                        break;
                    }
                    i++;
                }
            }

        }
        if (pos >= 0) {
            BaseRecyclerAdapter<UserThreadModel> adapter = threadsAdapter;
            if (adapter != null) {
                adapter.removeItem(pos);
            }
            // The swipe buttons are rebuilt only when a row was actually removed.
            updateSwipeActions();
        }
    }

    @Override
    public void showSuggestedContacts(ArrayList<Object> users) {
        SuggestedContactsAdapter adapter = new SuggestedContactsAdapter();
        adapter.setListener(getPresenter().getSuggestedContactsListener());
        adapter.getItems().addAll(users);
        Unit unusedResult = Unit.INSTANCE;
        suggestedContactsAdapter = adapter;
        RecyclerView suggestedRv = (RecyclerView) findCachedViewById(R.id.suggested_contacts_rv);
        suggestedRv.setLayoutManager(new WrappedLinearLayoutManager(this, true));
        suggestedRv.setAdapter(suggestedContactsAdapter);
        if (suggestedContactsAdapter != null) {
            suggestedContactsAdapter.notifyItemInserted(users.size());
        }
    }

    /**
     * If the list is empty, this switches the threads list into view and loads just this thread
     * through setThreads. If the thread already exists, its row is updated in place. Otherwise it
     * is put at the top and the list scrolls there.
     */
    @Override
    public void addOrUpdateThread(UserThreadModel userThreadModel) {
        BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
        ArrayList<UserThreadModel> list = threads != null ? threads.getItems() : null;
        // A null list means there is no adapter yet. That case falls through to the else branch,
        // where nothing is inserted.
        if (list != null && list.size() == 0) {
            setNotEnoughScoreVisible(true);
            setThreads(CollectionsKt.arrayListOf(userThreadModel));
        } else {
            UserThreadModel foundThread = null;
            if (list != null) {
                Iterator<UserThreadModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    UserThreadModel candidate = iterator.next();
                    if (Intrinsics.areEqual(candidate.getId(), userThreadModel.getId())) {
                        foundThread = candidate;
                        break;
                    }
                }
            }
            if (foundThread != null) {
                // The stored instance is passed, not the incoming one. updateThread finds it by id
                // and rebinds that row with its current contents.
                updateThread(foundThread);
            } else {
                if (list != null) {
                    // The new thread goes at index 0, which matches the notifyItemInserted(0)
                    // below and keeps newest-first order.
                    list.add(0, userThreadModel);
                }
                RecyclerView.Adapter adapter = threadsAdapter;
                if (adapter != null) {
                    int position = 0;
                    adapter.notifyItemInserted(position);
                }
                updateSwipeActions();
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.user_threads_rv);
                if (recyclerView != null) {
                    recyclerView.s1(0);
                }
            }
        }
    }

    @Override
    public void setDisabledContactsVisible(boolean shouldShow) {
        DisabledContactView disabledContacts = (DisabledContactView) findCachedViewById(R.id.disabled_contacts_view_dcv);
        disabledContacts.b(shouldShow);
    }

    @Override
    protected MessagesPresenter createPresenter() {
        return new MessagesPresenter(this);
    }

    /**
     * The argument selects which of the two views is shown. True shows the threads list and hides
     * the not-enough-score container. False does the reverse.
     */
    @Override
    public void setNotEnoughScoreVisible(boolean shouldShow) {
        View containerLl = findCachedViewById(R.id.not_enough_score_container_ll);
        ViewUtils.setVisible(containerLl, !shouldShow);
        RecyclerView threadsRv = (RecyclerView) findCachedViewById(R.id.user_threads_rv);
        ViewUtils.setVisible(threadsRv, shouldShow);
    }

    /**
     * Puts the latest message data on the thread, then moves it to position 0. Messages for
     * threads that are not in the list are dropped.
     */
    @Override
    public void onNewMessage(ChatPostModel chatModel) {
        int pos = indexOfThread(chatModel.getThreadId());
        if (pos >= 0) {
            BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
            UserThreadModel thread = threads != null ? (UserThreadModel) threads.getItem(pos) : null;
            if (thread != null) {
                ThreadState threadState = thread.getThreadState();
                if (threadState != null) {
                    threadState.setLastInternalUserId(chatModel.getInternalUserId());
                    threadState.setLastMessage(chatModel.getMessagePreview());
                    threadState.setLastMessageDate(chatModel.getDate());
                }
                BaseRecyclerAdapter<UserThreadModel> current = threadsAdapter;
                // move the thread with the new message to the top
                Collections.swap(current != null ? current.getItems() : null, pos, 0);
                UniversalAdapter<UserThreadModel> adapter = threadsAdapter;
                if (adapter != null) {
                    AdapterExtensions.updateItem(adapter, thread, pos, false, 4, null);
                }
                RecyclerView.Adapter movedAdapter = threadsAdapter;
                if (movedAdapter != null) {
                    movedAdapter.notifyItemMoved(pos, 0);
                }
                updateSwipeActions();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        setupToolbar(R.string.messages, 0f, 50f);
        getPresenter().initialize();
        NestedScrollView scrollLayout = (NestedScrollView) findCachedViewById(R.id.user_threads_nsv);
        OverScrollViewAdapter.Orientation orientation = OverScrollViewAdapter.Orientation.VERTICAL;
        View view = scrollLayout;
        OverScrollViewAdapter scrollHelper = new OverScrollViewAdapter(view, orientation);
        new i_2(scrollHelper);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onViewStarted();
    }

    @Override
    public void updateThread(UserThreadModel userThreadModel) {
        int pos = indexOfThread(userThreadModel.getId());
        if (pos >= 0) {
            UniversalAdapter<UserThreadModel> adapter = threadsAdapter;
            if (adapter != null) {
                AdapterExtensions.updateItem(adapter, userThreadModel, pos, false, 4, null);
            }
        }
    }

    @Override
    public void setNotEnoughLoveScoreSub(String text, int textColorRes) {
        TextViewWithImages sub = (TextViewWithImages) findCachedViewById(R.id.not_enough_love_score_sub_tv);
        sub.setText(text);
        sub.setTextColor(ColorUtils.getColor(textColorRes, this));
    }

    @Override
    public void setRemainingDmRequestCount(int count) {
        TextView remainingTv = (TextView) findCachedViewById(R.id.remaining_dm_request_tv);
        remainingTv.setText(getString(R.string.you_have_direct_messages, count));
    }

    @Override
    protected void setupListeners() {
        TextView actionTv = (TextView) findCachedViewById(R.id.go_to_explore_tv);
        if (actionTv != null) {
            actionTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    if (MessagesActivity.this.getPresenter().isLoveMode()) {
                        ActivityRouter.getInstance().openUrl("https://www.app.example/love");
                    } else {
                        ActivityRouter.getInstance().openMainScreen(MainTab.PEOPLE);
                    }
                }
            });
        }
    }

    @Override
    public void setDmEmptyStateTitle(String text, int textColorRes) {
        TextView title = (TextView) findCachedViewById(R.id.dm_empty_state_title_tv);
        title.setText(text);
        title.setTextColor(ColorUtils.getColor(textColorRes, this));
    }

    /**
     * Removes the first suggested entry that is a User with the same user id, then stops. Items
     * that are not User are skipped, but they still count toward the index.
     */
    @Override
    public void removeSuggestedUser(User user) {
        SuggestedContactsAdapter adapter = suggestedContactsAdapter;
        if (adapter != null) {
            Iterable<Object> items = adapter.getItems();
            if (items != null) {
                int i = 0;
                for (Object item : items) {
                    int index = i + 1;
                    // i only goes negative if the index passes Integer.MAX_VALUE, and this guard
                    // turns that into an exception.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    if (item instanceof User) {
                        User userItem = (User) item;
                        if (Intrinsics.areEqual(user.getUserId(), userItem.getUserId())) {
                            SuggestedContactsAdapter adapter2 = suggestedContactsAdapter;
                            if (adapter2 != null) {
                                adapter2.getItems().remove(i);
                                adapter2.notifyItemRemoved(i);
                            }
                            return;
                        }
                    }
                    i = index;
                }
            }

        }
    }

    /**
     * Unlike onUserLeft, this leaves the swipe buttons as they are.
     */
    @Override
    public void removeThread(String threadId) {
        int pos = indexOfThread(threadId);
        if (pos >= 0) {
            BaseRecyclerAdapter<UserThreadModel> threads = threadsAdapter;
            if (threads != null) {
                threads.removeItem(pos);
            }
        }
    }

    @Override
    public void setThreads(ArrayList<UserThreadModel> threads) {
        if (threadsAdapter == null) {
            setupThreadsList();
        }
        // an empty UserThreadModel serves as the comparator
        Collections.sort(threads, new UserThreadModel(null, null, null, null, null, null, null, null, null, 0, 1023, null));
        BaseRecyclerAdapter<UserThreadModel> sortThreads = threadsAdapter;
        if (sortThreads != null) {
            sortThreads.clearItems();
        }
        BaseRecyclerAdapter<UserThreadModel> setThreads = threadsAdapter;
        if (setThreads != null) {
            setThreads.addItems(threads);
        }
        updateSwipeActions();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
