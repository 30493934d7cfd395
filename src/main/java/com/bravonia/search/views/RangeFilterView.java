/*
 * Maps the value's min..max onto seek bar steps 0..100. toStep turns the filter's bounds into bar
 * positions when the view is built, and toValue turns positions back into numbers with one
 * decimal. Both bars share a listener that keeps low ≤ high, writes both ends into the same
 * IdItNumberFilter that FilterView holds, refreshes the label and notifies the listener.
 */
package com.bravonia.search.views;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.bravonia.pro.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number range row: two bars pick the low and the high end inside the value's min..max, and each
 * move the user makes sets both ends on the filter and tells the listener.
 */
public class RangeFilterView extends FilterView {
    /**
     * Each step is one hundredth of the value's span.
     */
    private static final int STEPS = 100;
    private final BigDecimal min;
    private final BigDecimal max;
    private final TextView label;
    private final SeekBar lowBar;
    private final SeekBar highBar;

    public RangeFilterView(Context context, IdItAttribute attribute, IdItValue value, IFilter filter) {
        super(context, attribute, value, filter);
        setOrientation(VERTICAL);
        min = ((IdItNumberValue) value).getMin();
        max = ((IdItNumberValue) value).getMax();
        final IdItNumberFilter numberFilter = (IdItNumberFilter) filter;
        label = new TextView(context);
        lowBar = new SeekBar(context);
        highBar = new SeekBar(context);
        lowBar.setMax(STEPS);
        highBar.setMax(STEPS);
        // A new filter still holds 0..0, so the bars start at the whole range.
        boolean inUse = numberFilter.getMin().signum() != 0 || numberFilter.getMax().signum() != 0;
        // Programmatic progress is set before the listener is attached, so building the view
        // writes nothing to the filter.
        lowBar.setProgress(inUse ? toStep(numberFilter.getMin()) : 0);
        highBar.setProgress(inUse ? toStep(numberFilter.getMax()) : STEPS);
        showRange();
        addView(label);
        addView(lowBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(highBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Programmatic changes, including the push of the other bar below, are skipped, so
                // each user move writes the filter once.
                if (!fromUser) return;
                // The low end never passes the high end: the other bar is pushed along.
                if (lowBar.getProgress() > highBar.getProgress()) {
                    (bar == lowBar ? highBar : lowBar).setProgress(progress);
                }
                // Both ends are written even when only one bar moved. For example, with high at
                // 60, dragging low to 70 pushes high to 70 and stores the same value twice.
                numberFilter.setMin(toValue(lowBar.getProgress()));
                numberFilter.setMax(toValue(highBar.getProgress()));
                showRange();
                notifyFilterChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        lowBar.setOnSeekBarChangeListener(barListener);
        highBar.setOnSeekBarChangeListener(barListener);
    }

    /**
     * A summary row only shows the chosen range, in the selection colour.
     */
    @Override
    public void setSummary(boolean summary) {
        super.setSummary(summary);
        lowBar.setVisibility(summary ? GONE : VISIBLE);
        highBar.setVisibility(summary ? GONE : VISIBLE);
        if (summary) {
            label.setTextColor(getResources().getColor(R.color.filter_selected));
        }
    }

    private void showRange() {
        label.setText(format(toValue(lowBar.getProgress())) + " - " + format(toValue(highBar.getProgress())));
    }

    private static String format(BigDecimal v) {
        // Rounds to one decimal and drops trailing zeros: 12.34 shows 12.3 and 5.0 shows 5.
        // toPlainString keeps 10.0 as "10" rather than "1E+1".
        return v.setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private BigDecimal toValue(int step) {
        // The end steps return min and max exactly, without rounding.
        if (step <= 0) return min;
        if (step >= STEPS) return max;
        // For min 10, max 25 and step 37: 15 × 37 = 555, divided by 100 gives 5.55, rounded half
        // up to 5.6, so the value is 15.6.
        return min.add(max.subtract(min).multiply(BigDecimal.valueOf(step))
                .divide(BigDecimal.valueOf(STEPS), 1, RoundingMode.HALF_UP));
    }

    private int toStep(BigDecimal v) {
        BigDecimal span = max.subtract(min);
        // An empty or inverted span puts every value at step 0 and avoids dividing by zero.
        if (span.signum() <= 0) return 0;
        // For 15.6 with min 10 and max 25: 5.6 × 100 / 15 ≈ 37.33, which rounds to step 37. Values
        // outside min..max are clamped into 0..100.
        int step = v.subtract(min).multiply(BigDecimal.valueOf(STEPS)).divide(span, 0, RoundingMode.HALF_UP).intValue();
        return Math.max(0, Math.min(STEPS, step));
    }
}
