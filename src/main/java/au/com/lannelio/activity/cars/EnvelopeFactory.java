package au.com.lannelio.activity.cars;

import au.com.lannelio.models.cars.jsonapi.Equipment;
import au.com.lannelio.ui.views.NumberPickerView;

/** A car extra's number picker: the quantity chosen is kept on the extra and the price rows follow. */
public class EnvelopeFactory implements NumberPickerView.OnValueChangedListener {
    private final CarDetailFragment.DetailAdapter adapter;
    private final Equipment equipment;

    public EnvelopeFactory(CarDetailFragment.DetailAdapter adapter, Equipment equipment) {
        this.adapter = adapter;
        this.equipment = equipment;
    }

    @Override
    public void onValueChanged(int oldVal, int newVal) {
        equipment.set_selectedQuantity(newVal);
        adapter.notifyDataSetChanged();
    }
}
