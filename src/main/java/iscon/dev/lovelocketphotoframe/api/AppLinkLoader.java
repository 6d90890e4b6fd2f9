package iscon.dev.lovelocketphotoframe.api;

import android.content.Context;

import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;

// SKELETON: to be written
public class AppLinkLoader {

    public interface AppLinkListener {
        void onAppListLoaded(ArrayList<AppList> appList, boolean adsLoader);
    }

    public <T extends Context & AppLinkListener> void fetchAppList(T host, String path, boolean adsLoader) {
    }

    public ArrayList<AppList> parseAppList(JSONArray data) {
        return new ArrayList<>();
    }
}
