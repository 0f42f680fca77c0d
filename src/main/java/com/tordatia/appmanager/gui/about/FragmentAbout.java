package com.tordatia.appmanager.gui.about;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutClickListener;
import unnamed.AppStartupState;
import unnamed.BackgroundTask2;
import unnamed.BaseFragment;
import unnamed.ChangeListener;
import unnamed.HttpRequest;
import unnamed.LoadingController;
import unnamed.ResultCallback2;
import unnamed.UpdateCheckTask;
import unnamed.UpdateDialogFragment;

/**
 * The "version info" page of the about pager: version, check for update (AboutClickListener 0),
 * rate (1), the publisher's page (2) and the promo code (3). The update check and the promo-code
 * request are kept in static fields so they survive a re-created page; a page being shown watches
 * them with a LoadingController (progress dialog, result notice) and refreshes when they end.
 */
public class FragmentAbout extends BaseFragment implements ResultCallback2 {
    public static UpdateCheckTask updateCheckTask;
    public static HttpRequest pendingRequest;
    public Context context;
    public String updateStatus;
    public DialogFragment promoCodeDialog;
    public LoadingController updateObserver;
    public LoadingController requestObserver;
    public TextView tvVersion;
    public TextView tvStatus;
    public View btnCheckUpdate;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_about_version, container, false);
        tvVersion = view.findViewById(R.id.tvVersion);
        tvStatus = view.findViewById(R.id.tvStatus);
        btnCheckUpdate = view.findViewById(R.id.btnCheckUpdate);
        btnCheckUpdate.setOnClickListener(new AboutClickListener(this, 0));
        view.findViewById(R.id.btnRate).setOnClickListener(new AboutClickListener(this, 1));
        view.findViewById(R.id.btnMoreApps).setOnClickListener(new AboutClickListener(this, 2));
        view.findViewById(R.id.btnPromoCode).setOnClickListener(new AboutClickListener(this, 3));
        return view;
    }

    @Override
    public void onViewsCreated(Bundle savedInstanceState) {
        context = requireContext();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the own package is always installed
        }
        tvVersion.setText(getString(R.string.version) + " " + versionName);
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextHelper.eventBus.register(this);
        updateViews();
    }

    @Override
    public void onPause() {
        ContextHelper.eventBus.unregister(this);
        if (updateObserver != null) {
            updateObserver.stop();
            updateObserver = null;
        }
        if (requestObserver != null) {
            requestObserver.stop();
            requestObserver = null;
        }
        super.onPause();
    }

    /** Watches the running tasks and shows the update status. */
    public void updateViews() {
        if (updateCheckTask != null && updateObserver == null) {
            updateObserver = new LoadingController();
            updateObserver.attach(updateCheckTask, this);
        }
        if (pendingRequest != null && requestObserver == null) {
            requestObserver = new LoadingController();
            requestObserver.attach(pendingRequest, this);
        }
        if (tvStatus == null) {
            return;
        }
        btnCheckUpdate.setEnabled(updateCheckTask == null);
        tvStatus.setText(updateStatus);
        tvStatus.setVisibility(updateStatus == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResponse(String requestId, BackgroundTask2 result, ChangeListener request) {
        if (result == updateCheckTask) {
            updateCheckTask = null;
            updateObserver = null;
            if (!result.pending) {
                updateStatus = result.errorState.getMessage();
            } else if (result.successState.state == 1) {
                // A newer version (opt_server_new_version_code) was reported.
                new UpdateDialogFragment().show(getChildFragmentManager(), "update");
            }
        } else if (result == pendingRequest) {
            pendingRequest = null;
            requestObserver = null;
        }
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStartupState event) {
        updateViews();
    }
}
