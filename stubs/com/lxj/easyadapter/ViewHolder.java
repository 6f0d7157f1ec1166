// Stand-in for EasyAdapter's com.lxj.easyadapter.ViewHolder (the library is not served by a
// registry): the RecyclerView holder type that app.adapter's delegates bind into.
package com.lxj.easyadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row view.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
