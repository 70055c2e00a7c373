/*
 * Drives the drawer's RecyclerView and keeps exactly one row shown as selected, through
 * lastSelectedPosition. A tap marks that row selected, unmarks the previous row, and passes the
 * item's first fragment id to the listener. updateSelectedItem moves the highlight to the row that
 * owns a given fragment id without calling the listener. After each change, notifyItemChanged
 * rebinds the icon and text colour from the item's state.
 */
package com.example.lfranken.grundgesetzapp.navigation_drawer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerListAdapter extends RecyclerView.Adapter<NavigationDrawerListAdapter.ViewHolder> implements NavigationDrawerUpdater {

    public static final String TAG = "NavigationDrawerListAdapter";

    private List<NavigationDrawerItem> list = new ArrayList<>();
    /**
     * Index of the row drawn as selected. Only switchSelectedItem changes it.
     */
    private int lastSelectedPosition = 0;
    private final OnNavDrawerItemSelectedListener listener;
    private final Context context;

    /**
     * A null list keeps the empty default. The context must be an AppCompatActivity, because click
     * reporting casts it to one.
     */
    public NavigationDrawerListAdapter(List<NavigationDrawerItem> list, OnNavDrawerItemSelectedListener listener, Context context) {
        if (list != null) {
            this.list = list;
        }
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder called with position: " + position);
        // Positions outside the list leave the holder unbound instead of throwing.
        if (position >= 0 && position < list.size()) {
            final NavigationDrawerItem item = getItemAtPosition(position);
            holder.ivIcon.setBackgroundResource(item.getCurrentDrawableId());
            setTextAndColorOfItem(holder.tvText, item);
            // The position is read when the click happens rather than captured at bind time. The
            // selection is switched before the listener is told, and index 0 is the target id that
            // every provider item supplies.
            holder.itemView.setOnClickListener(view -> {
                switchSelectedItem(item, holder.getAdapterPosition());
                notifyItemClickToListener(item.getFragmentIds().get(0));
            });
        }
    }

    private void setTextAndColorOfItem(TextView tv, NavigationDrawerItem item) {
        if (item != null && tv != null) {
            tv.setText(item.getText());
            // The colour follows the same flag as the icon: burgundy when selected, black
            // otherwise.
            GrundgesetzUtil.setTextViewTextColor(tv, item.isSelected() ? R.color.colorBurgundy : R.color.colorBlack, context);
        }
    }

    /**
     * Example: row 0 is selected and row 3 is tapped. Row 3 is selected and redrawn, row 0 is
     * unselected and redrawn, and lastSelectedPosition becomes 3.
     */
    private void switchSelectedItem(NavigationDrawerItem selectedItem, int adapterPosition) {
        Log.d(TAG, "-- switchSelectedItem --");
        if (selectedItem != null && adapterPosition >= 0 && adapterPosition < list.size()) {
            Log.d(TAG, "called with arguments: " + selectedItem.getFragmentIds() + ", " + adapterPosition);
            selectedItem.setAsSelected();
            notifyItemChanged(adapterPosition);
            NavigationDrawerItem lastSelectedItem = getItemAtPosition(lastSelectedPosition);
            Log.d(TAG, "selected item updated");
            // When the same row is chosen again, skipping this step keeps it from being unselected
            // right after it was selected.
            if (lastSelectedItem != null && lastSelectedPosition != adapterPosition) {
                lastSelectedItem.setAsUnselected();
                notifyItemChanged(lastSelectedPosition);
                Log.d(TAG, "lastSelected item updated");
            }
            lastSelectedPosition = adapterPosition;
        }
    }

    /**
     * This only moves the highlight and never calls the listener, which suits syncing the drawer
     * after navigation done elsewhere.
     */
    private void updateSelectedItemByFragmentId(int fragmentId) {
        Log.d(TAG, "updateSelectedItemByFragmentId called with arguments: " + fragmentId);
        int itemPosition = findPositionOfItemByFragmentId(fragmentId);
        Log.d(TAG, "got position: " + itemPosition + "for provided fragmentId: " + fragmentId);
        switchSelectedItem(getItemAtPosition(itemPosition), itemPosition);
    }

    /**
     * Returns the first row whose id list contains fragmentId. An id that no row has falls back to
     * 0, so Home gets highlighted.
     */
    private int findPositionOfItemByFragmentId(int fragmentId) {
        for (int i = 0; i < list.size(); i++) {
            NavigationDrawerItem item = getItemAtPosition(i);
            if (item != null) {
                ArrayList<Integer> fragmentIds = item.getFragmentIds();
                for (int j = 0; j < fragmentIds.size(); j++) {
                    // get(j) unboxes to int, so values are compared rather than Integer
                    // references.
                    if (fragmentIds.get(j) == fragmentId) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns null when the position is out of range; callers check for null.
     */
    public NavigationDrawerItem getItemAtPosition(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    private void notifyItemClickToListener(int fragmentId) {
        if (listener != null) {
            listener.notifyNavDrawerItemSelected(fragmentId, (AppCompatActivity) context);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the row positions.
        return position;
    }

    @Override
    public void updateSelectedItem(int fragmentId) {
        updateSelectedItemByFragmentId(fragmentId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivIcon = itemView.findViewById(R.id.iv_nav_drawer_item_icon);
            this.tvText = itemView.findViewById(R.id.tv_nav_drawer_item_text);
        }
    }

    public interface OnNavDrawerItemSelectedListener {
        /**
         * Receives the fragment id to open and the hosting activity.
         */
        void notifyNavDrawerItemSelected(int fragmentId, AppCompatActivity activity);
    }

}
