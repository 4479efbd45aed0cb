/*
 * Shows one of five content screens (recharges, maps, promotions, purchases, FAQ) in the
 * `fl_content` frame, chosen from an integer extra in the launching intent. `onCreate` binds the
 * view fields through ButterKnife, maps the extra to a tab view id with `getIdOptionSelected`, and
 * `initFragment` swaps in the matching fragment and marks that tab selected. The activity also
 * sends an analytics screen view and reports start and stop. Entering slides in from the left, and
 * leaving, by the back button or system back, slides out to the right.
 */
package com.torbelor.vprpex.presentation.main.view.activities;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.faq.view.fragment.FaqFragment;
import com.torbelor.vprpex.presentation.map.view.fragment.MapFragment;
import com.torbelor.vprpex.presentation.offers.view.fragments.OffersFragment;
import com.torbelor.vprpex.presentation.purchase.view.fragments.ShoppingAndRechargesFragment;
import com.torbelor.vprpex.presentation.recharge.view.fragment.RechargeFragment;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class MainOfflineActivity extends AppCompatActivity {

	// Bound in MainOfflineActivity_ViewBinding
	protected CustomTextView tvRecharges;
	protected CustomTextView tvMaps;
	protected CustomTextView tvPromotions;
	protected CustomTextView tvFaq;
	protected CustomTextView tvBuys;
        protected FrameLayout flContent;
        
	/**
	 * The fragment now shown; `initFragment` checks its type so that asking for the screen already
	 * on display does nothing.
	 */
	private Fragment fragment;
        
        /**
         * The tab view currently marked selected, kept so the next selection can clear it.
         */
        private View lastView = null;
        Tracker t;
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_offline);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		
		// Must run before `initFragment`, which uses the bound tab views and `flContent`; called
		// earlier, those fields would still be null.
		ButterKnife.bind(this);
                
		// With no extras at all, no fragment is added and the content frame stays empty.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// `getInt` returns 0 when the key is absent, which `getIdOptionSelected` treats as the
			// recharges tab.
			int typeFragment = extras.getInt("main_offlina_recharge");
			
			initFragment(getIdOptionSelected(typeFragment));
			
		}
                
                // The screen name is set on the shared tracker before the hit is built, so the
                // screen view is recorded under this class's simple name.
                t = ((PexApplication)getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
    		t.setScreenName(MainOfflineActivity.class.getSimpleName());
    		// Send a screen view.
    		t.send(new HitBuilders.ScreenViewBuilder().build());
                
                // The portrait lock applies only below API 26; on newer versions the orientation
                // is left to the manifest and system.
                if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Lock to portrait below Android O
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
	}
        
        @Override
        protected void onStart() {
            super.onStart();
            // Start the analytics tracking
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Stop the analytics tracking
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
	
	/**
	 * Turns the numeric screen code from the intent into a tab view id, e.g. 3 gives
	 * `tvPromotions` and 5 gives `tvFaq`; 0, negatives and anything above 5 fall back to
	 * `tvRecharges`.
	 */
	private int getIdOptionSelected(int typeFragment) {
		
		int id;
		
		switch (typeFragment) {
			case 1:
				id = R.id.tvRecharges;
				break;
			case 2:
				id = R.id.tvMaps;
				break;
			case 3:
				id = R.id.tvPromotions;
				break;
			case 4:
				id = R.id.tvBuys;
				break;
			case 5:
				id = R.id.tvFaq;
				break;	
			default:
				id = R.id.tvRecharges;
				break;
		}
		
		return id;
		
	}
	
	/**
	 * Called by the back-button click listener set up in the view binding, so it leaves the same
	 * way as system back.
	 */
	protected void onClickBackToLogin() {
		onBackPressed();
	}	
	
	/**
	 * Moves the selected state from the previously selected tab to `view`; on the first call there
	 * is no previous tab to clear.
	 */
	private void selectedView(View view){

		if(lastView != null){
			lastView.setSelected(false);
		}

		view.setSelected(true);
		lastView = view;
	}
	
	/**
	 * Each case replaces the frame's fragment only when the current one is of a different type,
	 * then marks that tab selected and records it in `lastView`; an id outside the five tabs
	 * changes nothing.
	 */
	private void initFragment(int idResource) {

		switch (idResource) {
			case R.id.tvRecharges:

				if(!(fragment instanceof RechargeFragment)){
					fragment = RechargeFragment.newInstance(this, false);
					getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
					
					tvRecharges.setSelected(true);
					lastView = tvRecharges;
				}

				break;
				
			case R.id.tvMaps:

				if(!(fragment instanceof MapFragment)){
					fragment = MapFragment.newInstance(this);
					getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
					
					tvMaps.setSelected(true);
					lastView = tvMaps;
				}

				break;
				
			case R.id.tvPromotions:

				if(!(fragment instanceof OffersFragment)){
					fragment = OffersFragment.newInstance(this);
					getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
					
					tvPromotions.setSelected(true);
					lastView = tvPromotions;
				}

				break;
				
			case R.id.tvFaq:

				if(!(fragment instanceof FaqFragment)){
					// The FAQ screen fills the parent and sits below the back button, so the frame
					// is given new RelativeLayout parameters before the fragment is placed.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			        params.addRule(RelativeLayout.BELOW, R.id.iv_button_back);
			        flContent.setLayoutParams(params);
					
					fragment = FaqFragment.newInstance(this);
					getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
					
					tvFaq.setSelected(true);
					lastView = tvFaq;
				}

				break;
				
			case R.id.tvBuys:

				if(!(fragment instanceof ShoppingAndRechargesFragment)){
					fragment = ShoppingAndRechargesFragment.newInstance(this);
					getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
					
					tvBuys.setSelected(true);
					lastView = tvBuys;
				}

				break;
				
			default:
				break;
		}
		
	}
	
        @Override
        public void onBackPressed() {
                // Setting the transition after `super` gives the reverse of the slide-in animation
                // used in `onCreate`.
                super.onBackPressed();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
}
