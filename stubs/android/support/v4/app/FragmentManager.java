// Stand-in for the support library's FragmentManager (not served by the registries here): wraps
// the platform's FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }
}
