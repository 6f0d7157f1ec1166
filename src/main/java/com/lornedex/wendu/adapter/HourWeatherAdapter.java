/*
 * Binds a list of hourly forecast items to RecyclerView rows inflated from hour_item. Each row
 * shows the item's time, its temperature with a ℃ suffix, and the drawable id that
 * OooO00o_2.OooO0O0 returns for the item's icon text. The adapter keeps the list reference it was
 * given and reads it on every count and bind, so changes to that list appear once the adapter is
 * notified.
 */
package com.lornedex.wendu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornedex.wendu.R;

import java.util.List;

import me.zhouzhuo.fifteenweatherview.OooO00o_2;

import model.HourWeatherItem;

import app.common.AppSettings;

public class HourWeatherAdapter extends RecyclerView.Adapter<HourWeatherAdapter.ViewHolder> {
  private List<HourWeatherItem> itemList;

  public HourWeatherAdapter(List<HourWeatherItem> itemList) {
    this.itemList = itemList;
  }

  /**
   * Maps 1 through 7 to Monday through Sunday labels. They are English when language is "en", or
   * when it is "sys" and langCode is "en"; otherwise they are Chinese. Any other number, 0
   * included, falls through both switches and returns the initial single space.
   */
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
  public void onBindViewHolder(@NonNull HourWeatherAdapter.ViewHolder holder, int position) {
    HourWeatherItem item = itemList.get(position);
    holder.tv_time.setText(item.getTime());
    holder.tv_wd.setText(item.getTemp() + "℃");
    holder.iv_image.setImageResource(OooO00o_2.OooO0O0(item.getIconText()));

    // Only the row at adapter position 0 gets the hour_select_bg drawable; every other row gets
    // the hour_select_bg color. The else branch is needed because a recycled holder keeps whatever
    // background it last had.
    if (holder.getAbsoluteAdapterPosition() == 0) {
      holder.ll_wrap.setBackgroundResource(R.drawable.hour_select_bg);
    } else {
      holder.ll_wrap.setBackgroundResource(R.color.hour_select_bg);
    }
  }

  @NonNull
  @Override
  public HourWeatherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hour_item, parent, false);
    return new ViewHolder(view);
  }

  /**
   * Looks up its four child views once per inflated row, so binding a recycled row does not repeat
   * findViewById.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_time, tv_wd;
    public ImageView iv_image;
    public LinearLayout ll_wrap;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tv_time = itemView.findViewById(R.id.tv_time);
      tv_wd = itemView.findViewById(R.id.tv_wd);
      iv_image = itemView.findViewById(R.id.iv_image);
      ll_wrap = itemView.findViewById(R.id.ll_wrap);
    }
  }
}
