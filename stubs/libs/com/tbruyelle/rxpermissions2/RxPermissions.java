// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, served by JitPack only, not by
// Maven Central): asks Android for runtime permissions through a headless fragment and emits the
// answers as RxJava 2 Observables. Only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;
    private final Activity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** True once, when every permission is granted; false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    /** One Permission for all of them: granted when all are, with a rationale when any needs one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().toObservable().map(list -> {
            boolean granted = true;
            boolean rationale = false;
            StringBuilder names = new StringBuilder();
            for (Permission p : list) {
                if (names.length() > 0) names.append(", ");
                names.append(p.name);
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    /** One Permission per asked permission. */
    public Observable<Permission> requestEach(String... permissions) {
        // The granted check and the fragment are done as soon as requestEach is called, and the
        // system is asked when the result is subscribed. The library does both only once the
        // returned Observable is subscribed.
        List<String> missing = new ArrayList<>();
        List<Observable<Permission>> answers = new ArrayList<>();
        RequestFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
            } else {
                if (fragment == null) fragment = requestFragment();
                ReplaySubject<Permission> subject = ReplaySubject.create();
                fragment.subjects.put(name, subject);
                answers.add(subject);
                missing.add(name);
            }
        }
        if (fragment != null) {
            RequestFragment asking = fragment;
            String[] names = missing.toArray(new String[0]);
            return Observable.merge(answers).doOnSubscribe(d -> asking.ask(names));
        }
        return Observable.merge(answers);
    }

    private RequestFragment requestFragment() {
        Fragment found = fragmentManager.findFragmentByTag(TAG);
        if (found instanceof RequestFragment) return (RequestFragment) found;
        RequestFragment fragment = new RequestFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** Receives the system's answer to a permission request. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        final java.util.Map<String, ReplaySubject<Permission>> subjects = new java.util.HashMap<>();

        void ask(String[] names) {
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < names.length; i++) {
                ReplaySubject<Permission> subject = subjects.remove(names[i]);
                if (subject == null) continue;
                boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[i], granted, shouldShowRequestPermissionRationale(names[i])));
                subject.onComplete();
            }
        }
    }
}
