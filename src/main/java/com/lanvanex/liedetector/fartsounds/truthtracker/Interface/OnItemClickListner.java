/*
 * Callback the fragments pass to MySoundAdapter to learn the tapped row's view, its position and
 * its FartModel.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Interface;

import android.view.View;

import com.lanvanex.liedetector.fartsounds.truthtracker.Model.FartModel;

public interface OnItemClickListner {
    public void OnItemClick(View view, int position, FartModel fartModel);
}
