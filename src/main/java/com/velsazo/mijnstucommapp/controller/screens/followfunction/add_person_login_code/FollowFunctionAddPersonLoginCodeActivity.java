package com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person_login_code;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseActivity;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionAddPersonLoginCodeBinding;
import com.velsazo.mijnstucommapp.databinding.LoginCodeDigitBinding;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;
import com.velsazo.mijntio.R;

/**
 * FollowFunctionAddPersonLoginCodeActivity shows the login code of an external device.
 */
public class FollowFunctionAddPersonLoginCodeActivity extends BaseActivity<FollowFunctionAddPersonLoginCodeBinding, FollowFunctionAddPersonLoginCodeViewModel> {

    /**
     * Each half redraws its own row whenever the login code changes. The observers follow this
     * activity's lifecycle.
     */
    private void bindObservers() {
        viewModel.getFirstHalf().observe(this, code -> fillLoginCodeDigits(code, binding.loginCodeFirstLine));
        viewModel.getSecondHalf().observe(this, code -> fillLoginCodeDigits(code, binding.loginCodeSecondLine));
    }

    /**
     * Fill a linear layout with letter tiles for the digits of a code and set this to the UI
     * @param code to be converted to a series of digit tiles
     * @param digitContainerLL The {@link android.widget.LinearLayout} to add the tiles to
     */
    private void fillLoginCodeDigits(String code, LinearLayout digitContainerLL) {

        // Clear old tiles first, so a code that is emitted again replaces the row instead of being
        // appended to it.
        digitContainerLL.removeAllViews();
        for(int i = 0; i < code.length(); i++) {
            // One tile per character. For example, "482913" gives six tiles.
            String digit = code.substring(i,i+1);
            LoginCodeDigitBinding tile = LoginCodeDigitBinding.inflate(getLayoutInflater(), digitContainerLL, true);
            tile.setDigit(digit);
            tile.executePendingBindings();
            
            // addView throws if the child already has a parent, so the tile is detached from
            // wherever inflation placed it before it is added below.
            if (tile.getRoot().getParent() != null) {
                ((ViewGroup) tile.getRoot().getParent()).removeView(tile.getRoot());
            }

            digitContainerLL.addView(tile.getRoot());
        }
    }

    /**
     * Passes the login details from the intent to the viewModel so the layout can be filled
     */
    private void loadLoginCodeFromIntent(){
        // Null if the "loginCode" extra is missing. The view model logs that case and shows no
        // tiles.
        ExternalDeviceLoginDetails loginDetails = (ExternalDeviceLoginDetails) getIntent().getSerializableExtra("loginCode");
        viewModel.setLoginDetails(loginDetails);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The code is set before the observers attach. LiveData still delivers the latest value
        // once they start, so nothing is lost.
        loadLoginCodeFromIntent();
        bindObservers();

        viewModel.registerScreen(getLocalClassName(), "FollowFunctionAddPersonLoginCode");
    }

    @Override
    protected int getLayoutId() { return R.layout.follow_function_activity_add_person_login_code; }
}
