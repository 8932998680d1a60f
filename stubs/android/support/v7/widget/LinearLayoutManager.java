// Stand-in for the support library's LinearLayoutManager (not served by the registries here): one
// item a row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
