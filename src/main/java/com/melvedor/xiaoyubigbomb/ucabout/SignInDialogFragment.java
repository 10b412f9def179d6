/*
 * Shows a title-less dialog that cannot be cancelled, fetches sign-in data from the server, and
 * fills a four-column grid of coin entries and an advert banner from the reply. newInstance puts
 * the caller code in the arguments. onCreateView reads that code, inflates the layout, wires the
 * views through initViews and then starts the request. onStart positions and sizes the window. The
 * RxJava subscription is kept in a field so that onDestroyView can dispose it. On success, the
 * close button is rewired so that closing also calls initApi on the host MainActivity.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melvedor.R;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.SignInBean;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.ucabout.adapter.SignInAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SignInDialogFragment extends DialogFragment {


    private Context context;
    private RecyclerView recyclerView;
    private SignInAdapter adapter;
    private AppCompatImageView advertImage;
    private AppCompatTextView iKnowButton;
    private View rootView;

    private int fromWhere;
    private Disposable signInDisposable;

    /**
     * The caller code goes into the arguments Bundle under "FROM_WHERE" rather than a field. The
     * framework rebuilds fragments with the no-argument constructor, and arguments survive that.
     */
    public static SignInDialogFragment newInstance(int fromWhere) {

        Bundle args = new Bundle();
        args.putInt("FROM_WHERE", fromWhere);
        SignInDialogFragment fragment = new SignInDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // Requires creation through newInstance, or another path that sets arguments. Otherwise
        // getArguments() returns null here.
        fromWhere = getArguments().getInt("FROM_WHERE");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates without attaching to a parent. The DialogFragment places the returned view in
        // its dialog itself.
        rootView = inflater.inflate(R.layout.fragment_sign_dialog, null,false);
        initViews();
        // The request starts as soon as the view is built. The list and the advert fill in only
        // when it answers.
        requestSignIn();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposing cancels a request still in flight, so its success callback never reaches views
        // that are already gone.
        if (signInDisposable != null) {
            signInDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Anchors the dialog at the top centre. The lp.y of 30 dp below then shifts it down from
        // the top edge.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = CommonUtils.dp2px(context, 30);
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible around the
        // dialog.
        window.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.transparent));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取设备的屏幕信息
        // Fixes the dialog at 250 by 470 dp, converted to pixels for this device.
        getDialog().getWindow().setLayout(CommonUtils.dp2px(context, 250), CommonUtils.dp2px(context, 470));
        // Back presses and outside taps are ignored. The only way to close is the button wired in
        // initViews and again in showSignList.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sign_fragmnet_sign_list);
        advertImage = (AppCompatImageView) rootView.findViewById(R.id.sign_fragmnet_guanggao);
        iKnowButton = (AppCompatTextView) rootView.findViewById(R.id.i_know_btn);
        // Four columns, so sign-in entries wrap into rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // This first listener only closes the dialog. It is in force until a successful reply
        // replaces it in showSignList.
        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only the value 1 is counted as opened from the main screen. Every other value is logged
        // as the uc event.
        if (fromWhere == 1) {
            AnalyticsEvents.onEvent("show_signview_dialog_success_about_main");
        }else{
            AnalyticsEvents.onEvent("show_signview_dialog_success_about_uc");
        }
    }

    private void requestSignIn() {
        signInDisposable = RetrofitUtils.getInstance().retrofitServer().sign_in()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewBaseResponse<SignInBean>>() {
                    @Override
                    public void accept(NewBaseResponse<SignInBean> response) throws Exception {
                        // The grid is filled only when the response, its data and the coin array
                        // are all non-null. Otherwise nothing on screen changes.
                        if (response != null && response.getData() != null &&
                                response.getData().getCoin_array() != null) {
                            // Runs on the main thread because of observeOn above. That lets it
                            // touch the RecyclerView and ImageView directly.
                            showSignList(response.getData().getCoin_array());
                            showAdvert(response.getData().getAdv_banner());
                            ((MainActivity)getActivity()).initApi();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    void showSignList(List<SignInBean.SignList> signList) {
        // Each successful reply builds a fresh adapter instead of updating an existing one.
        adapter = new SignInAdapter();
        adapter.updateSignList(signList);
        recyclerView.setAdapter(adapter);
        // Replaces the listener set in initViews. After a successful load, closing also asks
        // MainActivity to run initApi.
        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((MainActivity)getActivity()).initApi();
            }
        });
    }


    void showAdvert(final SignInBean.Advert advert) {
        // Loads the advert picture from its URL, passing R.mipmap.default_icon to the loader along
        // with it.
        GlideImageLoader.with(advertImage).load(advert.getPic(), R.mipmap.default_icon);
        advertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the banner opens the advert's link in a web page and records the
                // ad-click event.
                CommonUtils.openWebPage(context, new WebPageParams(advert.getLink(), true, false, false, false));
                AnalyticsEvents.onEvent("click_signview_about_ad");
            }
        });
    }
}
