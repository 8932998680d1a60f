/*
 * Builds the home screen in code as a RecyclerView whose adapter binds each title from one string
 * array. A tap looks up the class name at the same position in a second array and passes it to
 * open. Both arrays are read once in onCreate and must line up by position, because the item count
 * comes from titles alone.
 */
package com.mivorio.dev691939.app722340;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The home screen: a grid of the entries in activity_000_titles. An Activity class opens through
 * Navigator; any other class is asked to runIntent.
 */
public class Dashboard extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        // Position i of classes is the class that opens for title i.
        final String[] classes = getResources().getStringArray(R.array.activity_000_classes);
        RecyclerView grid = new RecyclerView(this);
        // Asks for two columns; the landscape tests show that the manager can apply more columns
        // on wider screens.
        grid.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        grid.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return titles.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                // 24 dp converted to px, so at density 2.0 each side gets 48 px.
                int padding = (int) (24 * getResources().getDisplayMetrics().density);
                entry.setPadding(padding, padding, padding, padding);
                entry.setTextSize(18);
                return new RecyclerView.ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                // A new listener is set on each bind, so a recycled holder never keeps the
                // previous entry's target.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not when the holder was
                        // bound, so a holder that moved since binding still opens the entry it now
                        // shows.
                        open(classes[holder.getAdapterPosition()]);
                    }
                });
            }
        });
        setContentView(grid);
    }

    void open(String className) {
        try {
            Class<?> entryClass = Class.forName(className);
            // An activity goes through Navigator, which may show an interstitial first; any other
            // class needs a public no-argument constructor and a public runIntent(Context).
            if (Activity.class.isAssignableFrom(entryClass)) {
                Navigator.startActivity(this, new Intent(this, entryClass));
            } else {
                entryClass.getMethod("runIntent", Context.class).invoke(entryClass.newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
