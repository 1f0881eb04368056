/*
 * A DetailRow for the insurance disclaimer, using the disclaimer layout, its styled text and
 * "Provided by" as subtitle. Its text view follows tapped link spans before the normal row binding
 * runs.
 */
package au.com.lannelio.activity.cars;

import util.ViewUtils;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import au.com.lannelio.R;

import recycler.BaseViewHolder;

public final class DisclaimerRow extends CarDetailFragment.DetailRow
{
    public DisclaimerRow(ViewUtils.SpanTextBuilder spantext)
    {
        super(R.layout.cell_car_insurance_disclaimer, spantext, "Provided by");
    }

    @Override
    public final void bind(BaseViewHolder vh)
    {
        TextView textView1 = vh.itemView.findViewById(R.id.text1);
        textView1.setMovementMethod(LinkMovementMethod.getInstance());

        super.bind(vh);
    }
}
