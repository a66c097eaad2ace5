/*
 * Backs a city list with a text filter. The constructor builds groupNames parallel to cities, one
 * group name per city, and filter rebuilds the shown list from both. getCount, getItem and getView
 * read only the shown list, so positions refer to the filtered cities.
 */
package in.ralnolin.lovecyclesfree.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.shop.ShopCountryListener;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopCity;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopGroups;

/**
 * The cities the shop delivers to, group after group (cityCounts holds each group's number of
 * cities, in order). filter keeps the cities whose name or group name contains the text; a tap
 * picks the city.
 */
public class ShopLocationAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShopCity> cities;
    /**
     * Index i holds the group name of city i, which needs the counts to add up to the number of
     * cities.
     */
    private final List<String> groupNames = new ArrayList<>();
    private final ShopCountryListener listener;
    private final List<ShopCity> shown = new ArrayList<>();

    public ShopLocationAdapter(Context context, ArrayList<ShopGroups> groups, ArrayList<ShopCity> cities,
                               ArrayList<Integer> cityCounts, ShopCountryListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
        // Groups A and B with counts 2 and 1 give [A, A, B], naming the first two cities A and the
        // third B.
        for (int group = 0; group < groups.size(); group++) {
            for (int i = 0; i < cityCounts.get(group); i++) {
                groupNames.add(groups.get(group).getName());
            }
        }
        shown.addAll(cities);
    }

    /** text is lower case, as the screen passes it. */
    public void filter(String text) {
        shown.clear();
        for (int i = 0; i < cities.size(); i++) {
            // Null names compare as empty strings. An empty text matches every city, since any
            // string contains "".
            String city = cities.get(i).getCity() == null ? "" : cities.get(i).getCity().toLowerCase(Locale.US);
            String group = groupNames.get(i) == null ? "" : groupNames.get(i).toLowerCase(Locale.US);
            if (city.contains(text) || group.contains(text)) {
                shown.add(cities.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public ShopCity getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so it changes as the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cityText = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.shop_city_item, parent, false);
        final String city = getItem(position).getCity();
        cityText.setText(city);
        // Set on every call because convertView is reused; the lambda captures this row's city.
        cityText.setOnClickListener(v -> listener.onCitySelected(city));
        return cityText;
    }
}
