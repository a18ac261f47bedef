/*
 * Displays the policy_layout screen and adds no behaviour of its own.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;

public class PolicyFragment extends Fragment
{
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.policy_layout, container, false);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
