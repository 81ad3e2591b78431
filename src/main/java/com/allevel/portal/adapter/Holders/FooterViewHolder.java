/*
 * Wraps a footer row's view for a RecyclerView; no data is bound to it.
 */
package com.allevel.portal.adapter.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {


    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
