/*
 * Base holder for every list row: keeps the row view in row and binds the subclass's annotated
 * view fields to it.
 */
package com.branobex.brocode.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View row;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.row = itemView;
        ButterKnife.bind(this, itemView);
    }
}
