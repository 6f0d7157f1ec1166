/*
 * Tests the weather screens' rules at their edges: text bands chosen from a temperature,
 * Fahrenheit rounding, pressure status and gauge angle, the tomorrow-versus-today comparison, and
 * weekday names by language setting. It reuses the static helpers settle, text, storeCity and pull
 * from WeatherScreensTest, and checkBands probes any int-to-text rule at both ends of every band.
 * Tests that edit AppSettings or start a server rely on tearDown, which drains weather calls
 * first, then stops the server and restores the saved settings.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.lornedex.wendu.WeatherScreensTest.pull;
import static com.lornedex.wendu.WeatherScreensTest.settle;
import static com.lornedex.wendu.WeatherScreensTest.storeCity;
import static com.lornedex.wendu.WeatherScreensTest.text;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.garrodex.bottom.library.BottomNavigationBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornedex.wendu.adapter.SevenDayWeatherAdapter;
import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.activity.WeatherActivity;
import com.lornedex.wendu.view.custom.QiyaView;
import com.lornedex.wendu.view.fragments.QiyaFragment;
import com.lornedex.wendu.view.fragments.WeatherFragment;
import com.lornedex.wendu.view.fragments.WenDuFragment;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherNow;
import com.qweather.server.QWeatherServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.IntFunction;

import app.common.AppSettings;

/** The rules the weather screens rest on, each branch at its boundaries. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
    /**
     * Read when the test instance is built, before any test edits these shared statics, so
     * tearDown can put them back.
     */
    private final String baseUrl = AppSettings.weatherBaseUrl;
    private final String language = AppSettings.language;
    private final String langCode = AppSettings.langCode;
    private QWeatherServer server;

    @After
    public void tearDown() throws Exception {
        // Calls are drained before the server stops, so a late answer cannot reach a later test.
        TestSupport.settleWeatherCalls();
        // server stays null in every test but the one that starts its own.
        if (server != null) server.stop();
        AppSettings.weatherBaseUrl = baseUrl;
        AppSettings.language = language;
        AppSettings.langCode = langCode;
    }

    @Test
    public void thermometerComfortBands() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        WenDuFragment wenDu = fragment(main, WenDuFragment.class);
        // Each probe sets the level and reads back the tip text, which needs the fragment's view,
        // hence the built MainActivity and settle.
        checkBands(t -> {
            wenDu.setThermometerLevel(t);
            return text(wenDu.getView(), R.id.tv_tips);
        }, "40 极热", "35 奇热", "30 酷热", "28 暑热", "25 炎热", "22 热", "20 暖", "18 温暖", "16 微温和",
                "14 温和", "12 微温凉", "10 温凉", "5 凉", "0 微寒", "-4 轻寒", "-9 小寒", "-14 大寒",
                "-19 深寒", "-29 严寒", "-34 酷寒", "-39 奇寒", "-40 极寒");
    }

    @Test
    public void weatherScreenComfortDescriptions() {
        // Only lows are given, so edges and distinct neighbours are checked but not the texts;
        // this rule has a -24 band that the thermometer list lacks.
        checkBands(new WeatherFragment()::getTemperatureDescription, "40", "35", "30", "28", "25", "22", "20",
                "18", "16", "14", "12", "10", "5", "0", "-4", "-9", "-14", "-19", "-24", "-29", "-34", "-39", "-40");
    }

    @Test
    public void fahrenheitRoundsToWholeDegrees() {
        WenDuFragment wenDu = new WenDuFragment();
        // Worked values: 0 gives 32, 25 gives 77, and 36.6 gives 97.88, shown as 98, so the result
        // is rounded, not truncated; -40 is where both scales meet.
        assertEquals("-40", wenDu.getFahrenheit("-40"));
        assertEquals("32", wenDu.getFahrenheit("0"));
        assertEquals("77", wenDu.getFahrenheit("25"));
        assertEquals("98", wenDu.getFahrenheit("36.6"));
    }

    @Test
    public void pressureStatusAndGauge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The wind page's fan turns forever, so frames run only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).btnSecond.performClick();
        settle();
        QiyaFragment qiya = fragment(main, QiyaFragment.class);
        // Each case is a pressure and its expected status; 800 and 1200 sit just outside 801 to
        // 1199, so both sides of each edge are checked.
        String[] cases = {"800 偏低", "801 正常", "1199 正常", "1200 偏高"};
        for (String c : cases) {
            String pressure = c.split(" ")[0];
            // The WeatherNow is made by Gson from a one-field object, so only pressure is set.
            qiya.refreshWeather(new Gson().fromJson("{\"pressure\":\"" + pressure + "\"}", WeatherNow.class));
            assertEquals(pressure + "hpa", text(qiya.getView(), R.id.qiya_value));
            assertEquals(c, pressure + " " + text(qiya.getView(), R.id.qiya_status));
        }
        // The pointer sweeps to (int) (150 + (1200 - 500) * 0.24) - 150 = 168 degrees, and stops.
        QiyaView gauge = qiya.getView().findViewById(R.id.qiya_view);
        // The loop ends on 1200, so the gauge must settle at 168; waitFor keeps letting 200 ms
        // pass until the animation gets there.
        TestSupport.waitFor(() -> {
            settle();
            return gauge.pointerSweepAngle == 168;
        });
    }

    @Test
    public void tomorrowComparedByMaximum() throws Exception {
        // Beijing's data with tomorrow's maximum set against today's 31.
        JsonObject beijing = JsonParser.parseReader(Files.newBufferedReader(Paths.get(QWeatherServer.DEFAULT_DATA_FILE)))
                .getAsJsonObject().getAsJsonArray("locations").get(0).getAsJsonObject();
        JsonArray locations = new JsonArray();
        String[] tomorrowMax = {"32", "31", "30", "N/A"};
        for (int i = 0; i < tomorrowMax.length; i++) {
            // Each deep copy differs only in its id, "0" to "3", and tomorrow's tempMax, so the
            // stored city id picks the case.
            JsonObject entry = beijing.deepCopy();
            entry.addProperty("id", "" + i);
            // daily[1] is tomorrow; only its maximum changes, while its minimum stays 21, as the
            // expected range text shows.
            entry.getAsJsonArray("daily").get(1).getAsJsonObject().addProperty("tempMax", tomorrowMax[i]);
            locations.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("locations", locations);
        // The file is removed when the JVM exits; port 0 lets the server take any free port.
        Path file = Files.createTempFile("qweather", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server = new QWeatherServer(0, file.toString());
        server.start();
        AppSettings.weatherBaseUrl = server.getBaseUrl();

        // Case 0 is stored before the screen opens, so the first load shows it; later cases need a
        // pull.
        storeCity("0", "北京");
        View screen = Robolectric.buildActivity(WeatherActivity.class).setup().get().getWindow().getDecorView();
        settle();
        String[] expected = {"明天温度比今天高，会更暖和", "明天温度和今天差不多", "明天温度比今天低，注意保暖",
                "明天温度比今天低，注意保暖"}; // an unreadable maximum keeps the last text
        for (int i = 0; i < tomorrowMax.length; i++) {
            if (i > 0) {
                // Changing the stored id and pulling fetches again; waiting for tomorrow's range
                // shows the new answer landed before the comparison text is read.
                storeCity("" + i, "北京");
                pull(screen.findViewById(R.id.swipe_layout));
            }
            // With today's maximum 31: 32 is higher, 31 the same and 30 lower, giving the first
            // three expected texts.
            String tomorrow = "21 ~ " + tomorrowMax[i] + "°";
            TestSupport.waitFor(() -> tomorrow.equals(text(screen, R.id.tv_mt_value)));
            assertEquals(expected[i], text(screen, R.id.tv_duibi));
        }
    }

    @Test
    public void weekDayNames() {
        Gson gson = new Gson();
        WeatherDaily[] week = new WeatherDaily[7];
        // i + 1 gives days 01 to 07, one digit each, so the "0" prefix keeps the date valid and
        // the seven days cover each weekday once.
        for (int i = 0; i < 7; i++) {
            // 2024-01-01 was a Monday.
            week[i] = gson.fromJson("{\"fxDate\":\"2024-01-0" + (i + 1) + "\",\"textDay\":\"晴\",\"textNight\":\"晴\"}", WeatherDaily.class);
        }
        SevenDayWeatherAdapter adapter = new SevenDayWeatherAdapter(Arrays.asList(week));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String chinese = "周一 周二 周三 周四 周五 周六 周日";
        String english = "Mon Tues Wed Thur Fri Sat Sun";
        // language, system language code, the names shown
        String[][] settings = {{"en", "zh", english}, {"sys", "en", english}, {"sys", "zh", chinese}, {"zh", "en", chinese}};
        // The rows show that "sys" follows the system code, while an explicit "en" or "zh" wins
        // over it.
        for (String[] setting : settings) {
            AppSettings.language = setting[0];
            AppSettings.langCode = setting[1];
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                // Holders are made and bound directly, without a RecyclerView; the bare
                // FrameLayout is only the parent that onCreateViewHolder needs.
                SevenDayWeatherAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
                adapter.onBindViewHolder(holder, i);
                names.append(i > 0 ? " " : "").append(holder.tv_seven_week.getText());
            }
            // The message names the language pair, so a failure shows which setting broke.
            assertEquals(setting[0] + "/" + setting[1], setting[2], names.toString());
        }
    }

    /**
     * Each band is "low" or "low text", from the highest down; a band runs from its low value up to
     * one below the previous band's low (the first up to 60). Both ends show one text, not empty,
     * other than the band above, and the given text if there is one.
     */
    private static void checkBands(IntFunction<String> rule, String... bands) {
        // Starting at 61 makes the first band's upper probe 60; for bands 40 then 35, the probes
        // are 60 and 40, then 39 and 35, and 35's text must differ from 40's.
        int above = 61;
        String previous = null;
        for (String band : bands) {
            String[] lowText = band.split(" ");
            int low = Integer.parseInt(lowText[0]);
            String text = rule.apply(low);
            // The top of the band must give the same text as its low, so an edge moved inside the
            // band fails here.
            assertEquals("at " + (above - 1), text, rule.apply(above - 1));
            assertNotEquals("at " + low, "", text);
            assertNotEquals("at " + low, previous, text);
            if (lowText.length > 1) assertEquals("at " + low, lowText[1], text);
            previous = text;
            above = low;
        }
    }

    /**
     * Returns the first fragment of the type; the failure lists the fragments present, so a
     * missing tab shows in the report.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + main.getSupportFragmentManager().getFragments());
    }
}
