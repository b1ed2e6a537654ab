/*
 * Shows a date picker dialog that opens on today's date and hands the chosen day, as a Date, to a
 * listener. newInstance stores the listener in a field, onDateSet turns the picked numbers into a
 * Date, and notifyDateSet delivers it, falling back to the host activity when the field is null.
 */
package com.bribevan.agecalculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Held only in this field, not in the arguments, so a fragment the system re-creates has it
     * null; the date then goes to the host activity, which implements the listener.
     */
    private OnDateSelectedListener listener;

    public static interface OnDateSelectedListener{
        void onDateSelected(Date date);
    }

    public static DatePickerFragment newInstance(OnDateSelectedListener listener){
        DatePickerFragment f = new DatePickerFragment();
        f.setListener(listener);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes and returns.
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * The activity found by the fallback is kept in the field, so later calls skip the instanceof
     * check.
     */
    protected void notifyDateSet(Date date) {
        if(listener == null && getActivity() instanceof OnDateSelectedListener)
            listener = (OnDateSelectedListener) getActivity();
        if(listener != null)
            listener.onDateSelected(date);
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // set(year, month, day) leaves the hour, minute and second from getInstance, so the Date
        // carries the current time of day.
        c.set(year, month, day);
        notifyDateSet(c.getTime());
    }

}
