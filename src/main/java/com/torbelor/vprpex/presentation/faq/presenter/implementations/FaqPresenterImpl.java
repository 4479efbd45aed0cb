/*
 * Loads the FAQ list. getFaq shows the loader and runs the frequent-questions interactor on the
 * application executors; on success the entities are mapped to FaqVM items for the view. When the
 * list comes back null or empty, the view instead receives a single synthetic entry, "Canales de
 * Atención", flagged as channel attention, which FaqDetailActivity opens as the contact layout.
 * Every view call is guarded, so a detached presenter ignores late results.
 */
package com.torbelor.vprpex.presentation.faq.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.domain.entities.FaqEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetFrequentQuestionsInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetFrequentQuestionsInteractor;
import com.torbelor.vprpex.presentation.faq.models.FaqVM;
import com.torbelor.vprpex.presentation.faq.presenter.FaqPresenter;
import com.torbelor.vprpex.presentation.faq.view.interfaces.IFaqView;
import com.torbelor.vprpex.presentation.mapper.HomeMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * FaqPresenterImpl Implementation {@link FaqPresenter}.
 */
public class FaqPresenterImpl implements FaqPresenter {

	private IFaqView view;
	private HomeMapper mapper;
	private GetFrequentQuestionsInteractor interactor;

	public FaqPresenterImpl() {
		mapper = new HomeMapper();
		interactor = new GetFrequentQuestionsInteractorImpl(PexApplication.threadExecutor,
			PexApplication.mainThreadExecutor);
	}

	@Override
	public void initialize(IFaqView view) {
		// A null view is ignored and leaves any previously attached view in place.
		if (view == null) {
			return;
		}
		this.view = view;
	}

	@Override
	public void deattach() {
		view = null;
	}

	@Override
	public void getFaq() {
		if (view != null) {
			view.onLoader(true);
		}
		interactor.execute(new GetFrequentQuestionsInteractor.Callback() {
			@Override
			public void onGetFAQSuccess(List<FaqEntity> faqEntityList) {
				if (view != null) {
					view.onLoader(false);
				}
				getFAQList(faqEntityList);
			}

			@Override
			public void onGetFAQError(String error) {
				if (view != null) {
					view.onLoader(false);
					view.onError(error);
				}
			}

			@Override
			public void onGetFAQListNullorEmpty() {
				if (view != null) {
					view.onLoader(false);
				}
				// The loader is hidden before the fallback entry is built, so the screen shows the
				// single contact item instead of an error.
				addChannelAtention();
			}

			@Override
			public void onMessageInternet() {
				if (view != null) {
					view.onLoader(false);
					view.onAlertInternetDisconnect();
				}
			}
		});
	}

	/**
	 * Convert the list of entities to a list of view models.
	 *
	 * @param faqEntityList list entities.
	 */
	private void getFAQList(List<FaqEntity> faqEntityList) {
		if (view == null) {
			return;
		}
		view.onGetFAQListSuccess(mapper.transformFaqListToFaqVMList(faqEntityList));
	}

    private void addChannelAtention(){
        if (view == null) {
            return;
        }
        List<FaqVM>  channelAtention = new ArrayList<>();
        FaqVM channelVM = new FaqVM();
        channelVM.setQuestion("Canales de Atención");
        // The empty answer is never rendered for this entry, because the detail screen takes the
        // contact branch when the flag is set.
        channelVM.setAnswer("");
        channelVM.setChannelAtention(true);
        channelAtention.add(channelVM);
        view.onGetFAQListSuccess(channelAtention);
    }
}
