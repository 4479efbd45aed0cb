/*
 * Decides where the splash screen goes next by running the splash interactor and turning its
 * callbacks into view navigation. The view is attached with initialize and dropped with deattach,
 * and validateAccount does nothing while no view is attached.
 */
package com.torbelor.vprpex.presentation.splash.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.domain.interactor.implementations.SplashInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.SplashInteractor;
import com.torbelor.vprpex.presentation.splash.presenter.SplashPresenter;
import com.torbelor.vprpex.presentation.splash.view.interfaces.IViewSplash;

public class SplashPresenterImpl implements SplashPresenter {

    private IViewSplash view;
    private SplashInteractor splashInteractor;

    public SplashPresenterImpl() {
        // The interactor runs on the application's shared background executor and posts its
        // callbacks through the main-thread executor.
        splashInteractor = new SplashInteractorImpl(PexApplication.threadExecutor,
                PexApplication.mainThreadExecutor);
    }

    @Override
    public void initialize(IViewSplash view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        this.view = null;
    }

    @Override
    public void validateAccount() {
        // A call before initialize or after deattach returns without starting the interactor.
        if(view == null) return;
        splashInteractor.execute(new SplashInteractor.Callback() {
            @Override
            public void onMainActivity() {
                view.onMainActivity();
            }

            @Override
            public void onLoginActivity() {
                view.onLoginActivity();
            }

            // The stored account could not be read, so the client logs in again.
            @Override
            public void onErrorMessage(String message) {
                view.onLoginActivity();
            }

            @Override
            public void onMessageInternet() {
                // A connection problem is reported to the view instead of navigating, so the view
                // can offer a retry.
                view.onMessageErrorInternet();
            }
        });
    }
}
