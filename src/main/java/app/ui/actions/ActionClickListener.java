/*
 * Click handler for one ActionAdapter row: on each tap it forwards its ActionModel to the
 * adapter's current listener and ignores the tap when that listener is null.
 */
package app.ui.actions;

import android.view.View;

import com.media.videoeditor.model.ActionModel;

public class ActionClickListener implements View.OnClickListener {

    public final ActionAdapter adapter;
    public final ActionModel model;


    public ActionClickListener(ActionAdapter adapter, ActionModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(model);
        }
    }
}
