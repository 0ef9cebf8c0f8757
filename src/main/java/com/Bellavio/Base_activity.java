/*
 * Stores the file path of a picked image: when an activity result with request code 0 returns
 * data, it resolves the content URI through the MediaStore DATA column and saves the path in two
 * preference stores.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

public class Base_activity extends Activity {

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Toast.makeText(this,"eorking",Toast.LENGTH_SHORT).show();
        // resultCode is not checked; a non-null data intent with request code 0 is the only
        // condition.
        if ((requestCode == 0) && (data != null)) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The query can return null or no rows, and getColumnIndex returns -1 when the DATA
            // column is absent; each case skips the save.
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {


                    String picturePath = cursor.getString(columnIndex);

                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    SharedPreferences sharedPreferences = this.getSharedPreferences("imagestore", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("picturepath",picturePath);
                    // commit writes the "imagestore" copy synchronously, while apply writes the
                    // default-preferences copy in the background.
                    editor.commit();
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor1 = sharedPrefs.edit();
                    editor1.putString("Name",picturePath);
                    editor1.apply();
                }
            }
            // The cursor is closed whenever one was returned, even if no row was read.
            if (cursor != null) {
                cursor.close();
            }
        } else {
            Toast.makeText(this, "errorOwn_post", Toast.LENGTH_LONG).show();
        }
    }

}
