/*
 * Holds a context and a SessionManager. baseUrl and appPackageName are static, so every instance
 * shares them. Only code in the same package can construct it.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.HashMap;

public class Promotions {
    HashMap<String, String> promotionalAds = new HashMap<>();

    public static String baseUrl = "http://promo.example/";
    public static String appPackageName = "";
    private RequestQueue mRequestQueue;
    private Context mContext;
    private SessionManager sessionManager;

    Promotions(Context context) {
        this.mContext = context;
        sessionManager = new SessionManager(mContext);
    }


}
