// Stand-in for the support library's action-bar activity (not available here), handing on to the platform Activity.
package android.support.v7.a;

import android.app.Activity;
import android.app.FragmentManager;

public class f extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public void setProgressVisible(boolean visible) {
        setProgressBarIndeterminateVisibility(visible);
    }
}
