/*
 * Loads the how-to-buy list for the FAQ detail screen. getHowToBuyList shows the loader and runs
 * the interactor on the application's worker and main-thread executors. Each callback hides the
 * loader, then either hands the mapped view models to the view or shows an error. initialize must
 * run before getHowToBuyList, because the first loader call uses mView without a check; deattach
 * nulls the view so that late callbacks are dropped.
 */
package com.torbelor.vprpex.presentation.faq.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetHowToBuyListInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetHowToBuyListInteractor;
import com.torbelor.vprpex.presentation.faq.presenter.FaqDetailPresenter;
import com.torbelor.vprpex.presentation.faq.view.interfaces.IFaqDetailView;
import com.torbelor.vprpex.presentation.mapper.HomeMapper;

import java.util.List;

public class FagDetailPresenterImpl implements FaqDetailPresenter {
    private IFaqDetailView mView;
    private HomeMapper mHomeMapper;
    private GetHowToBuyListInteractor mGetHowToBuyListInteractor;

    public FagDetailPresenterImpl() {
        this.mHomeMapper = new HomeMapper();
        this.mGetHowToBuyListInteractor = new GetHowToBuyListInteractorImpl(
                PexApplication.threadExecutor, PexApplication.mainThreadExecutor
        );
    }

    @Override
    public void initialize(IFaqDetailView view) {
        this.mView = view;
    }

    @Override
    public void deattach() {
        mView = null;
    }

    @Override
    public void getHowToBuyList() {
        mView.onLoader(true);

        this.mGetHowToBuyListInteractor.execute(new GetHowToBuyListInteractor.Callback() {
            @Override
            public void onGetHowToBuyListSuccess(List<HowToBuyEntity> howToBuyEntityList) {
                // Results that arrive after deattach, or while the activity is finishing, are
                // ignored, so no loader or dialog touches a closing screen.
                if (mView != null && !mView.isFinishing()) {
                    mView.onLoader(false);
                    mView.showHowToBuyList(mHomeMapper.transformLstHowToBuyEntityToLstHowToBuyVM(howToBuyEntityList));
                }
            }

            @Override
            public void onGetHowToBuyListError(String error) {
                if (mView != null && !mView.isFinishing()) {
                    mView.onLoader(false);
                    mView.onError(error);
                }
            }

            // A null or empty list is reported as the general error rather than shown as an empty
            // screen.
            @Override
            public void onGetHowToBuyListNullorEmpty() {
                if (mView != null && !mView.isFinishing()) {
                    mView.onLoader(false);
                    mView.onError(R.string.error_general);
                }
            }

            // Lack of connectivity maps to the internet error string resource.
            @Override
            public void onMessageInternet() {
                if (mView != null && !mView.isFinishing()) {
                    mView.onLoader(false);
                    mView.onError(R.string.error_message_internet);
                }
            }
        });
    }
}
