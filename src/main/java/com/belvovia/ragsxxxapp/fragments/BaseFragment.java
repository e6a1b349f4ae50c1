package com.belvovia.ragsxxxapp.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;

/**
 * Custom android fragment implementation
 * It is base of all android fragments
 * Defines common objects like fontLatoRegular which are common for all fragments in project
 * Custom font implementation is done here
 */
public class BaseFragment extends Fragment {
    public Typeface fontLatoRegular, fontLatoBold;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontLatoRegular = ConstantMethod.setCustomFont(getActivity(), "KhmerUI.ttf");
        fontLatoBold = ConstantMethod.setCustomFont(getActivity(), "KhmerUIb.ttf");
    }
}
