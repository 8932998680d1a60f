// Stand-in for the support library's FragmentActivity (not served by the registries here): its
// fragment manager hands on to the platform's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the support class.
        return new FragmentManager(getFragmentManager());
    }
}
