/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An open realm file: transactions, storing objects and queries over what it holds. */
public class Realm implements Closeable {
    static final String DEFAULT_REALM_NAME = "default.realm";
    static final int ENCRYPTION_KEY_LENGTH = 64;

    private static File filesDir;

    private final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Work done inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static Realm getDefaultInstance() {
        return getInstance(new RealmConfiguration.Builder().build());
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.open(configuration));
    }

    /** A realm on the file that holds the object; null when none does. */
    static synchronized Realm holding(RealmModel object) {
        RealmStore store = RealmStore.holding(object);
        return store == null ? null : new Realm(store);
    }

    /** Deletes the realm file of this configuration with everything it holds. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration.getPath());
    }

    /** Writes what this realm holds to a new realm file. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkOpen();
        if (key == null || key.length != ENCRYPTION_KEY_LENGTH) {
            throw new IllegalArgumentException("The provided key must be " + ENCRYPTION_KEY_LENGTH + " bytes long.");
        }
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file must not exist: " + destination.getAbsolutePath());
        }
        store.copyTo(destination.getAbsolutePath());
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
        inTransaction = false;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /** Runs the work in a write transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    /** The objects, in a list that stays readable after this realm is closed. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(object);
        }
        return copies;
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key; a stored object stays as it is. */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.manage(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            store.manage(object);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
