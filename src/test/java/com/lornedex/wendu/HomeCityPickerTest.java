/*
 * Covers what MainActivity and WeatherActivity show at start and how their city pickers store a
 * choice. A local weather server runs for every test, and pending weather calls are settled before
 * it stops. home() builds MainActivity with no stored city and waits until its picker grid lists
 * provinces; tapCity clicks a named grid cell and idles the main looper. Every way of choosing
 * (drilling down the grid, a hot-city tag or the located position) ends with the picker closed and
 * location and cityname written to prefs. The shadow geocoder fixes what a located position
 * resolves to.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garrodex.bottom.library.BottomNavigationBar;
import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.activity.WeatherActivity;
import com.lornedex.wendu.view.fragments.OneFragment;
import com.lornedex.wendu.view.widget.CitySelect;
import com.lornedex.wendu.view.widget.MainCitySelect;
import com.qweather.server.QWeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.common.PrefsUtil;

/** The home screen at start, the city pickers of the home and weather screens, and the channel choice. */
@RunWith(RobolectricTestRunner.class)
public class HomeCityPickerTest {
    private QWeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // Settling first lets outstanding weather calls finish against the running server before
        // it is stopped.
        TestSupport.settleWeatherCalls();
        server.stop();
    }

    @Test
    public void startsToHomeWithBottomBarAndOpensPickerWithoutCity() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = a.findViewById(R.id.bottomNavigationBar);
        // The bar shows four tabs plus a centre button, and the first fragment is OneFragment.
        // With no stored city, the home picker opens at once.
        assertEquals(Arrays.asList("首页", "气压风力", "空气质量", "投骰子"), TestSupport.texts(bar));
        assertEquals(View.VISIBLE, bar.btnCenter.getVisibility());
        assertEquals(OneFragment.class, a.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass());
        assertNotNull(TestSupport.popup(a, MainCitySelect.class));
        // The centre button starts WeatherActivity.
        bar.btnCenter.performClick();
        assertEquals(WeatherActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void homePickerDrillsDownAndBackUpAndReportsLeafCode() {
        MainActivity a = home();
        MainCitySelect p = TestSupport.popup(a, MainCitySelect.class);
        GridView grid = p.findViewById(R.id.city_grid_view_c);
        View wrap = p.findViewById(R.id.select_city_wrap_c);
        View back = p.findViewById(R.id.btn_back_pre_c);
        // The top level lists provinces with the back row hidden. Each tap goes one level down,
        // and back goes one level up, hiding the back row again at the top.
        assertEquals(Arrays.asList("北京", "上海", "广东", "浙江"), TestSupport.texts(grid));
        assertEquals(View.GONE, wrap.getVisibility());
        tapCity(grid, "广东");
        assertEquals("广东", ((TextView) p.findViewById(R.id.current_city)).getText().toString());
        tapCity(grid, "广州");
        assertEquals(Arrays.asList("越秀区", "天河区"), TestSupport.texts(grid));
        assertEquals(View.VISIBLE, wrap.getVisibility());
        back.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("广州", "深圳"), TestSupport.texts(grid));
        assertEquals(View.VISIBLE, wrap.getVisibility());
        back.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("北京", "上海", "广东", "浙江"), TestSupport.texts(grid));
        assertEquals(View.GONE, wrap.getVisibility());

        // Tapping down to a district closes the picker and stores the district's code as location
        // and its name as cityname. The home screen's city label then shows that name.
        tapCity(grid, "广东");
        tapCity(grid, "广州");
        tapCity(grid, "越秀区");
        assertNull(p.getParent());
        assertEquals("101280107", PrefsUtil.getString(a, "location", ""));
        assertEquals("越秀区", PrefsUtil.getString(a, "cityname", ""));
        assertEquals("越秀区", ((TextView) a.findViewById(R.id.tv_cityname)).getText().toString());
    }

    @Test
    public void homePickerReportsHotCityTag() {
        MainActivity a = home();
        MainCitySelect p = TestSupport.popup(a, MainCitySelect.class);
        // A hot-city tag skips the grid: it shows the name in a toast, closes the picker and
        // stores the city's code and name at once.
        TestSupport.findText(p.findViewById(R.id.id_flowlayout), "上海").performClick();
        assertEquals("上海", ShadowToast.getTextOfLatestToast());
        assertNull(p.getParent());
        assertEquals("101020100", PrefsUtil.getString(a, "location", ""));
        assertEquals("上海", PrefsUtil.getString(a, "cityname", ""));
    }

    @Test
    @Config(shadows = GuangdongGeocoder.class)
    public void homePickerReportsGeocodedLocationAsLonLat() {
        // Fine location permission, an enabled GPS provider and a last known fix at 113.25, 23.125
        // let the picker look up its position. The shadow geocoder resolves exactly that point to
        // its admin area.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.25);
        fix.setLatitude(23.125);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity a = home();
        MainCitySelect p = TestSupport.popup(a, MainCitySelect.class);
        TextView position = p.findViewById(R.id.tv_position_name);
        assertEquals("广东省", position.getText().toString());
        // Clicking the shown position stores location as longitude,latitude (here 113.25,23.125)
        // rather than a region code, with the admin area as cityname.
        position.performClick();
        assertNull(p.getParent());
        assertEquals("113.25,23.125", PrefsUtil.getString(a, "location", ""));
        assertEquals("广东省", PrefsUtil.getString(a, "cityname", ""));
    }

    @Test
    @Config(shadows = GuangdongGeocoder.class)
    public void homePickerFallsBackToNetworkWithGpsOffAndStopsUpdatesWhenClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With GPS off, the picker takes the network provider's fix instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // The geocoder has no answer (null) for this place: the fix is kept with an empty name.
        MainCitySelect p = TestSupport.popup(home(), MainCitySelect.class);
        assertEquals("", ((TextView) p.findViewById(R.id.tv_position_name)).getText().toString());
        // Even without a geocoded name, the fix is stored under gpscode in the same
        // longitude,latitude form.
        assertEquals("116.4,39.9", PrefsUtil.getString(RuntimeEnvironment.getApplication(), "gpscode", ""));
        // One update listener is registered while the picker is open, and cancelling removes it.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        p.findViewById(R.id.cp_cancel_c).performClick();
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void homePickerCancelClosesWithoutChoice() {
        MainActivity a = home();
        MainCitySelect p = TestSupport.popup(a, MainCitySelect.class);
        // Cancel stores nothing, so location still reads as the empty default.
        p.findViewById(R.id.cp_cancel_c).performClick();
        assertNull(p.getParent());
        assertEquals("", PrefsUtil.getString(a, "location", ""));
    }

    @Test
    public void weatherScreenPickerOpensWithoutCityAndStoresLeaf() {
        WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        CitySelect p = TestSupport.popup(a, CitySelect.class);
        GridView grid = p.findViewById(R.id.city_grid_view_c);
        // The test waits until the province is listed in the grid before tapping it.
        TestSupport.waitFor(() -> TestSupport.findText(grid, "浙江") != null);
        tapCity(grid, "浙江");
        tapCity(grid, "杭州");
        // Back from the 杭州 districts returns to the city list. Picking a district of 宁波 then
        // stores that district's code and shows its name.
        p.findViewById(R.id.btn_back_pre_c).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("杭州", "宁波"), TestSupport.texts(grid));
        tapCity(grid, "宁波");
        tapCity(grid, "海曙区");
        assertNull(p.getParent());
        assertEquals("101210402", PrefsUtil.getString(a, "location", ""));
        assertEquals("海曙区", ((TextView) a.findViewById(R.id.tv_cityname)).getText().toString());
    }

    @Test
    public void oppoChannelGetsDefaultCityWithoutPicker() {
        // Sets the channel meta-data value in the app's package info before launch. With it,
        // MainActivity shows no picker and stores a default city with its name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "oppo");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(TestSupport.popup(a, MainCitySelect.class));
        assertEquals("101010100", PrefsUtil.getString(a, "location", ""));
        assertEquals("北京", ((TextView) a.findViewById(R.id.tv_cityname)).getText().toString());
    }

    /**
     * Reverse geocoding that knows one place and answers null elsewhere (Robolectric's own keeps its answer per Geocoder, and
     * the app makes a new one per lookup).
     */
    @Implements(Geocoder.class)
    public static class GuangdongGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Exact double comparison works because the test sets these same literals on the fix.
            // Any other point gets null, the case where the geocoder has no answer.
            if (latitude != 23.125 || longitude != 113.25) return null;
            // Only the admin area is set, and that is what the picker shows and stores as
            // cityname.
            Address address = new Address(Locale.getDefault());
            address.setAdminArea("广东省");
            return Collections.singletonList(address);
        }
    }

    /** The home screen with no stored city, once its picker lists the provinces. */
    private static MainActivity home() {
        // Waits until the grid shows 广东, so the provinces are loaded before the activity is
        // returned.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainCitySelect p = TestSupport.popup(a, MainCitySelect.class);
        TestSupport.waitFor(() -> TestSupport.findText(p.findViewById(R.id.city_grid_view_c), "广东") != null);
        return a;
    }

    /** Taps the grid cell showing name. */
    private static void tapCity(GridView grid, String name) {
        TextView cell = TestSupport.findText(grid, name);
        assertNotNull(name + " not shown", cell);
        // performItemClick needs the adapter position, which is taken from the cell view; this is
        // how a cell is tapped by its text.
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
        // Idling runs what the click posted, so the grid or prefs are already updated when tapCity
        // returns.
        ShadowLooper.idleMainLooper();
    }
}
