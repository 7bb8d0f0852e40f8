package com.meltarix.greetings.sharedPrefarance;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferanceData {

    /** The string set stored under key in the app's preferences, or an empty set when none is stored. */
    public static Set<String> getStringSetFromSharedpreference(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getStringSet(key, new HashSet<String>());
    }
}
