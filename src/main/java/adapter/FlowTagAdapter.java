/*
 * Turns each CityInfo of the list given to TagAdapter into one tag view for a FlowLayout.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornedex.wendu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import model.CityInfo;

/**
 * Hot-city tags: one tagflow_tv_context text per city, showing its name.
 */
public class FlowTagAdapter extends TagAdapter<CityInfo> {
    private final Context context;

    public FlowTagAdapter(Context context, List<CityInfo> cities) {
        super(cities);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, CityInfo cityInfo) {
        // A new view is inflated for every tag, with no reuse, and attachToRoot is false so the
        // view comes back without a parent for the FlowLayout to place.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tagflow_tv_context, parent, false);
        tv.setText(cityInfo.getName());
        return tv;
    }
}
