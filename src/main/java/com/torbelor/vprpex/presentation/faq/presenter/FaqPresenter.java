package com.torbelor.vprpex.presentation.faq.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.faq.view.interfaces.IFaqView;

/**
 * The Interface Faq presenter
 */
public interface FaqPresenter extends BasePresenter<IFaqView> {
	/**
	 * Get FAQ
	 */
	void getFaq();
}
