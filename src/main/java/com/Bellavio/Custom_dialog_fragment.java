/*
 * Shows a full-screen, untitled dialog where the user picks one of four colour codes and then taps
 * one of two action buttons, which report the action type and colour to the hosting activity. The
 * host must implement Communicator, because onAttach casts it and every action tap calls it. The
 * colour listeners and the action buttons share the colorint field: the colour listeners set it
 * and repaint the swatches, and the action buttons read it. While colorint is still 0, the action
 * buttons only show a toast. Otherwise they close the dialog and pass the type and code to the
 * host.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Custom_dialog_fragment extends DialogFragment {
    Button jpeg,pdf;
    TextView orange,green,red,black;
    LinearLayout closeimage;
    /**
     * Callback the host activity receives: type is 0 from the jpeg button and 1 from the pdf
     * button, and colorint is the selected code from 1 to 4.
     */
    interface Communicator{
        public void clickhandler(int type, int colorint);
    }
    Communicator mcommunicator;
    Activity mactivity;
    /**
     * Holds the selected colour code: 1 green, 2 red, 3 orange, 4 black. As an int field it starts
     * at 0, which the action buttons treat as "nothing chosen yet".
     */
    int colorint;
    @Override
    public void onAttach(Activity activity) {
      // The cast throws ClassCastException at attach time if the activity does not implement
      // Communicator, and the click listeners later call mcommunicator without a null check.
      mcommunicator=(Communicator)activity;
      mactivity=activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout size comes from the window size that
        // onStart sets rather than from a container.
        View view= inflater.inflate(R.layout.customdialog,null);
        jpeg=(Button) view.findViewById(R.id.jpeg);
       closeimage=(LinearLayout)view.findViewById(R.id.close);
        red=(TextView) view.findViewById(R.id.red);
        green=(TextView) view.findViewById(R.id.green);
        black=(TextView) view.findViewById(R.id.black);
        orange=(TextView) view.findViewById(R.id.orange);
        pdf=(Button) view.findViewById(R.id.pdf);
        // init dereferences every view found above, so it must run after all the findViewById
        // calls.
        init();

        return view;
    }

    public void init(){
        jpeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (colorint==0) {
                    Toast.makeText(getActivity(),"Please select the color code first", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The dialog is dismissed before the host callback runs, so the host reacts
                    // with the dialog already closing. The pdf branch below follows the same order
                    // with type 1.
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mcommunicator.clickhandler(0, colorint);
                }
            }
        });
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (colorint==0) {
                    Toast.makeText(getActivity(),"Please select the color code first", Toast.LENGTH_SHORT).show();
                }
                else {
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mcommunicator.clickhandler(1, colorint);
                }
            }
        });
        // Each colour tap stores its code and repaints all four swatches, so tapping again simply
        // changes the selection.
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorint=2;
                colorsclicked(colorint);



            }
        });
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorint=4;
                colorsclicked(colorint);

            }
        });
        orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorint=3;
                colorsclicked(colorint);

            }
        });
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorint=1;
                colorsclicked(colorint);

            }
        });
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog=getDialog();
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog= super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before any content is added to the window, which
        // is why it happens here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog=getDialog();
        if (dialog !=null){
            // Stretching the window to fill the screen and clearing the default frame background
            // lets the inflated layout draw its own backdrop and borders.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Highlights the swatch for the given code and resets the other three to their plain colours,
     * so only one swatch looks selected. For example, code 3 gives orange the tinted
     * rectangular_shape while black, red and green get their resource colours back. A code outside
     * 1 to 4 changes nothing.
     */
    public void colorsclicked(int colorint) {
        switch (colorint){
            case 2:
                red.setBackgroundResource(R.drawable.rectangular_shape);
                // getCurrent is cast to GradientDrawable, so rectangular_shape must resolve to a
                // gradient shape drawable, or this cast throws. The same applies to the other
                // three cases.
                GradientDrawable gd3 = (GradientDrawable) red.getBackground().getCurrent();
                gd3.setColor(Color.parseColor("#7b1a2d"));
                black.setBackgroundColor(getResources().getColor(R.color.black1));
                green.setBackgroundColor(getResources().getColor(R.color.green1));
                orange.setBackgroundColor(getResources().getColor(R.color.orange1));
            break;
            case 4:
                black.setBackgroundResource(R.drawable.rectangular_shape);
                GradientDrawable gd = (GradientDrawable) black.getBackground().getCurrent();
                gd.setColor(Color.parseColor("#000000"));
                red.setBackgroundColor(getResources().getColor(R.color.red1));
                green.setBackgroundColor(getResources().getColor(R.color.green1));
                orange.setBackgroundColor(getResources().getColor(R.color.orange1));
                break;
            case 3:
                orange.setBackgroundResource(R.drawable.rectangular_shape);
                GradientDrawable gd2 = (GradientDrawable) orange.getBackground().getCurrent();
                gd2.setColor(Color.parseColor("#F5B041"));
                black.setBackgroundColor(getResources().getColor(R.color.black1));
                red.setBackgroundColor(getResources().getColor(R.color.red1));
                green.setBackgroundColor(getResources().getColor(R.color.green1));
                break;
            case 1:
                green.setBackgroundResource(R.drawable.rectangular_shape);
                GradientDrawable gd4 = (GradientDrawable) green.getBackground().getCurrent();
                gd4.setColor(Color.parseColor("#288269"));
                black.setBackgroundColor(getResources().getColor(R.color.black1));
                red.setBackgroundColor(getResources().getColor(R.color.red1));
                orange.setBackgroundColor(getResources().getColor(R.color.orange1));


                break;

        }

    }

}
