/*
 * Inflates a minus button, a value text and a plus button, and keeps an integer value that moves
 * one step per click. updateDisplay redraws the text and enables each button only while the value
 * can still move toward its bound; every setter calls it, so the display follows the fields.
 * Clicks report the old and new values to an optional listener.
 */
package au.com.lannelio.ui.views;

import util.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.R;

import icons.ColorResources;

/**
 * number seletion control
 * 
 */
public class NumberPickerView extends LinearLayout {
	public TextView addButton;
	public TextView subtractButton;
	public TextView valueText;

	public int minValue = 0;
	public int maxValue = 1000;
	public int value = 0;
	public OnValueChangedListener valueChangedListener;

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflation attaches the layout to this view, so the findViewById lookups below search its
		// own children.
		inflate(getContext(), R.layout.view_number_picker, this);

		addButton = (TextView) findViewById(R.id.btn_number_picker_add);
		subtractButton = (TextView) findViewById(R.id.btn_number_picker_subtract);
		valueText = (TextView) findViewById(R.id.txt_value);

		ViewUtils.SpanTextBuilder addSpan = new ViewUtils.SpanTextBuilder();
		addSpan.appendSpan(ColorResources.ICON_ADD, ColorResources.getIconSpan(getContext()));
		addButton.setText(addSpan);
		ViewUtils.SpanTextBuilder subtractSpan = new ViewUtils.SpanTextBuilder();
		subtractSpan.appendSpan(ColorResources.ICON_SUBTRACT, ColorResources.getIconSpan(getContext()));
		subtractButton.setText(subtractSpan);

		addButton.setOnClickListener(clickListener);
		subtractButton.setOnClickListener(clickListener);

		updateDisplay();
	}

	/**
	 * Bounds are kept only by disabling buttons and the setters do not clamp, so setValue(1200)
	 * with the default max of 1000 shows 1200 with add disabled.
	 */
	public final void updateDisplay() {
		valueText.setText("" + value);
		addButton.setEnabled(value < maxValue);
		subtractButton.setEnabled(value > minValue);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		updateDisplay();
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		updateDisplay();
	}

	public void setValue(int value) {
		this.value = value;
		updateDisplay();
	}

	public int getValue() {
		return value;
	}

	public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
		this.valueChangedListener = valueChangedListener;
	}

	public interface OnValueChangedListener {
		public void onValueChanged(int oldVal, int newVal);
	}

	public android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			int oldVal = value;
			switch (v.getId()) {
				case R.id.btn_number_picker_add:
					value++;
					updateDisplay();
					break;

				case R.id.btn_number_picker_subtract:
					value--;
					updateDisplay();
					break;
			}
			// The listener fires only on a real change; a click from a view with any other id
			// leaves value as it is and reports nothing.
			if (null != valueChangedListener) {
				if (oldVal != value) {
					valueChangedListener.onValueChanged(oldVal, value);
				}
			}
		}
	};
}
