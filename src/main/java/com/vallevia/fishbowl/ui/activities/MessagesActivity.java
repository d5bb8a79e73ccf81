/*
 * Shows the current user's message threads and a list of suggested contacts, passes user actions
 * to a presenter, and applies the presenter's updates to both lists. setThreads builds the thread
 * list on first use, sorts the incoming threads and replaces the adapter's contents. Later events
 * (a new message, or a thread added, updated, removed or left) edit the adapter in place.
 * swipeButtons runs parallel to the adapter's items, with one button per row at the same index, so
 * every change that adds, removes or reorders rows is followed by updateSwipeActions. View lookups
 * go through findCachedViewById, whose map clearViewCache empties.
 */
package com.vallevia.fishbowl.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.ThreadState;
import com.vallevia.fishbowl.model.ThreadUser;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.UserState;
import com.vallevia.fishbowl.model.UserThreadModel;
import com.vallevia.fishbowl.model.chat.ChatPostModel;
import com.vallevia.fishbowl.model.chat.UserLeftModel;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.presenters.MessagesPresenter;
import com.vallevia.fishbowl.ui.activities.views.MessagesView;
import com.vallevia.fishbowl.ui.adapters.SuggestedContactsAdapter;
import com.vallevia.fishbowl.ui.customviews.DisabledContactView;
import com.vallevia.fishbowl.ui.customviews.TextViewWithImages;
import app.adapter.BaseItemAdapter;
import app.adapter.SingleTypeAdapter;
import app.bowl.ScrollChecker;
import app.bowl.ui.UserThreadViewHolder;
import app.databinding.UserThreadViewHolderBinding;
import app.navigation.Navigator;
import app.recycler.ViewHolderRegistry;
import app.support.ColorUtils;
import app.support.SwipeCallback;
import app.types.SearchTab;
import app.ui.holders.ItemCallback;
import app.util.ThreadUserKt;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MessagesActivity extends BaseActivity<MessagesPresenter> implements MessagesView {
    private SingleTypeAdapter<UserThreadModel> threadsAdapter;
    private SuggestedContactsAdapter suggestedContactsAdapter;
    private SwipeCallback swipeActions;
    /**
     * Swipe button for each thread row, indexed like the adapter's items. populateButtons reads it
     * by row position, so it is stale whenever the items change without a following
     * updateSwipeActions.
     */
    private final List<SwipeCallback.SwipeButton> swipeButtons = new ArrayList<>();
    private HashMap viewCache;


    /**
     * Searches the layout only on a miss and creates the map on the first call. A null result is
     * stored, but get then returns null again, so the next call for that id searches once more.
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
     * Rebuilds swipeButtons from scratch in adapter order, so button n belongs to thread n. With
     * no adapter or no items the list ends up empty and populateButtons adds nothing for any row.
     */
    private final void updateSwipeActions() {
        swipeButtons.clear();
        BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
        if (threads != null) {
            Iterable<UserThreadModel> data = threads.getItems();
            if (data != null) {
                for (UserThreadModel thread : data) {
                    Integer background = ColorUtils.getColor(R.color.grey4, this);
                    String text = getString(R.string.leave);
                    // A thread waiting on the current user's acceptance gets a red Ignore button.
                    // Every other thread gets a grey Leave button.
                    if (thread.getStateValue() == UserState.REQUIRES_ACCEPT_FROM_CURRENT_USER.getValue()) {
                        background = ColorUtils.getColor(R.color.red, this);
                        text = getString(R.string.ignore);
                    }
                    // The button's callback receives a row position rather than this thread, so
                    // onThreadSwiped resolves the thread when the button is tapped.
                    SwipeCallback.SwipeButton menuItem = new SwipeCallback.SwipeButton(text, 0, background, this::onThreadSwiped);
                    swipeButtons.add(menuItem);
                }
            }

        }
    }

    /**
     * Linear scan using null-safe equality on ids. It returns the first match if ids repeat, and
     * -1 when there is no adapter, no items or no match; callers treat any negative value as not
     * found.
     */
    private final int indexOfThread(String threadId) {
        BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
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

    /**
     * Attaches swipe handling to the thread RecyclerView. setupThreadsList calls it after the
     * adapter is set, so the view exists by then.
     */
    private final void setupSwipeActions() {
        RecyclerView rv = (RecyclerView) findCachedViewById(R.id.user_threads_rv);
        swipeActions = new SwipeCallback(this, rv) {
            @Override
            public void populateButtons(RecyclerView.ViewHolder viewHolder, List<SwipeButton> buttons) {
                // An unbound or removed holder reports a negative position, and a position at or
                // beyond swipeButtons.size() means the buttons are behind the items; both cases
                // add no button instead of indexing out of range.
                int pos = viewHolder.getBindingAdapterPosition();
                if (pos >= 0 && pos < swipeButtons.size()) {
                    buttons.add(swipeButtons.get(pos));
                }
            }
        };
    }

    /**
     * Takes the row's current position. It is bounds-checked against the item count, so a tap that
     * lands after the list has shrunk is ignored.
     */
    private void onThreadSwiped(int pos) {
        BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
        // The count is 0 when the adapter or its list is missing, so every position fails the
        // check below and threads cannot be null inside it.
        int itemCount = threads != null && threads.getItems() != null ? threads.getItems().size() : 0;
        if (pos >= 0 && pos < itemCount) {
            UserThreadModel user = threads.getItem(pos);
            if (user != null) {
                getPresenter().onThreadSwiped(user);
            }
        }
    }

    /**
     * Creates a single-row-type adapter whose holders send taps to the presenter, then attaches it
     * with its layout manager and swipe handling. setThreads calls it only when no adapter exists;
     * calling it again would replace the adapter and drop its items.
     */
    public void setupThreadsList() {
        ViewHolderRegistry builder = new ViewHolderRegistry();
        builder.registerFactory(R.layout.view_holder_user_thread, parent -> new UserThreadViewHolder(
                UserThreadViewHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                new ItemCallback<UserThreadModel>() {
                    @Override
                    public void onItemAt(UserThreadModel item, int position) {
                        // The tapped item itself is passed, not its position, so the presenter
                        // does not depend on the list's current order.
                        MessagesActivity.this.getPresenter().onThreadClicked(item);
                    }
                }));
        SingleTypeAdapter<UserThreadModel> adapter = new SingleTypeAdapter<UserThreadModel>(builder);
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

    @Override
    public void onUserLeft(UserLeftModel userLeftModel) {
        // Only a row that matches on both the thread id and the other participant's internal user
        // id (taken from findOtherUser) is removed. The same user leaving a different thread
        // leaves this row alone. A thread with no other user compares null against the event's id.
        int pos = -1;
        BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
        if (threads != null) {
            Iterable<UserThreadModel> data = threads.getItems();
            if (data != null) {
                int i = 0;
                for (UserThreadModel item : data) {
                    boolean equalThreadId = Intrinsics.areEqual(item.getId(), userLeftModel.getThreadId());
                    ThreadUser user = ThreadUserKt.findOtherUser(item);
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
            BaseItemAdapter<UserThreadModel> adapter = threadsAdapter;
            if (adapter != null) {
                adapter.removeItem(pos);
            }
            updateSwipeActions();
        }
    }

    @Override
    public void showSuggestedContacts(ArrayList<Object> users) {
        // Builds a fresh adapter on each call, wired to the presenter's listener, and replaces any
        // earlier suggestions list. removeSuggestedUser later works on this adapter's items.
        SuggestedContactsAdapter adapter = new SuggestedContactsAdapter();
        adapter.setListener(getPresenter().getSuggestedContactsListener());
        adapter.getItems().addAll(users);
        suggestedContactsAdapter = adapter;
        RecyclerView suggestedRv = (RecyclerView) findCachedViewById(R.id.suggested_contacts_rv);
        suggestedRv.setLayoutManager(new WrappedLinearLayoutManager(this, true));
        suggestedRv.setAdapter(suggestedContactsAdapter);
        if (suggestedContactsAdapter != null) {
            suggestedContactsAdapter.notifyItemInserted(users.size());
        }
    }

    @Override
    public void addOrUpdateThread(UserThreadModel userThreadModel) {
        // Handles three cases. With an empty list, the thread becomes the only item via
        // setThreads. If a thread with the same id exists, its row is rebound. Otherwise the
        // thread is put at index 0. With no adapter, list is null, nothing is found or added, and
        // only updateSwipeActions and the scroll run.
        BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
        ArrayList<UserThreadModel> list = threads != null ? threads.getItems() : null;
        if (list != null && list.size() == 0) {
            // true shows the thread list and hides the not-enough-score container, because the
            // first thread is about to appear.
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
                // The incoming instance is passed. updateThread finds the row by id and rebinds it
                // with the new contents.
                updateThread(userThreadModel);
            } else {
                if (list != null) {
                    // Prepending matches notifyItemInserted(0) below and keeps the newest thread
                    // first. Scrolling to 0 afterwards makes the new row visible.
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
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void setDisabledContactsVisible(boolean shouldShow) {
        DisabledContactView disabledContacts = (DisabledContactView) findCachedViewById(R.id.disabled_contacts_view_dcv);
        disabledContacts.setVisible(shouldShow);
    }

    @Override
    protected MessagesPresenter createPresenter() {
        return new MessagesPresenter(this);
    }

    @Override
    public void setNotEnoughScoreVisible(boolean shouldShow) {
        // The container and the thread list always get opposite visibility, so true shows the
        // threads and false shows the container.
        View containerLl = findCachedViewById(R.id.not_enough_score_container_ll);
        ViewUtils.setVisible(containerLl, !shouldShow);
        RecyclerView threadsRv = (RecyclerView) findCachedViewById(R.id.user_threads_rv);
        ViewUtils.setVisible(threadsRv, shouldShow);
    }

    @Override
    public void onNewMessage(ChatPostModel chatModel) {
        // Copies the post's sender, preview and date into the thread's state, moves the row to the
        // top and rebinds it. A post for a thread that is not in the list changes nothing.
        int pos = indexOfThread(chatModel.getThreadId());
        if (pos >= 0) {
            BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
            UserThreadModel thread = threads != null ? threads.getItem(pos) : null;
            if (thread != null) {
                ThreadState threadState = thread.getThreadState();
                if (threadState != null) {
                    threadState.setLastInternalUserId(chatModel.getInternalUserId());
                    threadState.setLastMessage(chatModel.getMessagePreview());
                    threadState.setLastMessageDate(chatModel.getDate());
                }
                BaseItemAdapter<UserThreadModel> current = threadsAdapter;
                // move the thread with the new message to the top
                if (current != null) {
                    // remove(pos) returns the removed thread, so this one statement moves it. For
                    // pos 3, items 0 to 2 each shift down one place and the thread becomes item 0.
                    current.getItems().add(0, current.getItems().remove(pos));
                }
                RecyclerView.Adapter movedAdapter = threadsAdapter;
                if (movedAdapter != null) {
                    // Reports the same move made to the list above, with the row at pos now at 0.
                    // The rebind that follows then targets the correct index.
                    movedAdapter.notifyItemMoved(pos, 0);
                }
                SingleTypeAdapter<UserThreadModel> adapter = threadsAdapter;
                if (adapter != null) {
                    // thread is the object whose state was edited above and now sits at index 0,
                    // so this refreshes its displayed preview.
                    adapter.update(thread, 0, true);
                }
                // Buttons follow row order, so they are rebuilt after the move. Otherwise the rows
                // between 0 and pos would keep their old buttons.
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
        ScrollChecker.ScrollDirection orientation = ScrollChecker.ScrollDirection.VERTICAL;
        ScrollChecker scrollHelper = new ScrollChecker(scrollLayout, orientation);
        // The decorator is not stored. Building it over the scroll adapter is what attaches the
        // bounce effect to the nested scroll view.
        new VerticalOverScrollBounceEffectDecorator(scrollHelper);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns to this screen, whereas initialize runs once from
        // onCreate.
        getPresenter().onViewStarted();
    }

    @Override
    public void updateThread(UserThreadModel userThreadModel) {
        // Only rebinds a row that already exists. A thread whose id is missing is dropped, and row
        // order and swipe buttons stay as they are.
        int pos = indexOfThread(userThreadModel.getId());
        if (pos >= 0) {
            SingleTypeAdapter<UserThreadModel> adapter = threadsAdapter;
            if (adapter != null) {
                adapter.update(userThreadModel, pos, true);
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
        // count fills the format argument of the string resource.
        remainingTv.setText(getString(R.string.you_have_direct_messages, count));
    }

    @Override
    protected void setupListeners() {
        TextView actionTv = (TextView) findCachedViewById(R.id.go_to_explore_tv);
        if (actionTv != null) {
            actionTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    // The destination is chosen at click time from the presenter's love mode, so a
                    // later mode change takes effect without setting the listener again.
                    if (MessagesActivity.this.getPresenter().isLoveMode()) {
                        Navigator.getInstance().openWebLink("https://www.app.example/love");
                    } else {
                        Navigator.getInstance().openConversation(SearchTab.PEOPLE);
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

    @Override
    public void removeSuggestedUser(User user) {
        // Removes the first suggestion that is a User with the same user id. Entries of other
        // types are skipped but still counted, so i stays an index into the full items list.
        SuggestedContactsAdapter adapter = suggestedContactsAdapter;
        if (adapter != null) {
            Iterable<Object> items = adapter.getItems();
            if (items != null) {
                int i = 0;
                for (Object item : items) {
                    int index = i + 1;
                    // i can turn negative only through int overflow, and in that case the Kotlin
                    // helper throws; the throw statement after it only satisfies the compiler.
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
                            // Returns right after removing the item, so iteration never continues
                            // over the list it has just changed.
                            return;
                        }
                    }
                    i = index;
                }
            }

        }
    }

    /**
     * Like onUserLeft, this rebuilds the swipe buttons after a row is removed.
     */
    @Override
    public void removeThread(String threadId) {
        int pos = indexOfThread(threadId);
        if (pos >= 0) {
            BaseItemAdapter<UserThreadModel> threads = threadsAdapter;
            if (threads != null) {
                threads.removeItem(pos);
            }
            updateSwipeActions();
        }
    }

    @Override
    public void setThreads(ArrayList<UserThreadModel> threads) {
        // The first call creates the adapter and later calls reuse it.
        if (threadsAdapter == null) {
            setupThreadsList();
        }
        // an empty UserThreadModel serves as the comparator
        Collections.sort(threads, new UserThreadModel());
        // The sort reorders the caller's list in place. The adapter's contents are then replaced
        // as a whole rather than merged.
        BaseItemAdapter<UserThreadModel> sortThreads = threadsAdapter;
        if (sortThreads != null) {
            sortThreads.clearItems();
        }
        BaseItemAdapter<UserThreadModel> setThreads = threadsAdapter;
        if (setThreads != null) {
            setThreads.addItems(threads);
        }
        // Rebuilt after the replacement so that button n matches sorted thread n.
        updateSwipeActions();
    }

    @Override
    public void clearViewCache() {
        // Only empties the map, so the next findCachedViewById call searches the layout again.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
