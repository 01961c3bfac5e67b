/*
 * Hosts the presence registration screen. It turns Bluetooth state and location provider
 * broadcasts into beacon-scan updates on the view model. It attaches the view model to the beacon
 * scanner in onResume and detaches it in onPause. It requests fine location permission when the
 * view model fires the permission event, and reports the result back.
 */
package com.velsazo.mijnstucommapp.controller.screens.presence_registration;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.databinding.PresenceRegistrationBinding;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

public class PresenceRegistrationFragment extends BaseFragment<PresenceRegistrationBinding, PresenceRegistrationViewModel> {

    /**
     * Registered for both the Bluetooth state action and the location providers action, and
     * handles both alike.
     */
    private final BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.onBeaconScanUpdate();
        }
    };

    private void requestLocationPermission() {
        // Request code 123 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
    }

    private void observeViewModel() {
        viewModel.toastMessage.observe(getViewLifecycleOwner(), this::showMessage);
        viewModel.permissionRequestEvent.observe(getViewLifecycleOwner(), v -> requestLocationPermission());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers on the activity context in onCreate and unregisters in onDestroy. Both steps
        // are skipped when the fragment has no activity at that point.
        if(getActivity() != null) {
            IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getActivity().registerReceiver(stateChangeReceiver, bluetoothFilter);

            IntentFilter locationFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            getActivity().registerReceiver(stateChangeReceiver, locationFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(getActivity() != null) {
            getActivity().unregisterReceiver(stateChangeReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only detaches the view model's scanner listener, mirroring the attach in onResume.
        viewModel.stopBeaconScan();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Counts as granted only when the first permission is fine location and it was granted. An
        // empty result, as from a cancelled request, goes to onScanFailed.
        if (requestCode == 123) {
            if (permissions.length > 0
                && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                viewModel.onLocationPermissionGranted();
            } else {
                viewModel.onScanFailed();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.startBeaconScan();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.applyRefreshColors(binding.refreshLayout);
        // Observers use the view's lifecycle, so they are dropped when the view is destroyed and
        // re-added in the next onViewCreated.
        observeViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.presence_registration_fragment;
    }

}
