/*
 * Shows one quote row inflated from a layout: a name, a price, the change from a previous price,
 * and that change as a percentage. Both setters colour all three numbers red when status is true
 * and green otherwise. The plus or minus sign also comes from status rather than from comparing
 * the prices, so callers must pass a status that matches the direction of the change.
 */
package com.app.commonlibrary.views.quoteview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class QuoteView extends LinearLayout {
    private TextView priceView, thingsView;
    private TextView pricePercentView;
    private TextView priceSpreadView;
    private View backView;

    public QuoteView(Context context) {
        super(context);
        initView(context);
    }

    public QuoteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_thingsprice, this);
        priceView = (TextView) findViewById(R.id.tv_price);
        thingsView = (TextView) findViewById(R.id.tv_things);
        pricePercentView = (TextView) findViewById(R.id.tv_price_percent);
        priceSpreadView = (TextView) findViewById(R.id.tv_price_spread);
        backView = findViewById(R.id.ll_back);
    }

    public void setDate(String things, String price, boolean status, double previousPrice) {

        // The price is shown rounded to a whole number, so "1234.6" shows as 1235. The spread
        // below is the raw double difference without formatting, so 110 against 100 gives +10.0.
        DecimalFormat format = new DecimalFormat("#0");
        // Double.valueOf throws NumberFormatException for a non-numeric price and
        // NullPointerException for null.
        priceView.setText(format.format(Double.valueOf(price)));
        thingsView.setText(things);
        NumberFormat formats = NumberFormat.getInstance();
        NumberFormat formats2 = NumberFormat.getInstance();
        // Percentages use exactly two decimals with the default locale's grouping; for example, a
        // price of 110 against 100 gives 10.00%.
        formats.setMaximumFractionDigits(2);
        formats.setMinimumFractionDigits(2);
        formats2.setMinimumFractionDigits(3);
        formats2.setMinimumFractionDigits(3);
        if (status) {
            priceView.setTextColor(getResources().getColor(R.color.red));
            pricePercentView.setTextColor(getResources().getColor(R.color.red));
            priceSpreadView.setTextColor(getResources().getColor(R.color.red));
            priceSpreadView.setText("+" + (Double.valueOf(price) - previousPrice));
            // Divides by previousPrice, so a zero gives an infinite or NaN result instead of an
            // exception.
            pricePercentView.setText("+" + formats.format((Double.valueOf(price) - previousPrice) / previousPrice * 100) + "%");
        } else {
            priceView.setTextColor(getResources().getColor(R.color.green));
            pricePercentView.setTextColor(getResources().getColor(R.color.green));
            priceSpreadView.setTextColor(getResources().getColor(R.color.green));
            priceSpreadView.setText("-" + (previousPrice - Double.valueOf(price)));
            pricePercentView.setText("-" + formats.format((previousPrice - Double.valueOf(price)) / previousPrice * 100) + "%");

        }
    }

    /**
     * Also shows the price and the spread with two decimals; for example, a price of 101.5 against
     * 100 gives 101.50, +1.50 and +1.50%.
     */
    public void setDateUS(String things, String price, boolean status, double previousPrice) {
        thingsView.setText(things);
        NumberFormat formats = NumberFormat.getInstance();
        formats.setMaximumFractionDigits(2);
        formats.setMinimumFractionDigits(2);
        priceView.setText(formats.format(Double.valueOf(price)));
        if (status) {
            priceView.setTextColor(getResources().getColor(R.color.red));
            pricePercentView.setTextColor(getResources().getColor(R.color.red));
            priceSpreadView.setTextColor(getResources().getColor(R.color.red));
            priceSpreadView.setText("+" + formats.format(Double.valueOf(price) - previousPrice));
            pricePercentView.setText("+" + formats.format((Double.valueOf(price) - previousPrice) / previousPrice * 100.0) + "%");
        } else {
            priceView.setTextColor(getResources().getColor(R.color.green));
            pricePercentView.setTextColor(getResources().getColor(R.color.green));
            priceSpreadView.setTextColor(getResources().getColor(R.color.green));
            priceSpreadView.setText("-" + formats.format(previousPrice - (Double.valueOf(price))));
            pricePercentView.setText("-" + formats.format((previousPrice - Double.valueOf(price)) / previousPrice * 100) + "%");

        }

    }
}
