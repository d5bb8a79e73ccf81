/*
 * Process-wide cache of the user's threads, filled from CacheStore under "user_threads" on the
 * first getInstance call and written back there as a whole list after changes. The list is a
 * static copy-on-write list, so iteration works on a snapshot while writes replace it. getInstance
 * uses double-checked locking on a volatile field so the load runs once.
 */
package app.support;

import android.text.TextUtils;

import app.util.ThreadUserKt;
import storage.CacheStore;

import com.vallevia.fishbowl.model.ThreadUser;
import com.vallevia.fishbowl.model.UserThreadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class UserThreadCache {

	private final static CopyOnWriteArrayList<UserThreadModel> cachedThreads =
			new CopyOnWriteArrayList<>();
	private static volatile UserThreadCache instance;

	public static UserThreadCache getInstance() {
		if (instance == null) {
			synchronized (UserThreadCache.class) {
				if (instance == null) {
					List<UserThreadModel> userThreads = CacheStore.INSTANCE.getList("user_threads", UserThreadModel.class);
					if (userThreads != null) {
						cachedThreads.addAll(userThreads);
					}
					instance = new UserThreadCache();
				}
			}
		}
		return instance;
	}

	public synchronized void addThread(UserThreadModel thread) {
		if (thread == null || TextUtils.isEmpty(thread.getId())) {
			return;
		}
		// Replaces any thread with the same id, so an updated thread moves to the end; the removal
		// skips saving because the list is saved once after the add.
		removeThread(thread.getId(), false);
		cachedThreads.add(thread);
		CacheStore.INSTANCE.putList("user_threads", cachedThreads);
	}

	/**
	 * With save false only the in-memory list changes.
	 */
	public void removeThread(String id, boolean save) {
		UserThreadModel threadModel = this.findThread(id);
		if (threadModel != null) {
			cachedThreads.remove(threadModel);
		}
		if (save) {
			CacheStore.INSTANCE.putList("user_threads", cachedThreads);
		}
	}

	public UserThreadModel findThread(String id) {
		if (!TextUtils.isEmpty(id)) {
			for (UserThreadModel thread : cachedThreads) {
				if (thread != null && thread.getId() != null && thread.getId()
						.equals(id)) {
					return thread;
				}
			}
		}
		return null;
	}

	@NotNull
	public ArrayList<UserThreadModel> getArchivedThreads(boolean archived) {
		List<UserThreadModel> threads = this.getAllThreads();
		ArrayList<UserThreadModel> result = new ArrayList<>();

		for (UserThreadModel thread : threads) {
			ThreadUser currentUser = ThreadUserKt.findCurrentUser(thread);
			// Threads with no current user are left out of both the archived and the unarchived
			// lists.
			if (currentUser != null && currentUser.getArchivedByTheUser() == archived) {
				result.add(thread);
			}
		}

		return result;
	}

	public List<UserThreadModel> getAllThreads() {
		return new ArrayList<>(cachedThreads);
	}

	@NotNull
	public ArrayList<UserThreadModel> searchThreads(boolean archived, String query) {
		List<UserThreadModel> threads = this.getAllThreads();
		ArrayList<UserThreadModel> result = new ArrayList<>();

		for (UserThreadModel thread : threads) {
			ThreadUser currentUser = ThreadUserKt.findCurrentUser(thread);
			ThreadUser otherUser = ThreadUserKt.findOtherUser(thread);

			// Case-insensitive substring match on the other user's sign text, lowercased in
			// English; a null query throws.
			if (currentUser != null && currentUser.getArchivedByTheUser() == archived
					&& otherUser != null && otherUser.getSign() != null &&
					otherUser.getSign().getText() != null &&
					otherUser.getSign().getText().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
				result.add(thread);
			}
		}

		return result;
	}

	public void clearThreads() {
		cachedThreads.clear();
		// Deletes the stored key rather than saving an empty list.
		CacheStore.INSTANCE.remove("user_threads");
	}
}
