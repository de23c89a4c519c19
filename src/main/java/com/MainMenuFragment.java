/*
 * Inflates the menu layout and wires two buttons: one asks the system for any image through a
 * content picker, the other opens the creations screen. When the picker returns, the chosen image
 * is decoded in full, stored in the static selectedBitmap and the crop screen is started; an image
 * that cannot be opened only shows a toast.
 */
package com;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solneza.pencilsketchphoto.CropActivity;
import com.solneza.pencilsketchphoto.MyCreationActivity;
import com.solneza.pencilsketchphoto.R;

import java.io.InputStream;

/**
 * The main menu: picks a photo for the crop screen, or opens My Creations.
 */
public class MainMenuFragment extends Fragment {
    /**
     * Request code that ties the picker's answer back to onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * The photo being worked on: the picked one, then the crop that CropActivity puts back.
     */
    public static Bitmap selectedBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        view.findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the fragment, so the result comes to this fragment's
                // onActivityResult.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        view.findViewById(R.id.btn_my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCreationActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other requests, a cancelled picker and results without a content URI.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            // Any failure while opening or decoding leaves bitmap null, which the check below
            // turns into a toast.
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(getActivity(), "This picture can't be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces any earlier photo in the static field before the crop screen opens.
        selectedBitmap = bitmap;
        startActivity(new Intent(getActivity(), CropActivity.class));
    }
}
