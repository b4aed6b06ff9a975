package com.km.crazymirror.crop;

import android.app.Activity;

/**
 * Base of the crop screen; LoadingHelper shows its progress over it.
 */
public class MonitoredActivity extends Activity {
}
