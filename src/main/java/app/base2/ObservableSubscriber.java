/*
 * Collects RxJava subscriptions in one container so they can be cancelled together. init must run
 * before subscribe, because the container is created there. subscribe runs the source on a new
 * thread and delivers results on the Android main thread. dispose first calls the clear2 hook,
 * then disposes the container and drops it, so subscribing again needs another init.
 */
package app.base2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ObservableSubscriber {

    private CompositeDisposable disposables;

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void subscribe(Observable<?> observable, DisposableObserver observer) {
        addDisposable(observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void init() {
        disposables = new CompositeDisposable();
    }

    /** Called first by {@link #dispose()}: subclasses release what they hold outside the container. */
    public void clear2() {
    }

    public void dispose() {
        clear2();
        // Because of this check, a second dispose, or one made before init, only runs clear2.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }
}
