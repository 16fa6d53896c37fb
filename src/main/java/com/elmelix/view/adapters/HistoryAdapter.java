/*
 * Shows spending periods in a RecyclerView, one row per period with a cost and a label. The list
 * and period type come from the constructor or from update, which replaces both and redraws every
 * row. Each bind formats the cost to two decimals and turns the period value into a label whose
 * kind depends on the shared period type.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.AppDelegate;
import com.elmelix.Constants;
import com.elmelix.R;
import com.elmelix.model.data.PeriodData;

import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>{

    private List<PeriodData> mHistoryData;
    /**
     * Values 1 to 4 select a getDate branch; any other value leaves the label null, so setText
     * receives null.
     */
    private int mPeriodType;

    public HistoryAdapter(List<PeriodData> historyData, int periodType) {
        setHasStableIds(true);

        this.mHistoryData = historyData;
        this.mPeriodType = periodType;
    }

    public void update(List<PeriodData> periodData, int periodType){

        mHistoryData = periodData;
        mPeriodType = periodType;

        notifyDataSetChanged();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_history, viewGroup, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder historyView, int i) {
        final PeriodData period = mHistoryData.get(i);

        // A non-numeric cost string makes parseDouble throw, and the bind fails.
        double periodCost = Double.parseDouble(period.getPeriodCost());

        NumberFormat df = DecimalFormat.getInstance();
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        // Truncates instead of rounding and uses the default locale's separators: 12.349 shows as
        // 12.34, and 5 shows as 5.00.
        df.setRoundingMode(RoundingMode.DOWN);

        historyView.cost.setText(df.format(periodCost));

        // This must parse as an integer for every type, even type 3, which builds its label from
        // the raw string instead.
        int index = Integer.parseInt(period.getPeriodValue());

        historyView.date.setText(getDate(index,period));

    }

    // Builds the period label: hour, weekday, day of the current month or month, depending on the period type
    private String getDate(int position, PeriodData periodData){
        DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());

        // getWeekdays is indexed by Calendar day constants, 1 for Sunday to 7 for Saturday, so
        // position needs no shift.
        String[] days = dfs.getWeekdays();

        String result = null;
        String date;

        List<String> month = Arrays.asList(AppDelegate.getContext().getResources().getStringArray(R.array.month));

        switch (mPeriodType){
            case 1:
                // Hours and months are 1-based: value 1 reads the first entry.
                date = Constants.HOURS[position - 1];
                result = date;
                break;

            case 2:

                date = capitalize(days[position]);
                result = date;
                break;

            case 3:
                SimpleDateFormat format = new SimpleDateFormat("MMMM",Locale.getDefault());
                // This is today's month name, not one taken from the period.
                date = format.format(new Date());

                result = String.format(AppDelegate.getContext().getString(R.string.month_container),periodData.getPeriodValue(),date) ;

                break;
            case 4:

                date = month.get(position - 1);
                result = date;
                break;
        }

        return result;
    }

    private String capitalize(String line){
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mHistoryData.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.date)
        TextView date;

        @Bind(R.id.cost)
        TextView cost;

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
