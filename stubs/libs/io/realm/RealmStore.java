/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * What one realm file holds, in memory: the stored objects of each model class and the schema. The file itself is
 * created empty, so that its existence tells whether the realm exists, as it does on a device.
 */
final class RealmStore {
    private static final Map<String, RealmStore> FILES = new HashMap<>();

    private long version;
    private final RealmSchema schema = new RealmSchema();
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final Set<RealmModel> managed = Collections.newSetFromMap(new IdentityHashMap<>());

    private RealmStore(long version) {
        this.version = version;
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        String path = configuration.getPath();
        RealmStore store = FILES.get(path);
        // A file that exists with no store in memory, as after a new process starts, opens empty
        // here, whereas Realm reads back what the file holds.
        if (store == null || !new File(path).exists()) {
            store = new RealmStore(configuration.getSchemaVersion());
            create(path, store);
        } else if (store.version > configuration.getSchemaVersion()) {
            throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                    + " is less than last set version " + store.version + ".");
        } else if (store.version < configuration.getSchemaVersion()) {
            if (configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(store.schema), store.version, configuration.getSchemaVersion());
            } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                store = new RealmStore(configuration.getSchemaVersion());
                FILES.put(path, store);
            } else {
                throw new IllegalStateException("Migration is required due to a new schema version: " + path);
            }
            store.version = configuration.getSchemaVersion();
        }
        return store;
    }

    static synchronized boolean delete(String path) {
        // Realm refuses to delete the file of a realm that still has open instances, but this stub
        // drops it regardless.
        FILES.remove(path);
        return new File(path).delete();
    }

    /** The realm that holds the stored object; null when none does. */
    static synchronized RealmStore holding(RealmModel object) {
        for (RealmStore store : FILES.values()) {
            if (store.managed.contains(object)) {
                return store;
            }
        }
        return null;
    }

    /** The stored object is removed from whichever realm holds it; false when none does. */
    static synchronized boolean deleteManaged(RealmModel object) {
        // No write transaction is required here, unlike Realm, which throws outside one.
        for (RealmStore store : FILES.values()) {
            if (store.managed.remove(object)) {
                store.tables.get(object.getClass()).remove(object);
                return true;
            }
        }
        return false;
    }

    private static void create(String path, RealmStore store) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Could not create the realm file " + path, e);
        }
        FILES.put(path, store);
    }

    void copyTo(String path) {
        synchronized (RealmStore.class) {
            RealmStore copy = new RealmStore(version);
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel object : table) {
                    copy.manageLocked(object);
                }
            }
            create(path, copy);
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objectsOf(Class<E> clazz) {
        synchronized (RealmStore.class) {
            List<RealmModel> table = tables.get(clazz);
            // The list is new but holds the stored objects themselves, which can then be changed
            // outside any write transaction with no error, unlike Realm's managed objects.
            return table == null ? Collections.emptyList() : new ArrayList<>((List<E>) table);
        }
    }

    /** The stored object for this one: itself when already stored here, else a stored copy (replacing the one with its primary key). */
    RealmModel manage(RealmModel object) {
        synchronized (RealmStore.class) {
            return manageLocked(object);
        }
    }

    private RealmModel manageLocked(RealmModel object) {
        if (managed.contains(object)) {
            return object;
        }
        Class<?> clazz = object.getClass();
        List<RealmModel> table = tables.computeIfAbsent(clazz, c -> {
            RealmObjectSchema objectSchema = schema.get(c.getSimpleName()) != null
                    ? schema.get(c.getSimpleName()) : schema.create(c.getSimpleName());
            for (Field field : storedFields(c)) {
                if (!objectSchema.hasField(field.getName())) {
                    objectSchema.put(field.getName());
                }
            }
            return new ArrayList<>();
        });
        RealmModel target = null;
        Field primaryKey = primaryKey(clazz);
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            for (RealmModel stored : table) {
                if (Objects.equals(get(primaryKey, stored), key)) {
                    target = stored;
                }
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            table.add(target);
            managed.add(target);
        }
        for (Field field : storedFields(clazz)) {
            set(field, target, storedValue(get(field, object)));
        }
        return target;
    }

    private Object storedValue(Object value) {
        if (value instanceof RealmModel) {
            return manageLocked((RealmModel) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(storedValue(element));
            }
            return list;
        }
        return value;
    }

    /** The value of a model's field, found by name in its class or a superclass. */
    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return get(c.getDeclaredField(fieldName), object);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !field.isAnnotationPresent(Ignore.class)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : storedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmModel newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmModel) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
