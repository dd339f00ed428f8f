package wellelor.bundle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import wellelor.service.retrofit.pojos.response.bundle.RFPopUps;
import wellelor.service.retrofit.pojos.response.bundle.RFResponseGetBundle;

/**
 * The popup texts of the last bundle, by popup id. saveMap stores them as JSON in the default
 * SharedPreferences and initBundleMap reads them back, so the texts of an earlier run are there
 * before a new bundle arrives.
 */
public class PCLBundleSingleton {

    private static final String PREF_KEY_BUNDLE_MAP = "PREF_KEY_BUNDLE_MAP";

    private static PCLBundleSingleton mInstance;

    private SharedPreferences m_Preferences;
    private Map<String, String> mBundleMap = new HashMap<>();

    private PCLBundleSingleton(Context context) {
        m_Preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        initBundleMap();
    }

    public static synchronized PCLBundleSingleton getInstance(Context context) {
        if (mInstance == null)
            mInstance = new PCLBundleSingleton(context);
        return mInstance;
    }

    /**
     * Stores the texts of the response, replacing what was stored before. The in-memory map is
     * updated by initBundleMap.
     */
    public void saveMap(RFResponseGetBundle response) {
        Map<String, String> texts = new HashMap<>();
        for (Map.Entry<String, RFPopUps> entry : response.getPopUps().entrySet()) {
            texts.put(entry.getKey(), entry.getValue().getPopupText());
        }
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putString(PREF_KEY_BUNDLE_MAP, new Gson().toJson(texts));
        e.commit();
    }

    /**
     * Loads the stored texts into memory; with nothing stored the map is empty.
     */
    public void initBundleMap() {
        String json = m_Preferences.getString(PREF_KEY_BUNDLE_MAP, null);
        Map<String, String> texts = null;
        if (json != null)
            texts = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        mBundleMap = texts != null ? texts : new HashMap<String, String>();
    }

    /**
     * The text of the popup, or "" for a null or unknown id or a popup without text.
     */
    public String getPopUpTextByPopUpId(String popUpId) {
        String text = popUpId != null ? mBundleMap.get(popUpId) : null;
        return text != null ? text : "";
    }
}
