/*
 * Replacement for the pickerview library's options picker, which no registry here serves: a plain
 * AlertDialog list of the given strings; choosing one closes it and hands its index to the listener.
 * Only the members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class MyOptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<String> items = new ArrayList<String>();
    private String title;
    private int selectedOption;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public MyOptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A list does not wrap around, so there is nothing to set. */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option) {
        this.selectedOption = option;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // No confirm step here: a tap selects and closes at once, unlike the
                        // library's picker with its submit button.
                        d.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
