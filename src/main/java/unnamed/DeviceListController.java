/*
 * Ties a ListView to a DeviceListAdapter and a click callback, both held in public fields that
 * callers set. attach must come before show or hide, since both use the stored list view. The item
 * listener reads adapter and clickCallback at tap time, so either can be swapped later.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Shows a DeviceListAdapter in a list view of the device list screen; a tapped row goes to
 * clickCallback.
 */
public class DeviceListController {
    public ConfirmCallback clickCallback;
    public DeviceListAdapter adapter;
    private ListView listView;

    public DeviceListController(Activity activity) {
    }

    public void attach(View view) {
        listView = (ListView) view;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                if (clickCallback != null) {
                    clickCallback.onConfirm(adapter.getItem(position));
                }
            }
        });
    }

    public void show() {
        // The adapter is reassigned only when it differs, so repeated show calls leave the current
        // list as it is.
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
        listView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, unlike INVISIBLE, also frees the list's space in the layout.
        listView.setVisibility(View.GONE);
    }
}
