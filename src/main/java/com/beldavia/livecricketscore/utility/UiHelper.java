/*
 * Helpers for joining strings and inflating fragment layouts.
 */
package com.beldavia.livecricketscore.utility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class UiHelper {
    public static String joinStrings(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * The fragment must be attached, because its activity supplies the inflater. When flag is true
     * the view is added to container and container is returned.
     */
    public static View inflateLayout(Fragment fragment, int id, ViewGroup container, boolean flag) {
        return LayoutInflater.from(fragment.getActivity()).inflate(id, container, flag);
    }
}
