/*
 * Hosts the main screen: a row of section buttons swaps fragments into fl_content, and the toolbar
 * texts change to match the section. onClickSection first marks the pressed button selected, then
 * selectedFragment builds a fragment only when a different type is showing, collapses the
 * expandable menu if it is open, and commits the swap. The fragment field, shared with
 * onBackPressed, lets back return to home before leaving the screen. The expandable options menu,
 * toggled by openMainMenu, resizes tabBar1 and slides llSectionOption; isOpen and isOpenMenu
 * always hold opposite values. A notice dialog can be fetched over REST and shown when the
 * activity's creation time lies between the notice's start and end dates.
 */
package com.torbelor.vprpex.presentation.main.view.activities;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.datasource.rest.api.interfaces.IRestClient;
import com.torbelor.vprpex.data.model.response.data.ComunicadoResponse;
import com.torbelor.vprpex.presentation.configuration.view.fragment.ConfigurationFragment;
import com.torbelor.vprpex.presentation.faq.view.fragment.FaqFragment;
import com.torbelor.vprpex.presentation.home.view.fragment.HomeFragment;
import com.torbelor.vprpex.presentation.map.view.fragment.MapFragment;
import com.torbelor.vprpex.presentation.offers.view.fragments.OffersFragment;
import com.torbelor.vprpex.presentation.purchase.view.fragments.ShoppingAndRechargesFragment;
import com.torbelor.vprpex.presentation.recharge.view.fragment.RechargeFragment;
import com.torbelor.vprpex.presentation.shape.view.fragments.ShapeFragment;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;
import com.torbelor.vprpex.presentation.utils.customViews.ResizeAnimation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements

        RechargeFragment.OnRechargeFragmentSuccessNextAction {

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @BindView(R.id.tab_bar1)
    RelativeLayout tabBar1;
    @BindView(R.id.tab_bar2)
    RelativeLayout tabBar2;
    @BindView(R.id.tv_sub_title)
    CustomTextView tvSubTitle;
    @BindView(R.id.ll_section_option)
    LinearLayout llSectionOption;
    @BindView(R.id.ib_home)
    View ibHome;
    @BindView(R.id.tv_client_name)
    protected CustomTextView tvClientName;
    @BindView(R.id.ib_open_more_option_menu)
    ImageButton ibOpenMoreOptionMenu;
    @BindView(R.id.ib_vector_drawable)
    ImageButton ibVectorDrawable;

    /**
     * isOpen true means the menu is collapsed and the next toggle expands it; isOpenMenu is always
     * its opposite and is read when a section change must collapse the menu.
     */
    private boolean isOpen = true, isOpenMenu = false;

    /**
     * Button selected last, so viewSelected can clear its selected state when another button is
     * pressed.
     */
    private View lastView = null;

    /**
     * Fragment chosen by the last section change, or null after onBackPressed has sent the user
     * home; onBackPressed reads it to choose between going home and the default back behaviour.
     */
    private Fragment fragment = null;

    Tracker tracker;

    /**
     * These three are evaluated once, when the activity instance is constructed, so formattedDate
     * holds that moment and not the moment a notice arrives.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * The same pattern formats the current time and parses the server's dates, so server dates
     * must use it too.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String formattedDate = dateFormat.format(calendar.getTime());
    /**
     * Built by the first createAlertDialogServiceCancel call and reused on every later call.
     */
    private Dialog dialogComunicado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        ButterKnife.bind(this);

        // On phones llSectionOption starts pushed down by tabBar2's height, which is the collapsed
        // menu position; posting defers the read until layout has run, since the height is zero
        // before that.
        if (!PexApplication.isTablet) {
            tabBar2.post(new Runnable() {
                @Override
                public void run() {
                    llSectionOption.setTranslationY(tabBar2.getHeight());
                }
            });
        }
        // The click goes through the bound listener into onClickSection, so home is selected and
        // shown as soon as the screen opens.
        ibHome.performClick();

        // Records one screen view for this screen with the application's app tracker.
        tracker = ((PexApplication) getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Principal App");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop, so analytics sees the activity's visible
        // period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // Tablets never get the expandable menu, so its toggle button, the icon and tabBar1 are
        // hidden.
        if (PexApplication.isTablet) {
            visibleGoneTable();
        }

        // Asks for storage permission whenever it has not been granted, which means on every
        // onStart until the user grants it.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    private void visibleGoneTable() {
        ibOpenMoreOptionMenu.setVisibility(View.GONE);
        ibVectorDrawable.setVisibility(View.GONE);
        tabBar1.setVisibility(View.GONE);
    }

    /**
     * Toggles the menu; the first press after start expands it, because isOpen starts true.
     */
    @OnClick(R.id.ib_open_more_option_menu)
    protected void openMainMenu() {
        if (isOpen) {
            isOpen = false;
            expandAnimation();
            isOpenMenu = true;
        } else {
            isOpen = true;
            isOpenMenu = false;
            reduceAnimation();
        }
    }

    /**
     * Swaps the icon to the close image, then grows tabBar1 from its current size to tabBar2's
     * width and twice tabBar2's height, so a 56 px tabBar2 gives a 112 px target height.
     */
    private void expandAnimation() {
        ibVectorDrawable.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_close_on));

        ResizeAnimation resizeAnimation = new ResizeAnimation(tabBar1, tabBar1.getWidth(), tabBar1.getHeight(), tabBar2.getWidth(), tabBar2.getHeight() * 2);
        resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The alpha is restored here because reduceAnimation fades tabBar1 out; the
                // options row slides back to translation 0 over 250 ms while the resize runs.
                tabBar1.setAlpha(1);
                ObjectAnimator mover = ObjectAnimator.ofFloat(llSectionOption, "translationY", 0f);
                mover.setDuration(250);
                mover.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tabBar1.startAnimation(resizeAnimation);

    }

    /**
     * Shrinks tabBar1 back to the size of the menu button and restores the more icon.
     */
    private void reduceAnimation() {
        ibVectorDrawable.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_more_on));

        ResizeAnimation resizeAnimation = new ResizeAnimation(tabBar1, tabBar1.getWidth(), tabBar1.getHeight(), ibOpenMoreOptionMenu.getWidth(), ibOpenMoreOptionMenu.getHeight());
        resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ObjectAnimator mover = ObjectAnimator.ofFloat(llSectionOption, "translationY", tabBar2.getHeight());
                mover.setDuration(250);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(tabBar1, "alpha", 1f, 0f);
                alpha.setDuration(50);
                AnimatorSet animatorSet = new AnimatorSet();
                // Runs in sequence: the options row slides down by tabBar2's height over 250 ms,
                // then tabBar1 fades from 1 to 0 over 50 ms.
                animatorSet.play(mover).before(alpha);
                animatorSet.start();

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tabBar1.startAnimation(resizeAnimation);

    }

    /**
     * Above API 20 it sets the first drawable and starts it when that drawable is Animatable; on
     * older versions the second drawable is set as a static image.
     */
    private void animationVectorDrawable(int imageVectorDrawable, int imageVectorDrawableClose) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            ibVectorDrawable.setBackground(ContextCompat.getDrawable(this, imageVectorDrawable));
            Drawable drawable = ibVectorDrawable.getBackground();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            ibVectorDrawable.setBackground(ContextCompat.getDrawable(this, imageVectorDrawableClose));
        }
    }

    /**
     * Selection is marked before the fragment is chosen, so the button highlights even when its
     * section is already showing.
     */
    @OnClick({R.id.ib_home, R.id.ib_info, R.id.ib_shipping, R.id.ib_shape, R.id.ib_map, R.id.ib_shop, R.id.ib_present, R.id.ib_setting})
    public void onClickSection(View v) {
        viewSelected(v);
        selectedFragment(v);
    }

    /**
     * Starts from the fragment currently in fl_content; each case builds a new instance only when
     * that fragment is a different type, otherwise the current instance stays in the field and
     * goes through the transaction below.
     */
    private void selectedFragment(View v) {
        fragment = getFragmentManager().findFragmentById(R.id.fl_content);
        switch (v.getId()) {
            case R.id.ib_home:
                if (!(fragment instanceof HomeFragment)) {
                    fragment = HomeFragment.newInstance(this);
                    // With no account, the client name text keeps whatever the previous section
                    // left there.
                    if (PexApplication.account != null)
                        tvClientName.setText(PexApplication.account.getFullName());
                    tvSubTitle.setText(R.string.main_text_welcome_home);
                    tvSubTitle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ib_info:
                if (!(fragment instanceof FaqFragment)) {
                    fragment = FaqFragment.newInstance(this);
                    tvClientName.setText(R.string.faq_title_toolbar);
                    tvSubTitle.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ib_map:
                if (!(fragment instanceof MapFragment)) {
                    fragment = MapFragment.newInstance(this);
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(R.string.map_fragment_title);
                    tvClientName.setText(R.string.map_fragment_subtitle);
                }
                break;
            case R.id.ib_present:
                if (!(fragment instanceof OffersFragment)) {
                    fragment = OffersFragment.newInstance(this);
                    tvSubTitle.setVisibility(View.INVISIBLE);
                    tvClientName.setText(R.string.offers_title_toolbar);
                }
                break;
            case R.id.ib_setting:
                if (!(fragment instanceof ConfigurationFragment)) {
                    fragment = ConfigurationFragment.newInstance(this);
                    tvSubTitle.setVisibility(View.INVISIBLE);
                    tvClientName.setText(R.string.configuration_title);
                }
                break;
            case R.id.ib_shape:
                if (!(fragment instanceof ShapeFragment)) {
                    fragment = ShapeFragment.newInstance(this);
                    tvClientName.setText(R.string.shape_title_toolbar);
                    tvSubTitle.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ib_shipping:
                if (!(fragment instanceof RechargeFragment)) {
                    // The recharge section gets an empty Bundle and registers this activity, so a
                    // successful recharge returns to home through
                    // onRechargeFragmentSuccessNextAction.
                    Bundle bundle = new Bundle();
                    fragment = RechargeFragment.newInstance(this, bundle, true);
                    ((RechargeFragment) fragment).setOnRechargeFragmentSuccessNextAction(this);
                    tvClientName.setText(R.string.recharge_title_toolbar);
                    tvSubTitle.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ib_shop:
                if (!(fragment instanceof ShoppingAndRechargesFragment)) {
                    fragment = ShoppingAndRechargesFragment.newInstance(this);
                    tvSubTitle.setVisibility(View.INVISIBLE);
                    tvClientName.setText(R.string.purchases_title);
                }
                break;
        }
        // Null only when fl_content is empty and the id matches no case, which none of the bound
        // buttons can cause.
        if (fragment != null) {
            // Leaving the menu open during a section change would keep the options row raised, so
            // it is collapsed first, with the flags reset to the collapsed state.
            if (isOpenMenu) {
                isOpenMenu = false;
                isOpen = true;
                reduceAnimation();
            }
            fragmentAnimator(fragment);
        }
    }

    /**
     * Keeps a single selected button: the previous one is cleared before the new one is marked.
     */
    private void viewSelected(View v) {
        if (lastView != null) {
            lastView.setSelected(false);
        }
        v.setSelected(true);
        lastView = v;
    }

    @Override
    public void onBackPressed() {
        // The first back press from any other section goes home, and nulling the field afterwards
        // makes the next press reach the default behaviour; from home it reaches the default at
        // once.
        if (fragment != null && !(fragment instanceof HomeFragment)) {
            onClickSection(ibHome);
            fragment = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the same animators for enter, exit, pop enter and pop exit; no back stack entry is
     * added, so back navigation relies on onBackPressed.
     */
    private void fragmentAnimator(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.left_to_right_animation, R.animator.right_to_left_animation,
                        R.animator.left_to_right_animation, R.animator.right_to_left_animation)
                .replace(R.id.fl_content, fragment)
                .commit();
    }

    @Override
    public void onRechargeFragmentSuccessNextAction() {
        onClickSection(ibHome);
    }

    /**
     * Only request code 100 with RESULT_OK returns to home; every other result is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            onClickSection(ibHome);
        }
    }

    /**
     * Fetches the notice asynchronously; the callbacks run later and show a toast when the
     * response is unsuccessful or the call fails.
     */
    private void getComunicadoPEX() {
        IRestClient mApiService = RestClient.getInterfaceService();
        Call<ComunicadoResponse> mService = mApiService.getComunicadoPex();
        mService.enqueue(new retrofit2.Callback<ComunicadoResponse>() {
            @Override
            public void onResponse(Call<ComunicadoResponse> call, Response<ComunicadoResponse> response) {
                if (response.isSuccessful()) {

                    ComunicadoResponse comunicadoResponse = response.body();
                    String data_ini = comunicadoResponse.getData_ini();
                    String data_fin = comunicadoResponse.getData_fin();
                    String image = comunicadoResponse.getImage();
                    boolean app_active = comunicadoResponse.isApp_active();
                    Date date_ini = null, date_fin = null, date_today = null;

                    // A date that fails to parse leaves its variable null and only prints the
                    // stack trace.
                    try {
                        date_ini = dateFormat.parse(data_ini);
                        date_fin = dateFormat.parse(data_fin);
                        date_today = dateFormat.parse(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Log.v("DATA_LOAD", data_fin);
                    Log.v("DATA_LOAD", data_ini);
                    Log.v("DATA_LOAD", formattedDate);

                    // Both bounds are exclusive, so a creation time equal to either date, to the
                    // second, counts as out of range and no dialog appears.
                    if (date_today.after(date_ini) && date_today.before(date_fin)) {
                        Log.v("DATA_LOAD", "dentro del rango");
                        // An inactive app flag produces a dialog with no close button; an active
                        // flag lets the user close it.
                        if (!app_active) {
                            createAlertDialogServiceCancel(false, image);
                            dialogComunicado.show();
                        } else {
                            createAlertDialogServiceCancel(true, image);
                            dialogComunicado.show();
                        }
                    } else {
                        Log.v("DATA_LOAD", "fuera del rango");
                    }

                } else {
                    Toast.makeText(MainActivity.this, "Ocurrió un error.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ComunicadoResponse> call, Throwable t) {
                Log.v("DATA_LOAD", t.getMessage());
                Toast.makeText(MainActivity.this, "Ocurrió un error.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the first call builds the dialog; later calls leave the existing image and close-button
     * setting untouched, whatever arguments they pass.
     */
    public void createAlertDialogServiceCancel(boolean cancelable, String nameImage) {
        if (dialogComunicado == null) {
            dialogComunicado = new Dialog(this, R.style.CustomAlertDialog);
            dialogComunicado.getWindow();
            // The no-title feature has to be requested before setContentView; back and outside
            // touches cannot close the dialog, leaving the close image as the only way out.
            dialogComunicado.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogComunicado.setCanceledOnTouchOutside(false);
            dialogComunicado.setCancelable(false);
            dialogComunicado.setContentView(R.layout.dialog_comunicado);

            ImageView imgComunicado = (ImageView) dialogComunicado.findViewById(R.id.imgComunicado);
            ImageView imgCloseDialog = (ImageView) dialogComunicado.findViewById(R.id.imgCloseDialog);

            // The image URL is the main.image.url system property, or the default prefix, followed
            // by nameImage; when loading fails the bundled comunicado drawable is shown instead.
            Glide
                    .with(this)
                    .load(System.getProperty("main.image.url", "https://media.example/images/track/") + nameImage)
                    .error(ContextCompat.getDrawable(this, R.drawable.comunicado))
                    .into(imgComunicado);

            if (cancelable) {
                imgCloseDialog.setVisibility(View.VISIBLE);
                imgCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogComunicado.dismiss();
                    }
                });
            } else {
                imgCloseDialog.setVisibility(View.GONE);
            }

        }
    }
}
