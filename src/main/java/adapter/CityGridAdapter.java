/*
 * Feeds a GridView with one text cell per City, reading the shared list on every call, so the grid
 * shows whatever the list holds at the last notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornedex.wendu.R;

import java.util.List;

import model.City;

/**
 * Grid cells (city_item) with the names of one level of the region tree. The list is kept by
 * reference: the pickers refill it in place and call notifyDataSetChanged.
 */
public class CityGridAdapter extends BaseAdapter {
    private final List<City> cityList;
    private final Context context;

    public CityGridAdapter(List<City> cityList, Context context) {
        this.cityList = cityList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public City getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and the name is set on every call so the cell never
        // keeps the text of its previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_item_name)).setText(cityList.get(position).getName());
        return convertView;
    }
}
