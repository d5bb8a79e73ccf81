/*
 * Base for presenters that run RxJava work and must release it along with the screen. Streams
 * passed to subscribe or subscribeWith run on a new thread, deliver on the Android main thread and
 * are collected in a lazily created CompositeDisposable. destroy disposes that container and
 * unsubscribes the optional PostItemPresenter link. start2 subscribes that link, marks the
 * presenter started and then calls the subclass hook; pause and resume only flip the started flag.
 */
package app.postfeed;

import app.base.BaseView;

import app.ui.base.FragmentHost;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter {
    private FragmentHost useCase;
    private BaseView model;
    private PostItemPresenter lifecycle;
    /**
     * Created on the first add and nulled by destroy, so it exists only while work is being
     * tracked.
     */
    private CompositeDisposable disposables;
    private DisposableObserver requestDisposable;
    private boolean started;

    public BasePresenter() {
    }

    public BasePresenter(FragmentHost useCase) {
        this.useCase = useCase;
    }

    public BasePresenter(BaseView model) {
        this.model = model;
    }

    public BasePresenter(FragmentHost useCase, PostItemPresenter lifecycle) {
        this.useCase = useCase;
        this.lifecycle = lifecycle;
    }

    private void clearRequest() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) initDisposables();
        disposables.add(disposable);
    }

    public void subscribe(Observable<?> observable) {
        if (observable == null) return;
        // The bare subscribe() passes no callbacks, so emissions are dropped and errors are not
        // handled in this class.
        addDisposable(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe());
    }

    public void subscribeWith(Observable<?> observable, DisposableObserver observer) {
        if (observable == null || observer == null) return;

        // subscribeWith returns the observer itself, so adding it here lets destroy stop it
        // through the composite.
        addDisposable(observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(observer)
        );
    }

    public boolean isStarted() {
        return started;
    }


    public void start2() {
        if (lifecycle != null) {
            lifecycle.subscribe();
        }
        // Set before onStart2 so that isStarted already reads true inside the hook.
        started = true;
        onStart2();
    }

    public abstract void onStart2();

    public void initDisposables() {
        disposables = new CompositeDisposable();
    }

    public void pause() {
        started = false;
    }

    public void resume() {
        started = true;
    }

    public void destroy() {
        clearRequest();
        if (lifecycle != null) {
            lifecycle.unsubscribe();
        }
        // Nulling after dispose matters: a disposed CompositeDisposable immediately disposes
        // anything added later, while a null field makes the next addDisposable create a fresh,
        // live one.
        if (disposables == null) return;
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }
}
