/*
 * Stores the user's favourite GuideList items as one Gson JSON array string under a single key in
 * the private preferences file "PRODUCT_APP". Adding and removing are read-modify-write cycles:
 * getFavorites decodes the whole list, the change is made in memory, and saveFavorites re-encodes
 * and writes the whole list back.
 */
package com.welvalio.carabeliuc.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvalio.carabeliuc.model.GuideList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    public static final String PREFS_NAME = "PRODUCT_APP";
    public static final String FAVORITES = "GuideList_Favorite";

    public SharedPreference() { super(); }

    public void saveFavorites(Context context, List<GuideList> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(FAVORITES, jsonFavorites);
        // commit writes synchronously, so a getFavorites call right after this sees the new list.
        editor.commit();
    }

    public void addFavorite(Context context, GuideList favorite) {
        List<GuideList> favorites = getFavorites(context);
        // getFavorites returns null when nothing was ever saved, so the first add starts an empty
        // list.
        if (favorites == null)
            favorites = new ArrayList<GuideList>();
        // Duplicates are not checked: adding the same item twice stores two entries.
        favorites.add(favorite);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, GuideList favorite) {
        ArrayList<GuideList> favorites = getFavorites(context);
        // With nothing saved there is nothing to remove, and no write happens.
        if (favorites != null) {
            // List.remove(Object) drops only the first element that GuideList.equals matches,
            // leaving any later duplicates.
            favorites.remove(favorite);
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<GuideList> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            GuideList[] favoriteItems = gson.fromJson(jsonFavorites,GuideList[].class);
            List<GuideList> favorites = Arrays.asList(favoriteItems);
            // Arrays.asList returns a fixed-size view; the ArrayList copy lets addFavorite append
            // to the result.
            favorites = new ArrayList<GuideList>(favorites);
            return (ArrayList<GuideList>) favorites;
        } else
            return null;
    }

}
