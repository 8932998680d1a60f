// Stand-in for the support library's alert dialog (not served by the registries here): its
// Builder is the platform AlertDialog's builder.
package android.support.v7.app;

import android.content.Context;

/**
 * Builder.create() here gives a platform AlertDialog, unlike the library's.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
