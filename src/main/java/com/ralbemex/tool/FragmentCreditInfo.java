/*
 * Hosts a single child fragment in credit_info_content and chooses it from the login flag and the
 * credit info status stored in UserPreferences. The child manager is obtained in onCreate, before
 * onCreateView first inflates the view and calls updateContent. loadedState holds the status last
 * loaded while logged in, and onResume reloads only when the stored status differs from it.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.fwdkjsq.R;

public class FragmentCreditInfo extends Fragment {

    FragmentManager fragmentManager;
    View contentView;
    /**
     * Starts at 0 and is updated only on the logged-in path of updateContent, so while logged out
     * onResume compares against the earlier value.
     */
    int loadedState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_credit_info, container, false);

            updateContent();
        }
        // The cached view is detached from any earlier parent before it is returned again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        int status = UserPreferences.getInstance(getActivity()).getCreditInfoStatus();
        if (loadedState != status) {
            updateContent();
        }
    }

    public void updateContent() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!UserPreferences.getInstance(getActivity()).isLogin()) {
            fragmentTransaction.replace(R.id.credit_info_content, new FragmentCIMain());
            fragmentTransaction.commit();
            return;
        }

        int status = UserPreferences.getInstance(getActivity()).getCreditInfoStatus();
        loadedState = status;
        // A status of 100 or below and a status of 200 both show FragmentCIMain; a status not
        // matched below, such as 250 or 305, commits an empty transaction and keeps the current
        // child.
        if (status <= 100) {
            fragmentTransaction.replace(R.id.credit_info_content, new FragmentCIMain());
        } else if (status == 200) {
            fragmentTransaction.replace(R.id.credit_info_content, new FragmentCIMain());
        } else if (status == 301) {
            FragmentCIDealAfterApply creditInfoDealAfterApply = new FragmentCIDealAfterApply();
            Bundle arguments = new Bundle();
            // Only the after-apply child receives arguments here, with showBack set to false.
            arguments.putBoolean("showBack", false);
            creditInfoDealAfterApply.setArguments(arguments);
            fragmentTransaction.replace(R.id.credit_info_content, creditInfoDealAfterApply);
        } else if (status == 310) {
            fragmentTransaction.replace(R.id.credit_info_content, new FragmentCILogin());
        } else if (status >= 400) {
            fragmentTransaction.replace(R.id.credit_info_content, new FragmentCIAccountList());
        }

        fragmentTransaction.commit();
    }

}
