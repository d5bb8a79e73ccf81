package session;

import android.text.TextUtils;

import com.vallevia.fishbowl.model.LockState;
import com.vallevia.fishbowl.model.TitleState;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;

import java.util.List;

import app.json.adapters.GsonFactory;
import app.ui.bowlhelpers.BowlRepository;
import storage.CacheStore;

/**
 * The signed-in session: the user (kept under "fishbowl_user" so a restart finds it), the lock
 * state from the last session and the bowls loaded for the user.
 */
public class UserSessionManager {

    private static UserSessionManager instance;

    private User user;
    private LockState lockState;

    public static synchronized UserSessionManager getInstance() {
        if (instance == null) instance = new UserSessionManager();
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public User getUser() {
        if (user == null) {
            String json = CacheStore.INSTANCE.getString("fishbowl_user", "");
            if (!json.isEmpty()) user = GsonFactory.buildGson().fromJson(json, User.class);
        }
        return user;
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public void saveUser(User user) {
        this.user = user;
        CacheStore.INSTANCE.putString("fishbowl_user", user == null ? null : GsonFactory.buildGson().toJson(user));
    }

    /** Forgets the in-memory user, so the next read takes the stored one. */
    public void invalidate() {
        user = null;
    }

    public void clearSession() {
        saveUser(null);
        lockState = null;
        getBowls().clear();
    }

    public LockState getLockState() {
        return lockState;
    }

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }

    public void updateProfessionalTitle(String title, TitleState state) {
        User current = getUser();
        if (current == null) return;
        current.setProfessionalTitle(title);
        current.setTitleState(state);
        saveUser(current);
    }

    public void incrementPendingJoinRequests() {
        changePendingJoinRequests(1);
    }

    public void decrementPendingJoinRequests() {
        changePendingJoinRequests(-1);
    }

    private void changePendingJoinRequests(int change) {
        User current = getUser();
        if (current == null) return;
        current.setNumberOfPendingRequestToJoinBowls(Math.max(0, current.getNumberOfPendingRequestToJoinBowls() + change));
        saveUser(current);
    }

    /** The user's bowls: the list the bowl screens read (BowlRepository's model). */
    public List<BackendBowl> getBowls() {
        return BowlRepository.INSTANCE.getModel().getMyBowls();
    }

    public int getTotalBowlCount() {
        return getBowls().size();
    }

    public void replaceBowls(List<BackendBowl> newBowls) {
        getBowls().clear();
        if (newBowls != null) getBowls().addAll(newBowls);
    }

    /** Adds the bowl unless one with its id is loaded already. */
    public void addBowl(BackendBowl bowl) {
        if (bowl != null && findLoadedBowlById(bowl.getId()) == null) getBowls().add(bowl);
    }

    /** Replaces the loaded bowl with the same id, or adds it. */
    public void addOrUpdateBowl(BackendBowl bowl) {
        if (bowl == null) return;
        for (int i = 0; i < getBowls().size(); i++) {
            if (getBowls().get(i).getId().equals(bowl.getId())) {
                getBowls().set(i, bowl);
                return;
            }
        }
        getBowls().add(bowl);
    }

    public void removeBowl(BackendBowl bowl) {
        if (bowl == null) return;
        BackendBowl loaded = findLoadedBowlById(bowl.getId());
        if (loaded != null) getBowls().remove(loaded);
    }

    public BackendBowl findLoadedBowlById(String id) {
        if (TextUtils.isEmpty(id)) return null;
        for (BackendBowl bowl : getBowls()) {
            if (id.equals(bowl.getId())) return bowl;
        }
        return null;
    }

    public BackendBowl getBowlByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        for (BackendBowl bowl : getBowls()) {
            if (name.equals(bowl.getName())) return bowl;
        }
        return null;
    }
}
