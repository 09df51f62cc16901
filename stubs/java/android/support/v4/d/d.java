// Stand-in for the support library's menu-item helper (not available here), handing on to the platform.
package android.support.v4.d;

import android.view.MenuItem;

public class d {
    public static void a(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
