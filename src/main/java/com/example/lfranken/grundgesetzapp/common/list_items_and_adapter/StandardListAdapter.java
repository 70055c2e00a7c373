/*
 * Shows a list of BaseListItem rows in a RecyclerView and picks each row's layout and holder from
 * the item's getItemType value. getItemViewType reads that type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder copies the item's texts and favorite flag into the
 * holder's views. For most rows it also attaches a click listener that passes the tapped item and
 * the stored Context to the caller. setItemList replaces the whole list, while
 * updateItemListForSearch edits the current list in place with per-row notifications. Info rows
 * keep their own click handling, which expands and collapses their text.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class StandardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "StandardListAdapter";

    /**
     * Receives the item of a tapped row; info rows never reach it because their holder handles
     * clicks itself.
     */
    public interface StandardListAdapterOnClickListener {
        void standardListAdapterItemClicked(BaseListItem item, Context context);
    }

    /**
     * Starts empty and is replaced by setItemList with the caller's own list object, which
     * updateItemListForSearch then edits in place.
     */
    private List<BaseListItem> list = new ArrayList<>();
    private final StandardListAdapterOnClickListener onClickListener;
    /**
     * Passed back unchanged with every click; inflation uses the parent's context instead.
     */
    private final Context context;


    public StandardListAdapter(StandardListAdapterOnClickListener onClickListener, Context context) {
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case BaseListItem.STANDARD_ITEM:
                // Passing false keeps the new view detached while parent still supplies its layout
                // params; RecyclerView adds the view itself.
                View standardView = inflater.inflate(R.layout.standard_list_item, parent, false);
                return new StandardListItemViewHolder(standardView);
            case BaseListItem.TITLE_ONLY_ITEM:
                View titleOnlyItemView = inflater.inflate(R.layout.single_text_list_item, parent, false);
                return new SingleTextItemViewHolder(titleOnlyItemView);
            case BaseListItem.INFO_ITEM:
                View infoView = inflater.inflate(R.layout.info_list_item, parent, false);
                return new InfoListItemViewHolder(infoView);
            case BaseListItem.CAPTION_ITEM:
                View captionView = inflater.inflate(R.layout.caption_list_item, parent, false);
                return new CaptionListItemViewHolder(captionView);
            // Empty and parallax-header rows get a holder with no bound fields, so
            // onBindViewHolder's default branch leaves them untouched.
            case BaseListItem.EMPTY_ITEM:
                View emptyView = inflater.inflate(R.layout.empty_list_item, parent, false);
                return new StaticListItemViewHolder(emptyView);
            case BaseListItem.PARALLAX_HEADER_ITEM:
                View parallaxHeaderView = inflater.inflate(R.layout.grundgesetz_detail_toparallax_view, parent, false);
                return new StaticListItemViewHolder(parallaxHeaderView);
            // Both lexikon types share one layout; inflateLexikonListItem tells letter rows apart
            // by the model instead of by the view type.
            case BaseListItem.LEXIKON_STICHWORT_ITEM:
            case BaseListItem.LEXIKON_STICHWORT_LETTER_ITEM:
                View lexikonView = inflater.inflate(R.layout.lexikon_list_item, parent, false);
                return new LexikonListItemViewHolder(lexikonView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        // Positions outside the list are ignored, matching the -1 that getItemViewType reports for
        // them.
        if (position >= list.size() || position < 0) return;

        BaseListItem item = list.get(position);

        // The holder's view type picks the binder. The item at this position yields the same type
        // through getItemType, which is why the casts below hold.
        switch (holder.getItemViewType()) {
            case BaseListItem.STANDARD_ITEM:
                inflateStandardListItem(item, (StandardListItemViewHolder) holder);
                break;
            case BaseListItem.TITLE_ONLY_ITEM:
                inflateSingleTextItem(item, (SingleTextItemViewHolder) holder);
                break;
            case BaseListItem.INFO_ITEM:
                inflateInfoItem((InfoListItem) item, (InfoListItemViewHolder)holder);
                // Returning instead of breaking skips the shared click listener below, which would
                // replace the expand/collapse listener set in InfoListItemViewHolder's
                // constructor.
                return;
            case BaseListItem.CAPTION_ITEM:
                inflateCaptionListItem(item, (CaptionListItemViewHolder) holder);
                break;
            case BaseListItem.LEXIKON_STICHWORT_ITEM:
            case BaseListItem.LEXIKON_STICHWORT_LETTER_ITEM:
                inflateLexikonListItem(item, (LexikonListItemViewHolder) holder);
                break;
            // Static rows have nothing to fill and get no click listener.
            default:
                return;
        }

        // The item is read at click time through getAdapterPosition, so a row shifted by a search
        // update reports its current item. A row being removed has no position and is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onClickListener.standardListAdapterItemClicked(list.get(holder.getAdapterPosition()), context);
            }
        });
    }


    //VIEW HOLDERS

    static class StandardListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_standardlistitem_title) TextView tvTitle;
        @BindView(R.id.tv_standardlistitem_text) TextView tvText;
        @BindView(R.id.ic_standardlistitem_favorite) ImageView ivFavorite;

        StandardListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching
            // StandardListAdapter$..._ViewBinding class and throws if a view is missing; the other
            // holders bind the same way.
            ButterKnife.bind(this, itemView);
        }
    }

    static class LexikonListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_lexikon_list_item) ConstraintLayout constraintLayout;
        /**
         * Kept as a plain View because only its visibility is changed.
         */
        @BindView(R.id.iv_lexikon_list_item_divider) View vDivider;
        @BindView(R.id.iv_lexikon_list_item_favorite) ImageView ivFavorite;
        /**
         * The letter and divider are made visible only for letter header rows in
         * inflateLexikonListItem.
         */
        @BindView(R.id.tv_lexikon_list_item_letter) TextView tvLetter;
        @BindView(R.id.tv_lexikon_list_item_text) TextView tvText;

        LexikonListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SingleTextItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bound to the id named text, although it holds the item's primary text.
         */
        @BindView(R.id.tv_standardlistitem_text) TextView tvTitle;
        @BindView(R.id.ic_standardlistitem_favorite) ImageView ivFavorite;

        SingleTextItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CaptionListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_captionlistitem_text) TextView tvText;

        CaptionListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class StaticListItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views; the rows it carries are shown as inflated.
         */
        StaticListItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class InfoListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.etv_infoListItem_fliesstext) ExpandableTextView expandableTextView;
        @BindView(R.id.ib_infoListItem_expand_collaps_arrow) ImageButton ibExpandCollapse;
        /**
         * The item last bound to this holder; the row click marks it before toggling.
         */
        private InfoListItem item;

        InfoListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The arrow starts turned 90 degrees before it is passed to expandableTextView.
            ibExpandCollapse.setRotation(90);
            expandableTextView.setRotationArrow(ibExpandCollapse);
            // Marking the item first matters: InfoListItem.toggleExpansion returns false and
            // leaves expanded unchanged until hasBeenClicked has run.
            itemView.setOnClickListener(v -> {
                item.hasBeenClicked();
                expandableTextView.toggle();
            });
        }

        public void setItem(InfoListItem item) {
            this.item = item;
            // Holders are recycled, so each bind points the text view's expansion listener at the
            // item now shown rather than at an earlier one.
            expandableTextView.setExpansionListener(item);
        }
    }



    //BIND DATA METHODS

    private void inflateSingleTextItem(BaseListItem item, SingleTextItemViewHolder holder) {
        holder.tvTitle.setText(item.getPrimaryTextForDisplay());
        // Both branches of checkFavorite set the icon's visibility, so a recycled row never keeps
        // the previous item's icon state.
        checkFavorite(item, holder.ivFavorite);
    }

    private void inflateStandardListItem(BaseListItem item, StandardListItemViewHolder holder) {
        holder.tvTitle.setText(item.getPrimaryTextForDisplay());
        holder.tvText.setText(item.getSecondaryTextForDisplay());
        checkFavorite(item, holder.ivFavorite);
    }

    private void inflateCaptionListItem(BaseListItem item, CaptionListItemViewHolder holder) {
        // Caption text comes from the secondary slot because CaptionListItem returns null as its
        // primary text.
        holder.tvText.setText(item.getSecondaryTextForDisplay());
    }

    private void inflateLexikonListItem(BaseListItem item, LexikonListItemViewHolder holder) {
        holder.tvText.setText(item.getSecondaryTextForDisplay());
        // This cast requires every item of either lexikon type to be a LexikonStichwortModel;
        // anything else throws ClassCastException.
        LexikonStichwortModel model = (LexikonStichwortModel) item;

        // Letter header rows also show their letter and the divider line.
        if (model.isLetterItem()) {
            holder.tvLetter.setText(model.getLetter());
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.tvLetter.setVisibility(View.VISIBLE);
        }

        checkFavorite(item, holder.ivFavorite);
    }

    private void inflateInfoItem(InfoListItem item, InfoListItemViewHolder holder) {
        // Also updates the item used by the row's own click listener before the text is set.
        holder.setItem(item);
        String title = item.getPrimaryTextForDisplay();
        String intro = item.getSecondaryTextForDisplay();
        // Example: title "A" with intro "B" gives "A", three line breaks, then "B"; a null or
        // empty intro shows the title alone.
        String fullText = intro != null && !intro.isEmpty()
                ? title + "\n\n\n" + intro
                : title;

        holder.expandableTextView.setText(fullText);
    }



    //HELPER METHODS

    private void checkFavorite(BaseListItem item, View ivFavorite) {

        // Rows without a favorite icon, or without an item, are left as they are.
        if (ivFavorite == null || item == null) return;

        // GONE rather than INVISIBLE frees the icon's space.
        if (item.isFavorite()) ivFavorite.setVisibility(View.VISIBLE);
        else ivFavorite.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list report -1, a value none of the BaseListItem type constants
        // uses.
        if (position >= 0 && position < list.size()) {
            return list.get(position).getItemType();
        } else {
            return -1;
        }
    }



    //PUBLIC PART


    public void setItemList(List<BaseListItem> list) {
        // Stores the given list itself, not a copy, and redraws every row; later search updates
        // change that same list object.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Turns the current rows into the rows of searchList with per-row notifications. Example:
     * current [A, B, C] and search [B, D]. The backward pass removes C at 2, then A at 0, leaving
     * [B]. The forward pass finds B already there at i=0 and inserts D at 1, giving [B, D].
     * synchronized keeps two calls on this adapter from interleaving their edits.
     */
    public synchronized void updateItemListForSearch(List<BaseListItem> searchList) {

        // A null or empty search clears the current list in place, including a list passed to
        // setItemList, and redraws everything.
        if (searchList == null || searchList.size() == 0) {
            list.clear();
            notifyDataSetChanged();
            return;
        }

        // Starting from an empty list, all search rows are appended with a single range
        // notification.
        if (list.size() == 0) {
            list.addAll(searchList);
            notifyItemRangeInserted(0, searchList.size());
            return;
        }

        // Walking backward keeps the indexes of rows not yet checked valid during removal, so each
        // notifyItemRemoved reports the right position.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!searchList.contains(list.get(i))) {
                list.remove(i);
                notifyItemRemoved(i);
            }
        }

        // Rows compare by equals through contains, so a row equal to one already shown is neither
        // removed nor added again; new rows go in at their index in searchList.
        for (int i = 0; i < searchList.size(); i++) {
            if (!list.contains(searchList.get(i))) {
                list.add(i, searchList.get(i));
                notifyItemInserted(i);
            }
        }
    }



}
