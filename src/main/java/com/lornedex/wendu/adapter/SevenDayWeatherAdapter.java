/*
 * Shows QWeather WeatherDaily forecasts as RecyclerView rows inflated from seven_day_item. Each
 * bind parses the forecast date into a weekday label and a month/day. It picks the day or night
 * weather text and icon from the device clock at that moment, then shows the temperature range.
 * getWeek is the same mapping as in the hourly adapter: 1 to 7 become Monday to Sunday, English or
 * Chinese by AppSettings, and any other value becomes a single space.
 */
package com.lornedex.wendu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornedex.wendu.R;
import com.qweather.sdk.response.weather.WeatherDaily;

import java.util.List;

import me.zhouzhuo.fifteenweatherview.OooO00o_2;

import org.joda.time.format.DateTimeFormat;

import app.common.AppSettings;

import org.joda.time.DateTime;

public class SevenDayWeatherAdapter extends RecyclerView.Adapter<SevenDayWeatherAdapter.ViewHolder> {
  private List<WeatherDaily> itemList;

  public SevenDayWeatherAdapter(List<WeatherDaily> itemList) {
    this.itemList = itemList;
  }

  private String getWeek(int w) {
    String week = " ";
    if (AppSettings.language.equals("en") || (AppSettings.language.equals("sys") && AppSettings.langCode.equals("en"))) {
      switch (w) {
        case 1:
          week = "Mon";
          break;
        case 2:
          week = "Tues";
          break;
        case 3:
          week = "Wed";
          break;
        case 4:
          week = "Thur";
          break;
        case 5:
          week = "Fri";
          break;
        case 6:
          week = "Sat";
          break;
        case 7:
          week = "Sun";
          break;
      }
    } else {
      switch (w) {
        case 1:
          week = "周一";
          break;
        case 2:
          week = "周二";
          break;
        case 3:
          week = "周三";
          break;
        case 4:
          week = "周四";
          break;
        case 5:
          week = "周五";
          break;
        case 6:
          week = "周六";
          break;
        case 7:
          week = "周日";
          break;
      }
    }
    return week;
  }

  @Override
  public int getItemCount() {
    return itemList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    WeatherDaily item = itemList.get(position);
    // fxDate must match yyyy-MM-dd; DateTime.parse throws IllegalArgumentException on any other
    // shape, which aborts the bind. Joda's getDayOfWeek returns 1 for Monday through 7 for Sunday,
    // matching getWeek's cases, so the fallback space never appears here.
    DateTime dateTime = DateTime.parse(item.getFxDate(), DateTimeFormat.forPattern("yyyy-MM-dd"));
    holder.tv_seven_week.setText(getWeek(dateTime.getDayOfWeek()));
    // Month and day are joined with a slash and are not zero-padded, so single-digit values stay
    // one digit.
    holder.tv_seven_date.setText(dateTime.getMonthOfYear() + "/" + dateTime.getDayOfMonth());

    DateTime dt = DateTime.now();
    // Hours 7 through 18 count as day; hours 0 to 6 and 19 to 23 use the night text and icon. The
    // clock is read on every bind, so rows bound on either side of a boundary can show different
    // halves until they are rebound.
    if (dt.getHourOfDay() > 6 && dt.getHourOfDay() < 19) {
      holder.tv_seven_weather_icon.setImageResource(OooO00o_2.OooO0O0(item.getTextDay()));
      holder.tv_seven_weather_text.setText(item.getTextDay());
    } else {
      holder.tv_seven_weather_icon.setImageResource(OooO00o_2.OooO0O0(item.getTextNight()));
      holder.tv_seven_weather_text.setText(item.getTextNight());
    }
    // Minimum comes first: a minimum of 12 and a maximum of 20 show as "12 ~ 20°C".
    holder.tv_seven_temp.setText(item.getTempMin() + " ~ " + item.getTempMax() + "°C");
  }

  @NonNull
  @Override
  public SevenDayWeatherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seven_day_item, parent, false);
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_seven_week, tv_seven_date, tv_seven_weather_text, tv_seven_temp;
    public ImageView tv_seven_weather_icon;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tv_seven_week = itemView.findViewById(R.id.tv_seven_week);
      tv_seven_date = itemView.findViewById(R.id.tv_seven_date);
      tv_seven_weather_icon = itemView.findViewById(R.id.tv_seven_weather_icon);
      tv_seven_weather_text = itemView.findViewById(R.id.tv_seven_weather_text);
      tv_seven_temp = itemView.findViewById(R.id.tv_seven_temp);
    }
  }
}
