/*
 * Activities that extend this store themselves in the static AppHolder.currentActivity after the
 * platform's onCreate, so each new activity created replaces the last one.
 */
package ddz.landlord.doudizhu;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppHolder;

/**
 * Records itself as AppHolder.currentActivity on create, which ScreenAdapter.getInstance reads.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHolder.currentActivity = this;
    }
}
