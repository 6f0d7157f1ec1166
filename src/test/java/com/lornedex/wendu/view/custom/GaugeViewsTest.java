/*
 * Checks the arithmetic of several gauge views by drawing them onto Recorder, a Canvas that logs
 * each text, circle and line start as a string of rounded pixels and paints nothing. draw()
 * measures and lays out a view at an exact size before drawing, so the values each view works out
 * in measure and layout are in place when it draws. Each log keeps the order of the drawing calls,
 * so the tests can compare whole lists or pick entries by index.
 */
package com.lornedex.wendu.view.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The gauge views place needle, labels and circle by the rules their code gives. */
@RunWith(RobolectricTestRunner.class)
public class GaugeViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A canvas with no bitmap that records the texts, circles and lines it is asked to draw. */
    private static final class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<String> circles = new ArrayList<>();
        final List<String> lines = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Only the start point is kept, so a line check compares where a tick begins, not
            // where it ends.
            lines.add(Math.round(startX) + "," + Math.round(startY));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Entries look like "37%@200,215"; tests split them at '@' to drop the position.
            texts.add(text + "@" + Math.round(x) + "," + Math.round(y));
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            // Path texts get no '@', so the substring(0, indexOf('@')) used below would throw on
            // them; lists of path-drawn labels are compared whole.
            texts.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(Math.round(cx) + "," + Math.round(cy) + " r" + Math.round(radius));
        }
    }

    /**
     * EXACTLY specs force the given size whatever the view would ask for, so the numbers in the
     * tests follow only from width and height.
     */
    private static Recorder draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void meterNeedleSweeps270DegreesAcrossItsLabels() {
        MeterView meter = new MeterView(context);
        meter.setData(-20, 40, -20);
        // The angle runs 45 + (value − min) / (max − min) x 270: −20 gives 45, 10 gives 45 + 30 /
        // 60 x 270 = 180, and 40 gives 315.
        assertEquals(45f, meter.needleAngle, 1e-3f);
        meter.setData(-20, 40, 10);
        assertEquals(180f, meter.needleAngle, 1e-3f);
        meter.setData(-20, 40, 40);
        assertEquals(315f, meter.needleAngle, 1e-3f);

        // The eleven scale labels run from min to max, under the needle's 45..315 degrees. onMeasure
        // draws the needle onto itself at x 170, off its 20px width, which Robolectric's legacy
        // canvas cannot copy; so size and needle are set here as onMeasure sets them.
        meter.size = 400;
        meter.needleBitmap = Bitmap.createBitmap(20, 250, Bitmap.Config.ARGB_8888);
        Recorder canvas = new Recorder();
        meter.draw(canvas);
        // Eleven labels step (40 − −20) / 10 = 6 and carry no position, being drawn on a path;
        // only the reading, with its unit, is drawn at a point.
        assertEquals("[-20, -14, -8, -2, 4, 10, 16, 22, 28, 34, 40, 40.0℃@150,350]", canvas.texts.toString());
    }

    @Test
    public void dashboardFitsTheSmallerSideAndLabelsItsTicks() {
        DashboardView dashboard = new DashboardView(context);
        dashboard.setData(37, "%");
        // Radius 150 - 20 = 130 on a 400 x 300 view; the value sits radius / 2 below the centre.
        List<String> texts = draw(dashboard, 400, 300).texts;
        // Seven tick labels, 0 to 240 in steps of 40, come before the value, which is why the
        // value is entry 7.
        assertEquals("[0, 40, 80, 120, 160, 200, 240, 37%]",
                texts.stream().map(t -> t.substring(0, t.indexOf('@'))).collect(Collectors.toList()).toString());
        // On 400 x 300 the centre is (200, 150) and the radius is 300 / 2 − 20 = 130, so the value
        // lands at y = 150 + 65 = 215.
        assertEquals("37%@200,215", texts.get(7));
    }

    @Test
    public void qiyaMadeInCodeDrawsItsScale() {
        // Every label here, the numbers 500 to 1500 in steps of 200 and the three band names, is
        // drawn on a path, so none carries a position.
        assertEquals("[500, 700, 900, 1100, 1300, 1500, 偏低, 正常, 偏高]",
                draw(new QiyaView(context), 600, 600).texts.toString());
        // On a view wider than tall the ticks keep the arcs' centre, (300, 300): the first one
        // starts 90px out at 150 degrees.
        assertEquals("222,345", draw(new QiyaView(context), 600, 400).lines.get(0));
    }

    @Test
    public void airQualityScaleLabelsTheValuesItsArcMaps() {
        // The arc maps 600 onto 300 degrees, so the ticks 60 degrees apart stand 120 apart.
        assertEquals("[120, 240, 360, 480]", draw(new AirQualityView(context), 600, 600).texts.stream()
                .map(t -> t.substring(0, t.indexOf('@'))).limit(4).collect(Collectors.toList()).toString());
    }

    @Test
    public void shiduCircleLeavesRoomForItsShadow() {
        // Half the width less twice the 30px blur: 150 - 60 = 90.
        assertEquals("[150,100 r90]", draw(new ShiduView(context), 300, 200).circles.toString());
    }
}
