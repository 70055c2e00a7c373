/*
 * Connects GrundgesetzDetailFragment to its layout. The constructor looks up four views in the
 * source view and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.example.lfranken.grundgesetzapp.grundgesetz.grundgesetz_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class GrundgesetzDetailFragment_ViewBinding implements Unbinder {
    private GrundgesetzDetailFragment target;

    public GrundgesetzDetailFragment_ViewBinding(GrundgesetzDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when an id is missing or
        // the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_grundgesetzDetail, "field 'recyclerView'", RecyclerView.class);
        target.tvNumberRoman = Utils.findRequiredViewAsType(source, R.id.tv_ggd_number_roman, "field 'tvNumberRoman'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ggd_title, "field 'tvTitle'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_ggd_image, "field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        GrundgesetzDetailFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvNumberRoman = null;
        target.tvTitle = null;
        target.ivImage = null;
    }
}
