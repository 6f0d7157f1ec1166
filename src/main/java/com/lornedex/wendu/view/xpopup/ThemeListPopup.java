/*
 * An XPopup with a GridView of the THEMES images and NAMES. onCreate builds one map per theme and
 * SimpleAdapter binds the maps to the cells. A tap calls the ThemeSelectListener with the entries
 * at the tapped position, then dismisses the popup.
 */
package com.lornedex.wendu.view.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;

import com.lornedex.wendu.R;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of the four dice-table themes. A tap reports the theme's image and name, then closes the
 * popup.
 */
public class ThemeListPopup extends BasePopupView {
    /**
     * The theme images, in grid order, and their names at the same index.
     */
    private static final int[] THEMES = {R.mipmap.them_heipi, R.mipmap.them_lubu, R.mipmap.them_muwen, R.mipmap.them_zise};
    /**
     * Must have as many entries as THEMES, because onCreate indexes both arrays with the same i.
     */
    private static final String[] NAMES = {"黑皮", "绿布", "木纹", "紫色"};

    private final ThemeSelectListener themeSelectListener;

    public ThemeListPopup(@NonNull Context context, ThemeSelectListener themeSelectListener) {
        super(context);
        this.themeSelectListener = themeSelectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.theme_list_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each map holds an image resource id and a name; SimpleAdapter shows the Integer on the
        // ImageView as a resource and the String as text, pairing from-keys and to-ids by order.
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < THEMES.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("image", THEMES[i]);
            item.put("name", NAMES[i]);
            items.add(item);
        }
        GridView gridView = findViewById(R.id.GridView);
        gridView.setAdapter(new SimpleAdapter(getContext(), items, R.layout.theme_item,
                new String[]{"image", "name"}, new int[]{R.id.ItemImage, R.id.ItemText}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position equals the array index, since items were added in array order:
                // tapping the third cell reports THEMES[2] and NAMES[2].
                themeSelectListener.onThemeSelected(THEMES[position], NAMES[position]);
                dismiss();
            }
        });
    }

    /**
     * themeResId is the theme's mipmap image, used as the table background.
     */
    public interface ThemeSelectListener {
        void onThemeSelected(int themeResId, String themeName);
    }
}
