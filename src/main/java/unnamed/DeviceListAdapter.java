/*
 * Backs a ListView with a caller-owned list of DeviceInfo. The adapter keeps the list object it
 * was given, so add both appends to that list and refreshes the view, while direct changes to
 * items need their own notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a Bluetooth device list: each shows the device's name and, below it, its address.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final int rowLayout;
    public final List<DeviceInfo> items;

    public DeviceListAdapter(int rowLayout, List<DeviceInfo> items, ConfirmCallback callback) {
        this.rowLayout = rowLayout;
        this.items = items;
    }

    public void add(DeviceInfo device) {
        items.add(device);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the row layout's root must be a TextView because the view
        // is cast directly.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
        DeviceInfo device = items.get(position);
        // A device without an address shows only its name on one line.
        row.setText(device.hasAddress() ? device.name + "\n" + device.address : device.name);
        return row;
    }
}
