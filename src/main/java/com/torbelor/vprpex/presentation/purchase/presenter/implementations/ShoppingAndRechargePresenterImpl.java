/*
 * Loads the how-to-buy list for the shopping and recharge screen. getHowToBuyList shows the loader
 * and runs a GetHowToBuyListInteractor built on the application's shared executors. Every callback
 * hides the loader before reporting. A successful list of entities is mapped to view models by
 * HomeMapper. The error, null-or-empty and no-internet outcomes each become an onError call, the
 * last two with string resources instead of text.
 */
package com.torbelor.vprpex.presentation.purchase.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetHowToBuyListInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetHowToBuyListInteractor;
import com.torbelor.vprpex.presentation.mapper.HomeMapper;
import com.torbelor.vprpex.presentation.purchase.presenter.ShoppingAndRechargePresenter;
import com.torbelor.vprpex.presentation.purchase.view.interfaces.IShoppingAndRechargesView;

import java.util.List;

public class ShoppingAndRechargePresenterImpl implements ShoppingAndRechargePresenter {

    private IShoppingAndRechargesView mView;
    private GetHowToBuyListInteractor mGetHowToBuyListInteractor;
    private HomeMapper mHomeMapper;

    public ShoppingAndRechargePresenterImpl() {
        this.mHomeMapper = new HomeMapper();
        this.mGetHowToBuyListInteractor = new GetHowToBuyListInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
    }

    @Override
    public void initialize(IShoppingAndRechargesView view) {
        // No null check here, so passing null detaches just as deattach does, though without
        // hiding the loader.
        this.mView = view;
    }

    @Override
    public void deattach() {

        // The loader is hidden before the view is dropped, because callbacks that arrive after
        // detachment return before touching it.
        if (this.mView != null) {
            this.mView.onLoader(false);
        }
        this.mView = null;
    }

    @Override
    public void getHowToBuyList() {

        // mView is used unchecked, so this must follow initialize with a non-null view; after
        // deattach it would throw NullPointerException.
        mView.onLoader(true);
        mGetHowToBuyListInteractor.execute(new GetHowToBuyListInteractor.Callback() {
            @Override
            public void onGetHowToBuyListSuccess(List<HowToBuyEntity> howToBuyEntityList) {

                // Results are dropped if the view detached or is finishing (not resumed); the
                // loader is hidden first, and the next onStart loads the list again.
                if (mView == null) {
                    return;
                }
                mView.onLoader(false);
                if (mView.isFinishing()) {
                    return;
                }
                mView.showHowToBuyList(mHomeMapper.transformLstHowToBuyEntityToLstHowToBuyVM(howToBuyEntityList));
            }

            @Override
            public void onGetHowToBuyListError(String error) {

                // Same order as the success path: the loader is hidden even for a finishing view,
                // but the message is skipped.
                if (mView == null) return;
                mView.onLoader(false);
                if (mView.isFinishing()) return;
                mView.onError(error);

            }

            @Override
            public void onGetHowToBuyListNullorEmpty() {

                if (mView == null) return;
                mView.onLoader(false);
                if (mView.isFinishing()) return;
                // A null or empty list is treated as a failure and shown as the general error,
                // rather than as an empty list.
                mView.onError(R.string.error_general);
            }

            @Override
            public void onMessageInternet() {

                if (mView == null) return;
                mView.onLoader(false);
                if (mView.isFinishing()) return;
                // Connectivity problems get their own string resource, so the user sees a
                // different message from the general error.
                mView.onError(R.string.error_message_internet);
            }
        });
    }
}
