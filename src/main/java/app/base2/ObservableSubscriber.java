package app.base2;

import mn.i_2;

/**
 * Collects subscriptions so they can be disposed together. init must be called before subscribe,
 * or subscribe throws on the null container.
 */
public class ObservableSubscriber {

    private qn.a_2 disposables;

    private void addDisposable(qn.b_2 disposable) {
        disposables.a(disposable);
    }

    public void subscribe(i_2<?> observable, do_.a_2 observer) {
        addDisposable(observable
                .o0(go.a_2.d())
                .W(pn.a_2.c())
                .p0(observer));
    }

    public void init() {
        disposables = new qn.a_2();
    }

    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.d();
            // After dispose, subscribe fails until init creates a new container.
            disposables = null;
        }
    }
}
